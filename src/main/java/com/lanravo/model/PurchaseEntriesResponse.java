/*
 * Holds the result of an entry purchase: its id, the entries left, the user id and the ticket
 * offer id. It is built empty or restored from a Parcel; with no setters, the default constructor
 * leaves strings null and counts at 0.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseEntriesResponse implements Parcelable {
  private String id;
  private int entriesRemaining;
  private String userId;
  private int liveEventTicketOffer;

  public PurchaseEntriesResponse(){

  }

  /**
   * Reads in the same order writeToParcel writes: id, entries remaining, user id, offer id.
   */
  protected PurchaseEntriesResponse(Parcel in) {
    id = in.readString();
    entriesRemaining = in.readInt();
    userId = in.readString();
    liveEventTicketOffer = in.readInt();
  }

  public static final Creator<PurchaseEntriesResponse> CREATOR =
      new Creator<PurchaseEntriesResponse>() {
        @Override
        public PurchaseEntriesResponse createFromParcel(Parcel in) {
          return new PurchaseEntriesResponse(in);
        }

        @Override
        public PurchaseEntriesResponse[] newArray(int size) {
          return new PurchaseEntriesResponse[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }

  public int getEntriesRemaining() {
    return entriesRemaining;
  }

  public String getId() {
    return id;
  }

  public int getLiveEventTicketOffer() {
    return liveEventTicketOffer;
  }

  public String getUserId() {
    return userId;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeInt(entriesRemaining);
    dest.writeString(userId);
    dest.writeInt(liveEventTicketOffer);
  }
}
