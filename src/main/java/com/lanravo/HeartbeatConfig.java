/*
 * Reads the heartbeat settings from LanravoPreferences once, at construction, deciding whether
 * heartbeats run and how often; lastHeartbeatTime starts at zero for callers to update.
 */
package com.lanravo;

import android.app.Activity;

import com.lanravo.context.LanravoContext;
import com.lanravo.util.GameSetting;
import com.lanravo.util.LanravoPreferences;

final class HeartbeatConfig {
    Integer heartbeatSeconds;
    boolean heartbeatEnabled;
    private String heartbeatStatus;
    long lastHeartbeatTime;

    HeartbeatConfig(Activity activity) {
        LanravoPreferences preferences = LanravoPreferences.instance(activity);
        this.heartbeatStatus = preferences.getSetting(GameSetting.HEARTBEAT_STATUS);
        // Status CASH enables heartbeats only for cash tournaments and OFF always disables them;
        // any other status, including null, enables them.
        this.heartbeatEnabled = !"CASH".equals(this.heartbeatStatus)
                || LanravoContext.getCurrentTournament().isCash();
        if ("OFF".equals(this.heartbeatStatus)) {
            this.heartbeatEnabled = false;
        }
        this.heartbeatSeconds = Integer.parseInt(preferences.getSetting(GameSetting.HEARTBEAT_SECONDS));
        this.lastHeartbeatTime = 0;
    }
}
