/*
 * Routes touches on rows of the account list to MyAccountFragment. Touching down gives the row the
 * darkened second button gradient, and either a click or a swipe outside puts the normal second
 * gradient back, so the pressed look lasts only while the finger is down.
 */
package com.lanravo.fragment.MyAccountFragment;

import android.support.v4.util.Pair;
import android.view.View;

import com.lanravo.util.RecyclerItemClickListener;
import com.lanravo.util.themeStyleManager.ThemeStyleManager;

import java.util.List;

final class AccountItemClickListener extends RecyclerItemClickListener.BaseItemClickListener {

    private MyAccountFragment accountFragment;

    private List items;

    AccountItemClickListener(final MyAccountFragment parentFragment, final List itemList) {

        accountFragment = parentFragment;
        items = itemList;
    }

    @Override
    public final void onItemClick(final View view, final int position) {

        // Each list entry must be a Pair whose first value is an Integer; the fragment receives
        // that value, not the row position.
        accountFragment.onAccountItemSelected((Integer) ((Pair) items.get(position)).first);
        accountFragment.setButtonGradient(view, ThemeStyleManager.getBtnGradientTwo(accountFragment.getContext()));
    }

    @Override
    public final void isSwipeOutside(final View v, final int position) {

        accountFragment.setButtonGradient(v, ThemeStyleManager.getBtnGradientTwo(accountFragment.getContext()));
    }

    @Override
    public final void onTouchDown(final View view, final int position) {

        accountFragment.setButtonGradient(view, ThemeStyleManager.getDarkenedBtnGradientTwo(accountFragment.getContext()));
    }
}
