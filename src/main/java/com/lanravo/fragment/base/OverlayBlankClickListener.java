package com.lanravo.fragment.base;

import android.view.View;

/**
 * OnClick listener that consumes clicks without doing anything
 */
final class OverlayBlankClickListener implements View.OnClickListener {

    /**
     * The parent is ignored; its only job is to swallow clicks on the blank view.
     */
    OverlayBlankClickListener(final OverlayDialogFragment parentFragment) {
    }

    @Override
    public final void onClick(final View v) {
    }
}
