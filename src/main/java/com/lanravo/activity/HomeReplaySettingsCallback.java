/*
 * Saves the replay settings received from the server into preferences and copies their beta flag
 * into its own preference; a failed request is only logged.
 */
package com.lanravo.activity;

import com.lanravo.model.ReplaySettings;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class HomeReplaySettingsCallback implements Callback {
  private LanravoPreferences preferences;

  HomeReplaySettingsCallback(HomeActivity activity, LanravoPreferences prefs) {
    this.preferences = prefs;
  }

  @Override
  public void success(Object replaySettings, Response response) {
    // The raw response body is cast to ReplaySettings, so a body of another type throws
    // ClassCastException here.
    ReplaySettings mReplaySettings = (ReplaySettings) replaySettings;
    ContraUtils.log(this.getClass().getSimpleName(), "d", "Got replay settings: " + mReplaySettings.toString());
    preferences.updateReplaySettings(mReplaySettings);
    // Besides storing the whole settings object, the beta flag is set separately so it can be read
    // on its own.
    preferences.setReplayBetaEnabled(mReplaySettings.getBetaEnabled());
  }

  @Override
  public void failure(RetrofitError error) {
    ContraUtils.log(this.getClass().getSimpleName(), "d", "No response for replay settings");
  }
}
