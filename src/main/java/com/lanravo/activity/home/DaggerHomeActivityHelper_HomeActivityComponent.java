/*
 * Dagger component that fills HomeActivity's controller field and HomeActivityControllerImpl's
 * emitter field from one HomeActivityModule. Builder.build() supplies a default module when none
 * was given, the constructor runs initialize() to build the two providers, and the inject
 * overloads then copy provider values into the target fields. Because each provider is wrapped in
 * DoubleCheck, one component hands the same controller and the same emitter to every target it
 * injects.
 */
package com.lanravo.activity.home;

import dagger.internal.Preconditions;
import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.HomeActivity_MembersInjector;

public final class DaggerHomeActivityHelper_HomeActivityComponent implements HomeActivityHelper.HomeActivityComponent {
    private javax.inject.Provider<HomeActivity.Controller> provideControllerProvider;
    private javax.inject.Provider<HomeActivity.ReactEmitter> provideEmitterProvider;

    DaggerHomeActivityHelper_HomeActivityComponent(DaggerHomeActivityHelper_HomeActivityComponent.Builder daggerHomeActivityHelper_HomeActivityComponent$Builder) {
        initialize(daggerHomeActivityHelper_HomeActivityComponent$Builder);
    }

    public static DaggerHomeActivityHelper_HomeActivityComponent.Builder builder() {
        return new DaggerHomeActivityHelper_HomeActivityComponent.Builder();
    }

    /**
     * Shortcut for builder().build(), which always ends up with a default module.
     */
    public static HomeActivityHelper.HomeActivityComponent create() {
        return new DaggerHomeActivityHelper_HomeActivityComponent.Builder().build();
    }

    /**
     * DoubleCheck.provider memoizes the wrapped factory, so the first get() calls the module and
     * later calls return that same instance; a second component built by create() gets its own
     * instances.
     */
    private void initialize(DaggerHomeActivityHelper_HomeActivityComponent.Builder daggerHomeActivityHelper_HomeActivityComponent$Builder) {
        this.provideControllerProvider = dagger.internal.DoubleCheck.provider(HomeActivityControllerImpl_HomeActivityModule_ProvideControllerFactory.create(daggerHomeActivityHelper_HomeActivityComponent$Builder.homeActivityModule));
        this.provideEmitterProvider = dagger.internal.DoubleCheck.provider(HomeActivityControllerImpl_HomeActivityModule_ProvideEmitterFactory.create(daggerHomeActivityHelper_HomeActivityComponent$Builder.homeActivityModule));
    }

    private HomeActivity injectHomeActivity(HomeActivity homeActivity) {
        // Only mController is set here; this component gives the activity no emitter.
        HomeActivity_MembersInjector.injectMController(homeActivity, this.provideControllerProvider.get());
        return homeActivity;
    }

    private HomeActivityControllerImpl injectHomeActivityControllerImpl(HomeActivityControllerImpl homeActivityControllerImpl) {
        HomeActivityControllerImpl_MembersInjector.injectMEmitter(homeActivityControllerImpl, this.provideEmitterProvider.get());
        return homeActivityControllerImpl;
    }

    @Override
    public final void inject(HomeActivity homeActivity) {
        injectHomeActivity(homeActivity);
    }

    @Override
    public final void inject(HomeActivityControllerImpl homeActivityControllerImpl) {
        injectHomeActivityControllerImpl(homeActivityControllerImpl);
    }

    public static final class Builder {
        HomeActivityControllerImpl.HomeActivityModule homeActivityModule;

        Builder() {
        }

        public final HomeActivityHelper.HomeActivityComponent build() {
            // A null module means homeActivityModule(...) was never called, as with create(), so a
            // fresh default module is used.
            if (this.homeActivityModule == null) {
                this.homeActivityModule = new HomeActivityControllerImpl.HomeActivityModule();
            }
            return new DaggerHomeActivityHelper_HomeActivityComponent(this);
        }

        public final DaggerHomeActivityHelper_HomeActivityComponent.Builder homeActivityModule(HomeActivityControllerImpl.HomeActivityModule homeActivityControllerImpl$HomeActivityModule) {
            // The passed module is handed through Preconditions.checkNotNull before being stored, the same call the provider
            // factories use for their non-null checks.
            this.homeActivityModule = Preconditions.checkNotNull(homeActivityControllerImpl$HomeActivityModule);
            return this;
        }
    }
}
