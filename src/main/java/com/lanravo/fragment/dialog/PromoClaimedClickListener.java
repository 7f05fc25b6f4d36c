/*
 * Handles the tap on the promo claimed dialog by emitting an UpdateUserSummary device event
 * through HomeActivity and then dismissing the dialog.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

import com.lanravo.activity.HomeActivity;

final class PromoClaimedClickListener implements View.OnClickListener
{
    private PromoClaimedDialog dialog;

    PromoClaimedClickListener(PromoClaimedDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v)
    {
        HomeActivity.emitRCTDeviceEvent("UpdateUserSummary");
        dialog.dismiss();
    }
}
