/*
 * Steps the sync-analytics preference from the debug menu and shows a toast naming the resulting
 * mode.
 */
package com.lanravo.fragment;

import android.view.View;
import android.widget.Toast;

import com.lanravo.util.LanravoPreferences;

final class SyncAnalyticsToggleClickListener implements View.OnClickListener {
  private DebugMenuFragment fragment;

  SyncAnalyticsToggleClickListener(DebugMenuFragment frag) {
    fragment = frag;
  }

  @Override
  public void onClick(View v) {
    LanravoPreferences prefs = LanravoPreferences.instance();
    prefs.toggleSyncAnalyticsStatus();

    String text;

    // The value is read after toggling. Values -1 through 3 each map to a label, and any other
    // value shows "Error".
    switch (prefs.getSyncAnalyticsStatus()) {
      case -1: {
        text = "All Sync Analytics Enabled";
        break;
      }
      case 0: {
        text = "Sync Analytics Disabled";
        break;
      }
      case 1: {
        text = "Sync Client API Analytics Enabled";
        break;
      }
      case 2: {
        text = "Sync Internal Analytics Enabled";
        break;
      }
      case 3: {
        text = "Sync JNI Bridge Analytics Enabled";
        break;
      }
      default: {
        text = "Error";
      }
    }

    Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
  }
}
