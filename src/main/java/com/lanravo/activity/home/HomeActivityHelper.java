package com.lanravo.activity.home;

import com.lanravo.activity.HomeActivity;

/**
 * Holds the home screen's Dagger component and the emitter that its module provides.
 */
public final class HomeActivityHelper {

    /**
     * Injection targets of the home component. Each overload fills only that type's fields.
     */
    public interface HomeActivityComponent {
        void inject(HomeActivity homeActivity);

        void inject(HomeActivityControllerImpl homeActivityControllerImpl);
    }

    /**
     * ReactEmitter that forwards each event to HomeActivity's static device-event emitter.
     */
    public static class ReactEmitterImpl implements HomeActivity.ReactEmitter {
        /**
         * Package-private, so only code in this package creates the emitter.
         */
        ReactEmitterImpl() {
        }

        @Override
        public void emit(String eventName, boolean value) {
            // No activity is held; each event goes through HomeActivity's static emitter.
            HomeActivity.emitRCTDeviceEvent(eventName, value);
        }
    }
}
