package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Store$StoredCard implements Parcelable {
    public static final Creator<Store$StoredCard> CREATOR = new
            StoredCardCreator();
    Integer last_four;
    String zip;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unboxes last_four, so this throws if it is null. Call isValid first.
     */
    public int getLastFour() {
        return last_four;
    }

    public String getZip() {
        return zip;
    }

    public boolean isValid() {
        // If the last_four or zip is NULL, the stored card is not valid.
        return (last_four != null && zip != null);
    }

    /**
     * Writes each nullable field as a presence byte, then the value only if it is present. A null
     * field costs just the single 0 byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (last_four == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt((int)last_four);
        }
        if (zip == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(zip);
        }
    }

}
