/*
 * Orders custom prizes by descending position; for positions 1 and 3 it returns 2, which puts
 * position 3 first.
 */
package com.lanravo.fragment.dialog;

import com.lanravo.model.Tournament.CustomPrize;

import java.util.Comparator;

final class LiveEventRuleComparator implements Comparator<CustomPrize> {

    LiveEventRuleComparator(LiveEventRuleDialog dialog) { }

    public int compare(CustomPrize d1, CustomPrize d2) {
        return d2.getPosition() - d1.getPosition();
    }
}
