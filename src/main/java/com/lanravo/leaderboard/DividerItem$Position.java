package com.lanravo.leaderboard;

/**
 * Declaration order matters: DividerItem.DIV_IDS is indexed by ordinal.
 */
public enum DividerItem$Position {
    TOP,
    MIDDLE,
    BOTTOM;
}
