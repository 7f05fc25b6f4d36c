/*
 * Feeds a list of support tickets, treated as the comments of one conversation, to a RecyclerView
 * and renders each entry's message text as Markdown in its own card.
 */
package com.lanravo.support;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.model.SupportTicket;

import java.util.List;

public class SupportMessageDetailsAdapter extends RecyclerView.Adapter<SupportMessageDetailsHolder>
{
	List<SupportTicket> comments;

	public SupportMessageDetailsAdapter(List<SupportTicket> supportTicket)
	{
		this.comments = supportTicket;
	}

	@Override
	public int getItemCount()
	{
		return comments.size();
	}

	@Override
	public void onBindViewHolder(SupportMessageDetailsHolder holder, int position)
	{
		SupportTicket comment = comments.get(position);
		// Views are recycled, so each bind reloads the Markdown view with the current position's
		// message and replaces whatever the reused card showed before.
		holder.mMessage.loadMarkdown(comment.getMessage());
	}

	@Override
	public SupportMessageDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_message_details_card, parent, false);
		return new SupportMessageDetailsHolder(v);
	}
}
