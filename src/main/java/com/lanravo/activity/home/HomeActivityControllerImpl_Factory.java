/*
 * Provider that builds a controller and then sets its emitter from mEmitterProvider. The
 * constructor already injects an emitter from its own component, so get() replaces that value with
 * the one from the supplied provider; newHomeActivityControllerImpl() skips that step and keeps
 * the constructor's emitter.
 */
package com.lanravo.activity.home;

import com.lanravo.activity.HomeActivity;

public final class HomeActivityControllerImpl_Factory implements javax.inject.Provider<HomeActivityControllerImpl> {
    private final javax.inject.Provider<HomeActivity.ReactEmitter> mEmitterProvider;

    public HomeActivityControllerImpl_Factory(javax.inject.Provider<HomeActivity.ReactEmitter> mEmitterProvider) {
        this.mEmitterProvider = mEmitterProvider;
    }

    public static HomeActivityControllerImpl_Factory create(javax.inject.Provider<HomeActivity.ReactEmitter> mEmitterProvider) {
        return new HomeActivityControllerImpl_Factory(mEmitterProvider);
    }

    public static HomeActivityControllerImpl newHomeActivityControllerImpl() {
        return new HomeActivityControllerImpl();
    }

    @Override
    public final HomeActivityControllerImpl get() {
        HomeActivityControllerImpl result = new HomeActivityControllerImpl();
        HomeActivityControllerImpl_MembersInjector.injectMEmitter(result, this.mEmitterProvider.get());
        return result;
    }
}
