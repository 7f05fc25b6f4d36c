/*
 * Shows the intro footer again when the keyboard's done action fires, using the footer that the
 * click or focus listener last cached in mFooter.
 */
package com.lanravo.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

final class IntroFooterEditorActionListener implements OnEditorActionListener
{
    private PickAvatarFragment fragment;

    IntroFooterEditorActionListener(final PickAvatarFragment fragment)
    {
        this.fragment = fragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (fragment.mFooter != null) {
                fragment.mFooter.setVisibility(View.VISIBLE);
            }
        }
        // Returning false leaves the event unconsumed, so the default done handling, such as
        // closing the keyboard, still runs.
        return false;
    }
}
