/*
 * Finishes a withdrawal by handling the user fetch started by WithdrawalSubmitCallback, using its
 * activity, manager and fragment.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.ViewUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class WithdrawalUserFetchCallback implements Callback {
	private WithdrawalSubmitCallback parent;

	WithdrawalUserFetchCallback(WithdrawalSubmitCallback parent) {
		this.parent = parent;
	}

	@Override
	public void success(Object result, Response response) {
		User user = (User)result;
		// While attached, the fresh user is saved, the back stack is emptied, and a HomeActivity
		// is told to update the summary and go home.
		if (parent.fragment.isAdded()) {
			LanravoUserPreferences.instance(parent.activity).updateUser(user);
			// Pop the whole back stack
			parent.fragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			if (parent.activity instanceof HomeActivity) {
				HomeActivity.emitRCTDeviceEvent("UpdateUserSummary");
				((HomeActivity) parent.activity).navigateHome();
			}
		}
		// Dismissal runs whether or not the fragment is still attached.
		ProgressModalDialog.dismiss(parent.fragmentManager);
	}

	@Override
	public void failure(RetrofitError error) {
		ProgressModalDialog.dismiss(parent.fragmentManager);
		ViewUtils.placeholderToast(parent.activity, parent.activity.getString(R.string.skz_update_user_info_failed));
		// Clearing submitted lets WithdrawConfirmClickListener submit again.
		parent.fragment.submitted = false;
		if (parent.activity instanceof HomeActivity){
			((HomeActivity) parent.activity).navigateHome();
		}
	}
}
