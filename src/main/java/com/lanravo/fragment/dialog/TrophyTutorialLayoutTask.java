/*
 * Lays out the trophy tutorial overlay around the first row of the trophy list, using the
 * on-screen bounds of that row's views. It sets the gift button's margins, adds a masking layer in
 * the overlay colour and pads the main view so the tutorial content lines up with the row. It
 * reads measured bounds, so it only gives sensible results after the list has been laid out.
 */
package com.lanravo.fragment.dialog;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.FontTextView;
import com.lanravo.widget.MaskingFrameLayout;

final class TrophyTutorialLayoutTask implements Runnable {
    private TrophyTutorialDialog dialog;

    TrophyTutorialLayoutTask(TrophyTutorialDialog d) {
        this.dialog = d;
    }

    @Override
    public void run() {
        // Without an activity the dialog is detached, so nothing is touched.
        if (this.dialog.getActivity() != null) {
            this.dialog.mainView = (ViewGroup) this.dialog.rootView.findViewById(R.id.skz_trophy_tutorial_main_view);
            View view = ((RecyclerView) this.dialog.getActivity().findViewById(R.id.skz_trophy_recyclerview)).getChildAt(0);
            // An empty list has no first row, so the rest of the layout is skipped.
            if (view == null) {
                return;
            }
            Rect rect = new Rect();
            Rect rect2 = new Rect();
            // rect2 holds the whole row's visible bounds in screen coordinates; rect is filled
            // later with the gift image's bounds.
            view.getGlobalVisibleRect(rect2);
            int portraitColor = this.dialog.getResources().getColor(R.color.skz_trophy_tutorial_overlay);
            View giftButton = OverlayDialogFragment.byId(this.dialog.rootView, R.id.skz_trophy_tutorial_button);
            RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) giftButton.getLayoutParams();
            int[] dialogLocation = new int[2];
            this.dialog.mainView.getLocationOnScreen(dialogLocation);
            new Rect().offset(-dialogLocation[0], -dialogLocation[1]);
            // The base padding dimension is scaled by the factor from getPaddingAdjustmentForS8;
            // for example, 20 px times 1.5 gives 30.
            float topMargin = this.dialog.getResources().getDimension(R.dimen.skz_trophy_tut_top_padding) * this.dialog.getPaddingAdjustmentForS8();
            MaskingFrameLayout maskLayout;
            if (ViewUtils.isPortrait(this.dialog.rootView)) {
                ((ImageView) view.findViewById(R.id.skz_trophy_gift_image)).getGlobalVisibleRect(rect);
                // In portrait the button follows the gift image, raised by topMargin and extended
                // right by it; for example, an image top of 400 with topMargin 30 gives a top
                // margin of 370.
                buttonParams.setMargins(rect.left, Math.round(((float) rect.top) - topMargin), Math.round(((float) rect.right) + topMargin), rect.bottom);
                giftButton.setLayoutParams(buttonParams);
                maskLayout = new MaskingFrameLayout(this.dialog.getActivity(), portraitColor, rect);
                maskLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                // A top padding of rect2.bottom minus topMargin places the tutorial content near
                // the row's lower edge.
                this.dialog.mainView.setPadding(0, Math.round(((float) rect2.bottom) - topMargin), 0, 0);
            } else {
                View bounds = view.findViewById(R.id.skz_trophy_item_left);
                View card = view.findViewById(R.id.skz_trophy_item_root);
                Rect cardOverlayBounds = new Rect();
                card.getGlobalVisibleRect(cardOverlayBounds);
                ((ImageView) bounds.findViewById(R.id.skz_trophy_gift_image)).getGlobalVisibleRect(rect);
                // Landscape uses the whole card's bounds instead of only the image, extending the
                // button's bottom margin by topMargin.
                buttonParams.setMargins(cardOverlayBounds.left, Math.round(((float) cardOverlayBounds.top) - topMargin), cardOverlayBounds.right, Math.round(((float) cardOverlayBounds.bottom) + topMargin));
                giftButton.setLayoutParams(buttonParams);
                maskLayout = new MaskingFrameLayout(this.dialog.getActivity(), portraitColor, cardOverlayBounds);
                maskLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                this.dialog.mainView.setPadding(0, Math.round(((float) rect2.top) - (topMargin / 2.0f)), 0, 0);
                FontTextView congrText = (FontTextView) this.dialog.rootView.findViewById(R.id.skz_trophy_tutorial_congr);
                LinearLayout.LayoutParams congrParams = (LinearLayout.LayoutParams) congrText.getLayoutParams();
                // The congratulations text is pushed down by half the row's top edge; for example,
                // 300 gives 150.
                congrParams.topMargin = rect2.top / 2;
                congrText.setLayoutParams(congrParams);
            }
            // Index 0 places the mask behind the main view's other children.
            this.dialog.mainView.addView(maskLayout, 0);
        }
    }
}
