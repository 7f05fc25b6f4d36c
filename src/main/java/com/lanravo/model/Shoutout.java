package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Shoutout represents one of the shoutout choices that a player can use in a match.
 * It defines the shoutout message
 * It also indicates the message's price, and whether or not the message is owned by the player.
 */
public class Shoutout implements Parcelable{
	/**
	 * All fields use boxed types, so a value that was never set stays null instead of becoming
	 * false or 0. Callers must check for null before unboxing.
	 */
	public static final Creator<Shoutout> CREATOR = new ShoutoutCreator();
	private Boolean active;
	private Boolean owned;
	private Integer price;
	private String id;
	private String text;

	public Shoutout() {
	}

	/**
	 * Uses readValue to match writeValue, which keeps nulls intact. The order is id, text, price,
	 * owned, active, and it must match writeToParcel.
	 */
	Shoutout(Parcel in) {
		id = in.readString();
		text = in.readString();
		price = (Integer) in.readValue(Integer.class.getClassLoader());
		owned = (Boolean) in.readValue(Boolean.class.getClassLoader());
		active = (Boolean) in.readValue(Boolean.class.getClassLoader());
	}

	/**
	 * Only active is set. The id, text, price and owned values all stay null.
	 */
	public static Shoutout createActivateShoutOut() {
		Shoutout shoutout = new Shoutout();
		shoutout.active = true;
		return shoutout;
	}

	/**
	 * Sets both owned and active. The id, text and price values stay null.
	 */
	public static Shoutout createBuyShoutOut() {
		Shoutout shoutout = new Shoutout();
		shoutout.owned = true;
		shoutout.active = true;
		return shoutout;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getId() {
		return id;
	}

	public Integer getPrice() {
		return price;
	}

	public String getText() {
		return text;
	}

	/**
	 * May return null, so unboxing it directly into a boolean would throw.
	 */
	public Boolean isActive() {
		return active;
	}

	public Boolean isOwned() {
		return owned;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(text);
		dest.writeValue(price);
		dest.writeValue(owned);
		dest.writeValue(active);
	}
}
