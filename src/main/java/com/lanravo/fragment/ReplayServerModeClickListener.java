/*
 * Handles a tap on one of the three replay recording radio buttons. It checks the tapped button,
 * unchecks the other two by comparing view ids, and stores the matching setting string in
 * LanravoPreferences.
 */
package com.lanravo.fragment;

import android.view.View;
import android.widget.RadioButton;

import com.lanravo.R;
import com.lanravo.util.LanravoPreferences;

/**
 * Clicking one of the replay servermode options should update the lanravo preferences
 */
final class ReplayServerModeClickListener implements View.OnClickListener {

    private ReplayBetaFragment fragment;

    ReplayServerModeClickListener (ReplayBetaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        LanravoPreferences mPrefs = LanravoPreferences.instance(fragment.getActivity());

        // The cast expects this listener to be attached only to RadioButton views; any other view
        // type throws ClassCastException.
        final RadioButton radioButton = (RadioButton) view;

        final RadioButton radioServercontrolled = (RadioButton) fragment.rootView.findViewById(R.id.radio_server_controlled);
        final RadioButton radioAlwaysOn = (RadioButton) fragment.rootView.findViewById(R.id.radio_always_on);
        final RadioButton radioAlwaysOff = (RadioButton) fragment.rootView.findViewById(R.id.radio_always_off);

        // Each button is checked only when its id equals the tapped id, so tapping "always on"
        // leaves exactly that one checked.
        radioServercontrolled.setChecked(radioButton.getId() == R.id.radio_server_controlled);
        radioAlwaysOn.setChecked(radioButton.getId() == R.id.radio_always_on);
        radioAlwaysOff.setChecked(radioButton.getId() == R.id.radio_always_off);

        String recordingSetting;
        if (radioButton.getId() == R.id.radio_server_controlled) {
            recordingSetting = "serverControlled";
        } else if (radioButton.getId() == R.id.radio_always_on) {
            recordingSetting = "alwaysOn";
        } else {
            // Any id other than the first two lands here, so an unrelated button id would store
            // alwaysOff.
            recordingSetting = "alwaysOff";
        }

        mPrefs.setReplayRecordingSetting(recordingSetting);
    }

}
