/*
 * Feeds BalanceItem rows to a list: ArrayAdapter holds the entries, and each row is a
 * BalanceItemView, reused when possible and filled with its position's entry.
 */
package com.lanravo.userBalance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * List adapter showing each balance entry in a BalanceItemView.
 */
public class BalanceItemAdapter extends ArrayAdapter<BalanceItem> {

    public BalanceItemAdapter(Context context, List<BalanceItem> items) {
        // Layout resource 0 is never used, since getView builds every row itself.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of another type is not reused; a new row is inflated instead.
        BalanceItemView itemView = convertView instanceof BalanceItemView
                ? (BalanceItemView) convertView : BalanceItemView.inflate(parent);
        itemView.setBalanceItem(getItem(position));
        return itemView;
    }
}
