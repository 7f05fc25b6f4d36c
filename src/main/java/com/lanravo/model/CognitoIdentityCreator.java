/*
 * Rebuilds a CognitoIdentity by reading three strings into id, game and token; this order must
 * match CognitoIdentity.writeToParcel, or the values land in the wrong fields.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CognitoIdentityCreator implements Parcelable.Creator {
    @Override
    public final CognitoIdentity createFromParcel(Parcel source) {
        CognitoIdentity identity = new CognitoIdentity();
        identity.id = source.readString();
        identity.game = source.readString();
        identity.token = source.readString();

        return identity;
    }

    @Override
    public final CognitoIdentity[] newArray(int size) {
        return new CognitoIdentity[size];
    }
}
