/*
 * Click listener that forwards every tap to the profile fragment's contactLanravo method, with no
 * checks of its own.
 */
package com.lanravo.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class ContactClickListener implements OnClickListener
{
    private ProfileFragment fragment;

    ContactClickListener(final ProfileFragment fragment)
    {
        this.fragment = fragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View view)
    {
        fragment.contactLanravo();
    }
}
