/*
 * Holds the data of one match, built either from a React Native ReadableMap or from a Parcel. The
 * map constructor turns missing or null keys into defaults (empty strings, false, 0, empty lists)
 * and turns numeric ids into strings; createFromReadableMap wraps it and passes null through.
 * Start and finish times are stored as strings and parsed into cached Dates on the first call to
 * their getters. writeToParcel and the Parcel constructor must use the same field order, with a
 * presence byte before each list.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

import c.b.a.a.a_2;
import c.b.a.b_2;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A Lanravo Match represents a single game between Lanravo users.
 */
@a_2(a = "id")
public class Match extends b_2 implements Parcelable {
    /**
     * Keys read by the map constructor. REPLAY_URL is looked up inside the nested SHARE map, not
     * at the top level.
     */
    private static final String NAME = "name";
    private static final String CAN_CHALLENGE_REMATCH = "can_challenge_rematch";
    private static final String IS_REMATCH = "is_rematch";
    private static final String FINISHED_AT = "finished_at";
    private static final String STARTED_AT = "started_at";
    private static final String ID = "id";
    private static final String CATEGORY = "category";
    private static final String TYPE = "type";
    private static final String SHARE = "share";
    private static final String REPLAY_URL = "replay_url";
    private static final String RANDOM_NUMBER_STRATEGY = "random_number_strategy";
    private static final String RANDOM_NUMBER_SEED = "random_number_seed";
    private static final String RANDOM_NUMBER_SEEDS = "random_number_seeds";
    private static final String PLAYERS = "players";
    private static final String RULES = "rules";
    private static final String RECORD_REPLAY = "record_replay";
    private static final String TOURNAMENT_ID = "tournament_id";
    private static final String CONNECT_TOKEN = "connect_token";
    private static final String MATCHMAKER_MATCH_ID = "matchmaker_match_id";
    /**
     * Both methods hand off to the Parcel constructor or allocate an array; no field handling
     * happens here.
     */
    public static final Creator<Match> CREATOR = new Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };
    /**
     * The quoted 'Z' is matched as plain text and not read as a zone, so the static block below
     * sets UTC. The instance is static and shared by every Match.
     */
    public static final SimpleDateFormat PARSER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    private static final String COMPLETED = "COMPLETED";
    private static final String PENDING = "PENDING";
    private static final String MERSENNE = "MERSENNE";

    static {
        // Without this, the times would be read in the device's default zone even though the
        // pattern ends in Z.
        PARSER.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @a_2
    private String id;
    private String name;
    /**
     * Caches for the parsed startedAt and finishedAt strings, filled on first use by the getters.
     */
    private Date startedAtDate = null;
    private Date finishedAtDate = null;
    private String category;
    private String type;
    private String startedAt;
    private String finishedAt;
    private String replayUrl;
    /**
     * Filled only when the map has a non-null random_number_seeds array; otherwise it stays null.
     */
    private long[] randomNumberSeeds;
    private long randomNumberSeed;
    private String randomNumberStrategy;
    private boolean recordReplay;
    private String connectToken;
    private String matchmakerMatchId;
    private List<Player> players;
    private List<Tournament.Rule> rules;
    private boolean canChallengeRematch;
    private boolean isRematch;
    private long tournamentId;
    /**
     * Never read from the map; it starts false and is set by setSeen.
     */
    private boolean seen;

    /**
     * Each read here must match the write at the same position in writeToParcel, or every later
     * field is read from the wrong bytes.
     */
    protected Match(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.tournamentId = in.readLong();
        this.startedAt = in.readString();
        this.finishedAt = in.readString();
        this.category = in.readString();
        this.type = in.readString();
        this.canChallengeRematch = in.readByte() != 0;
        this.isRematch = in.readByte() != 0;
        this.replayUrl = in.readString();
        this.connectToken = in.readString();
        this.matchmakerMatchId = in.readString();
        this.randomNumberSeed = in.readLong();
        byte seenByte = in.readByte();
        // A byte of 0x02 reads as false, 0 reads as false, and any other value reads as true.
        // writeToParcel writes only 0 or 1.
        this.seen = seenByte == 0x02 ? false : seenByte != 0;
        // Only a presence byte of 0x01 means a list follows. Any other value leaves players null,
        // so getPlayers can return null after unparceling.
        boolean playersPresence = in.readByte() == 0x01;
        if (playersPresence) {
            this.players = new ArrayList<>();
            in.readList(this.players, Player.class.getClassLoader());
        } else {
            this.players = null;
        }
        boolean rulesPresence = in.readByte() == 0x01;
        if (rulesPresence) {
            this.rules = new ArrayList<>();
            in.readList(this.rules, Tournament.Rule.class.getClassLoader());
        } else {
            this.rules = null;
        }
    }

    protected Match(ReadableMap readableMap) {
        // A numeric id is read with getInt and turned into text, so 42 becomes "42" and id is a
        // String either way.
        this.id = readableMap.hasKey(ID) && readableMap.getType(ID) == ReadableType.Number
            ? Integer.toString(readableMap.getInt(ID))
            : readableMap.getString(ID);
        this.name = readableMap.hasKey(NAME) && !readableMap.isNull(NAME)
            ? readableMap.getString(NAME)
            : "";
        this.startedAt = readableMap.hasKey(STARTED_AT) && !readableMap.isNull(STARTED_AT)
            ? readableMap.getString(STARTED_AT)
            : "";
        this.finishedAt = readableMap.hasKey(FINISHED_AT) && !readableMap.isNull(FINISHED_AT)
            ? readableMap.getString(FINISHED_AT)
            : "";
        this.category = readableMap.hasKey(CATEGORY) && !readableMap.isNull(CATEGORY)
            ? readableMap.getString(CATEGORY)
            : "";
        this.type = readableMap.hasKey(TYPE) && !readableMap.isNull(TYPE)
            ? readableMap.getString(TYPE)
            : "";
        this.canChallengeRematch = readableMap.hasKey(CAN_CHALLENGE_REMATCH)
            && !readableMap.isNull(CAN_CHALLENGE_REMATCH)
            && readableMap.getBoolean(CAN_CHALLENGE_REMATCH);
        this.isRematch = readableMap.hasKey(IS_REMATCH)
            && !readableMap.isNull(IS_REMATCH)
            && readableMap.getBoolean(IS_REMATCH);

        // Null when share is missing or null, which makes replayUrl the empty string below.
        ReadableMap shareMap = readableMap.hasKey(SHARE) && !readableMap.isNull(SHARE)
            ? readableMap.getMap(SHARE) : null;

        this.replayUrl = shareMap == null
            || !shareMap.hasKey(REPLAY_URL)
            || shareMap.isNull(REPLAY_URL)
            ? "" : shareMap.getString(REPLAY_URL);
        // Read with getInt and widened to long, so the value must fit in an int. It is 0 when the
        // key is missing or null.
        this.randomNumberSeed = readableMap.hasKey(RANDOM_NUMBER_SEED)
            && !readableMap.isNull(RANDOM_NUMBER_SEED)
            ? readableMap.getInt(RANDOM_NUMBER_SEED)
            : 0;
        // Compared against MERSENNE by isStrategyMersenne.
        this.randomNumberStrategy = readableMap.getString(RANDOM_NUMBER_STRATEGY);

        // A missing or null key gives an empty list instead of null, so on this path players and
        // rules are never null.
        this.players = readableMap.hasKey(PLAYERS) && !readableMap.isNull(PLAYERS)
            ? Player.createFromReadableArray(readableMap.getArray(PLAYERS))
            : new ArrayList<Player>();
        this.rules = readableMap.hasKey(RULES) && !readableMap.isNull(RULES)
            ? Tournament.Rule.createFromReadableArray(readableMap.getArray(RULES))
            : new ArrayList<Tournament.Rule>();

        this.recordReplay = readableMap.hasKey(RECORD_REPLAY)
            && !readableMap.isNull(RECORD_REPLAY)
            && readableMap.getBoolean(RECORD_REPLAY);
        this.connectToken = readableMap.hasKey(CONNECT_TOKEN)
            && !readableMap.isNull(CONNECT_TOKEN)
            ? readableMap.getString(CONNECT_TOKEN)
            : "";

        // The number is read as a double and cast to long, so 1234.0 becomes 1234 and any fraction
        // is dropped. If getDouble throws, the value is read again with getInt.
        try {
            this.tournamentId = readableMap.hasKey(TOURNAMENT_ID)
                && !readableMap.isNull(TOURNAMENT_ID)
                ? (long) readableMap.getDouble(TOURNAMENT_ID)
                : 0;
        } catch (Exception ex) {
            this.tournamentId = readableMap.getInt(TOURNAMENT_ID);
        }

        if (readableMap.hasKey(MATCHMAKER_MATCH_ID) && !readableMap.isNull(MATCHMAKER_MATCH_ID)) {
            // Uses the same number-to-text conversion as id, and the empty string when the key is
            // missing or null.
            this.matchmakerMatchId = readableMap.getType(MATCHMAKER_MATCH_ID) == ReadableType.Number
                ? Integer.toString(readableMap.getInt(MATCHMAKER_MATCH_ID))
                : readableMap.getString(MATCHMAKER_MATCH_ID);
        } else {
            this.matchmakerMatchId = "";
        }

        // When the key is missing or null, randomNumberSeeds stays null and getRandomNumberSeeds
        // returns null.
        if (readableMap.hasKey(RANDOM_NUMBER_SEEDS) && !readableMap.isNull(RANDOM_NUMBER_SEEDS)) {
            assignRandomNumberSeeds(readableMap.getArray(RANDOM_NUMBER_SEEDS));
        }
    }

    /**
     * Each element is read as a double and cast to long, so 7.0 becomes 7 and 7.9 becomes 7. The
     * array length equals the bridge array's size.
     */
    private void assignRandomNumberSeeds(ReadableArray array) {
        this.randomNumberSeeds = new long[array.size()];

        for (int i = 0; i < array.size(); i++) {
            long currentSeed = (long) array.getDouble(i);
            this.randomNumberSeeds[i] = currentSeed;
        }
    }

    /**
     * A null map gives null instead of throwing.
     */
    public static Match createFromReadableMap(ReadableMap matchData) {
        return matchData == null ? null : new Match(matchData);
    }

    /**
     * Creates the list on first add, for matches whose players came back null from a Parcel.
     */
    public void addPlayer(Player player) {
        if (players == null) {
            players = new ArrayList<>();
        }

        players.add(player);
    }

    public boolean canChallengeRematch() {
        return canChallengeRematch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return The category of this match ('COMPLETED' or 'PENDING')
     */
    public String getCategory() {
        return category;
    }

    public String getConnectToken() {
        return connectToken;
    }

    public Date getFinishedAt() {
        // ParsePosition makes parse return null on bad text instead of throwing. The empty string
        // stored for a missing finished_at therefore yields null, and since the cache stays null
        // the parse is tried again on every call. A null string skips the parse.
        if (finishedAtDate == null && finishedAt != null) {
            finishedAtDate = PARSER.parse(finishedAt, new ParsePosition(0));
        }

        return finishedAtDate;
    }

    /**
     * @return The ID of this match.
     */
    public String getId() {
        return id;
    }

    public String getMatchmakerMatchId() {
        return matchmakerMatchId;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans the players in order and returns the first one whose user id equals the user's id, or
     * null if none matches. A null user returns null without touching the list.
     */
    public Player getPlayerByUser(User user) {
        if (user != null) {
            for (Player player : getPlayers()) {
                if (player.getUserId().equals(user.getId())) {
                    return player;
                }
            }
        }

        return null;
    }

    /**
     * @return The players linked to this match.
     */
    public List<Player> getPlayers() {
        return players;
    }

    public long getRandomNumberSeed() {
        return randomNumberSeed;
    }

    /**
     * @return The random number seeds narrowed to int, or null if none were given.
     */
    public int[] getRandomNumberSeeds() {
        // Each long is narrowed with a plain cast, which keeps only the low 32 bits: 4294967297
        // becomes 1, and 4294967295 becomes -1.
        int[] seeds = null;

        if (randomNumberSeeds != null) {
            seeds = new int[randomNumberSeeds.length];

            for (int i = 0; i < seeds.length; i++) {
                seeds[i] = (int) randomNumberSeeds[i];
            }
        }

        return seeds;
    }

    public boolean getRecordReplay() {
        return recordReplay;
    }

    public String getReplayUrl() {
        return replayUrl;
    }

    public List<Tournament.Rule> getRules() {
        // When rules is null, a new empty list is returned each time, so adding to it does not
        // change the match.
        return rules != null ? rules : new ArrayList<Tournament.Rule>();
    }

    public Date getStartedAt() {
        if (startedAtDate == null && startedAt != null) {
            startedAtDate = PARSER.parse(startedAt, new ParsePosition(0));
        }

        return startedAtDate;
    }

    public long getTournamentId() {
        return tournamentId;
    }

    public String getType() {
        return type;
    }

    public boolean hasBeenSeen() {
        return seen;
    }

    /**
     * @return True if this match's category is 'COMPLETED'
     */
    public boolean isCompleted() {
        // Calling equals on the constant means a null category gives false instead of an
        // exception.
        return COMPLETED.equals(getCategory());
    }

    public boolean isLiveEvent() {
        // True only when the type is exactly "UNLIMITED_ENTRY".
        return "UNLIMITED_ENTRY".equals(getType());
    }

    /**
     * @return True if this match's category is 'PENDING'
     */
    public boolean isPending() {
        return PENDING.equals(getCategory());
    }

    public boolean isRematch() {
        return isRematch;
    }

    public boolean isStrategyMersenne() {
        return MERSENNE.equals(randomNumberStrategy);
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    /**
     * One-way: nothing here sets seen back to false.
     */
    public void setSeen() {
        this.seen = true;
    }

    @Override
    public String toString() {
        // Produces, for example, "COMPLETED [42:1234] name".
        return String.format("%s [%s:%s] %s", getCategory(), getId(), getTournamentId(), getName());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below is the order the Parcel constructor reads in.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.tournamentId);
        dest.writeString(this.startedAt);
        dest.writeString(this.finishedAt);
        dest.writeString(this.category);
        dest.writeString(this.type);
        dest.writeByte((byte) (this.canChallengeRematch ? 1 : 0));
        dest.writeByte((byte) (this.isRematch ? 1 : 0));
        dest.writeString(this.replayUrl);
        dest.writeString(this.connectToken);
        dest.writeString(this.matchmakerMatchId);
        dest.writeLong(this.randomNumberSeed);
        // Writes only 0 or 1. The reader also treats 0x02 as false.
        dest.writeByte((byte) (this.seen ? 1 : 0));

        // A null list is written as the presence byte 0 alone, so it comes back as null, not as an
        // empty list.
        if (players == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.players);
        }

        if (rules == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.rules);
        }
    }
}
