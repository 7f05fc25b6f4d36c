package com.lanravo.trophies;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.FontTextView;

/**
 * The layout must contain common_trophy_group along with the shared card ids.
 */
public class TrophyViewHolderForOthers$CardHolderForOthers {
	final View root;
	final ImageView image;
	final ImageView imageOverlay;
	final FontTextView description;
	final FontTextView name;
	final ViewGroup earnedGroup;

	public TrophyViewHolderForOthers$CardHolderForOthers(final View root) {
		this.root = root;
		image = (ImageView) ViewUtils.byId(root, R.id.skz_trophy_image);
		imageOverlay = (ImageView) ViewUtils.byId(root, R.id.skz_trophy_image_overlay);
		description = (FontTextView) ViewUtils.byId(root, R.id.skz_trophy_description);
		name = (FontTextView) ViewUtils.byId(root, R.id.skz_trophy_name);
		earnedGroup = (ViewGroup) ViewUtils.byId(root, R.id.common_trophy_group);
	}
}
