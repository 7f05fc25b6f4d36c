package com.lanravo.fragment.dialog;

import com.lanravo.model.Tournament;

/**
 * Callback fired when the user confirms a live event's rules for the given tournament.
 */
public interface LiveEventRuleDialog$RuleListener {
    void ruleSeen(Tournament tournament);
}
