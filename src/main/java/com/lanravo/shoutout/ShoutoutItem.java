/*
 * Parcelable list item that wraps one Shoutout. Its view type follows ownership: 5 (collected)
 * when isOwned is true, 6 otherwise. The shoutout is written with writeValue and read back with
 * readValue, so both sides must stay in step.
 */
package com.lanravo.shoutout;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.Shoutout;
import com.lanravo.widget.AdapterItem;

public class ShoutoutItem implements AdapterItem {
        public static final Parcelable.Creator<ShoutoutItem> CREATOR;
        public final Shoutout shoutout;

        private ShoutoutItem(Parcel in) {
            // Shoutout's class loader lets readValue rebuild the object, and the result is cast
            // back to Shoutout.
            this.shoutout = (Shoutout) in.readValue(Shoutout.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeValue(this.shoutout);
        }

        public ShoutoutItem(Shoutout shoutout) {
            this.shoutout = shoutout;
        }

        @Override
        public int getViewType() {
            return this.shoutout.isOwned().booleanValue() ? ShoutoutAdapter.COLLECTED_SHOUTOUT_ITEM_TYPE : ShoutoutAdapter.UNCOLLECTED_SHOUTOUT_ITEM_TYPE;
        }

        static {
            CREATOR = new ShoutoutItemCreator();
        }
    }
