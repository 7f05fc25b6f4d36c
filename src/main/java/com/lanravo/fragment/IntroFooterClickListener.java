/*
 * Hides the intro footer when the view is tapped, looking the footer up from the root view on each
 * tap and caching it in the fragment's mFooter, which the editor-action and IME listeners read.
 */
package com.lanravo.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanravo.R;

final class IntroFooterClickListener implements OnClickListener
{
    private PickAvatarFragment fragment;

    IntroFooterClickListener(final PickAvatarFragment fragment)
    {
        this.fragment = fragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View view)
    {
        fragment.mFooter = view.getRootView().findViewById(R.id.skz_fragment_ftue_intro_footer);
        if (fragment.mFooter != null) {
            fragment.mFooter.setVisibility(View.GONE);
        }
    }
}
