/*
 * Holds a promo code's type, code, amounts and validity flags, read from a React Native map or a
 * Parcel. Boxed fields let the Parcel carry nulls through writeValue and readValue. The map
 * constructor never sets uses, so it stays null until setUses is called. The primitive getters
 * unbox, so they need their field set.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.react.bridge.ReadableMap;

public class PromoCode implements Parcelable {

  private String type;
  private Integer uses;
  private String code;
  private Double cashAmount;
  private Integer zAmount;
  private Boolean valid;
  private Boolean depositRequired;

  public PromoCode() {

  }

  /**
   * Each boxed field goes through readValue in the same order writeToParcel uses, so a null
   * written on one side comes back as null.
   */
  private PromoCode(Parcel in) {
    type = in.readString();
    uses = (Integer) in.readValue(Integer.class.getClassLoader());
    code = in.readString();
    cashAmount = (Double) in.readValue(Double.class.getClassLoader());
    zAmount = (Integer) in.readValue(Integer.class.getClassLoader());
    valid = (Boolean) in.readValue(Boolean.class.getClassLoader());
    depositRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
  }

  /**
   * Six keys are read; uses is not one of them.
   */
  private PromoCode(ReadableMap promoCode) {
    this.type = promoCode.getString("type");
    this.depositRequired = promoCode.getBoolean("deposit_required");
    this.code = promoCode.getString("code");
    this.cashAmount = promoCode.getDouble("cash_amount");
    this.zAmount = promoCode.getInt("z_amount");
    this.valid = promoCode.getBoolean("valid");
  }

  public static PromoCode createFromReadableMap(ReadableMap promoCode) {
    return promoCode != null ? new PromoCode(promoCode) : null;
  }

  public static final Creator<PromoCode> CREATOR = new Creator<PromoCode>() {
    @Override
    public PromoCode createFromParcel(Parcel in) {
      return new PromoCode(in);
    }

    @Override
    public PromoCode[] newArray(int size) {
      return new PromoCode[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Unboxes cashAmount, which must be non-null.
   */
  public double getAmount() {
    // Same value as getCashAmount()
    return cashAmount;
  }

  public double getCashAmount() {
    return cashAmount;
  }

  public String getCode() {
    return code;
  }

  public String getType() {
    return type;
  }

  public Integer getUses() {
    return uses;
  }

  public int getZAmount() {
    return zAmount;
  }

  public boolean isDepositRequired() {
    return depositRequired;
  }

  /**
   * The match ignores case, so "percent" also counts. A null type gives false.
   */
  public Boolean isPercent() {
    return "PERCENT".equalsIgnoreCase(getType());
  }

  public boolean isValid() {
    return valid;
  }

  /**
   * The only way to set uses, since neither the map constructor nor any factory assigns it.
   */
  public void setUses(int uses) {
    this.uses = uses;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(type);
    dest.writeValue(uses);
    dest.writeString(code);
    dest.writeValue(cashAmount);
    dest.writeValue(zAmount);
    dest.writeValue(valid);
    dest.writeValue(depositRequired);
  }
}
