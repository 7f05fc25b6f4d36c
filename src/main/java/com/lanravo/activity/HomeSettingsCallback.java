/*
 * Stores the game settings cells in preferences on success, then makes sure the home activity has
 * a tracking manager; failure only logs an error.
 */
package com.lanravo.activity;

import com.lanravo.model.SettingCell;
import com.lanravo.tracking.CognitoTrackManager;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class HomeSettingsCallback implements Callback<SettingCell[]> {
  private HomeActivity activity;
  private LanravoPreferences preferences;

  HomeSettingsCallback(HomeActivity activity, LanravoPreferences preferences) {
    this.activity = activity;
    this.preferences = preferences;
  }

  @Override
  public void success(SettingCell[] settingCells, Response response) {
    preferences.updateSettings(settingCells);
    // The tracker is created only after the settings are stored, and only once: later successes
    // keep the instance already set.
    if (activity.mCognitoTrackManager == null) {
      activity.mCognitoTrackManager = CognitoTrackManager.instance(activity);
    }
  }

  @Override
  public void failure(RetrofitError error) {
    ContraUtils.log(this.getClass().getSimpleName(), "e", "Error getting Game Settings");
  }
}
