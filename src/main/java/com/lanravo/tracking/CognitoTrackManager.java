/*
 * Sets up mobile analytics backed by Cognito credentials and records named events with attributes
 * and metrics. instance() builds the shared manager. Its constructor resolves the region and pool
 * from game settings, wires a developer identity provider into a caching credentials provider,
 * creates the analytics manager for the environment's app id and attaches device and user
 * attributes to every event. pauseSession, resumeSession and trackEvent all check the analytics
 * manager first.
 */
package com.lanravo.tracking;

import android.content.Context;
import android.os.Build;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.EventClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.amazonaws.regions.Regions;
import com.amazonaws.util.DateUtils;
import com.lanravo.model.User;
import com.lanravo.util.DeviceUtils;
import com.lanravo.util.GameSetting;
import com.lanravo.util.LocationUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.ContraUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CognitoTrackManager {

    /**
     * Shared instance, replaced by instance() whenever its analytics manager is null.
     */
    private static CognitoTrackManager sCognitoTrackManager;

    private Context context;
    private LanravoPreferences prefs;
    /**
     * Null when the context was null or setup threw; every public method checks it before use.
     */
    private MobileAnalyticsManager mMobileAnalyticsManager;

    protected CognitoTrackManager(Context context) {
        // A null context leaves every field null, so later session or track calls do
        // nothing.
        if(context != null){
            // Keeps the application context, so the long-lived singleton holds no reference to a
            // shorter-lived context passed in.
            this.context = context.getApplicationContext();
            this.prefs = LanravoPreferences.instance(context);
            // Regions.fromName throws on a name it does not know, and because this runs outside
            // the try block that exception leaves the constructor and instance().
            Regions regions = Regions.fromName(prefs.getSetting(GameSetting.COGNITO_REGION));
            LanravoIdentityProvider lanravoIdentityProvider = new LanravoIdentityProvider(this.context, null, prefs.getSetting(GameSetting.COGNITO_POOL_ID),regions);
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(this.context,lanravoIdentityProvider,regions);

            ClientConfiguration clientConfiguration = new ClientConfiguration();
            // Any setup failure is logged and the manager stays null, so later session or track
            // calls do nothing and the next instance() call tries setup again.
            try {
                mMobileAnalyticsManager = MobileAnalyticsManager.getOrCreateInstance(
                        this.context,
                        analyticsAppIdForEnvironment(),
                        regions,
                        credentialsProvider
                );
                // Attributes are added only after the manager exists, since addGlobalAttributes
                // reads its event client.
                addGlobalAttributes();
            } catch (Exception e) {
                ContraUtils.log("CognitoTrackManager", "e", e, "Analytics setup failed");
            }
        }

    }

    /**
     * Attaches values sent with every later event. They are read only once, here, so a user who
     * signs in after setup is not reflected in the username and id.
     */
    private void addGlobalAttributes() {
        EventClient eventClient = mMobileAnalyticsManager.getEventClient();
        User user = LanravoUserPreferences.instance(context).getUser();
        String username = user == null ? "" : user.getUsername();
        String userId = user == null ? "" : user.getId();
        DeviceUtils deviceUtils = new DeviceUtils(this.context);

        eventClient.addGlobalAttribute("platform", "android");
        eventClient.addGlobalAttribute("otaUrl", prefs.getSetting(GameSetting.OTA_BASE_PACKAGE_URL));
        eventClient.addGlobalAttribute("username", username);
        eventClient.addGlobalAttribute("userId", userId);
        eventClient.addGlobalAttribute("environment", prefs.getEnvironmentName().toLowerCase());
        eventClient.addGlobalAttribute("gameId", prefs.getGameId());
        eventClient.addGlobalAttribute("otaVersion", prefs.getOTAVersion());
        eventClient.addGlobalAttribute("deviceId", deviceUtils.getDeviceId());
        eventClient.addGlobalAttribute("sdkVersion", "20.1.6.261");
        eventClient.addGlobalAttribute("gameVersion", prefs.getApplicationVersion());
        eventClient.addGlobalAttribute("OS", Build.VERSION.RELEASE);
        eventClient.addGlobalAttribute("location", new LocationUtils(this.context).getLocation());
        eventClient.addGlobalAttribute("model", Build.MODEL);
        eventClient.addGlobalAttribute("manufacturer", Build.MANUFACTURER);
        eventClient.addGlobalAttribute("bundleId", this.context.getPackageName());

    }

    /**
     * Maps the environment name to an analytics app id. Matching is exact and case-sensitive, so
     * "production" falls to the default and yields an empty id.
     */
    private String analyticsAppIdForEnvironment() {
        String appId;
        switch (prefs.getEnvironmentName()) {
            case "Development":
                appId = "YOUR_DEVELOPMENT_ANALYTICS_APP_ID";
                break;
            case "Staging":
                appId = "YOUR_STAGING_ANALYTICS_APP_ID";
                break;
            case "Sandbox":
                appId = "YOUR_SANDBOX_ANALYTICS_APP_ID";
                break;
            case "Production":
                appId = "YOUR_PRODUCTION_ANALYTICS_APP_ID";
                break;
            default:
                appId = "";
        }
        return appId;
    }

    /**
     * Synchronized so concurrent first calls build only one instance; the context of later calls
     * is ignored once setup has succeeded.
     */
    public static synchronized CognitoTrackManager instance(Context context){
        if(sCognitoTrackManager == null || sCognitoTrackManager.mMobileAnalyticsManager == null){
            sCognitoTrackManager = new CognitoTrackManager(context);

        }
        return sCognitoTrackManager;
    }

    public void pauseSession() {
        if (mMobileAnalyticsManager == null) return;
        mMobileAnalyticsManager.getSessionClient().pauseSession();
        // Queued events are submitted here on pause; trackEvent only records them.
        mMobileAnalyticsManager.getEventClient().submitEvents();
    }

    public void resumeSession() {
        if (mMobileAnalyticsManager == null) return;
        mMobileAnalyticsManager.getSessionClient().resumeSession();
    }

    public void trackEvent(String eventName) {
        // Passes empty maps, so the event carries only the time and global attributes.
        trackEvent(eventName, new HashMap<>(), new HashMap<>());
    }

    public void trackEvent(String eventName, Map<String, String> attributes, Map<String, Double> metrics) {
        if (mMobileAnalyticsManager == null) return;
        EventClient eventClient =  mMobileAnalyticsManager.getEventClient();
        AnalyticsEvent analyticsEvent = eventClient.createEvent(eventName);
        // Each event gets its creation time as an ISO 8601 text attribute, added before the
        // caller's attributes.
        analyticsEvent.addAttribute("time", DateUtils.formatISO8601Date(new Date()));

        // Add attributes
        if (attributes != null) {
            for (Map.Entry<String, String> attributeItr : attributes.entrySet()) {
                // Values are declared String, so only a null value takes this branch and is stored
                // as the text "null".
                if (!(attributeItr.getValue() instanceof String))
                    analyticsEvent.addAttribute(attributeItr.getKey(), String.valueOf(attributeItr.getValue()));
                else
                    analyticsEvent.addAttribute(attributeItr.getKey(), attributeItr.getValue());
            }
        }

        // Add metrics
        if (metrics != null) {
            // A null metrics map, like a null attributes map, is skipped rather than rejected.
            for (Map.Entry<String, Double> metricsItr : metrics.entrySet()) {
                analyticsEvent.addMetric(metricsItr.getKey(), metricsItr.getValue());
            }
        }

        eventClient.recordEvent(analyticsEvent);
    }

}
