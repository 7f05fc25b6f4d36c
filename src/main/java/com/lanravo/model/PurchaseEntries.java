/*
 * Carries a request to buy a ticket offer, either with card details or with a flag to reuse stored
 * payment information. The two factories set the offer id and the flags, and only
 * createPurchaseEntries fills in card number, security code, expiry and zip. The fields cross a
 * Parcel in one fixed order, with the two booleans written as bytes.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseEntries implements Parcelable {
  private Integer live_event_ticket_offer;
  private String card_number;
  private String security_code;
  private String exp_month;
  private String exp_year;
  private String zip;
  private String payment_info;
  private boolean store_payment_info;
  private boolean use_stored_payment_info;

  public PurchaseEntries() {
  }

  protected PurchaseEntries(Parcel in) {
    // readValue lets a null offer id survive the Parcel; the two factories always set it.
    live_event_ticket_offer = (Integer) in.readValue(Integer.class.getClassLoader());
    card_number = in.readString();
    security_code = in.readString();
    exp_month = in.readString();
    exp_year = in.readString();
    zip = in.readString();
    payment_info = in.readString();
    // A nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
    store_payment_info = in.readByte() != 0;
    use_stored_payment_info = in.readByte() != 0;
  }

  /**
   * Sets both storing and reusing flags. The card fields and payment_info stay null.
   */
  public static PurchaseEntries createCreditDepositUsingStoredInfo(int buyId) {
    PurchaseEntries purchaseEntries = new PurchaseEntries();
    purchaseEntries.live_event_ticket_offer = buyId;
    purchaseEntries.store_payment_info = true;
    purchaseEntries.use_stored_payment_info = true;
    return purchaseEntries;
  }

  /**
   * exp must hold at least four characters with digits after the month. Otherwise substring or
   * parseInt throws.
   */
  public static PurchaseEntries createPurchaseEntries(
      int buyId,
      String cardNumber,
      String securityCode,
      String exp,
      String zipCode,
      boolean storePaymentInfo,
      boolean useStoredPaymentInfo) {
    PurchaseEntries purchaseEntries = new PurchaseEntries();
    purchaseEntries.live_event_ticket_offer = buyId;
    purchaseEntries.card_number = cardNumber;
    // exp is MMYY
    purchaseEntries.exp_month = exp.substring(0, 2);
    // Adds 2000 to the two-digit year, so exp "1130" gives month "11" and year "2030".
    purchaseEntries.exp_year = String.valueOf(Integer.parseInt(exp.substring(2)) + 2000);
    purchaseEntries.security_code = securityCode;
    purchaseEntries.store_payment_info = storePaymentInfo;
    purchaseEntries.use_stored_payment_info = useStoredPaymentInfo;
    purchaseEntries.zip = zipCode;
    return purchaseEntries;
  }

  public static final Creator<PurchaseEntries> CREATOR = new Creator<PurchaseEntries>() {
    @Override
    public PurchaseEntries createFromParcel(Parcel in) {
      return new PurchaseEntries(in);
    }

    @Override
    public PurchaseEntries[] newArray(int size) {
      return new PurchaseEntries[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  public String getCard_number() {
    return card_number;
  }

  public String getExp_month() {
    return exp_month;
  }

  public String getExp_year() {
    return exp_year;
  }

  /**
   * Unboxes the offer id, which must be non-null; both factories set it.
   */
  public int getLive_event_ticket_offer() {
    return live_event_ticket_offer;
  }

  public String getPayment_info() {
    return payment_info;
  }

  public String getSecurity_code() {
    return security_code;
  }

  /**
   * Returns the primitive flag boxed as Boolean.
   */
  public Boolean getStore_payment_info() {
    return store_payment_info;
  }

  public String getZip() {
    return zip;
  }

  public boolean isUse_stored_payment_info() {
    return use_stored_payment_info;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(live_event_ticket_offer);
    dest.writeString(card_number);
    dest.writeString(security_code);
    dest.writeString(exp_month);
    dest.writeString(exp_year);
    dest.writeString(zip);
    dest.writeString(payment_info);
    dest.writeByte((byte) (store_payment_info ? 1 : 0));
    dest.writeByte((byte) (use_stored_payment_info ? 1 : 0));
  }
}
