/*
 * Holds one row of the account menu: the constructor looks up the row's background container,
 * icon, label and badge views once by id, so an adapter can bind a menu item without repeated
 * lookups.
 */
package com.lanravo.fragment.MyAccountFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanravo.R;
import com.lanravo.util.AutoResizeTextView;
import com.lanravo.widget.FontTextView;

final class MenuItemViewHolder extends RecyclerView.ViewHolder {

	final LinearLayout rootLayout;
	final LinearLayout backgroundContainer;
	final ImageView buttonImage;
	final FontTextView buttonText;
	final FrameLayout badgeLayout;
	final AutoResizeTextView badgeText;

	MenuItemViewHolder(View itemView) {
		super(itemView);
		// The row's root view must itself be a LinearLayout, or this cast throws
		// ClassCastException when the holder is created.
		rootLayout = (LinearLayout) itemView;
		backgroundContainer = (LinearLayout) itemView.findViewById(R.id.account_item_background_container);
		buttonImage = (ImageView) itemView.findViewById(R.id.account_menu_button_image);
		buttonText = (FontTextView) itemView.findViewById(R.id.account_menu_button_text);
		badgeLayout = (FrameLayout) itemView.findViewById(R.id.account_menu_badge);
		badgeText = (AutoResizeTextView) itemView.findViewById(R.id.account_menu_badge_text);
	}
}
