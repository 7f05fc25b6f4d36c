/*
 * Handles the rate-app dialog button that keeps rate reminders switched on in the dialog's
 * preferences and then starts the home activity.
 */
package com.lanravo.fragment.dialog;

import android.content.DialogInterface;

final class RateAppReminderListener implements DialogInterface.OnClickListener
{
    private RateAppDialog dialog;

    RateAppReminderListener(RateAppDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.dialog.mPrefs.setRateAppReminder(true);
        this.dialog.startHomeActivity();
    }
}
