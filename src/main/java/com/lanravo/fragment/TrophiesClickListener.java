/*
 * Opens the trophies of the profile's user: another user's profile gets a GeneralTrophiesFragment
 * and mUser's own a TrophyHomeFragment, each replacing the contents container with the same
 * animations, added to the back stack, and given the user ID under the ".userID" argument.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanravo.R;

final class TrophiesClickListener implements OnClickListener
{
    private ProfileFragment fragment;

    TrophiesClickListener(final ProfileFragment fragment)
    {
        this.fragment = fragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View view)
    {
        final String userId;
        // A set mUserId wins; when it is null, the ID comes from mUser.
        if (fragment.mUserId != null) {
            userId = fragment.mUserId;
        } else {
            userId = fragment.mUser.getId();
        }

        // Only a non-null mUserId that differs from mUser's ID counts as another user; e.g.
        // mUserId null, or equal to mUser's ID, both open TrophyHomeFragment.
        if (fragment.mUserId != null && !fragment.mUserId.equals(fragment.mUser.getId())) {
            final GeneralTrophiesFragment generalTrophiesFragment = new GeneralTrophiesFragment();
            generalTrophiesFragment.setArguments(new Bundle());
            generalTrophiesFragment.getArguments().putString(".userID", userId);
            fragment.getFragmentManager().beginTransaction().replace(R.id.contents_container, generalTrophiesFragment, "trophies")
                .setCustomAnimations(R.anim.slide_in_right, R.anim.none, R.anim.none, R.anim.slide_out_right).addToBackStack(null).commit();
        } else {
            final TrophyHomeFragment trophyHomeFragment = new TrophyHomeFragment();
            trophyHomeFragment.setArguments(new Bundle());
            trophyHomeFragment.getArguments().putString(".userID", userId);
            fragment.getFragmentManager().beginTransaction().replace(R.id.contents_container, trophyHomeFragment, "trophies")
                .setCustomAnimations(R.anim.slide_in_right, R.anim.none, R.anim.none, R.anim.slide_out_right).addToBackStack(null).commit();
        }
    }
}
