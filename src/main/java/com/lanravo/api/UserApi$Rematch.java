package com.lanravo.api;

import android.content.Context;

import com.lanravo.model.Match;
import com.lanravo.model.Tournament;

/**
 * Join body with is_rematch always true and the previous match's id.
 */
public class UserApi$Rematch extends UserApi$JoinMatch
{
    public final boolean is_rematch;
    public final String previous_match_id;

    public UserApi$Rematch(Context context, Tournament tournament, Match previous_match)
    {
        super(context, tournament);
        this.is_rematch = true;
        this.previous_match_id = previous_match.getId();
    }
}
