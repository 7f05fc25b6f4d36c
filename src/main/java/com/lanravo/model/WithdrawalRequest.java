/*
 * Carries one withdrawal request, with its amounts and creation time, and moves it across Android
 * components as a Parcelable. The field order on the wire is fixed by writeToParcel and the parcel
 * constructor together.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

import c.b.a.a.a_2;
import c.b.a.b_2;

public class WithdrawalRequest extends b_2 implements Parcelable {

    public static final Creator<WithdrawalRequest> CREATOR = new WithdrawalRequestCreator();
    private Double amount;
    private Double bonus;
    private Double fee;
    private String createdAt;
    @a_2 private String id;
    private String userId;

    /**
     * Reads in the order id, userId, amount, fee, bonus, createdAt. This puts fee before bonus,
     * unlike the field declarations, and it must stay in step with writeToParcel.
     */
    protected WithdrawalRequest(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        // The read double is boxed into the Double field.
        this.amount = in.readDouble();
        this.fee = in.readDouble();
        this.bonus = in.readDouble();
        this.createdAt = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getBonus() {
        return bonus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Double getFee() {
        return fee;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeDouble(this.amount);
        dest.writeDouble(this.fee);
        dest.writeDouble(this.bonus);
        dest.writeString(this.createdAt);
    }
}
