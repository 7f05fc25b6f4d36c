/*
 * Handles the rate-app dialog button that opens the app's store page, turning off future rate
 * reminders before anything is launched.
 */
package com.lanravo.fragment.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import com.lanravo.R;

final class RateAppPlayStoreListener implements DialogInterface.OnClickListener
{
    private RateAppDialog dialog;

    RateAppPlayStoreListener(RateAppDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.dialog.mPrefs.setRateAppReminder(false);
        // If no installed activity can open the store URL, the same launch is retried with the
        // browser URL.
        try
        {
            this.dialog.launchPlayStore(R.string.skz_app_play_store_url);
        }
        catch (ActivityNotFoundException anfe)
        {
            this.dialog.launchPlayStore(R.string.skz_app_browser_url);
        }
    }
}
