/*
 * Sends the current push token to the server for the stored user. The static register methods
 * start this service with the token as an extra. onHandleIntent then runs on the service's worker
 * thread and calls the user API only when both a user and a token are present. Preferences are
 * loaded in onCreate, which runs before any intent is handled.
 */
package com.lanravo.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanravo.api.ApiClient;
import com.lanravo.model.User;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

public class PushRegistrationService extends IntentService {
    public static final String EXTRA_PUSH_TOKEN = "push_token";
    private User user;
    private LanravoPreferences prefGlobal;
    private LanravoUserPreferences prefs;

    public PushRegistrationService() {
        // The string names the IntentService worker thread.
        super("gcm");
    }

    /**
     * Class.forName checks that Firebase is on the classpath. If it is missing, or getting the
     * token throws, the method only logs.
     */
    public static void register(Context context) {
        try {
            Class.forName("com.google.firebase.iid.FirebaseInstanceId");
            register(context, FirebaseInstanceId.getInstance().getToken());
        } catch (Exception e) {
            ContraUtils.log("PushRegistrationService", "d", "No Firebase integrated");
        }
    }

    /**
     * A null token still starts the service, but without the extra, so onHandleIntent sends
     * nothing.
     */
    public static void register(Context context, String pushToken) {
        try {
            Intent intent = new Intent(context, PushRegistrationService.class);
            if (pushToken != null) {
                intent.putExtra("push_token", pushToken);
            }
            // startService failures are caught and logged rather than propagated to the caller.
            context.startService(intent);
        } catch (Exception e) {
            ContraUtils.log("PushRegistrationService", "d", "Cannot register token (Amazon devices)");
        }
    }

    @Override // android.app.IntentService, android.app.Service
    public void onCreate() {
        super.onCreate();
        this.prefGlobal = LanravoPreferences.instance(this);
        this.prefs = LanravoUserPreferences.instance(this);
    }

    @Override // android.app.IntentService
    protected void onHandleIntent(Intent intent) {
        // The user is read for each intent, so a login that happened after the service was created
        // is still picked up.
        this.user = this.prefs.getUser();
        String pushToken = null;
        if (intent.hasExtra("push_token")) {
            pushToken = intent.getStringExtra("push_token");
        }
        // With no stored user or no token, the intent is dropped without logging.
        if (this.user != null && pushToken != null) {
            try {
                ApiClient.getInstance(this).user().registerPushToken(this.user.getId(), new PushToken(pushToken));
                ContraUtils.log(getClass().getSimpleName(), "d", "Push token registered");
            } catch (Exception e) {
                ContraUtils.log(getClass().getSimpleName(), "e", "Failed to register push token");
            }
        }
    }
}
