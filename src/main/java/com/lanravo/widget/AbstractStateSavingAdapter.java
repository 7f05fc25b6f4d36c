package com.lanravo.widget;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Keeps its items in a list so they can be written into and read back from a Bundle; T must
 * therefore be Parcelable through AdapterItem for the save and restore round trip to work.
 */
public abstract class AbstractStateSavingAdapter<T extends AdapterItem, VH extends RecyclerView.ViewHolder>
		extends RecyclerView.Adapter<VH> {

	private static final String CONTENTS = "adapter_contents";

	protected final ArrayList<T> mItems = new ArrayList<>();

	public AbstractStateSavingAdapter() {
	}

	public AbstractStateSavingAdapter(Bundle savedInstanceState) {
		// The bundle must hold a list saved under CONTENTS by onSaveInstanceState; a bundle
		// without that key gives addAll a null list.
		mItems.addAll(savedInstanceState.<T>getParcelableArrayList(CONTENTS));
	}

	public AbstractStateSavingAdapter(Collection<? extends T> items) {
		mItems.addAll(items);
	}

	public void addAll(Collection<? extends T> items) {
		mItems.addAll(items);
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Each item chooses its own view type, so subclasses branch on this value when they create
		// holders.
		return mItems.get(position).getViewType();
	}

	/**
	 * Convenience method for inflating views.
	 *
	 * @param parent
	 * 		The parent of the inflated view.
	 * @param layoutId
	 * 		The id of the View layout.
	 *
	 * @return the inflated view.
	 */
	public View inflate(ViewGroup parent, int layoutId) {
		return LayoutInflater
				.from(parent.getContext())
				.inflate(layoutId, parent, false);
	}

	/**
	 * Saves the instance state.
	 *
	 * @param savedInstanceState
	 * 		The bundle to save state.
	 */
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Writes the live list under the same key the restoring constructor reads; the two must
		// stay in step.
		savedInstanceState.putParcelableArrayList(CONTENTS, mItems);
	}
}
