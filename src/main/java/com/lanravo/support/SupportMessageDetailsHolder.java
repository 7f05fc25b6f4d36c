/*
 * Holds the Markdown view of one comment card, looked up once at construction so the details
 * adapter can load text into it on each bind.
 */
package com.lanravo.support;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.tiagohm.markdownview.MarkdownView;

import com.lanravo.R;

public class SupportMessageDetailsHolder extends RecyclerView.ViewHolder
{
	MarkdownView mMessage;

	public SupportMessageDetailsHolder(View itemView)
	{
		super(itemView);
		mMessage = (MarkdownView) itemView.findViewById(R.id.skz_message_details_text);
	}
}
