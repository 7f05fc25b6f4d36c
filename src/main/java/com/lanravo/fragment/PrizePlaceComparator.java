/*
 * Orders prizes by ascending place. For example, place 1 sorts before place 3 because 1 - 3 is
 * negative.
 */
package com.lanravo.fragment;

import com.lanravo.model.Leaderboard;

import java.util.Comparator;

final class PrizePlaceComparator implements Comparator {
	PrizePlaceComparator(LeaderboardFragment fragment) {
	}

	@Override
	public final int compare(Object first, Object second) {
		Leaderboard.Prize firstPrize = (Leaderboard.Prize) first;
		Leaderboard.Prize secondPrize = (Leaderboard.Prize) second;
		return firstPrize.getPlace() - secondPrize.getPlace();
	}
}
