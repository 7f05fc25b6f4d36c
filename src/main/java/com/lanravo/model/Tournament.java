package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.List;

/**
 * A Lanravo Tournament is the template a match is joined from: its fees, prizes and rules. Gson
 * reads it from the server's JSON, React hands it over as a map, and it travels between screens
 * as a Parcel.
 */
public class Tournament implements Parcelable {
    /**
     * Keys read from the ReadableMap that React hands over.
     */
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String DESCRIPTION = "description";
    private static final String TYPE = "type";
    private static final String CASH_FEE = "cash_fee";
    private static final String Z_FEE = "z_fee";
    private static final String MAX_PLAYERS = "max_players";
    private static final String TUTORIAL_IMAGE_URL = "tutorial_image_url";
    private static final String SYNCHRONOUS = "synchronous";
    private static final String PRIZES = "prizes";
    private static final String CUSTOM_PRIZES = "custom_prizes";
    private static final String LIVE_EVENT = "live_event";
    /**
     * Values of type. They are compared case-sensitively, so any other value counts as neither
     * cash nor Z.
     */
    private static final String CASH = "CASH";
    private static final String Z = "Z";
    public static final Creator<Tournament> CREATOR = new Creator<Tournament>() {
        @Override
        public Tournament createFromParcel(Parcel in) {
            return new Tournament(in);
        }

        @Override
        public Tournament[] newArray(int size) {
            return new Tournament[size];
        }
    };

    private String id;
    private String name;
    private String description;
    private String type;
    private float cashFee;
    private int zFee;
    private int maxPlayers;
    private String tutorialImageUrl;
    private boolean synchronous;
    /**
     * Created empty so the ReadableMap constructor can add to them and readTypedList has a list to
     * fill. The getters still guard against null.
     */
    private List<Prize> prizes = new ArrayList<>();
    private List<CustomPrize> customPrizes = new ArrayList<>();
    private LiveEvent liveEvent;
    /**
     * Set on the device when a synchronous match has ended; never sent to or read from the server.
     */
    private transient boolean syncCompleted;

    /**
     * The read order must match writeToParcel field for field.
     */
    protected Tournament(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.type = in.readString();
        this.cashFee = in.readFloat();
        this.zFee = in.readInt();
        this.maxPlayers = in.readInt();
        this.tutorialImageUrl = in.readString();
        // Each boolean travels as one byte; any nonzero value reads as true.
        this.synchronous = in.readByte() != 0;
        // syncCompleted is transient for Gson but still parcelled, so it survives passing between
        // screens.
        this.syncCompleted = in.readByte() != 0;
        // Appends to the empty lists created by the field initializers.
        in.readTypedList(this.prizes, Prize.CREATOR);
        in.readTypedList(this.customPrizes, CustomPrize.CREATOR);
        // The live event travels as its match code alone; null means the tournament has none.
        String matchCode = in.readString();
        this.liveEvent = matchCode == null ? null : new LiveEvent(matchCode);
    }

    /**
     * Missing or null values keep the defaults: null strings, zero fees and empty prize lists.
     */
    protected Tournament(ReadableMap readableMap) {
        // A numeric id is turned into a string, as Match does.
        this.id = readableMap.hasKey(ID) && readableMap.getType(ID) == ReadableType.Number
            ? Integer.toString(readableMap.getInt(ID))
            : readableMap.getString(ID);
        this.name = getString(readableMap, NAME);
        this.description = getString(readableMap, DESCRIPTION);
        this.type = getString(readableMap, TYPE);
        // React numbers arrive as double and are narrowed to float. For example, 0.1 is stored as
        // about 0.100000001.
        this.cashFee = has(readableMap, CASH_FEE) ? (float) readableMap.getDouble(CASH_FEE) : 0;
        this.zFee = has(readableMap, Z_FEE) ? readableMap.getInt(Z_FEE) : 0;
        this.maxPlayers = has(readableMap, MAX_PLAYERS) ? readableMap.getInt(MAX_PLAYERS) : 0;
        this.tutorialImageUrl = getString(readableMap, TUTORIAL_IMAGE_URL);
        // The && keeps getBoolean from being called on a missing or null key.
        this.synchronous = has(readableMap, SYNCHRONOUS) && readableMap.getBoolean(SYNCHRONOUS);

        if (has(readableMap, PRIZES)) {
            ReadableArray array = readableMap.getArray(PRIZES);
            for (int i = 0; i < array.size(); i++) {
                this.prizes.add(new Prize(array.getMap(i)));
            }
        }
        if (has(readableMap, CUSTOM_PRIZES)) {
            ReadableArray array = readableMap.getArray(CUSTOM_PRIZES);
            for (int i = 0; i < array.size(); i++) {
                this.customPrizes.add(new CustomPrize(array.getMap(i)));
            }
        }
        if (has(readableMap, LIVE_EVENT)) {
            // A live_event map without match_code_entered still gives a LiveEvent with a null
            // code. After a Parcel round trip, that tournament has no live event.
            this.liveEvent = new LiveEvent(getString(readableMap.getMap(LIVE_EVENT), LiveEvent.MATCH_CODE_ENTERED));
        }
    }

