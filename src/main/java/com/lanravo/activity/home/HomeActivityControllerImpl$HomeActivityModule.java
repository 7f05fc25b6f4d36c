package com.lanravo.activity.home;

import com.lanravo.activity.HomeActivity$Controller;
import com.lanravo.activity.HomeActivity$ReactEmitter;

/**
 * Dagger module. Every call makes new instances, and sharing comes only from the component's
 * DoubleCheck wrapping.
 */
public class HomeActivityControllerImpl$HomeActivityModule {
    HomeActivity$Controller provideController() {
        return new HomeActivityControllerImpl();
    }

    HomeActivity$ReactEmitter provideEmitter() {
        return new HomeActivityHelper$ReactEmitterImpl();
    }
}
