/*
 * Binds trophy cards for the current user's grid: a portrait holder drives one card and a
 * landscape holder drives a left and a right card. Both go through the shared static bind, which
 * fills the image, texts, progress bar and gift state. Title length thresholds and sizes sit in
 * static fields shared by every holder, loaded when the first holder is built and reloaded when
 * the orientation changes. Gift click listeners read the holder's trophy fields at tap time, so
 * bind must store the trophy before a tap can report it. An awarded trophy gets a pulsing gift
 * animation that is cancelled and reset on each rebind.
 */
package com.lanravo.trophies;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.model.Trophy;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.FontTextView;

/*
 * Abstract RecyclerView trophy grid item view holders.
 *
 */
public abstract class TrophyViewHolder extends RecyclerView.ViewHolder {
	/**
	 * Null for holders built for another user's trophies; the click listeners check for this
	 * before calling it.
	 */
	protected final TrophyAdapter.OnTrophyClickListener mListener;

	/**
	 * Static, so all holders share one cached copy of the title thresholds and sizes.
	 */
	private static int mMediumLengthTitle;
	private static int mLongLengthTitle;
	private static float mShortTitleSize;
	private static float mMediumTitleSize;
	private static float mLongTitleSize;
	private static boolean mLastViewPortrait;

	// counters appended to the gift image content descriptions
	private static int enabledTrophyCount = 0;
	private static int disabledTrophyCount = 0;

	public TrophyViewHolder(final View view, final TrophyAdapter.OnTrophyClickListener listener) {
		super(view);
		mListener = listener;
		final boolean isPortrait = ViewUtils.isPortrait(view);
		// Zero means the values are not loaded yet, and an orientation change forces a reload
		// because the resources may differ per orientation; a resource value of zero for the
		// medium length would cause a reload on every construction.
		if (mMediumLengthTitle == 0 || isPortrait != mLastViewPortrait) {
			Resources res = view.getResources();
			mMediumLengthTitle = res.getInteger(R.integer.skz_trophy_title_length_med);
			mLongLengthTitle = res.getInteger(R.integer.skz_trophy_title_length_long);
			mShortTitleSize = res.getDimension(R.dimen.skz_trophy_title_short);
			mMediumTitleSize = res.getDimension(R.dimen.skz_trophy_title_med);
			mLongTitleSize = res.getDimension(R.dimen.skz_trophy_title_long);
		}
		// Recorded on every construction so the next holder compares against the latest
		// orientation.
		mLastViewPortrait = isPortrait;
	}

	abstract public void bind(final TrophyItem item);

