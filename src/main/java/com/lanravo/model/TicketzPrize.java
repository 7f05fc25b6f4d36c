/*
 * Describes a prize entry with display text, image and details URLs, a ticketz cost and a cash
 * value. It is parceled through TicketzPrizeCreator, which fills its package-private fields.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketzPrize implements Parcelable {

    public static final Creator<TicketzPrize> CREATOR = new TicketzPrizeCreator();

    String banner;
    String description;
    String details_url;
    String id;
    String image_url;
    String subtitle;
    String title;
    String type;
    long ticketz_cost;
    float cash_value;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBanner() {
        return banner;
    }

    public float getCashValue() {
        return cash_value;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailsUrl() {
        return details_url;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long getTicketzCost() {
        return ticketz_cost;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // For example, id "p1", type "gift", title "Hat" and cost 12500 give "[p1:gift] Hat -
        // 12,500 " in a comma-grouping locale. The grouping separator follows the default locale,
        // and the trailing space is kept.
        return String.format("[%s:%s] %s - %,d ", id, type, title, ticketz_cost);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order starts with id, cost and cash value, then the strings, and TicketzPrizeCreator
        // must read in the same order.
        dest.writeString(id);
        dest.writeLong(ticketz_cost);
        dest.writeFloat(cash_value);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeString(image_url);
        dest.writeString(details_url);
        dest.writeString(banner);
    }
}
