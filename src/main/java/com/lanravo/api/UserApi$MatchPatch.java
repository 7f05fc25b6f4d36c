package com.lanravo.api;

import java.math.BigDecimal;

/**
 * Score update body; BigDecimal keeps the reported score exact.
 */
public class UserApi$MatchPatch
{
    public BigDecimal score;
    public String matchmakerMatchId;
    public String state;
}
