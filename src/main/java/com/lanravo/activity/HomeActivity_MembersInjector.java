/*
 * Dagger members injector that fills HomeActivity.mController. injectMembers takes a value from
 * the provider on each call and passes it to the static injectMController. That method assigns the
 * field directly, so the field must stay visible within this package.
 */
package com.lanravo.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
    private final Provider<HomeActivity.Controller> mControllerProvider;

    public HomeActivity_MembersInjector(Provider<HomeActivity.Controller> mControllerProvider) {
        this.mControllerProvider = mControllerProvider;
    }

    public static MembersInjector<HomeActivity> create(Provider<HomeActivity.Controller> mControllerProvider) {
        return new HomeActivity_MembersInjector(mControllerProvider);
    }

    public void injectMembers(HomeActivity activity) {
        injectMController(activity, this.mControllerProvider.get());
    }

    public static void injectMController(HomeActivity activity, HomeActivity.Controller mController) {
        activity.mController = mController;
    }
}
