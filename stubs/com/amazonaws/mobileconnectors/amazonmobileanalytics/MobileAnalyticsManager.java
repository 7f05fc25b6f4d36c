// Stand-in for the AWS Mobile Analytics manager: one event and session client for each app id, and no analytics service.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.util.HashMap;
import java.util.Map;

public class MobileAnalyticsManager {

    private static final Map<String, MobileAnalyticsManager> INSTANCES = new HashMap<>();

    private final EventClient eventClient = new EventClient();
    private final SessionClient sessionClient = new SessionClient();

    private MobileAnalyticsManager() {
    }

    /**
     * Context, region and credentials are ignored; the AWS manager uses them to reach the
     * analytics service.
     */
    public static synchronized MobileAnalyticsManager getOrCreateInstance(Context context, String appId,
            Regions region, CognitoCachingCredentialsProvider credentialsProvider) {
        MobileAnalyticsManager manager = INSTANCES.get(appId);
        if (manager == null) {
            manager = new MobileAnalyticsManager();
            INSTANCES.put(appId, manager);
        }
        return manager;
    }

    public EventClient getEventClient() {
        return eventClient;
    }

    public SessionClient getSessionClient() {
        return sessionClient;
    }
}
