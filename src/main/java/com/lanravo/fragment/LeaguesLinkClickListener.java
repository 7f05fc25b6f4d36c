/*
 * Click listener for the leagues link; every tap calls the profile fragment's jumpToLeagues,
 * exactly as the button and text listeners do.
 */
package com.lanravo.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class LeaguesLinkClickListener implements OnClickListener
{
    private ProfileFragment fragment;

    LeaguesLinkClickListener(final ProfileFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onClick(final View v)
    {
        fragment.jumpToLeagues();
    }
}
