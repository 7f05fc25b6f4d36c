/*
 * Handles the tournament category request for the help screen; success and failure both end by
 * hiding the progress modal, so the modal is dismissed whatever the request returns.
 */
package com.lanravo.fragment;

import com.lanravo.model.Tournament;
import com.lanravo.model.TournamentCategory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class HelpTournamentsCallback implements Callback<TournamentCategory[]> {
	
	private HelpFragment fragment;
	
	HelpTournamentsCallback(HelpFragment fragmentParam) {
		fragment = fragmentParam;
	}
	
	@Override
	public final void failure(RetrofitError retrofitError) {
		fragment.hideProgressModal();
	}
	
	@Override
	public final void success(TournamentCategory[] categories, Response response) {
		for (TournamentCategory cat : categories) {
			if (cat.getType().equalsIgnoreCase("Z")) {
				int lowestIntegerFee = Integer.MAX_VALUE;
				
				for (Tournament t : cat.getTournaments()) {
					lowestIntegerFee = t.getZFee() < lowestIntegerFee ? t.getZFee() : lowestIntegerFee;
				}
			}
		}
		fragment.hideProgressModal();
	}

}
