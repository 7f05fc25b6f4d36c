/*
 * Rebuilds a PushMessage from a parcel by reading the fields in the same order writeToParcel
 * writes them, and is exposed as PushMessage.CREATOR.
 */
package com.lanravo.push;

import android.os.Parcel;
import android.os.Parcelable;

final class PushMessageCreator implements Parcelable.Creator {
    PushMessageCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        // The action is read first because it is the constructor argument. The remaining reads
        // follow the write order: id, icon, badge, small icon, title, message, navigation, deep
        // link.
        String action = in.readString();
        PushMessage pushMessage = new PushMessage(action);
        pushMessage.id = in.readString();
        pushMessage.icon = in.readInt();
        pushMessage.badgeCount = in.readInt();
        pushMessage.smallIcon = in.readInt();
        pushMessage.title = in.readString();
        pushMessage.message = in.readString();
        pushMessage.navigation = in.readString();
        pushMessage.deepLinkUrl = in.readString();
        return pushMessage;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new PushMessage[size];
    }
}
