/*
 * Retrofit callback for a user update. Success dismisses the progress dialog and stores the
 * returned user in LanravoUserPreferences. Failure asks the module to retry with a higher count
 * and then dismisses the dialog.
 */
package com.lanravo.react;

import android.app.Activity;

import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UserUpdateCallback implements Callback {

  private LanravoModule module;
  private Activity activity;
  private int retryCount;

  UserUpdateCallback(LanravoModule lanravoModule, Activity activity, int retryCount) {
    this.module = lanravoModule;
    this.activity = activity;
    this.retryCount = retryCount;
  }

  @Override
  public void failure(RetrofitError error) {
    // Only counts 0 to 2 request another attempt, passing count + 1. At 3, a failure just
    // dismisses the dialog.
    if (retryCount < 3) {
      module.updateNativeUserWithRetryCount(retryCount + 1);
    }
    ProgressModalDialog.dismiss(HomeActivity.getHomeActivity().getHomeFragmentManager());
  }

  @Override
  public void success(Object o, Response response) {
    User user = (User)o;
    ProgressModalDialog.dismiss(HomeActivity.getHomeActivity().getHomeFragmentManager());
    LanravoUserPreferences.instance(activity).updateUser(user);
  }
}
