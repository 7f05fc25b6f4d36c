/*
 * Bridges HomeActivityModule.provideEmitter() into the javax.inject Provider interface used by the
 * component.
 */
package com.lanravo.activity.home;

import dagger.internal.Preconditions;

import com.lanravo.activity.HomeActivity;

/**
 * Unscoped provider of ReactEmitter from the module, so each get() returns a new emitter. Passes
 * the result through Preconditions.checkNotNull with a non-null message.
 */
public final class HomeActivityControllerImpl_HomeActivityModule_ProvideEmitterFactory implements javax.inject.Provider<HomeActivity.ReactEmitter> {
    /**
     * Module held for the factory's lifetime; each get() calls provideEmitter on it, which returns
     * a new HomeActivityHelper.ReactEmitterImpl.
     */
    private final HomeActivityControllerImpl.HomeActivityModule module;

    public HomeActivityControllerImpl_HomeActivityModule_ProvideEmitterFactory(HomeActivityControllerImpl.HomeActivityModule homeActivityModule) {
        this.module = homeActivityModule;
    }

    public static HomeActivityControllerImpl_HomeActivityModule_ProvideEmitterFactory create(HomeActivityControllerImpl.HomeActivityModule homeActivityModule) {
        return new HomeActivityControllerImpl_HomeActivityModule_ProvideEmitterFactory(homeActivityModule);
    }

    /**
     * Static form that takes the module as an argument, for callers that hold a module but no
     * factory instance.
     */
    public static HomeActivity.ReactEmitter proxyProvideEmitter(HomeActivityControllerImpl.HomeActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideEmitter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final HomeActivity.ReactEmitter get() {
        // A null from provideEmitter raises NullPointerException with the given message rather
        // than reaching an injected field.
        return Preconditions.checkNotNull(this.module.provideEmitter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
