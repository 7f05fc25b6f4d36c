package com.lanravo.trophies;

import com.lanravo.model.Trophy;

/**
 * Receives the trophy whose gift image was tapped. It is never called for other users' trophies,
 * because those holders get a null listener.
 */
public interface TrophyAdapter$OnTrophyClickListener {
	void onTrophyClaim(Trophy trophy);
}
