/*
 * Copies the replay settings form into the stored ReplaySettings. Bit rate, frame rate and
 * key-frame interval are parsed as integers, while scale is taken as raw text. The edited object
 * is then written back through updateReplaySettings.
 */
package com.lanravo.fragment;

import android.view.View;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.model.ReplaySettings;
import com.lanravo.util.LanravoPreferences;

/**
 * Clicking SAVE on replay settings form should update our object and the stored preferences
 */
final class ReplaySettingsSaveClickListener implements View.OnClickListener {

    private ReplayBetaFragment fragment;

    ReplaySettingsSaveClickListener (ReplayBetaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick (View view) {

        final LanravoPreferences mPrefs = LanravoPreferences.instance(fragment.getActivity());

        ReplaySettings old = mPrefs.getReplaySettings();
        // With no stored settings there is nothing to update, so the tap does nothing.
        if (old != null) {

            EditText editBitRate = (EditText) fragment.rootView.findViewById(R.id.edit_bit_rate);
            EditText editFrameRate = (EditText) fragment.rootView.findViewById(R.id.edit_frame_rate);
            EditText editKeyFrame = (EditText) fragment.rootView.findViewById(R.id.edit_key_frame);
            EditText editScale = (EditText) fragment.rootView.findViewById(R.id.edit_scale);

            // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and
            // then the form is left unsaved.
            try {
                // Fields are parsed and set in order. A bad frame rate therefore still leaves the
                // new bit rate set on old, though updateReplaySettings is not reached.
                old.setBitRate(Integer.parseInt(editBitRate.getText().toString()));
                old.setFrameRate(Integer.parseInt(editFrameRate.getText().toString()));
                old.setKeyFrameInterval(Integer.parseInt(editKeyFrame.getText().toString()));
            } catch (NumberFormatException e) {
                return;
            }
            // Scale is not parsed, so any text, including an empty field, is accepted.
            old.setScale(editScale.getText().toString());

            mPrefs.updateReplaySettings(old);
        }
    }
}
