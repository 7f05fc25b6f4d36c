/*
 * Binds a list of support tickets to cards in a RecyclerView. Each card shows the ticket's
 * creation date as a short date, its subject and an unread marker. The holder keeps a reference to
 * the ticket so a click can open that ticket's details.
 */
package com.lanravo.support;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.model.SupportTicket;
import com.lanravo.util.ContraUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SupportMessageAdapter extends RecyclerView.Adapter<SupportMessageHolder>
{
	List<SupportTicket> items;

	public SupportMessageAdapter(List<SupportTicket> items)
	{
		this.items = items;
	}

	/**
	 * Reads only the first ten characters as yyyy-MM-dd and reprints them as M/d/yy, so
	 * "2017-03-05T10:00:00Z" becomes "3/5/17". A parse failure is logged and returns an empty
	 * string. Input shorter than ten characters throws before parsing and is not caught here.
	 */
	public static String formatDate(String dateTimeString)
	{
		String dateFormat = "yyyy-MM-dd";
		final SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
		String createdDate = "";
		try
		{
			Date date = format.parse(dateTimeString.substring(0, 10));
			createdDate = new SimpleDateFormat("M/d/yy", Locale.ENGLISH).format(date);
		}
		catch (ParseException e)
		{
			ContraUtils.log("SupportMessageAdapter", "e", e, "Could not parse date");
		}
		return createdDate;
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	public void onBindViewHolder(SupportMessageHolder holder, int position)
	{
		SupportTicket supportTicket = items.get(position);
		holder.mDate.setText(formatDate(supportTicket.getCreated_at()));
		holder.mSubject.setText(supportTicket.getSubject());
		holder.supportTicket = supportTicket;
		// Visibility is set on every bind, both ways, because a recycled card may still show the
		// marker from the ticket it held before.
		holder.mUnreadIndicator.setVisibility(supportTicket.getHas_unread_comments() ? View.VISIBLE : View.GONE);
	}

	@Override
	public SupportMessageHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_message_card, parent, false);
		return new SupportMessageHolder(v);
	}
}
