package com.lanravo.shoutout;

import android.support.v7.widget.RecyclerView$ViewHolder;
import android.view.View;

import com.lanravo.widget.AdapterItem;

public abstract class ShoutoutAdapter$ShoutoutListViewHolder extends RecyclerView$ViewHolder {
    public ShoutoutAdapter$ShoutoutListViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(AdapterItem adapterItem);
}
