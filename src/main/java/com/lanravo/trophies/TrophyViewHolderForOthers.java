/*
 * Binds read-only trophy cards for another user's grid, showing the image, name, description and
 * an earned marker. The marker follows the flags the adapter stored in each item. The holders
 * extend the current-user holder but pass a null listener and attach no click listeners. Their own
 * three-argument static bind fills the smaller CardHolderForOthers view set. The landscape holder
 * binds a left card and an optional right card; the portrait holder binds one card.
 */
package com.lanravo.trophies;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.model.Trophy;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.FontTextView;

public abstract class TrophyViewHolderForOthers extends TrophyViewHolder {

	public TrophyViewHolderForOthers(final View view) {
		// The parent constructor still runs, so building these holders also refreshes the shared
		// static title settings.
		super(view, null);
	}

	@Override
	abstract public void bind(final TrophyItem item);

	/**
	 * Inside the subclasses, a call with a boolean third argument resolves to this overload rather
	 * than the parent's two-argument bind.
	 */
	public static void bind(final TrophyViewHolderForOthers.CardHolderForOthers holder, final Trophy trophy, boolean isEarned) {
		//Image
		Picasso.with(holder.image.getContext()).load(trophy.getPictureUrl()).into(holder.image);

		//Data
		final String title = trophy.getName();
		final String description = trophy.getDescription();

		holder.name.setText(title);
		holder.description.setText(description);

		//Metadata
		holder.imageOverlay.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the card's layout the same size whether or not the
		// trophy is earned.
		if (isEarned) {
			holder.earnedGroup.setVisibility(View.VISIBLE);
		} else {
			holder.earnedGroup.setVisibility(View.INVISIBLE);
		}
	}

	public static class CardHolderForOthers {
		final View root;
		final ImageView image;
		final ImageView imageOverlay;
		final FontTextView description;
		final FontTextView name;
		final ViewGroup earnedGroup;

		public CardHolderForOthers(final View root) {
			this.root = root;
			image = (ImageView) ViewUtils.byId(root, R.id.skz_trophy_image);
			imageOverlay = (ImageView) ViewUtils.byId(root, R.id.skz_trophy_image_overlay);
			description = (FontTextView) ViewUtils.byId(root, R.id.skz_trophy_description);
			name = (FontTextView) ViewUtils.byId(root, R.id.skz_trophy_name);
			earnedGroup = (ViewGroup) ViewUtils.byId(root, R.id.common_trophy_group);
		}
	}

	public static class Landscape extends TrophyViewHolderForOthers {
		private final TrophyViewHolderForOthers.CardHolderForOthers mHolderL;
		private final TrophyViewHolderForOthers.CardHolderForOthers mHolderR;

		private Trophy mTrophyL;
		private Trophy mTrophyR;

		public Landscape(final View view) {
			super(view);

			final View left = view.findViewById(R.id.skz_trophy_item_left);
			final View right = view.findViewById(R.id.skz_trophy_item_right);
			mHolderL = new TrophyViewHolderForOthers.CardHolderForOthers(left);
			mHolderR = new TrophyViewHolderForOthers.CardHolderForOthers(right);
		}

		@Override
		public void bind(final TrophyItem item) {
			mTrophyL = ((TrophyItem.Landscape) item).trophyL;
			mTrophyR = ((TrophyItem.Landscape) item).trophyR;
			// Flags come from the item, where the adapter set them from the earned indices, and
			// default to false.
			boolean isLeftTrophyEarned = ((TrophyItem.Landscape) item).isLeftTrophyEarned;
			boolean isRightTrophyEarned = ((TrophyItem.Landscape) item).isRightTrophyEarned;
			bind(mHolderL, mTrophyL, isLeftTrophyEarned);
			// right trophy is null for the last item of an odd-sized list
			if (mTrophyR != null) {
				mHolderR.root.setVisibility(View.VISIBLE);
				bind(mHolderR, mTrophyR, isRightTrophyEarned);
			} else {
				mHolderR.root.setVisibility(View.INVISIBLE);
			}
		}
	}

	public static class Portrait extends TrophyViewHolderForOthers {

		private Trophy mTrophy;

		private TrophyViewHolderForOthers.CardHolderForOthers mHolder;

		public Portrait(final View view) {
			super(view);
			mHolder = new TrophyViewHolderForOthers.CardHolderForOthers(view);
		}

		@Override
		public void bind(final TrophyItem item) {
			mTrophy = ((TrophyItem.Portrait) item).trophy;
			// The earned flag is read from the portrait item that the adapter built from the
			// earned index set.
			boolean isTrophyEarned = ((TrophyItem.Portrait) item).isEarned;
			bind(mHolder, mTrophy, isTrophyEarned);
		}

	}
}