    /**
     * True only for a key that is present and not null. The typed ReadableMap getters are called
     * only after this check.
     */
    private static boolean has(ReadableMap map, String key) {
        return map.hasKey(key) && !map.isNull(key);
    }

    /**
     * Returns null for a missing or null key.
     */
    private static String getString(ReadableMap map, String key) {
        return has(map, key) ? map.getString(key) : null;
    }

    /**
     * Returns null for null data instead of throwing.
     */
    public static Tournament createFromReadableMap(ReadableMap tournamentData) {
        return tournamentData == null ? null : new Tournament(tournamentData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getCashFee() {
        return cashFee;
    }

    /**
     * Never null: a tournament without custom prizes gives an empty list.
     */
    public List<CustomPrize> getCustomPrizes() {
        return customPrizes != null ? customPrizes : new ArrayList<CustomPrize>();
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    /**
     * @return The live event this tournament belongs to, or null for a regular tournament.
     */
    public LiveEvent getLiveEvent() {
        return liveEvent;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public String getName() {
        return name;
    }

    /**
     * Never null: a tournament without prizes gives an empty list, in the order the server sent.
     */
    public List<Prize> getPrizes() {
        return prizes != null ? prizes : new ArrayList<Prize>();
    }

    /**
     * @return The cash of all places added up.
     */
    public double getTotalCashPrize() {
        // The sum is kept in double. For example, places of 10.0, 5.0 and 2.5 give 17.5.
        double total = 0;
        for (Prize prize : getPrizes()) {
            total += prize.getCashPrize();
        }
        return total;
    }

    /**
     * @return The Z of all places added up.
     */
    public int getTotalZPrize() {
        // The sum is an int, so a total above Integer.MAX_VALUE wraps around.
        int total = 0;
        for (Prize prize : getPrizes()) {
            total += prize.getZPrize();
        }
        return total;
    }

    public String getTutorialImageUrl() {
        return tutorialImageUrl;
    }

    public int getZFee() {
        return zFee;
    }

    /**
     * @return True if the tournament is played for cash ('CASH').
     */
    public boolean isCash() {
        // Calling equals on the constant also works when type is null. A null type is neither cash
        // nor Z.
        return CASH.equals(type);
    }

    /**
     * @return True if the tournament gives named prizes instead of cash or Z amounts.
     */
    public boolean isCustomPrize() {
        return !getCustomPrizes().isEmpty();
    }

    public boolean isSyncCompleted() {
        return syncCompleted;
    }

    /**
     * @return True if the players of a match play at the same time, connected through the sync
     * server.
     */
    public boolean isSynchronous() {
        return synchronous;
    }

    /**
     * @return True if the tournament is played for Z, the practice currency ('Z').
     */
    public boolean isZ() {
        return Z.equals(type);
    }

    /**
     * One-way: no setter turns the flag back to false.
     */
    public void setSyncCompleted() {
        this.syncCompleted = true;
    }

    @Override
    public String toString() {
        // For example, id 12, name Daily and type CASH give "[12] Daily: CASH".
        return String.format("[%s] %s: %s", id, name, type);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field. A new field must be
        // added at the same place in both.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.type);
        dest.writeFloat(this.cashFee);
        dest.writeInt(this.zFee);
        dest.writeInt(this.maxPlayers);
        dest.writeString(this.tutorialImageUrl);
        dest.writeByte((byte) (this.synchronous ? 1 : 0));
        dest.writeByte((byte) (this.syncCompleted ? 1 : 0));
        // Written through the getters, so a null list goes out as an empty one.
        dest.writeTypedList(getPrizes());
        dest.writeTypedList(getCustomPrizes());
        dest.writeString(liveEvent == null ? null : liveEvent.getMatch_code_entered());
    }

    /**
     * A named rule of a match (for example its difficulty), read by the game as a string.
     */
    public static class Rule implements Parcelable {
        public static final Creator<Rule> CREATOR = new Creator<Rule>() {
            @Override
            public Rule createFromParcel(Parcel in) {
                // Fields are read in writeToParcel's order: name, then value.
                Rule rule = new Rule();
                rule.name = in.readString();
                rule.value = in.readString();
                return rule;
            }

            @Override
            public Rule[] newArray(int size) {
                return new Rule[size];
            }
        };

        private String name;
        private String value;

        /**
         * Returns null for a null array. Each element is read with getMap.
         */
        public static List<Rule> createFromReadableArray(ReadableArray rules) {
            if (rules == null) {
                return null;
            }

            List<Rule> ruleList = new ArrayList<>();
            for (int i = 0; i < rules.size(); i++) {
                ReadableMap map = rules.getMap(i);
                Rule rule = new Rule();
                // A missing or null name or value key leaves that field null.
                rule.name = getString(map, NAME);
                rule.value = getString(map, "value");
                ruleList.add(rule);
            }
            return ruleList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(value);
        }
    }

    /**
     * Cash and Z won at one finishing position. Parcelled as position, cash, then Z.
     */
    public static class Prize implements Parcelable {
        public static final Creator<Prize> CREATOR = new Creator<Prize>() {
            @Override
            public Prize createFromParcel(Parcel in) {
                Prize prize = new Prize();
                prize.position = in.readInt();
                prize.cashPrize = in.readDouble();
                prize.zPrize = in.readInt();
                return prize;
            }

            @Override
            public Prize[] newArray(int size) {
                return new Prize[size];
            }
        };

        private int position;
        private double cashPrize;
        private int zPrize;

        Prize() {
        }

        Prize(ReadableMap map) {
            // Absent or null keys fall back to 0, so a prize can report position 0.
            this.position = has(map, "position") ? map.getInt("position") : 0;
            this.cashPrize = has(map, "cash_prize") ? map.getDouble("cash_prize") : 0;
            this.zPrize = has(map, "z_prize") ? map.getInt("z_prize") : 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public double getCashPrize() {
            return cashPrize;
        }

        /**
         * @return The finishing position that wins this prize, 1 being first place.
         */
        public int getPosition() {
            return position;
        }

        public int getZPrize() {
            return zPrize;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(position);
            dest.writeDouble(cashPrize);
            dest.writeInt(zPrize);
        }
    }

    /**
     * A named prize (an item rather than an amount) won at one finishing position.
     */
    public static class CustomPrize implements Parcelable {
        public static final Creator<CustomPrize> CREATOR = new Creator<CustomPrize>() {
            @Override
            public CustomPrize createFromParcel(Parcel in) {
                // Read order is position, then name, matching writeToParcel.
                CustomPrize prize = new CustomPrize();
                prize.position = in.readInt();
                prize.name = in.readString();
                return prize;
            }

            @Override
            public CustomPrize[] newArray(int size) {
                return new CustomPrize[size];
            }
        };

        private int position;
        private String name;

        CustomPrize() {
        }

        CustomPrize(ReadableMap map) {
            this.position = has(map, "position") ? map.getInt("position") : 0;
            this.name = getString(map, NAME);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(position);
            dest.writeString(name);
        }
    }

    /**
     * The live event a tournament belongs to; its match code is the one the player entered to find
     * the event, and it goes back to the server when joining.
     */
    public static class LiveEvent {
        /**
         * Key of the match code inside the live_event map.
         */
        static final String MATCH_CODE_ENTERED = "match_code_entered";

        private String match_code_entered;

        LiveEvent(String matchCodeEntered) {
            this.match_code_entered = matchCodeEntered;
        }

        public String getMatch_code_entered() {
            return match_code_entered;
        }
    }
}
