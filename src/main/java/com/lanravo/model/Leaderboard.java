package com.lanravo.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.lanravo.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parcelable leaderboard model. Fields are written and read in one fixed order, so writeToParcel
 * and CREATOR must change together.
 */
public class Leaderboard implements Parcelable {

	/**
	 * Shared and static, so every leaderboard parses with the same UTC formatter. SimpleDateFormat
	 * is not thread-safe, so concurrent date getters can interfere.
	 */
	public static final SimpleDateFormat PARSER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
	public static final Creator<Leaderboard> CREATOR = new Creator<Leaderboard>() {
		@Override
		public Leaderboard createFromParcel(Parcel in) {

			Leaderboard res = new Leaderboard();

			// The read order must match writeToParcel field for field; any drift shifts every
			// later value.
			res.id = in.readString();
			res.type = in.readString();
			res.state = in.readString();

			res.starts_at = in.readString();
			res.ends_at = in.readString();

			// The lists are already empty here from the field initialisers, and readTypedList
			// fills them in place.
			in.readTypedList(res.prizes, Prize.CREATOR);
			in.readTypedList(res.top_players, Player.CREATOR);

			res.player = in.readParcelable(Player.class.getClassLoader());
			res.num_players = in.readInt();
			res.games_to_unlock = in.readInt();
			res.locked = in.readByte() != 0;

			// A value of -1 means the cached date was null when written. A real date at exactly -1
			// ms would also come back as null.
			long date = in.readLong();
			res.startsAtDate = date == -1 ? null : new Date(date);

			date = in.readLong();
			res.endsAtDate = date == -1 ? null : new Date(date);

			res.total_prizes = in.readFloat();

			return res;
		}

		@Override
		public Leaderboard[] newArray(int size) { return new Leaderboard[size]; }
	};

	/**
	 * Filled lazily on the first getPlaceString call from the resource array, then reused for the
	 * life of the process.
	 */
	static String[] sRankOrdinals = null;
	
