/*
 * Checks that AbstractStateSavingAdapter's items survive a full parcel round trip. One adapter
 * saves a single TrophyItem.Portrait into a Bundle, and the Bundle is written to a Parcel and read
 * back. A second adapter built from that Bundle must then hold one item with view type 0. The
 * nested Adapter only supplies the two constructors; no view holders are ever created, so
 * onCreateViewHolder returns null.
 */
package com.lanravo.widget;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanravo.model.Trophy;
import com.lanravo.trophies.TrophyItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdapterItemStateTest {

    /**
     * The two constructors cover both ways in: from a fresh item list, or from a saved Bundle.
     */
    static class Adapter extends AbstractStateSavingAdapter<TrophyItem, RecyclerView.ViewHolder> {
        Adapter(Bundle state) {
            super(state);
        }

        Adapter(TrophyItem item) {
            super(Collections.singletonList(item));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    @Test
    public void savedItemsComeBackAfterTheStateIsParcelled() {
        Bundle out = new Bundle();
        new Adapter(new TrophyItem.Portrait(new Trophy())).onSaveInstanceState(out);

        Parcel parcel = Parcel.obtain();
        out.writeToParcel(parcel, 0);
        // Writing left the position at the end of the parcel, so it is rewound before the Bundle
        // is read back.
        parcel.setDataPosition(0);
        Bundle in = Bundle.CREATOR.createFromParcel(parcel);
        // The Bundle read from the parcel is given the test's class loader before the adapter
        // unpacks it, so the saved item classes can be found.
        in.setClassLoader(getClass().getClassLoader());
        parcel.recycle();

        Adapter restored = new Adapter(in);
        assertEquals(1, restored.getItemCount());
        // The restored Portrait item is expected to give view type 0.
        assertEquals(0, restored.getItemViewType(0));
    }
}
