/*
 * Handles the rate-app dialog button that turns off future rate reminders in the dialog's
 * preferences and then starts the home activity.
 */
package com.lanravo.fragment.dialog;

import android.content.DialogInterface;

final class RateAppNoReminderListener implements DialogInterface.OnClickListener
{
    private RateAppDialog dialog;

    RateAppNoReminderListener(RateAppDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.dialog.mPrefs.setRateAppReminder(false);
        this.dialog.startHomeActivity();
    }
}
