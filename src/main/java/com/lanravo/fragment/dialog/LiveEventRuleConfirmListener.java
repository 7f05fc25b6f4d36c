/*
 * Handles the confirm tap on the live event rule dialog: records the tournament id as seen when
 * the box is ticked, closes the dialog, then notifies any listener.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class LiveEventRuleConfirmListener implements View.OnClickListener
{
    private LiveEventRuleDialog dialog;

    LiveEventRuleConfirmListener(LiveEventRuleDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v)
    {
        if (dialog.seenRuleCheckBox.isChecked())
        {
            dialog.prefs.setSeenLiveEvents(dialog.tournament.getId());
        }
        dialog.dismiss();
        if (dialog.listener != null)
        {
            dialog.listener.ruleSeen(dialog.tournament);
        }
    }
}
