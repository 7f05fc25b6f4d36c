/*
 * Hides the intro footer while the watched view has focus and shows it again when focus leaves.
 */
package com.lanravo.fragment;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.lanravo.R;

final class IntroFooterFocusListener implements OnFocusChangeListener
{
    private PickAvatarFragment fragment;

    IntroFooterFocusListener(final PickAvatarFragment fragment)
    {
        this.fragment = fragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onFocusChange(final View view, final boolean hasFocus)
    {
        // The footer is looked up afresh and cached in mFooter on every focus change; it stays
        // null when the root view holds no such view, and then nothing is toggled.
        fragment.mFooter = view.getRootView().findViewById(R.id.skz_fragment_ftue_intro_footer);
        if (hasFocus) {
            if (fragment.mFooter != null) {
                fragment.mFooter.setVisibility(View.GONE);
            }
        } else {
            if (fragment.mFooter != null) {
                fragment.mFooter.setVisibility(View.VISIBLE);
            }
        }
    }
}
