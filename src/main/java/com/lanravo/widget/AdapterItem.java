package com.lanravo.widget;

import android.os.Parcelable;

/**
 * A list row's data; it chooses its own view type and is Parcelable so adapters can save it.
 */
public interface AdapterItem extends Parcelable {
    /**
     * An adapter can use this value to pick the row's layout.
     */
    int getViewType();
}
