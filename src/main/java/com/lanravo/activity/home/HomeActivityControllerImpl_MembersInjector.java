/*
 * Sets a controller's mEmitter field, either from a held provider through injectMembers or from a
 * caller-supplied value through the static injectMEmitter used by the component and factory.
 */
package com.lanravo.activity.home;

import com.lanravo.activity.HomeActivity;
import dagger.MembersInjector;

public final class HomeActivityControllerImpl_MembersInjector implements MembersInjector<HomeActivityControllerImpl> {
    private final javax.inject.Provider<HomeActivity.ReactEmitter> mEmitterProvider;

    public HomeActivityControllerImpl_MembersInjector(javax.inject.Provider<HomeActivity.ReactEmitter> mEmitterProvider) {
        this.mEmitterProvider = mEmitterProvider;
    }

    public static MembersInjector<HomeActivityControllerImpl> create(javax.inject.Provider<HomeActivity.ReactEmitter> mEmitterProvider) {
        return new HomeActivityControllerImpl_MembersInjector(mEmitterProvider);
    }

    public static void injectMEmitter(HomeActivityControllerImpl instance, HomeActivity.ReactEmitter mEmitter) {
        instance.mEmitter = mEmitter;
    }

    /**
     * Calls mEmitterProvider.get() each time, so whether targets share an emitter depends on that
     * provider's scoping.
     */
    public final void injectMembers(HomeActivityControllerImpl instance) {
        instance.mEmitter = this.mEmitterProvider.get();
    }
}
