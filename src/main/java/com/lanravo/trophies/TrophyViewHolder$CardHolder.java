package com.lanravo.trophies;

import android.animation.AnimatorSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanravo.R;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.FontTextView;

/**
 * View references for one trophy card; mAnimation is created lazily on the first bind and reused
 * after that.
 */
public class TrophyViewHolder$CardHolder {
	final View root;
	final ImageView image;
	final ImageView imageOverlay;
	final ImageView imageGift;
	final FontTextView description;
	final FontTextView name;
	final ProgressBar progress;
	final FontTextView progressLabel;
	/**
	 * The animation stays null until bind runs for the first time.
	 */
	AnimatorSet mAnimation;

	public TrophyViewHolder$CardHolder(final View root) {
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
