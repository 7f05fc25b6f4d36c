/*
 * Handles the result of a user refresh for the cash-out screen. Either the server's user or the
 * locally cached one becomes the fragment's mUser. Then postAction is queued on the fragment's
 * view and the progress modal is hidden.
 */
package com.lanravo.fragment;

import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class CashOutUserRefreshCallback implements Callback {
	private WithdrawalCashOutFragment fragment;

	private Runnable postAction;

	CashOutUserRefreshCallback(WithdrawalCashOutFragment frag, Runnable _postAction) {
		fragment = frag;
		postAction = _postAction;
	}

	@Override
	public void success(Object result, Response response) {
		final User user = (User) result;
		fragment.mUser = user;
		// The action is posted to the view's queue rather than run inline, so it runs after this
		// callback returns, with mUser already set.
		fragment.mView.post(postAction);
		fragment.hideProgressModal();
		LanravoUserPreferences.instance(fragment.getActivity()).updateUser(user);
	}

	@Override
	public void failure(RetrofitError error) {
		// On failure the stored user stands in, so postAction still runs with a user set.
		fragment.mUser = LanravoUserPreferences.instance(fragment.getActivity()).getUser();
		fragment.mView.post(postAction);
		fragment.hideProgressModal();
	}
}
