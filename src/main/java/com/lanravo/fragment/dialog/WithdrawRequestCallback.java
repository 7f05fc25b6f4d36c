/*
 * Handles the result of a withdrawal request. On success it closes the confirmation, shows the
 * success warning and starts a user refresh whose callback reads this object's fragment manager
 * and activity fields.
 */
package com.lanravo.fragment.dialog;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoCallback;
import com.lanravo.model.Transaction;
import com.lanravo.react.LanravoModule;

import retrofit.LanravoError;

final class WithdrawRequestCallback extends LanravoCallback<Transaction[]> {
    /**
     * These fields are package-visible because WithdrawUserRefreshCallback reads them after this
     * callback has finished.
     */
    final WithdrawConfirmationDialog dialog;
    final FragmentManager fragmentManager;
    final FragmentActivity context;

    /**
     * The first activity goes to the base callback; the second becomes the context used for the
     * user refresh.
     */
    WithdrawRequestCallback(WithdrawConfirmationDialog d, FragmentActivity context,
                            FragmentManager fragmentManager, FragmentActivity context2) {
        super(context);
        this.dialog = d;
        this.fragmentManager = fragmentManager;
        this.context = context2;
    }

    public void success(Transaction[] transactions) {
        this.dialog.dismiss();
        // The user is refreshed through LanravoModule and then again through the API client, whose
        // result WithdrawUserRefreshCallback stores.
        LanravoModule.updateUser();
        WithdrawalWarningDialog withdrawConfirmationDialog = WithdrawalWarningDialog.newInstance(R.string.skz_user_balance_withdrawal_successful, false);
        withdrawConfirmationDialog.show(this.fragmentManager);
        ApiClient.getInstance(this.context).user().getUser(new WithdrawUserRefreshCallback(this));
    }

    public void failure(LanravoError error) {
        this.dialog.dismiss();
        // Failure dismisses the confirmation and shows the failure alert on the confirmation
        // dialog's own fragment manager, not the stored one.
        GeneralAlertDialog failAlertDialog = GeneralAlertDialog.newInstance(R.string.skz_withdraw_failed, false, true);
        failAlertDialog.show(this.dialog.getFragmentManager());
    }
}
