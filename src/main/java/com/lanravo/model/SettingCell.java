/*
 * A key and value string pair that can be passed through a Parcel. writeToParcel writes the key
 * and then the value, and the protected constructor reads them back in that order, with
 * SettingCellCreator calling it.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The settings
 */
public class SettingCell implements Parcelable{

    public static final Creator<SettingCell> CREATOR = new SettingCellCreator();
    private String key;
    private String value;

    protected SettingCell(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
