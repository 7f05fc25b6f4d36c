/*
 * Parcelable model of a friend-invitation offer: promo code, share link, sender and receiver
 * amounts and their types, receiver points, a deposit-required flag, and share texts for iMessage,
 * Twitter and email. Its fields are filled by the Parcel constructor, which
 * FriendInvitationCreator calls, and read through getters. writeToParcel and the constructor must
 * handle the twelve fields in the same order, or values shift into the wrong fields.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendInvitation implements Parcelable {
    public static final Parcelable.Creator<FriendInvitation> CREATOR = new FriendInvitationCreator();
    private String email_body;
    private String email_subject;
    private String imessage;
    private String link;
    private String promo_code;
    private float receiver_amount;
    private String receiver_amount_type;
    private boolean receiver_deposit_required;
    private int receiver_points_amount;
    private float sender_amount;
    private String sender_amount_type;
    private String twitter;

    /**
     * Read order: promo code, link, sender amount, sender type, receiver type, then receiver
     * amount, points, deposit flag, iMessage, Twitter, email subject and email body.
     */
    protected FriendInvitation(Parcel in) {
        this.promo_code = in.readString();
        this.link = in.readString();
        this.sender_amount = in.readFloat();
        this.sender_amount_type = in.readString();
        this.receiver_amount_type = in.readString();
        this.receiver_amount = in.readFloat();
        this.receiver_points_amount = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        this.receiver_deposit_required = in.readByte() != (byte) 0;
        this.imessage = in.readString();
        this.twitter = in.readString();
        this.email_subject = in.readString();
        this.email_body = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEmailBody() {
        return this.email_body;
    }

    public String getEmailSubject() {
        return this.email_subject;
    }

    public String getImessage() {
        return this.imessage;
    }

    public String getLink() {
        return this.link;
    }

    public String getPromo_code() {
        return this.promo_code;
    }

    public float getReceiverAmount() {
        return this.receiver_amount;
    }

    public String getReceiverAmountType() {
        return this.receiver_amount_type;
    }

    public int getReceiverPointsAmount() {
        return this.receiver_points_amount;
    }

    public float getSenderAmount() {
        return this.sender_amount;
    }

    public String getSenderAmountType() {
        return this.sender_amount_type;
    }

    public String getTwitter() {
        return this.twitter;
    }

    public boolean isReceiverDepositRequired() {
        return this.receiver_deposit_required;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Starts at 1 and drops to 0 when no deposit is required, so true writes 1 and false
        // writes 0.
        byte depositRequired = (byte) 1;
        parcel.writeString(this.promo_code);
        parcel.writeString(this.link);
        parcel.writeFloat(this.sender_amount);
        parcel.writeString(this.sender_amount_type);
        // Receiver type is written before receiver amount, mirroring the constructor's read order.
        parcel.writeString(this.receiver_amount_type);
        parcel.writeFloat(this.receiver_amount);
        parcel.writeInt(this.receiver_points_amount);
        if (!this.receiver_deposit_required) {
            depositRequired = (byte) 0;
        }
        parcel.writeByte(depositRequired);
        parcel.writeString(this.imessage);
        parcel.writeString(this.twitter);
        parcel.writeString(this.email_subject);
        parcel.writeString(this.email_body);
    }
}
