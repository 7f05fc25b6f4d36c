/*
 * Handles the confirm button of the shoutout purchase dialog by sending a purchase request through
 * the dialog's user API.
 */
package com.lanravo.fragment.dialog;

import android.content.DialogInterface;

import com.lanravo.model.Shoutout;

final class ShoutoutPurchaseClickListener implements DialogInterface.OnClickListener
{
    private ShoutoutPurchaseDialog dialog;

    ShoutoutPurchaseClickListener(ShoutoutPurchaseDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int i)
    {
        // Sends the stored user's id, the selected shoutout's id and a fresh buy body; the
        // response goes to the dialog's purchase callback.
        this.dialog.mUserApi.purchaseShoutout(
                this.dialog.mUser.getId(), this.dialog.mShoutout.getId(),
                    Shoutout.createBuyShoutOut(),
                        this.dialog.getPurchaseCallback());
    }
}
