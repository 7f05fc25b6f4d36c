package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are package-private so that IncentiveCreator can set them directly.
 */
public class Store$Incentive implements Parcelable {

    public static final Creator<Store$Incentive> CREATOR = new IncentiveCreator();
    String id;
    String type;
    int z_value;
    String name;
    String picture_url;
    String ad_provider;
    String download_link;
    String download_app_id;
    String download_game_id;
    String description;
    String ad_unit_portrait;
    String ad_unit_landscape;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getZValue() {
        return z_value;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return picture_url;
    }

    public String getAdProvider() {
        return ad_provider;
    }

    public String getDownloadLink() {
        return download_link;
    }

    public String getDownloadAppId() {
        return download_app_id;
    }

    public String getDownloadGameId() {
        return download_game_id;
    }

    public String getDescription() {
        return description;
    }

    public String getAdUnitPortrait() {
        return ad_unit_portrait;
    }

    public String getAdUnitLandscape() {
        return ad_unit_landscape;
    }

    /**
     * The write order is not the declaration order: description comes right after picture_url,
     * then the ad fields, then the download fields. IncentiveCreator reads in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeInt(z_value);
        dest.writeString(name);
        dest.writeString(picture_url);
        dest.writeString(description);
        dest.writeString(ad_provider);
        dest.writeString(ad_unit_portrait);
        dest.writeString(ad_unit_landscape);
        dest.writeString(download_link);
        dest.writeString(download_app_id);
        dest.writeString(download_game_id);
    }

}
