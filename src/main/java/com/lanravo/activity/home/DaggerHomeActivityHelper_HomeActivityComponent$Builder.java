package com.lanravo.activity.home;

import dagger.internal.Preconditions;

/**
 * Builder for the home component. The module is optional and is created on demand.
 */
public final class DaggerHomeActivityHelper_HomeActivityComponent$Builder {
    HomeActivityControllerImpl$HomeActivityModule homeActivityModule;

    DaggerHomeActivityHelper_HomeActivityComponent$Builder() {
    }

    public final HomeActivityHelper$HomeActivityComponent build() {
        // If no module was supplied, a default one is created so the factories never receive a
        // null module.
        if (this.homeActivityModule == null) {
            this.homeActivityModule = new HomeActivityControllerImpl$HomeActivityModule();
        }
        return new DaggerHomeActivityHelper_HomeActivityComponent(this);
    }

    public final DaggerHomeActivityHelper_HomeActivityComponent$Builder homeActivityModule(HomeActivityControllerImpl$HomeActivityModule homeActivityControllerImpl$HomeActivityModule) {
        // The passed module is handed through Preconditions.checkNotNull before being stored, the same call the provider
        // factories use for their non-null checks.
        this.homeActivityModule = Preconditions.checkNotNull(homeActivityControllerImpl$HomeActivityModule);
        return this;
    }
}