	static {
		PARSER.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * Takes an integer in, and gets an ordinal string associated for it.
	 * 
	 * @param context
	 * @param rank
	 * @return The place string (10th, 21st, 42nd, etc)
	 */
	public static  String getPlaceString(Context context, int rank) {
		// Uses index 0 and indices 1 to 3, so the resource array needs at least four entries.
		if(sRankOrdinals == null) {
			sRankOrdinals = context.getResources().getStringArray(R.array.skz_leader_rank_ordinals);
		}
		
		String placeStr = Integer.toString(rank);
		
		// Ranks of 100 and above get no suffix. For example, 101 returns "101".
		if(rank < 100) {
			// 11, 12 and 13 take the index-0 suffix even though they end in 1, 2 or 3.
			if(rank >= 11 && rank <= 13) {
				placeStr += sRankOrdinals[0];
			} else {
				// The last digit picks the suffix. For example, 42 gives rem 2 and index 2; 20
				// gives rem 0 and index 0. A negative rank gives a negative remainder, which fails
				// the array lookup.
				int rem = rank % 10;
				if(rem < 4) {
					placeStr += sRankOrdinals[rem];
				} else {
					placeStr += sRankOrdinals[0];
				}
			}
		}
		
		return placeStr;
	}
	
	String id;
	String type;
	String state;

	String starts_at;
	String ends_at;

	List<Prize> prizes = new ArrayList<Prize>();
	List<Player> top_players = new ArrayList<Player>();

	Player player;

	int num_players;
	int games_to_unlock;

	boolean locked;

	Date startsAtDate;
	Date endsAtDate;

	float total_prizes;
	
	/**
	 * @return The amount of games the user needs to play in order to unlock
	 * this leaderboard.
	 */
	public int getGamesToUnlock() {
		return games_to_unlock;
	}
	
	/**
	 * @return The leaderboard ID.
	 */
	public String getId() {
		return id;
	}
	
	/**
	 * @return The number of players in this leaderboard.
	 */
	public int getNumPlayers() {
		return num_players;
	}
	
	/**
	 * @return The player linked to this leaderboard.
	 */
	public Player getPlayer() {
		return player;
	}
	
	/** 
	 * @return The possible prizes for this leaderboard.
	 */
	public List<Prize> getPrizes() {
		return prizes;
	}
	
	/**
	 * @return The dates and time when this leaderboard started.
	 */
	public Date getStartsAt() {
		// Parsed once, then cached. If the string does not match PARSER, parse returns null, and
		// it is tried again on the next call. A null starts_at throws.
		if(null == startsAtDate) {
			startsAtDate = PARSER.parse(starts_at, new ParsePosition(0));
		}
		return startsAtDate;
	}
	
	/**
	 * @return The current state of the leaderboard as a String.
	 */
	public String getState() {
		return state;
	}
	
	/**
	 * @return The top players in this leaderboard.
	 */
	public List<Player> getTopPlayers() {
		return top_players;
	}
	
	/**
	 * @return The total number of rewards/prizes distributed in this leaderboard.
	 */
	public float getTotalPrizes() {
		return total_prizes;
	}
	
	/**
	 * @return The current leaderboard type as a String ('Z' or 'CASH').
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * @return True if the leaderboard is a cash leaderboard. False otherwise.
	 */
	public boolean isCash() {
		return "CASH".equals(type);
	}
	
	/**
	 * @return True if this leaderboard requires play in order to unlock.
	 */
	public boolean isLocked() {
		return locked;
	}
	
	/**
	 * @return True if the leaderboard is a "Z" leaderboard. False otherwise.
	 */
	public boolean isZ() {
		return "Z".equals(type);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * @return The dates and time when this leaderboard ends.
	 */
	public Date getEndsAt() {
		// Same lazy parse-and-cache as getStartsAt, applied to ends_at.
		if(null == endsAtDate) {
			endsAtDate = PARSER.parse(ends_at, new ParsePosition(0));
		}
		return endsAtDate;
	}
	
	@Override
	public String toString() {
		return String.format("[%s] %s: %s %s", id, type, state, locked ? "LOCKED (" + games_to_unlock + ")" : "");
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(id);
		dest.writeString(type);
		dest.writeString(state);

		dest.writeString(starts_at);
		dest.writeString(ends_at);


		dest.writeTypedList(prizes);
		dest.writeTypedList(top_players);

		dest.writeParcelable(player, flags);

		dest.writeInt(num_players);
		dest.writeInt(games_to_unlock);
		dest.writeByte((byte) (locked ? 1 : 0));

		// Only the cached dates are written. Dates that were never requested go out as -1 and are
		// parsed again from the strings after unparcelling.
		dest.writeLong(startsAtDate != null ? startsAtDate.getTime() : -1);
		dest.writeLong(endsAtDate != null ? endsAtDate.getTime() : -1);

		dest.writeFloat(total_prizes);
	}

	/**
	 * Player entry in a leaderboard. Equality, hashing and ordering all use place alone, so two
	 * different users sharing a place are equal, and sets collapse them.
	 */
	public static class Player implements Parcelable, Comparable<Player> {

		public static final Creator<Player> CREATOR = new Creator<Player>() {
			@Override
			public Player createFromParcel(Parcel in) {

				// The read order must match Player.writeToParcel.
				Player res = new Player();

				res.id = in.readString();

				res.user_id = in.readString();
				res.name = in.readString();
				res.picture_url = in.readString();

				res.place = in.readInt();
				res.winnings = in.readFloat();

				res.updated_at = in.readString();

				return res;
			}

			@Override
			public Player[] newArray(int size) { return new Player[size]; }
		};

		String id;

		String user_id;
		String name;
		String picture_url;
		String updated_at;

		/**
		 * flag_url is not parcelled, so it is null in any copy read back from a Parcel.
		 */
		private String flag_url;

		int place;
		float winnings;

		/**
		 * Only the user id, avatar and name are bridged. The keys are renamed to avatar_url and
		 * username.
		 */
		public WritableMap asWritableMap() {
			WritableMap userMap = new WritableNativeMap();
			userMap.putString("user_id", user_id);
			userMap.putString("avatar_url", picture_url);
			userMap.putString("username", name);
			return userMap;
		}

		/**
		 * @return The flag URL of the player.
		 */
		public String getFlagUrl() {
			return flag_url;
		}

		public String getId() {
			return id;
		}

		/**
		 * @return Display name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @return the last known avatar URL of the user.
		 */
		public String getPictureUrl() {
			return picture_url;
		}

		/**
		 * @return The place of this player on the leaderboard. '1' being first place, '2' the second and so on.
		 */
		public int getPlace() {
			return place;
		}

		/**
		 * @return A date to determine what date this player had done something (i.e.: updated score, won, etc)
		 */
		public String getUpdatedDate() {
			return updated_at;
		}

		/**
		 * @return The unique user id for the current player
		 */
		public String getUserId() {
			return user_id;
		}

		/**
		 * @return The amount of reward the player won (cash or points)
		 */
		public float getWinnings() {
			return winnings;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(id);

			dest.writeString(user_id);
			dest.writeString(name);
			dest.writeString(picture_url);

			dest.writeInt(place);
			dest.writeFloat(winnings);

			dest.writeString(updated_at);
		}

		protected void setPlace(int place) {
			this.place = place;
		}

		@Override
		public String toString() {
			return String.format("[%s] %s: %.2f (%d) %s", user_id, name, winnings, place, updated_at);
		}

		@Override
		public int compareTo(Player player) {
			// Sorts by place, ascending
			return ((Integer) place).compareTo(player.getPlace());
		}

		@Override
		public int hashCode() {
			return place;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || !(o instanceof Player)) return false;
			Player other = (Player) o;
			return place == other.place;
		}
	}

	/**
	 * Prize amount for one leaderboard place. Parcelled as place, then amount.
	 */
	public static class Prize implements Parcelable {

		public static final Creator<Prize> CREATOR = new Creator<Prize>() {

			@Override
			public Prize createFromParcel(Parcel in) {

				Prize res = new Prize();

				res.place = in.readInt();
				res.amount = in.readFloat();

				return res;
			}

			@Override
			public Prize[] newArray(int size) { return new Prize[size]; }
		};
		
		int place;
		float amount;

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * @return How much will be won if the user becomes the {@link #getPlace() place}
		 *         returned by this prize.
		 */
		public float getAmount() {
			return amount;
		}
		
		/**
		 * @return The leaderboard place at which this prize belongs to.
		 */
		public int getPlace() {
			return place;
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {

			dest.writeInt(place);
			dest.writeFloat(amount);
		}

	}
	
}
