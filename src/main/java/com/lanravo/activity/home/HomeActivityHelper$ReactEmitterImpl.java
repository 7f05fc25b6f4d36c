package com.lanravo.activity.home;

import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.HomeActivity$ReactEmitter;

/**
 * ReactEmitter that forwards each event to HomeActivity's static device-event emitter.
 */
public class HomeActivityHelper$ReactEmitterImpl implements HomeActivity$ReactEmitter {
    HomeActivityHelper$ReactEmitterImpl() {
    }

    @Override
    public void emit(String eventName, boolean value) {
        HomeActivity.emitRCTDeviceEvent(eventName, value);
    }
}
