/*
 * View holder for divider rows that ignores the bound item and always shows the middle divider
 * drawable, treating the row view as an ImageView.
 */
package com.lanravo.shoutout;

import android.view.View;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.widget.AdapterItem;

final class DividerViewHolder extends ShoutoutViewHolder {
    DividerViewHolder(View view, ShoutoutListener listener) {
        // The listener is dropped because divider rows take no clicks, and a null listener makes
        // the base constructor skip click wiring.
        super(view, (ShoutoutListener)null);
    }

    @Override
    public final void bind(AdapterItem item) {
        ((ImageView)this.itemView).setImageResource(R.drawable.divider_rank_list_middle);
    }
}
