/*
 * Toggles the profile's record view between the recent match history against everyone and the PvP
 * match history, swapping the title and the button label so the button always names the other
 * view. Both histories pass through the fragment's filterMatchHistory before display.
 */
package com.lanravo.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanravo.R;
import com.lanravo.widget.FontButton;
import com.lanravo.widget.FontTextView;
import com.lanravo.widget.ProfileRecordView;

final class VsToggleClickListener implements OnClickListener
{
    private FontButton toggleButton;
    private ProfileFragment fragment;
    private boolean showAllRecords;
    private FontTextView titleView;
    private ProfileRecordView recordView;

    VsToggleClickListener(final ProfileFragment fragment, final FontTextView titleView, final FontButton toggleButton,
        final ProfileRecordView recordView)
    {
        this.fragment = fragment;
        this.titleView = titleView;
        this.toggleButton = toggleButton;
        this.recordView = recordView;
        // Starting at true means the first tap flips to the PvP view.
        this.showAllRecords = true;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View view)
    {
        showAllRecords = !showAllRecords;

        if (showAllRecords) {
            titleView.setText(R.string.skz_profile_vs_everyone);
            toggleButton.setText(R.string.skz_profile_view_vs_you);

            recordView.setRecord(fragment.filterMatchHistory(fragment.mProfile.getRecentMatchHistory()));
        } else {
            titleView.setText(R.string.skz_profile_view_vs_you);
            toggleButton.setText(R.string.skz_profile_vs_everyone);

            // With no PvP history the record view is not updated; only the title and the button
            // change.
            if (fragment.mProfile.getPvpMatchHistory() != null) {
                recordView.setRecord(fragment.filterMatchHistory(fragment.mProfile.getPvpMatchHistory()));
            }
        }
    }
}
