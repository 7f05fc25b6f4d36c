/*
 * Opens the details screen for the ticket last bound to the holder, reading the holder's field at
 * click time, and requires the clicked view's context to be a HomeActivity.
 */
package com.lanravo.support;

import android.view.View;

import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.SupportMessageDetailsFragment;

final class SupportMessageClickListener implements View.OnClickListener
{
	private SupportMessageHolder holder;
	SupportMessageClickListener(SupportMessageHolder holder){
		this.holder = holder;
	}

	@Override
	public final void onClick(View v)
	{
		SupportMessageDetailsFragment fragment = SupportMessageDetailsFragment.newInstance(holder.supportTicket);
		((HomeActivity) v.getContext()).navigateTo(fragment);
	}
}
