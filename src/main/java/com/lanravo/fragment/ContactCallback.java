package com.lanravo.fragment;

/**
 * Callback for user contacting us.
 */
interface ContactCallback {
    /**
     * Called when the user asks to contact support.
     */
    void onContact();
}
