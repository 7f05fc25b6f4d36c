/*
 * Pairs a category type with its display text and carries both through a Parcel as two strings,
 * read back in the order they are written.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionCategory implements Parcelable{

    private String type;
    private String text;

    public TransactionCategory() {
    }

    /**
     * Reads must match writeToParcel order, type then text, or the two values swap.
     */
    protected TransactionCategory(Parcel in) {
        type = in.readString();
        text = in.readString();
    }

    public String getType(){
        return type;
    }
    public String getText(){
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(text);
    }

    public static final Creator<TransactionCategory> CREATOR = new Creator<TransactionCategory>() {
        @Override
        public TransactionCategory createFromParcel(Parcel in) {
            return new TransactionCategory(in);
        }

        @Override
        public TransactionCategory[] newArray(int size) {
            return new TransactionCategory[size];
        }
    };
}
