/*
 * Passes each slide update of a row's SwipeRevealLayout, with its offset and the row's account, to
 * the adapter's registerSlideToClick. The base listener handles the update first.
 */
package com.lanravo.sso.LanravoAccount;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

final class SwipeSlideListener extends SwipeRevealLayout.SimpleSwipeListener {
    private LanravoAccount account;
    private AccountPickerAdapter adapter;

    SwipeSlideListener(AccountPickerAdapter pickerAdapter, LanravoAccount lanravoAccount) {
        adapter = pickerAdapter;
        account = lanravoAccount;
    }

    @Override
    public final void onSlide(SwipeRevealLayout view, float slideOffset) {
        super.onSlide(view, slideOffset);
        adapter.registerSlideToClick(view, slideOffset, account);
    }
}
