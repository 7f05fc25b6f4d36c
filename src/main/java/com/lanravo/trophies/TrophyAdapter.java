/*
 * Builds the item list for a trophy grid from a flat trophy array: one item per trophy in
 * portrait, or one per neighbouring pair in landscape. The constructor reads the orientation once
 * from the context. That flag decides both the item type made in addItems and the layout and
 * holder made in onCreateViewHolder, so the two match. The other-user constructor also marks which
 * trophies are earned, while the current-user path hands the click listener to the holders.
 * onSaveInstanceState flattens the items back into one ordered trophy list, which the Bundle
 * constructor regroups for the orientation current at restore time.
 */
package com.lanravo.trophies;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.model.Trophy;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AbstractStateSavingAdapter;

import java.util.ArrayList;
import java.util.HashSet;

/*
 * RecyclerView trophy grid item adapters for portrait and landscape, with an optional constructor
 * for someone else's trophy details.
 *
 * Supports maintaining item state during orientation changes.
 *
 * Holds a list of TrophyItems, which are wrappers for two Trophies each
 * in the case of landscape orientation.
 */
@SuppressWarnings("unchecked")
public class TrophyAdapter extends AbstractStateSavingAdapter<TrophyItem, TrophyViewHolder> {
	private static final String TROPHIES = ".trophies";

	private final boolean isPortrait;

	private final TrophyAdapter.OnTrophyClickListener clickListener;
	private boolean isForOtherUser = false;

	/*
	*
	* Constructor for current user.
	*/
	public TrophyAdapter(final Context context, final Bundle savedInstanceState, final TrophyAdapter.OnTrophyClickListener trophyClickListener) {
		// Restores through the current-user constructor, so the saved flat list is re-paired or
		// split for the current orientation, and no earned flags are set on this path.
		this(context, savedInstanceState.getParcelableArrayList(TROPHIES).toArray(new Trophy[0]), trophyClickListener);
	}

	public TrophyAdapter(final Context context, final Trophy[] trophyArray, final TrophyAdapter.OnTrophyClickListener trophyClickListener) {
		isPortrait = ViewUtils.isPortrait(context);
		this.clickListener = trophyClickListener;
		addItems(trophyArray, null);
	}

	/*
	 * Constructor for other user.
	 */
	public TrophyAdapter(final Context context, final Trophy[] trophyArray, final int[] earnedIndices) {
		// Must be set before addItems runs, because addItems applies earned flags only when this
		// is true.
		isForOtherUser = true;
		isPortrait = ViewUtils.isPortrait(context);
		clickListener = null;

		// Turns the earned positions into a set so each lookup in addItems is a hash check;
		// duplicate indices collapse into one entry.
		HashSet<Integer> hi = new HashSet<>();
		for (int index : earnedIndices) {
			hi.add(index);
		}
		addItems(trophyArray, hi);
	}

	private void addItems(final Trophy[] trophyArray, HashSet<Integer> earnedLookup) {
		if (isPortrait) {
			ContraUtils.log(getClass().getSimpleName(), "i", "Portrait Trophy items...");
			for (int i = 0; i < trophyArray.length; i++) {
				if (isForOtherUser && earnedLookup != null) {
					mItems.add(new TrophyItem.Portrait(trophyArray[i], earnedLookup.contains(Integer.valueOf(i))));
				} else {
					mItems.add(new TrophyItem.Portrait(trophyArray[i]));
				}
			}
		} else {
			ContraUtils.log(getClass().getSimpleName(), "i", "Landscape Trophy items...");
			// Steps by two and pairs neighbours, so five trophies give the rows (0,1), (2,3) and
			// (4,null).
			for (int i = 0; i < trophyArray.length; i += 2) {
				Trophy l = trophyArray[i];
				Trophy r = (i + 1 < trophyArray.length) ? trophyArray[i + 1] : null;
				if (isForOtherUser && earnedLookup != null) {
					// Flags are looked up by position in the original array: with earned indices
					// {1,2} and four trophies, row (0,1) gets false and true, and row (2,3) gets
					// true and false.
					mItems.add(new TrophyItem.Landscape(l, r, earnedLookup.contains(Integer.valueOf(i)), earnedLookup.contains(Integer.valueOf(i + 1))));
				} else {
					mItems.add(new TrophyItem.Landscape(l, r));
				}
			}
		}
	}

	@Override
	public void onBindViewHolder(final TrophyViewHolder holder, final int position) {
		holder.bind(mItems.get(position));
	}

	@Override
	public TrophyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		TrophyViewHolder holder;
		// The holder kind comes from the adapter's own flags, not from viewType, and it must match
		// the item type addItems created, because each holder's bind casts to it.
		if (isForOtherUser) {
			View v = inflate(parent, isPortrait ? R.layout.skz_trophy_item_for_other_user : R.layout.skz_trophy_item_for_other_user_landscape);
			holder = isPortrait ? new TrophyViewHolderForOthers.Portrait(v) : new TrophyViewHolderForOthers.Landscape(v);
		} else {
			View v = inflate(parent, isPortrait ? R.layout.skz_trophy_item : R.layout.skz_trophy_item_landscape);
			holder = isPortrait ? new TrophyViewHolder.Portrait(v, clickListener) : new TrophyViewHolder.Landscape(v, clickListener);
		}
		return holder;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		final ArrayList<Trophy> trophies = new ArrayList<>();
		// These casts hold because addItems only creates the item type that matches isPortrait,
		// and that flag is fixed for the adapter's life.
		if (isPortrait) {
			for (TrophyItem baseItem : mItems) {
				final TrophyItem.Portrait item = (TrophyItem.Portrait) baseItem;
				trophies.add(item.trophy);
			}
		} else {
			for (TrophyItem baseItem : mItems) {
				final TrophyItem.Landscape item = (TrophyItem.Landscape) baseItem;
				trophies.add(item.trophyL);
				if (item.trophyR != null) {
					// may be null if last item of odd-sized list
					trophies.add(item.trophyR);
				}
			}
		}
		// Stored flat in the original order: rows (a,b) and (c,null) save as a, b, c, so a restore
		// in portrait yields three cards.
		outState.putParcelableArrayList(TROPHIES, trophies);
	}

	public interface OnTrophyClickListener {
		void onTrophyClaim(Trophy trophy);
	}
}
