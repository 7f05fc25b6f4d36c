/*
 * Parcelable creator that rebuilds a FriendInvitation by passing the parcel to its protected
 * constructor, which this class can reach because both share a package.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendInvitationCreator implements Parcelable.Creator {
    FriendInvitationCreator() {
    }

    @Override
    public final FriendInvitation createFromParcel(Parcel in) {
        return new FriendInvitation(in);
    }

    @Override
    public final FriendInvitation[] newArray(int size) {
        return new FriendInvitation[size];
    }
}
