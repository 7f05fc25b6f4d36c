package com.lanravo.trophies;

import android.view.View;

import com.squareup.picasso.Picasso;
import com.lanravo.model.Trophy;

/**
 * A read-only card for another user's trophies. The null listener means no claim clicks are
 * possible.
 */
public abstract class TrophyViewHolderForOthers extends TrophyViewHolder {

	public TrophyViewHolderForOthers(final View view) {
		super(view, null);
	}

	@Override
	abstract public void bind(final TrophyItem item);

	/**
	 * It shows only the image, the text and an earned marker; there is no progress or animation.
	 */
	public static void bind(final TrophyViewHolderForOthers$CardHolderForOthers holder, final Trophy trophy, boolean isEarned) {
		//Image
		Picasso.with(holder.image.getContext()).load(trophy.getPictureUrl()).into(holder.image);

		//Data
		final String title = trophy.getName();
		final String description = trophy.getDescription();

		holder.name.setText(title);
		holder.description.setText(description);

		//Metadata
		holder.imageOverlay.setVisibility(View.GONE);
		if (isEarned) {
			holder.earnedGroup.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps card layouts the same size whether or not a trophy
			// was earned.
			holder.earnedGroup.setVisibility(View.INVISIBLE);
		}
	}
}
