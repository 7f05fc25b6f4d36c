/*
 * Finishes a successful withdrawal by storing the refreshed user and returning to the home screen.
 * On error it clears the back stack instead.
 */
package com.lanravo.fragment.dialog;

import android.support.v4.app.FragmentManager;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.ViewUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class WithdrawUserRefreshCallback implements Callback<User> {
    private WithdrawRequestCallback withdrawCallback;

    WithdrawUserRefreshCallback(WithdrawRequestCallback callback) {
        this.withdrawCallback = callback;
    }

    public void success(User user, Response response) {
        // The refreshed user is saved first. When the activity is HomeActivity, its fragments are
        // then cleared and home is shown; any other activity only gets the save.
        LanravoUserPreferences.instance(this.withdrawCallback.context).updateUser(user);
        if (this.withdrawCallback.context instanceof HomeActivity) {
            ((HomeActivity) this.withdrawCallback.context).clearFragments();
            ((HomeActivity) this.withdrawCallback.context).navigateHome();
        }
        // The progress modal is closed on both the success and failure paths.
        ProgressModalDialog.dismiss(this.withdrawCallback.fragmentManager);
    }

    public void failure(RetrofitError error) {
        ProgressModalDialog.dismiss(this.withdrawCallback.fragmentManager);
        ViewUtils.placeholderToast(this.withdrawCallback.context, this.withdrawCallback.context.getString(R.string.skz_update_user_info_failed));

        // Passing null with POP_BACK_STACK_INCLUSIVE pops every back stack entry, so after the
        // error toast a HomeActivity lands on home with an empty stack.
        this.withdrawCallback.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (this.withdrawCallback.context instanceof HomeActivity) {
            ((HomeActivity) this.withdrawCallback.context).navigateHome();
        }
    }
}
