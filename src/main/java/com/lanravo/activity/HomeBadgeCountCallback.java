package com.lanravo.activity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Ignores the response and refreshes the menu drawer badge count on success; failures are ignored.
 */
class HomeBadgeCountCallback implements Callback {
  private HomeActivity activity;

  HomeBadgeCountCallback(HomeActivity activity) {
    this.activity = activity;
  }

  /**
   * The response body is not used.
   */
  @Override
  public void success(Object o, Response response) {
    activity.mMenuDrawerFragment.updateBadgeCount();
  }

  @Override
  public void failure(RetrofitError error) {
  }
}
