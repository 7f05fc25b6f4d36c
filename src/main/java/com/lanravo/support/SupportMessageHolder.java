/*
 * Caches the date, subject and unread-indicator views of one ticket card and wires the card's
 * click to a listener that reads the ticket this holder was last bound to.
 */
package com.lanravo.support;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.model.SupportTicket;
import com.lanravo.widget.FontTextView;

public class SupportMessageHolder extends RecyclerView.ViewHolder
{
	/**
	 * The listener keeps this holder rather than a ticket, so rebinding the holder to another
	 * ticket changes what a click opens.
	 */
	private View.OnClickListener mListener = new SupportMessageClickListener(this);
	FontTextView mDate;
	FontTextView mSubject;
	ImageView mUnreadIndicator;
	SupportTicket supportTicket;

	public SupportMessageHolder(View itemView)
	{
		super(itemView);
		mDate = (FontTextView) itemView.findViewById(R.id.skz_message_date);
		mSubject = (FontTextView) itemView.findViewById(R.id.skz_message_subject);
		mUnreadIndicator = (ImageView) itemView.findViewById(R.id.skz_message_unread_indicator);
		itemView.setOnClickListener(mListener);
	}
}
