package com.lanravo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanravo.activity.LanravoInternalActivity;

/**
 * Placeholder kept in live builds; every entry point throws so the screen can never be used here.
 */
public class FragmentTestActivty extends LanravoInternalActivity {

  public static Intent getFragmentIntent(Context context,
      Class<? extends android.support.v4.a.o> fragment, Bundle bundle) {
    throw notImplemented();
  }

  private static RuntimeException notImplemented() {
    return new RuntimeException("FragmentTestActivity should not be used in a live environment");
  }

  @Override public void navigateTo(android.support.v4.a.o fragment) {
    throw notImplemented();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    throw notImplemented();
  }
}
