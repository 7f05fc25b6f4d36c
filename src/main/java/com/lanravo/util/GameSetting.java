/*
 * Names each game setting by a string key paired with a string default; boolean defaults are
 * stored as the text "false" via String.valueOf, and numbers as decimal text.
 */
package com.lanravo.util;

public enum GameSetting
{
    CASH_ENABLED("cash.enabled", String.valueOf(false)),
    HEARTBEAT_STATUS("heartbeat.status", "CASH"),
    HEARTBEAT_SECONDS("heartbeat.seconds", "5"),
    VERSUS_END_SECONDS("vs.endseconds", "3"),
    VERSUS_MAX_PLAY_AGAIN_Z("vs.z_play_again.max", "0"),
    VERSUS_MAX_PLAY_AGAIN_CASH("vs.play_again.max", "1000000"),
    VERSUS_START_BUTTON_INSTANT("vs.start_button.instant", String.valueOf(false)),
    VERSUS_TICKER_TIME("vs.tickertime", "30"),
    OTA_BASE_PACKAGE_URL("theme.base.url", ""),
    CUSTOM_THEME_URL("theme.custom.url", ""),
    COGNITO_REGION("cognito.region", "us-east-1"),
    COGNITO_POOL_ID("cognito.poolId", "");

    private final String key;
    private final String defaultValue;

    /**
     * Both values are fixed per constant; callers receive the default as text and parse it
     * themselves.
     */
    private GameSetting(String key, String defVal)
    {
        this.key = key;
        this.defaultValue = defVal;
    }

    public final String getDefaultValue()
    {
        return defaultValue;
    }

    public final String getKey()
    {
        return this.key;
    }
}
