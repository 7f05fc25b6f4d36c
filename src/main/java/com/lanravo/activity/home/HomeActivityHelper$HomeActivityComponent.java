package com.lanravo.activity.home;

import com.lanravo.activity.HomeActivity;

/**
 * Injection targets of the home component. Each overload fills only that type's fields.
 */
public interface HomeActivityHelper$HomeActivityComponent {
    void inject(HomeActivity homeActivity);

    void inject(HomeActivityControllerImpl homeActivityControllerImpl);
}
