/*
 * Trophy with progress toward a goal, a level, an optional prize and a state string, which
 * isAwarded and isClaimed test. The Parcel constructor and writeToParcel share one field order,
 * with the nested Prize parcelled through its own CREATOR. createClaimTrophy builds a Trophy
 * holding only the CLAIMED state.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Trophy implements Parcelable {

    private String id;
    private String name;
    private String description;
    private String picture_url;
    private Prize prize;
    private Integer level;
    private Integer progress;
    private Integer goal;
    private String state;

    /**
     * Every other field stays null, so only the state is set.
     */
    public static Trophy createClaimTrophy() {
        Trophy trophy = new Trophy();
        trophy.state = "CLAIMED";
        return trophy;
    }

    public Trophy() {

    }

    protected Trophy(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        // Read order differs from declaration order, with prize before picture_url and progress
        // before goal and level; it must follow writeToParcel, not the field list.
        prize = in.readParcelable(Prize.class.getClassLoader());
        picture_url = in.readString();
        // readValue keeps null Integers, so an unknown progress, goal or level survives as null.
        progress = (Integer) in.readValue(Integer.class.getClassLoader());
        goal = (Integer) in.readValue(Integer.class.getClassLoader());
        level = (Integer) in.readValue(Integer.class.getClassLoader());
        state = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPictureUrl() {
        return picture_url;
    }

    public Prize getPrize() {
        return prize;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getGoal() {
        return goal;
    }

    public Integer getProgress() {
        return progress;
    }

    public String getState() {
        return state;
    }

    /**
     * The literal is the receiver, so a null state returns false instead of throwing; case is
     * ignored, so "awarded" also counts.
     */
    public boolean isAwarded() {
        return "AWARDED".equalsIgnoreCase(getState());
    }

    public boolean isClaimed() {
        return "CLAIMED".equalsIgnoreCase(getState());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        // writeParcelable writes the class name ahead of the Prize data, so readParcelable can
        // rebuild it with Prize's class loader; a null prize comes back as null.
        dest.writeParcelable(prize, 0);
        dest.writeString(picture_url);
        dest.writeValue(progress);
        dest.writeValue(goal);
        dest.writeValue(level);
        dest.writeString(state);
    }

    public static final Creator<Trophy> CREATOR = new Creator<Trophy>() {
        @Override
        public Trophy createFromParcel(Parcel in) {
            return new Trophy(in);
        }

        @Override
        public Trophy[] newArray(int size) {
            return new Trophy[size];
        }
    };

    /**
     * Prize amount and type; amount is a primitive float written with writeFloat, so it defaults
     * to 0 and is never null.
     */
    public static class Prize implements Parcelable {

        private float amount;
        private String type;

        public Prize() {
        }

        protected Prize(Parcel in) {
            amount = in.readFloat();
            type = in.readString();
        }


        public float getAmount() {
            return amount;
        }


        public String getType() {
            return type;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(amount);
            dest.writeString(type);
        }

        public static final Creator<Prize> CREATOR = new Creator<Prize>() {
            @Override
            public Prize createFromParcel(Parcel in) {
                return new Prize(in);
            }

            @Override
            public Prize[] newArray(int size) {
                return new Prize[size];
            }
        };
    }
}
