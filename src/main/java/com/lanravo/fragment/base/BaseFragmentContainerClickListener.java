package com.lanravo.fragment.base;

import android.view.View;

/**
 * OnClick listener that consumes clicks without doing anything
 */
final class BaseFragmentContainerClickListener implements View.OnClickListener {

    /**
     * The parent is ignored; set on the container so clicks on it are consumed.
     */
    BaseFragmentContainerClickListener(final BaseLanravoFragment parentFragment) {
    }

    @Override
    public final void onClick(final View v) {
    }
}
