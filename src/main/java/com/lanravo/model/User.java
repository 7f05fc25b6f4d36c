/*
 * Holds the user's account data, with nullable balances and flags, and moves it between Android
 * components as a Parcelable. writeToParcel and the parcel constructor share one fixed field
 * order. Nullable numbers travel behind a presence byte, and nullable Booleans travel as a
 * three-valued byte. Getters turn absent values into 0 or false. The nested TicketzInfo is
 * parceled inside a User as a value, and UserCreator and TicketzInfoCreator give Android the entry
 * points to rebuild both.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

    /**
     * Android looks up this static field by the name CREATOR to rebuild a User, so it must keep
     * that name and stay public.
     */
    public static final Creator<User> CREATOR = new UserCreator();
    private String id;
    private String username;
    private boolean canUpdateUsername;
    private String avatarUrl;
    private String flagUrl;
    private Double cashBalance;
    private Double bonusBalance;
    private Integer zBalance;
    private String email;
    private Integer unreadSupportMessageCount;
    private Boolean emailVerified;
    private Boolean showSupportMessages;
    private TicketzInfo ticketz;
    private LeaderboardInfo leaderboards;

    /**
     * Leaves every field null or false; updateEmail builds on this.
     */
    public User() { }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so email comes before the
     * numeric fields here. Changing either side alone shifts every later read.
     */
    protected User(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.canUpdateUsername = in.readByte() != 0;
        this.avatarUrl = in.readString();
        this.flagUrl = in.readString();
        this.email = in.readString();
        // A presence byte of 0 means the value was null and nothing follows, while 1 means a
        // double follows. For example, the bytes 1 then 12.5 give cashBalance 12.5.
        this.cashBalance = in.readByte() == 0 ? null : in.readDouble();
        this.bonusBalance = in.readByte() == 0 ? null : in.readDouble();
        this.zBalance = in.readByte() == 0 ? null : in.readInt();
        this.unreadSupportMessageCount = in.readByte() == 0 ? null : in.readInt();
        // 2 marks a null Boolean, otherwise 0/1
        byte emailVerifiedTmp = in.readByte();
        // Any byte other than 0 or 2 also reads as true.
        this.emailVerified = emailVerifiedTmp == 2 ? null : emailVerifiedTmp != 0;
        byte showSupportMessagesTmp = in.readByte();
        this.showSupportMessages = showSupportMessagesTmp == 2 ? null : showSupportMessagesTmp != 0;
        // readValue reads the type tag written by writeValue, so a null ticketz comes back as
        // null.
        this.ticketz = (TicketzInfo) in.readValue(TicketzInfo.class.getClassLoader());
        this.leaderboards = (LeaderboardInfo) in.readValue(LeaderboardInfo.class.getClassLoader());
    }

    /**
     * Create a user that carries only the given email address.
     *
     * @param email the user's email address
     * @return a {@link User}
     */
    public static User updateEmail(String email) {
        // Every other field stays at its default, so the numeric getters return 0 and
        // isEmailVerified returns false.
        final User user = new User();
        user.email = email;
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the URL to the user's avatar
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public double getBonusBalance() {
        // A missing balance, as after updateEmail or a presence byte of 0, returns 0.0, so callers
        // cannot tell absent from zero.
        return bonusBalance == null ? 0.0d : bonusBalance;
    }

    public boolean getCanUpdateUsername() {
        return canUpdateUsername;
    }

    /**
     * @return the user's cash balance
     */
    public double getCashBalance() {
        return cashBalance == null ? 0.0d : cashBalance;
    }

    /**
     * @return the user's email address, or null if not set
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return the URL to the user's country flag
     */
    public String getFlagUrl() {
        return flagUrl;
    }

    /**
     * @return the user ID
     */
    public String getId() {
        return id;
    }

    public LeaderboardInfo getLeaderboardInfo() {
        return leaderboards;
    }

    public TicketzInfo getTicketzInfo() {
        return ticketz;
    }

    /**
     * Returns the current number of unread support messages.
     *
     * @return number of unread messages
     */
    public int getUnreadSupportMessageCount() {
        // As with the balances, a missing count reads as 0.
        return unreadSupportMessageCount == null ? 0 : unreadSupportMessageCount;
    }

    public String getUsername() {
        return username;
    }

    public int getZBalance() {
        return zBalance == null ? 0 : zBalance;
    }

    /**
     * @return {@code true} if the user has verified their email address.
     */
    public boolean isEmailVerified() {
        // A value that was absent or parceled as the null marker 2 reads as false.
        return emailVerified != null && emailVerified;
    }

    /**
     * Boxing makes cashBalance non-null, so the next writeToParcel writes presence byte 1 followed
     * by this value.
     */
    public void setCashBalance(double cashBalance) {
        this.cashBalance = cashBalance;
    }

    public void setZBalance(int zBalance) {
        this.zBalance = zBalance;
    }

    /**
     * @return {@code true} if support messages should be shown
     */
    public boolean shouldShowSupportMessages() {
        // A value that was absent reads as false.
        return showSupportMessages != null && showSupportMessages;
    }

    @Override
    public String toString() {
        // Only the identity, the three balances, email and emailVerified are printed, and null
        // fields show as "null".
        return "User{" +
                "id=" + id +
                ",username=" + username +
                ",cashBalance=" + cashBalance +
                ",bonusBalance=" + bonusBalance +
                ",zBalance=" + zBalance +
                ",email=" + email +
                ",emailVerified=" + emailVerified +
                "}";
    }

    /**
     * Must mirror the parcel constructor byte for byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeByte((byte) (this.canUpdateUsername ? 1 : 0));
        dest.writeString(this.avatarUrl);
        dest.writeString(this.flagUrl);
        dest.writeString(this.email);
        // Null is written as a lone 0 byte, and any value as a 1 byte followed by the double. The
        // constructor relies on this to know whether to read further.
        if (this.cashBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.cashBalance);
        }
        if (this.bonusBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.bonusBalance);
        }
        if (this.zBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.zBalance);
        }
        if (this.unreadSupportMessageCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.unreadSupportMessageCount);
        }
        // Null becomes 2, true becomes 1 and false becomes 0, so a missing flag survives the round
        // trip instead of collapsing to false.
        if (this.emailVerified == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (this.emailVerified ? 1 : 0));
        }
        if (this.showSupportMessages == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (this.showSupportMessages ? 1 : 0));
        }
        // writeValue writes a type tag before the object, which is what lets the constructor's
        // readValue rebuild it or return null.
        dest.writeValue(this.ticketz);
        dest.writeValue(this.leaderboards);
    }

    /**
     * Ticket counters for the user. Within this code, instances are only ever built from a parcel.
     */
    public static class TicketzInfo implements Parcelable {

        /**
         * Used by readValue in the User constructor to rebuild this nested value.
         */
        public static final Creator<TicketzInfo> CREATOR = new TicketzInfoCreator();
        private long balance;
        private int multiplier;
        private int nextMultiplier;
        private long progress;
        private long goal;

        /**
         * The two ints sit between longs. The read widths must match writeToParcel, or every later
         * field is read from the wrong bytes.
         */
        protected TicketzInfo(Parcel in) {
            this.balance = in.readLong();
            this.multiplier = in.readInt();
            this.nextMultiplier = in.readInt();
            this.progress = in.readLong();
            this.goal = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public long getBalance() {
            return balance;
        }

        public long getGoal() {
            return goal;
        }

        public int getMultiplier() {
            return multiplier;
        }

        public int getNextMultiplier() {
            return nextMultiplier;
        }

        public long getProgress() {
            return progress;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.balance);
            dest.writeInt(this.multiplier);
            dest.writeInt(this.nextMultiplier);
            dest.writeLong(this.progress);
            dest.writeLong(this.goal);
        }
    }
}
