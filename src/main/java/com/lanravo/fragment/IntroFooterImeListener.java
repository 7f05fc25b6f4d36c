/*
 * Shows the intro footer again when the edit text reports a back key through its KeyImeChange
 * hook; nothing happens until another listener has cached the footer in mFooter.
 */
package com.lanravo.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.lanravo.widget.FontEditText.KeyImeChange;

final class IntroFooterImeListener implements KeyImeChange
{
    private PickAvatarFragment fragment;

    IntroFooterImeListener(final PickAvatarFragment fragment)
    {
        this.fragment = fragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onKeyIme(final int keyCode, final KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && fragment.mFooter != null) {
            fragment.mFooter.setVisibility(View.VISIBLE);
        }
    }
}
