package com.lanravo.api;

import java.math.BigDecimal;

/**
 * Interim score report; BigDecimal keeps the score's decimal digits exact.
 */
public class UserApi$HeartbeatScore
{
    public String reportedAt;
    public BigDecimal score;
}
