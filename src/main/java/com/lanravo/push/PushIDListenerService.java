/*
 * When Firebase refreshes the instance ID token, this service passes the new token to
 * PushRegistrationService, which sends it to the server for the signed-in user.
 */
package com.lanravo.push;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lanravo.util.ContraUtils;

public class PushIDListenerService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        ContraUtils.log(getClass().getSimpleName(), "i", "Token refreshed...");
        // The token may be null, in which case the registration service starts but sends nothing.
        PushRegistrationService.register(this, FirebaseInstanceId.getInstance().getToken());
    }
}
