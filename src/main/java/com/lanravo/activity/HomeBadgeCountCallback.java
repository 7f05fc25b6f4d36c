package com.lanravo.activity;

import com.lanravo.model.UserProfile;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stores the profile's count of awarded, unclaimed trophies and refreshes the menu drawer badge
 * count on success; failures are ignored.
 */
class HomeBadgeCountCallback implements Callback {
  private HomeActivity activity;

  HomeBadgeCountCallback(HomeActivity activity) {
    this.activity = activity;
  }

  /**
   * The response body is the user's profile.
   */
  @Override
  public void success(Object o, Response response) {
    LanravoUserPreferences.instance(activity).setUnclaimedTrophies(((UserProfile) o).getTrophiesAwarded());
    activity.mMenuDrawerFragment.updateBadgeCount();
  }

  @Override
  public void failure(RetrofitError error) {
  }
}