	/**
	 * Shared by the portrait and landscape holders; it resets every state-dependent view first, so
	 * a recycled card keeps nothing from its previous trophy.
	 */
	public static void bind(final TrophyViewHolder.CardHolder holder, final Trophy trophy) {
		//Image
		Picasso.with(holder.image.getContext()).load(trophy.getPictureUrl()).into(holder.image);

		//Data
		final String title = trophy.getName();
		final String description = trophy.getDescription();

		float textSize = mShortTitleSize;
		// Long is checked first, so a title past both thresholds gets the long size, while one at
		// or below the medium threshold keeps the short size.
		if (title.length() > mLongLengthTitle) {
			textSize = mLongTitleSize;
		} else if (title.length() > mMediumLengthTitle) {
			textSize = mMediumTitleSize;
		}
		holder.name.setText(title);
		ContraUtils.log(TrophyViewHolder.class.getSimpleName(), "d",
			String.format("length=%d, textSize=%.1f, name='%s'", title.length(), textSize, title));

		holder.description.setText(description);
		ContraUtils.log(TrophyViewHolder.class.getSimpleName(), "d",
			String.format("length=%d, textSize=%.1f, description='%s'", description.length(), textSize, description));

		//Progress
		final float progressPercentage = (float) trophy.getProgress() / (float) trophy.getGoal();
		holder.progress.setProgress((int) (progressPercentage * 100f));

		//Animation
		if (holder.mAnimation != null) {
			holder.mAnimation.cancel();
			//Reset values
			holder.imageGift.setScaleX(1.0f);
			holder.imageGift.setScaleY(1.0f);
		} else {
			holder.mAnimation = new AnimatorSet();
		}

		//Metadata
		holder.imageOverlay.setVisibility(View.GONE);
		holder.imageGift.setVisibility(View.VISIBLE);
		// State is compared ignoring case, and any value other than the two named ones falls
		// through to the in-progress branch.
		if (trophy.getState().equalsIgnoreCase("AWARDED")) {
			holder.progressLabel.setText(R.string.skz_trophies_claim_prize);

			// claim prize UI
			Picasso.with(holder.imageGift.getContext()).load(R.drawable.skz_trophy_gift_enable).into(holder.imageGift);

			// The static counter grows with every awarded bind across all holders and is never
			// reset, so the suffixes run 0, 1, 2 and so on.
			holder.imageGift.setContentDescription(holder.imageGift.getContext().getString(R.string.trophy_image_cell_enabled) + enabledTrophyCount++);

			// animation
			ObjectAnimator enableTrophyAnimationX = ObjectAnimator.ofFloat(holder.imageGift, "scaleX", 1.1f);
			enableTrophyAnimationX.setRepeatCount(ObjectAnimator.INFINITE);
			enableTrophyAnimationX.setRepeatMode(ObjectAnimator.REVERSE);

			ObjectAnimator enableTrophyAnimationY = ObjectAnimator.ofFloat(holder.imageGift, "scaleY", 1.1f);
			enableTrophyAnimationY.setRepeatCount(ObjectAnimator.INFINITE);
			enableTrophyAnimationY.setRepeatMode(ObjectAnimator.REVERSE);

			holder.mAnimation.playTogether(enableTrophyAnimationX, enableTrophyAnimationY);
			// Applies to both child animators, so each swing up or down takes 500 ms.
			holder.mAnimation.setDuration(500);
			holder.mAnimation.start();
		} else if (trophy.getState().equalsIgnoreCase("CLAIMED")) {
			// This trophy is completed

			// claim prize UI
			Picasso.with(holder.imageGift.getContext()).load(R.drawable.skz_trophy_gift_disable).into(holder.imageGift);
			// The gift is made visible again at the start of the metadata section, so a recycled
			// holder does not keep it invisible after showing a claimed trophy.
			holder.imageGift.setVisibility(View.INVISIBLE);
			// Completed label, not claim progress
			holder.progressLabel.setText(R.string.skz_trophies_completed_progress);
		} else {
			// claim prize UI
			Picasso.with(holder.imageGift.getContext()).load(R.drawable.skz_trophy_gift_disable).into(holder.imageGift);

			holder.imageGift.setContentDescription(holder.imageGift.getContext().getString(R.string.trophy_image_cell_disabled) + disabledTrophyCount++);

			// Shows raw counts such as 3/4, and the visible overlay covers the trophy image.
			holder.progressLabel.setText(trophy.getProgress().toString() + "/" + trophy.getGoal().toString());
			holder.imageOverlay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up one card's views once, so a landscape row can hold two of these over its left and
	 * right sub-views.
	 */
	public static class CardHolder {
		final View root;
		final ImageView image;
		final ImageView imageOverlay;
		final ImageView imageGift;
		final FontTextView description;
		final FontTextView name;
		final ProgressBar progress;
		final FontTextView progressLabel;
		/**
		 * Created by the first bind and reused on later binds of the same card.
		 */
		AnimatorSet mAnimation;

		public CardHolder(final View root) {
			this.root = root;
			image = (ImageView) ViewUtils.byId(root, R.id.skz_trophy_image);
			imageOverlay = (ImageView) ViewUtils.byId(root, R.id.skz_trophy_image_overlay);
			imageGift = (ImageView) ViewUtils.byId(root, R.id.skz_trophy_gift_image);
			description = (FontTextView) ViewUtils.byId(root, R.id.skz_trophy_description);
			name = (FontTextView) ViewUtils.byId(root, R.id.skz_trophy_name);
			progress = (ProgressBar) ViewUtils.byId(root, R.id.skz_trophy_progressbar);
			progressLabel = (FontTextView) ViewUtils.byId(root, R.id.skz_trophy_progress_label);
		}
	}

	public static class Landscape extends TrophyViewHolder {
		private final TrophyViewHolder.CardHolder mHolderL;
		private final TrophyViewHolder.CardHolder mHolderR;

		Trophy mTrophyL;
		Trophy mTrophyR;

		public Landscape(final View view, final TrophyAdapter.OnTrophyClickListener trophyClickListener) {
			super(view, trophyClickListener);

			final View left = view.findViewById(R.id.skz_trophy_item_left);
			final View right = view.findViewById(R.id.skz_trophy_item_right);

			mHolderL = new TrophyViewHolder.CardHolder(left);
			mHolderR = new TrophyViewHolder.CardHolder(right);

			// Each listener keeps this holder and reads its trophy fields at tap time, so one
			// listener serves every trophy the holder is later bound to.
			mHolderL.imageGift.setOnClickListener(new LandscapeLeftClickListener(this));

			mHolderR.imageGift.setOnClickListener(new LandscapeRightClickListener(this));
		}

		@Override
		public void bind(final TrophyItem item) {
			// Stored before binding so the click listeners report the trophies now on screen.
			mTrophyL = ((TrophyItem.Landscape) item).trophyL;
			mTrophyR = ((TrophyItem.Landscape) item).trophyR;
			bind(mHolderL, mTrophyL);
			if (mTrophyR != null) {
				mHolderR.root.setVisibility(View.VISIBLE);
				bind(mHolderR, mTrophyR);
			} else {
				// INVISIBLE hides the stale right card but keeps its slot in the layout.
				mHolderR.root.setVisibility(View.INVISIBLE);
			}
		}
	}

	public static class Portrait extends TrophyViewHolder {
		private final TrophyViewHolder.CardHolder mHolder;
		Trophy mTrophy;

		public Portrait(final View view, final TrophyAdapter.OnTrophyClickListener trophyClickListener) {
			super(view, trophyClickListener);
			mHolder = new TrophyViewHolder.CardHolder(view);

			mHolder.imageGift.setOnClickListener(new PortraitClickListener(this));
		}

		@Override
		public void bind(final TrophyItem item) {
			mTrophy = ((TrophyItem.Portrait) item).trophy;
			bind(mHolder, mTrophy);
		}
	}
}
