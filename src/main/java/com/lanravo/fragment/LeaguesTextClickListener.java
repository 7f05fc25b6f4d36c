/*
 * Click listener for the leagues text; every tap calls the profile fragment's jumpToLeagues,
 * exactly as the button and link listeners do.
 */
package com.lanravo.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class LeaguesTextClickListener implements OnClickListener
{
    private ProfileFragment fragment;

    LeaguesTextClickListener(final ProfileFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onClick(final View v)
    {
        fragment.jumpToLeagues();
    }
}
