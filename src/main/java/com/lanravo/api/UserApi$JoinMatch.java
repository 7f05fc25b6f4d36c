package com.lanravo.api;

import android.content.Context;

import com.lanravo.model.Device;
import com.lanravo.model.Tournament;

/**
 * Request body for joining a tournament match; field names form the JSON keys.
 */
public class UserApi$JoinMatch
{
    public final String tournament;
    public final Device device;
    public final String match_code;

    public UserApi$JoinMatch(Context context, Tournament tournament)
    {
        this.tournament = tournament.getId();
        this.device = Device.getDevice(context);
        // Stays null unless the tournament has a live event.
        this.match_code = tournament.getLiveEvent() == null ? null : tournament.getLiveEvent().getMatch_code_entered();
    }
}
