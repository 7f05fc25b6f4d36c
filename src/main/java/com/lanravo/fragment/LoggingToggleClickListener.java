/*
 * Flips the logging preference from the debug menu and reports the new state in a short toast.
 */
package com.lanravo.fragment;

import android.view.View;
import android.widget.Toast;

import com.lanravo.util.LanravoPreferences;

final class LoggingToggleClickListener implements View.OnClickListener {
  private DebugMenuFragment fragment;

  LoggingToggleClickListener(DebugMenuFragment frag) {
    fragment = frag;
  }

  @Override
  public void onClick(View v) {
    LanravoPreferences prefs = LanravoPreferences.instance();
    prefs.toggleLoggingStatus();

    // The state is read back after toggling, so the toast shows the setting now in effect.
    String text = prefs.getLoggingStatus() ? "Logging enabled" : "Logging disabled";
    Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
  }
}
