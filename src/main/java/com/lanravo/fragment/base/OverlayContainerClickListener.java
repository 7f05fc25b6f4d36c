package com.lanravo.fragment.base;

import android.view.View;

/**
 * OnClick listener that consumes clicks without doing anything
 */
final class OverlayContainerClickListener implements View.OnClickListener {

    /**
     * The parent is ignored; set on the container so clicks on it are consumed.
     */
    OverlayContainerClickListener(final OverlayDialogFragment parentFragment) {
    }

    @Override
    public final void onClick(final View v) {
    }
}
