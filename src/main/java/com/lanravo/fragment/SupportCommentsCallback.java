package com.lanravo.fragment;

import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.SupportTicket;
import com.lanravo.support.SupportMessageDetailsAdapter;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoUserPreferences;

import java.util.Arrays;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * On success, decrement the count of unread support messages and set the list adapter
 * On failure, log error message using ContraUtils
 * Either way the progress dialog is dismissed
 */
final class SupportCommentsCallback implements Callback<SupportTicket[]> {

    private SupportMessageDetailsFragment fragment;
    private ProgressModalDialog dialog;

    SupportCommentsCallback (SupportMessageDetailsFragment fragment, ProgressModalDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void failure(RetrofitError retrofitError) {
        ContraUtils.log(this.getClass().getSimpleName(), "e", retrofitError, "Could not get Support Message Comments");
        // The dialog is dismissed on both paths, so the fragment never needs to close it.
        dialog.dismiss();
    }

    @Override
    public final void success(SupportTicket[] o, Response response) {
        SupportTicket[] tickets = (SupportTicket[]) o;
        // Decremented by one per ticket opened, with no floor, so the count can go below zero.
        float unreadCount = LanravoUserPreferences.instance(fragment.getContext()).getUnreadSupportMessages();
        LanravoUserPreferences.instance(fragment.getContext()).setUnreadSupportMessages(unreadCount - 1);
        SupportMessageDetailsAdapter adapter = new SupportMessageDetailsAdapter(Arrays.asList(tickets));
        fragment.mList.setAdapter(adapter);
        dialog.dismiss();
    }
}
