/*
 * Handles a click by sending a back press to the activity that hosts the given FTUE fragment.
 */
package com.lanravo.fragment;

import android.view.View;

final class FtueBackClickListener implements View.OnClickListener {
    private FTUEFragment fragment;

    FtueBackClickListener(FTUEFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getActivity().onBackPressed();
    }
}
