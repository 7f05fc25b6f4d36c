/*
 * Receives the support tickets for SupportMessagesFragment, shows them in mList through a
 * SupportMessageAdapter and dismisses the fragment's progress modal. A failure logs the error and
 * dismisses the modal, so the list keeps its earlier adapter.
 */
package com.lanravo.fragment;

import com.lanravo.model.SupportTicket;
import com.lanravo.support.SupportMessageAdapter;
import com.lanravo.util.ContraUtils;

import java.util.Arrays;

import retrofit.RetrofitError;
import retrofit.client.Response;

final class SupportMessagesCallback implements retrofit.Callback<SupportTicket[]>
{
	private SupportMessagesFragment fragment;

	SupportMessagesCallback( final SupportMessagesFragment fragment )
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void failure( final RetrofitError e )
	{
		ContraUtils.log( getClass().getSimpleName(), "e", e, "Could not get Support Messages" );
		fragment.progressModalDialog.dismiss();
	}

	@Override
	public final void success( final SupportTicket[] tickets, final Response response )
	{
		SupportTicket[] t = tickets;
        // Arrays.asList wraps the array without copying, so the adapter's list is backed by the
        // response array.
        SupportMessageAdapter adapter = new SupportMessageAdapter( Arrays.<SupportTicket>asList( t ) );
		fragment.mList.setAdapter( adapter );
		fragment.progressModalDialog.dismiss();
	}
}
