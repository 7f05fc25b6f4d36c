/*
 * Gives a notification text view the small-device height from resources when its text wraps, and
 * leaves single-line text at its layout height.
 */
package com.lanravo.fragment.MyAccountFragment;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.widget.FontTextView;

// Gives the text view a smaller fixed height when its text wraps to more than one line
final class ShrinkTextHeightRunnable implements Runnable {

    ShrinkTextHeightRunnable(final MyAccountFragment parentFragment, final FontTextView textView) {

        accountFragment = parentFragment;
        mTextView = textView;
    }

    private MyAccountFragment accountFragment;

    private FontTextView mTextView;

    @Override
    public final void run() {

        // getLineCount reports 0 until the view has been laid out, so this only acts when run
        // after layout; for example, text that wraps to 2 lines gets the smaller height.
        if (mTextView.getLineCount() > 1) {
            final ViewGroup.LayoutParams params = mTextView.getLayoutParams();
            final Resources res = accountFragment.getResources();
            params.height =  res.getDimensionPixelSize(R.dimen.notifications_item_text_small_device_height);
            mTextView.setLayoutParams(params);
        }
    }
}
