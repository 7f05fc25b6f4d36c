/*
 * Row holder for a single shoutout. The constructor looks up the row's views once and, when a
 * listener is given, wires a click on the whole item. The adapter then makes either the collected
 * or the uncollected views visible. bind fills in the text and, for shoutouts not owned, the
 * price.
 */
package com.lanravo.shoutout;

import android.view.View;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.model.Shoutout;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.FontTextView;

public class ShoutoutViewHolder extends ShoutoutAdapter.ShoutoutListViewHolder {
    private ImageView mBlimp;
    private ImageView mLock;
    private FontTextView mShoutoutCost;
    private FontTextView mShoutoutText;
    private ImageView mZIcon;
    /**
     * Package-visible so ShoutoutClickListener can read the shoutout last bound to this row.
     */
    Shoutout mShoutout;

    public ShoutoutViewHolder(View itemView, ShoutoutListener listener) {
        super(itemView);
        this.mBlimp = (ImageView) ViewUtils.byId(itemView, R.id.skz_shoutout_blimp);
        this.mLock = (ImageView) ViewUtils.byId(itemView, R.id.skz_shoutout_lock);
        this.mShoutoutText = (FontTextView) ViewUtils.byId(itemView, R.id.skz_shoutout_text);
        this.mZIcon = (ImageView) ViewUtils.byId(itemView, R.id.skz_shoutout_z_icon);
        this.mShoutoutCost = (FontTextView) ViewUtils.byId(itemView, R.id.skz_shoutout_cost);
        if (listener != null) {
            ViewUtils.byId(itemView, R.id.skz_shoutout_item).setOnClickListener(new ShoutoutClickListener(this, listener));
        }
    }

    @Override
    public void bind(AdapterItem item) {
        // Expects a ShoutoutItem. The adapter creates this class only for view types 5 and 6, and
        // the divider subclass overrides bind.
        this.mShoutout = ((ShoutoutItem) item).shoutout;
        this.mShoutoutText.setText(this.mShoutout.getText());
        if (!this.mShoutout.isOwned().booleanValue()) {
            this.mShoutoutCost.setText(this.mShoutout.getPrice().toString());
        }
    }

    public void setCollectedViewsToVisible() {
        // 0 is View.VISIBLE. Visibility is set only when the holder is created and never reset in
        // bind, so the holder stays tied to one view type.
        this.mBlimp.setVisibility(0);
    }

    public void setUncollectedViewsToVisible() {
        this.mLock.setVisibility(0);
        this.mZIcon.setVisibility(0);
        this.mShoutoutCost.setVisibility(0);
    }
}
