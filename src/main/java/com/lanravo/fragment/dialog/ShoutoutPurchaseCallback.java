/*
 * Receives the result of a shoutout purchase request for the purchase dialog and hands the
 * purchased shoutout to the dialog's listener, if one is set.
 */
package com.lanravo.fragment.dialog;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.Shoutout;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;

final class ShoutoutPurchaseCallback extends LanravoCallback
{
    private ShoutoutPurchaseDialog dialog;

    ShoutoutPurchaseCallback(ShoutoutPurchaseDialog dialog,
                                         FragmentActivity activity)
    {
        super(activity);
        this.dialog = dialog;
    }

    @Override
    public final void failure(LanravoError error) {}

    @Override
    public final void success(Object shoutout)
    {
        // The response arrives as Object, so it is cast to Shoutout; any other type throws
        // ClassCastException.
        Shoutout purchasedShoutout = (Shoutout)shoutout;
        if (dialog.mListener != null)
        {
            dialog.mListener.onShoutoutPurchase(purchasedShoutout);
        }
    }
}
