/*
 * List item that marks a divider row. It carries no data, writes nothing to a parcel, reports view
 * type 100 and supplies the DividerViewHolder the adapter uses for such rows.
 */
package com.lanravo.shoutout;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.lanravo.widget.AdapterItem;

public class ShoutoutDividerItem implements AdapterItem {

    public static final Parcelable.Creator<ShoutoutDividerItem> CREATOR;

    public static ShoutoutViewHolder getViewHolder(View view) {
        return new DividerViewHolder(view, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getViewType() {
        return 100;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    static {
        CREATOR = new DividerItemCreator();
    }
}
