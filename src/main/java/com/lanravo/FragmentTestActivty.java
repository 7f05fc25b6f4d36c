/*
 * Fragment-hosting activity whose every entry point (the static intent builder, navigateTo and
 * onCreate) throws the RuntimeException made by notImplemented. Any attempt to build its intent or
 * open it therefore fails at once.
 */
package com.lanravo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanravo.activity.LanravoInternalActivity;
import android.support.v4.app.Fragment;

public class FragmentTestActivty extends LanravoInternalActivity {

  public static Intent getFragmentIntent(Context context,
      Class<? extends Fragment> fragment, Bundle bundle) {
    throw notImplemented();
  }

  private static RuntimeException notImplemented() {
    return new RuntimeException("FragmentTestActivity should not be used in a live environment");
  }

  @Override public void navigateTo(Fragment fragment) {
    throw notImplemented();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    throw notImplemented();
  }
}
