/*
 * Click listener on the profile screen that creates a new ShoutoutsFragment on each tap and hands
 * it to the host's navigateTo.
 */
package com.lanravo.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanravo.activity.LanravoInternalActivity;

/**
 * Opens shoutouts, but only inside a LanravoInternalActivity; in any other host the click does
 * nothing.
 */
final class ShoutoutsClickListener implements OnClickListener
{
    private ProfileFragment fragment;

    ShoutoutsClickListener(final ProfileFragment fragment)
    {
        this.fragment = fragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View view)
    {
        if (fragment.getActivity() instanceof LanravoInternalActivity) {
            final ShoutoutsFragment shoutoutFragment = ShoutoutsFragment.newInstance();
            // The instanceof check above guards this cast, so it cannot throw.
            final LanravoInternalActivity sia = (LanravoInternalActivity) fragment.getActivity();
            sia.navigateTo(shoutoutFragment);
        }
    }
}
