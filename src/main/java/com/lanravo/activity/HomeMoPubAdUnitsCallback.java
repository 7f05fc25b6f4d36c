/*
 * Stores the fetched MoPub ad units in the preferences on success and only logs an error on
 * failure; the host activity is the one handed to the LanravoCallback superclass.
 */
package com.lanravo.activity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.MoPubAdUnits;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;

class HomeMoPubAdUnitsCallback extends LanravoCallback<MoPubAdUnits[]> {

  private LanravoPreferences preferences;

  HomeMoPubAdUnitsCallback(
      HomeActivity activity, FragmentActivity host, LanravoPreferences preferences) {
    super(host);
    this.preferences = preferences;
  }

  @Override
  public void success(final MoPubAdUnits[] moPubAdUnits) {
    // The whole array goes to preferences in one call.
    preferences.updateMopubAdUnits(moPubAdUnits);
  }

  @Override
  public void failure(LanravoError error) {
    ContraUtils.log(this.getClass().getSimpleName(), "e", "Error getting MoPub Settings");
  }
}
