package com.lanravo.activity.home;

import dagger.internal.Preconditions;

import com.lanravo.activity.HomeActivity;

/**
 * Provider that asks the module for a controller each time get() is called. Unscoped, so every
 * call makes a new controller. Passes the result through Preconditions.checkNotNull with a non-null message.
 */
public final class HomeActivityControllerImpl_HomeActivityModule_ProvideControllerFactory implements javax.inject.Provider<HomeActivity.Controller> {
    private final HomeActivityControllerImpl.HomeActivityModule module;

    public HomeActivityControllerImpl_HomeActivityModule_ProvideControllerFactory(HomeActivityControllerImpl.HomeActivityModule homeActivityModule) {
        this.module = homeActivityModule;
    }

    public static HomeActivityControllerImpl_HomeActivityModule_ProvideControllerFactory create(HomeActivityControllerImpl.HomeActivityModule homeActivityModule) {
        return new HomeActivityControllerImpl_HomeActivityModule_ProvideControllerFactory(homeActivityModule);
    }

    /**
     * This is the static form of get() for callers that hold a module but no factory.
     */
    public static HomeActivity.Controller proxyProvideController(HomeActivityControllerImpl.HomeActivityModule instance) {
        return Preconditions.checkNotNull(instance.provideController(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final HomeActivity.Controller get() {
        return Preconditions.checkNotNull(this.module.provideController(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
