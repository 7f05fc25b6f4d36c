/*
 * Turns push on from the debug menu. It saves the enabled flag, starts registration with the
 * application context, shows a toast and refreshes the debug text.
 */
package com.lanravo.fragment;

import android.view.View;
import android.widget.Toast;

import com.lanravo.push.PushRegistrationService;
import com.lanravo.util.LanravoPreferences;

final class PushRegisterClickListener implements View.OnClickListener {
  private DebugMenuFragment fragment;

  PushRegisterClickListener(DebugMenuFragment frag) {
    fragment = frag;
  }

  @Override
  public void onClick(View v) {
    LanravoPreferences.instance(fragment.getActivity()).setPushEnabled(true);
    PushRegistrationService.register(fragment.getActivity().getApplicationContext());
    Toast.makeText(fragment.getActivity(), "Registered Push", Toast.LENGTH_SHORT).show();

    // The refresh comes last so the text reflects the flag just saved.
    fragment.updateDebugText(fragment.getView());
  }
}
