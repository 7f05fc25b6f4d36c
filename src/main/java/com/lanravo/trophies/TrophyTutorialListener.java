package com.lanravo.trophies;

/**
 * Told when the user taps through the trophy tutorial.
 */
public interface TrophyTutorialListener {
    /**
     * Takes no arguments; the tutorial step itself carries no data.
     */
    void onTrophyTutorialClicked();
}
