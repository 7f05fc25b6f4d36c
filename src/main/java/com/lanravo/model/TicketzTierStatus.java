/*
 * Holds a help text and an optional list of tiers, and moves both across an Android Parcel. The
 * constructor and writeToParcel must stay in step: a string, then a presence byte, then the list,
 * with each Tiers element written and rebuilt through its own CREATOR.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TicketzTierStatus implements Parcelable {

    private String help_text;
    private List<Tiers> tiers;

    public TicketzTierStatus() {
    }

    protected TicketzTierStatus(Parcel in) {
        help_text = in.readString();
        // Marker byte 0x01 means a list follows and 0x00 restores null, so a null list and an
        // empty list stay distinct after a round trip.
        if (in.readByte() == 0x01) {
            tiers = new ArrayList<Tiers>();
            in.readList(tiers, Player.class.getClassLoader());
        } else {
            tiers = null;
        }
    }

    public String getHelpText() {
        return help_text;
    }

    public List<Tiers> getTiers() {
        return tiers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(help_text);
        if (tiers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList stores each element with writeValue, which writes a Tiers as a Parcelable
            // so readList can rebuild it through Tiers.CREATOR.
            dest.writeList(tiers);
        }
    }

    public static final Creator<TicketzTierStatus> CREATOR = new Creator<TicketzTierStatus>() {
        @Override
        public TicketzTierStatus createFromParcel(Parcel in) {
            return new TicketzTierStatus(in);
        }

        @Override
        public TicketzTierStatus[] newArray(int size) {
            return new TicketzTierStatus[size];
        }
    };

    /**
     * One tier entry with id, multiplier, name, ticketz count and image, each of which may be
     * null.
     */
    public static class Tiers implements Parcelable {

        private Integer id;
        private Integer multiplier;
        private String name;
        private Integer ticketz;
        private String image;

        public Tiers() {
        }

        protected Tiers(Parcel in) {
            // readValue and writeValue keep null Integers, unlike readInt and writeInt; these five
            // reads must follow the same order as writeToParcel below.
            id = (Integer) in.readValue(Integer.class.getClassLoader());
            multiplier = (Integer) in.readValue(Integer.class.getClassLoader());
            name = in.readString();
            ticketz = (Integer) in.readValue(Integer.class.getClassLoader());
            image = in.readString();
        }

        public Integer getId() {
            return id;
        }

        public Integer getMultiplier() {
            return multiplier;
        }

        public String getName() {
            return name;
        }

        public Integer getTicketz() {
            return ticketz;
        }

        public String getImage() {
            return image;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(id);
            dest.writeValue(multiplier);
            dest.writeString(name);
            dest.writeValue(ticketz);
            dest.writeString(image);
        }

        public static final Creator<Tiers> CREATOR = new Creator<Tiers>() {
            @Override
            public Tiers createFromParcel(Parcel in) {
                return new Tiers(in);
            }

            @Override
            public Tiers[] newArray(int size) {
                return new Tiers[size];
            }
        };

    }
}
