package com.lanravo.shoutout;

import com.lanravo.model.Shoutout;

/**
 * Receives taps on shoutouts and completed shoutout purchases.
 */
public interface ShoutoutListener {
    void onShoutoutClicked(Shoutout shoutout);

    /**
     * Called after a purchase has completed, with the purchased shoutout.
     */
    void onShoutoutPurchase(Shoutout shoutout);
}
