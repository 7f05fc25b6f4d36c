package com.lanravo.trophies;

import com.lanravo.model.Trophy;

/**
 * Told when the user confirms the claim of an awarded trophy.
 */
public interface TrophyClaimListener {
    /**
     * Called only on the user's confirmation, with the trophy being claimed.
     */
    void onTrophyClaimClicked(Trophy trophy);
}
