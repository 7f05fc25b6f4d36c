package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Field order mirrors Store$Incentive.writeToParcel. It is id, type, z_value, name, picture_url,
 * description, the ad provider and ad units, then the download fields.
 */
final class IncentiveCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        Store$Incentive incentive = new Store$Incentive();
        incentive.id = in.readString();
        incentive.type = in.readString();
        incentive.z_value = in.readInt();
        incentive.name = in.readString();
        incentive.picture_url = in.readString();
        incentive.description = in.readString();
        incentive.ad_provider = in.readString();
        incentive.ad_unit_portrait = in.readString();
        incentive.ad_unit_landscape = in.readString();
        incentive.download_link = in.readString();
        incentive.download_app_id = in.readString();
        incentive.download_game_id = in.readString();

        return incentive;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Store$Incentive[size];
    }
}
