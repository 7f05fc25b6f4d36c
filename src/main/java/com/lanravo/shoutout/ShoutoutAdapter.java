/*
 * RecyclerView adapter for the shoutout list, built on a state-saving base that holds the items in
 * mItems. onCreateViewHolder picks a row layout from the view type. Types 5 and 6 inflate the
 * shoutout layout and show the owned or not-owned views, and any other type gets the divider
 * layout through ShoutoutDividerItem. onBindViewHolder then hands the item at each position to
 * that holder's bind.
 */
package com.lanravo.shoutout;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.widget.AbstractStateSavingAdapter;
import com.lanravo.widget.AdapterItem;

import java.util.Collection;

public class ShoutoutAdapter extends AbstractStateSavingAdapter<AdapterItem, ShoutoutViewHolder> {
    /**
     * These are the view-type codes returned by the items' getViewType: ShoutoutItem gives 5 when
     * owned and 6 otherwise, and ShoutoutDividerItem gives 100.
     */
    public static final int COLLECTED_SHOUTOUT_ITEM_TYPE = 5;
    public static final int DIVIDER = 100;
    public static final int UNCOLLECTED_SHOUTOUT_ITEM_TYPE = 6;

    private final ShoutoutListener mListener;

    private final LayoutInflater mInflater;

    public ShoutoutAdapter(Context context, Bundle savedState, ShoutoutListener listener) {
        // Passes the saved Bundle to the base class instead of an item collection.
        super(savedState);
        mListener = listener;
        mInflater = LayoutInflater.from(context);
    }

    public ShoutoutAdapter(Context context, Collection<? extends AdapterItem> objects, ShoutoutListener listener) {
        super(objects);
        mListener = listener;
        mInflater = LayoutInflater.from(context);
    }

    private View inflateItem(int id, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView
        // attaches the view itself.
        return this.mInflater.inflate(id, parent, false);
    }

    @Override
    public void onBindViewHolder(ShoutoutViewHolder viewHolder, int position) {
        AdapterItem item = this.mItems.get(position);
        viewHolder.bind(item);
    }

    @Override
    public ShoutoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShoutoutViewHolder viewHolder;
        ShoutoutViewHolder shoutoutViewHolder;
        switch (viewType) {
            case COLLECTED_SHOUTOUT_ITEM_TYPE /*5*/:
                shoutoutViewHolder = new ShoutoutViewHolder(this.inflateItem(R.layout.shoutout_item, parent), this.mListener);
                // The visible view set is fixed once per holder here, so a holder made for type 5
                // is only ever reused for type 5 rows.
                shoutoutViewHolder.setCollectedViewsToVisible();
                viewHolder = shoutoutViewHolder;
                break;
            case UNCOLLECTED_SHOUTOUT_ITEM_TYPE /*6*/:
                shoutoutViewHolder = new ShoutoutViewHolder(this.inflateItem(R.layout.shoutout_item, parent), this.mListener);
                shoutoutViewHolder.setUncollectedViewsToVisible();
                viewHolder = shoutoutViewHolder;
                break;
            // Any type other than 5 or 6 becomes a divider row, not only 100.
            default:
                shoutoutViewHolder = ShoutoutDividerItem.getViewHolder(this.inflateItem(R.layout.leaderboard_divider, parent));
                viewHolder = shoutoutViewHolder;
                break;
        }
        return viewHolder;
    }

    /**
     * Common base for row holders, so the adapter can bind every row through one abstract bind
     * call.
     */
    public static abstract class ShoutoutListViewHolder extends RecyclerView.ViewHolder {
        public ShoutoutListViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(AdapterItem adapterItem);
    }
}
