/*
 * Click handler for a shoutout row. On each click it reads the holder's current shoutout, so a
 * recycled row reports the shoutout bound to it last.
 */
package com.lanravo.shoutout;

import android.view.View;

final class ShoutoutClickListener implements View.OnClickListener {
    private ShoutoutViewHolder holder;
    private ShoutoutListener listener;

    ShoutoutClickListener(ShoutoutViewHolder holder, ShoutoutListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onShoutoutClicked(this.holder.mShoutout);
    }
}
