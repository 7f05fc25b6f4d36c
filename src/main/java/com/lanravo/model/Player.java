/*
 * Holds one participant of a match, built from a React Native ReadableMap or restored from a
 * Parcel. The map constructor replaces missing or null keys with defaults, and setMatch later
 * links the player to a Match and derives its uuid. Ordering, equality and hash code rest on
 * position alone, so players sort by rank and two players with the same position are equal. The
 * Parcel constructor and writeToParcel must list the fields in exactly the same order.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

import c.b.a.a.a_2;
import c.b.a.b_2;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;

@a_2(a = {"matchRemoteId", "uuid"})
public class Player extends b_2 implements Parcelable, Comparable<Player> {

  private static final String UUID = "uuid";
  private static final String MATCH_LOCAL_ID = "match_local_id";
  private static final String MATCH_REMOTE_ID = "match_remote_id";
  private static final String ID = "id";
  private static final String USER_ID = "user_id";
  private static final String NAME = "name";
  private static final String AVATAR_URL = "avatar_url";
  private static final String FLAG_URL = "flag_url";
  private static final String SCORE = "score";
  private static final String BEST_SCORE = "best_score";
  private static final String POSITION = "position";
  private static final String CASH_PRIZE = "cash_prize";
  private static final String Z_PRIZE = "z_prize";
  private static final String TICKETZ_PRIZE = "ticketz_prize";
  private static final String STATE = "state";
  private static final String SHOUTOUT = "shoutout";
  private static final String ENTRY_ID = "entry_id";
  private static final String REPLAY_URL = "replay_url";
  private static final String THUMBNAIL_URL = "thumbnail_url";
  private static final String OUTCOME = "outcome";

  private static final String PENDING = "PENDING";
  private static final String STARTED = "STARTED";
  private static final String FINISHED = "FINISHED";
  private static final String ABORTED = "ABORTED";
  private static final String LIVE = "LIVE";

  private String uuid;
  private long matchLocalId;
  private String matchRemoteId;
  private int position;
  private String id;
  private String userId;
  private String name;
  private String avatarUrl;
  private String flagUrl;
  private double score;
  private double bestScore;
  private double cashPrize;
  private int zPrize;
  private int ticketzPrize;
  private String shoutout;
  private String state;
  private String entryId;
  private String replayUrl;
  private String thumbnailUrl;
  private String outcome;

  public Player() {
  }

  // Reads fields in the exact order writeToParcel writes them. Position comes after bestScore and
  // outcome before thumbnailUrl; moving either read on only one side would shift every later
  // field.
  protected Player(final Parcel in) {
    uuid = in.readString();
    matchLocalId = in.readLong();
    matchRemoteId = in.readString();
    id = in.readString();
    userId = in.readString();
    name = in.readString();
    avatarUrl = in.readString();
    flagUrl = in.readString();
    score = in.readDouble();
    bestScore = in.readDouble();
    position = in.readInt();
    cashPrize = in.readDouble();
    zPrize = in.readInt();
    ticketzPrize = in.readInt();
    shoutout = in.readString();
    state = in.readString();
    entryId = in.readString();
    replayUrl = in.readString();
    outcome = in.readString();
    thumbnailUrl = in.readString();
  }

  // Defaults when a key is absent: strings become "", id and userId become "0", scores and
  // position become 0, and zPrize, ticketzPrize and cashPrize become -1, so a missing prize stays
  // distinct from a zero one.
  protected Player(final ReadableMap player) {
    this.uuid = player.hasKey(UUID) ? player.getString(UUID) : "";
    // Bridge numbers arrive as doubles, so the value is cast to long and any fraction is dropped;
    // 12.0 becomes 12.
    this.matchLocalId = player.hasKey(MATCH_LOCAL_ID) ? (long) player.getDouble(MATCH_LOCAL_ID) : 0;
    this.matchRemoteId =
        player.hasKey(MATCH_REMOTE_ID) ? player.getString(MATCH_REMOTE_ID) : "";
    // id may arrive as a number or a string. A number is turned into its decimal text, so 42
    // becomes "42".
    this.id = player.hasKey(ID) ?
        (player.getType(ID) == ReadableType.Number ? Integer.toString(player.getInt(ID)) : player.getString(ID))
        : "0";
    this.userId = player.hasKey(USER_ID) ?
        (player.getType(USER_ID) == ReadableType.Number ? Integer.toString(player.getInt(USER_ID)) : player.getString(USER_ID))
        : "0";
    this.name = player.hasKey(NAME) ? player.getString(NAME) : "";
    this.avatarUrl = player.hasKey(AVATAR_URL) ? player.getString(AVATAR_URL) : "";
    this.flagUrl = player.hasKey(FLAG_URL) ? player.getString(FLAG_URL) : "";
    // The score is used only when the key exists, is typed Number and is not null. Otherwise the
    // float literal 0f widens to 0.0.
    this.score =
        player.hasKey(SCORE) && player.getType(SCORE) == ReadableType.Number && !player.isNull(SCORE) ? player.getDouble(SCORE) : 0f;
    this.bestScore =
        player.hasKey(BEST_SCORE) && player.getType(BEST_SCORE) == ReadableType.Number && !player.isNull(BEST_SCORE) ? player.getDouble(BEST_SCORE) : 0f;
    // Any exception raised while reading position is caught, leaving position at 0.
    try {
      this.position =
          player.hasKey(POSITION) ? player.getType(POSITION) == ReadableType.Number && !player.isNull(POSITION) ? player.getInt(POSITION) : 0 : 0;
    } catch (final Exception e) {
      this.position = 0;
    }

    this.zPrize =
        player.hasKey(Z_PRIZE) && player.getType(Z_PRIZE) == ReadableType.Number && !player.isNull(Z_PRIZE) ? player.getInt(Z_PRIZE) : -1;
    this.ticketzPrize =
        player.hasKey(TICKETZ_PRIZE) && player.getType(TICKETZ_PRIZE) == ReadableType.Number && !player.isNull(TICKETZ_PRIZE) ?
            player.getInt(TICKETZ_PRIZE) : -1;
    this.shoutout = player.hasKey(SHOUTOUT) ? player.getString(SHOUTOUT) : "";
    this.state = player.hasKey(STATE) ? player.getString(STATE) : "";
    this.entryId = player.hasKey(ENTRY_ID) ? player.getString(ENTRY_ID) : "";
    // Only replayUrl, outcome and thumbnailUrl are checked for null here; the other string keys
    // are read as they are once present.
    this.replayUrl =
        player.hasKey(REPLAY_URL) && !player.isNull(REPLAY_URL) ? player.getString(REPLAY_URL) : "";
    this.outcome =
        player.hasKey(OUTCOME) && !player.isNull(OUTCOME) ? player.getString(OUTCOME) : "";

    this.thumbnailUrl = player.hasKey(THUMBNAIL_URL) && !player.isNull(THUMBNAIL_URL) ?
        player.getString(THUMBNAIL_URL) : "";

    // If getDouble throws, the value is read again with getInt. An exception from that second read
    // is not caught.
    try {
      this.cashPrize = player.hasKey(CASH_PRIZE) && !player.isNull(CASH_PRIZE) ? player.getDouble(CASH_PRIZE) : -1;
    } catch (final Exception e) {
      this.cashPrize = player.getInt(CASH_PRIZE);
    }
  }

  // A null array gives null. Otherwise each element map becomes one Player, in array order.
  public static ArrayList<Player> createFromReadableArray(final ReadableArray players) {
    if (players == null) {
      return null;
    }

    final ArrayList<Player> playerList = new ArrayList<>();
    for (int i = 0; i < players.size(); i++) {
      playerList.add(new Player(players.getMap(i)));
    }

    return playerList;
  }

  public static Player createFromReadableMap(final ReadableMap player) {
    return player != null ? new Player(player) : null;
  }

  public static final Parcelable.Creator<Player> CREATOR = new Creator<Player>() {
    @Override
    public Player createFromParcel(final Parcel source) {
      return new Player(source);
    }

    @Override
    public Player[] newArray(final int size) {
      return new Player[size];
    }
  };

  // Sorts ascending by position, so players at positions 3 and 1 order as 1, then 3.
  @Override
  public int compareTo(final Player another) {
    return Integer.valueOf(position).compareTo(another.getPosition());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(final Object obj) {
    // Only position is compared, so players from different matches who hold the same position are
    // equal. hashCode keeps to this same rule.
    return this == obj || obj != null && obj instanceof Player && position == ((Player) obj).position;
  }

  // Falls back to avatarUrl when thumbnailUrl is null or empty. The map constructor stores ""
  // instead of null for a missing thumbnail.
  public String getAvailableThumbnailUrl() {
    return getThumbnailUrl() == null || thumbnailUrl.isEmpty() ? avatarUrl : thumbnailUrl;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public double getBestScore() {
    return bestScore;
  }

  public double getCashPrize() {
    return cashPrize;
  }

  public String getEntryId() {
    return entryId;
  }

  public String getFlagUrl() {
    return flagUrl;
  }

  public String getId() {
    return id;
  }

  public String getMatchId() {
    return matchRemoteId;
  }

  public String getName() {
    return name;
  }

  public String getOutcome() {
    return outcome;
  }

  public int getPosition() {
    return position;
  }

  public String getReplayUrl() {
    return replayUrl;
  }

  public double getScore() {
    return score;
  }

  public String getShoutout() {
    return shoutout;
  }

  public String getState() {
    return state;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public int getTicketzPrize() {
    return ticketzPrize;
  }

  public String getUserId() {
    return userId;
  }

  public int getZPrize() {
    return zPrize;
  }

  @Override
  public int hashCode() {
    // Returning position keeps equal players with equal hash codes, as equals requires.
    return position;
  }

  public boolean isAborted() {
    // The state checks are exact and case-sensitive. The "" default from the map constructor makes
    // every one of them false.
    return ABORTED.equals(getState());
  }

  public boolean isFinished() {
    return FINISHED.equals(getState());
  }

  public boolean isPending() {
    return PENDING.equals(getState());
  }

  public boolean isStarted() {
    return STARTED.equals(getState());
  }

  public boolean isTie() {
    // An outcome of "" makes both isTie and isWinner false.
    return "DRAW".equals(outcome);
  }

  public boolean isWinner() {
    return "WIN".equals(outcome);
  }

  public void setAvatarUrl(final String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public void setFlagUrl(final String flagUrl) {
    this.flagUrl = flagUrl;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setPosition(final int position) {
    this.position = position;
  }

  public void setReplayUrl(final String replayUrl) {
    this.replayUrl = replayUrl;
  }

  public void setScore(final double score) {
    this.score = score;
  }

  public void setUserId(final String userId) {
    this.userId = userId;
  }

  @Override
  public String toString() {
    // A player named "x" with id "7" at position 2 prints as "x [7] #2".
    return name + " [" + id + "] #" + position;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // Write order must match the Parcel constructor field by field.
    dest.writeString(uuid);
    dest.writeLong(matchLocalId);
    dest.writeString(matchRemoteId);
    dest.writeString(id);
    dest.writeString(userId);
    dest.writeString(name);
    dest.writeString(avatarUrl);
    dest.writeString(flagUrl);
    dest.writeDouble(score);
    dest.writeDouble(bestScore);
    dest.writeInt(position);
    dest.writeDouble(cashPrize);
    dest.writeInt(zPrize);
    dest.writeInt(ticketzPrize);
    dest.writeString(shoutout);
    dest.writeString(state);
    dest.writeString(entryId);
    dest.writeString(replayUrl);
    dest.writeString(outcome);
    dest.writeString(thumbnailUrl);
  }

  // For a LIVE match the uuid is random on each call. For any other category it is a name-based
  // UUID from the match id followed by the player id, so the same pair always gives the same uuid.
  public void setMatch(final Match match) {
    if (LIVE.equals(match.getCategory())) {
      this.uuid = java.util.UUID.randomUUID().toString();
    } else {
      this.uuid = java.util.UUID.nameUUIDFromBytes((match.getId() + id).getBytes()).toString();
    }

    // Both match ids come from the given match and overwrite whatever the map or Parcel supplied.
    this.matchLocalId = match._id;
    this.matchRemoteId = match.getId();
  }
}
