/*
 * Parcelable holder of an identity id, game and token. writeToParcel writes id, game and token in
 * that order, and CognitoIdentityCreator reads them back in the same order.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CognitoIdentity implements Parcelable {

    public static final Creator<CognitoIdentity> CREATOR = new CognitoIdentityCreator();
    String game;
    String id;
    String token;

    CognitoIdentity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(game);
        dest.writeString(token);
    }
}
