/*
 * Drives the pressed look of help list rows: touching down darkens the row's button gradient, and
 * either swiping outside or completing a click restores the normal gradient, with a click also
 * passing the chosen item's id to the fragment.
 */
package com.lanravo.fragment;

import android.support.v4.util.Pair;
import android.view.View;

import com.lanravo.util.RecyclerItemClickListener;
import com.lanravo.util.themeStyleManager.ThemeStyleManager;

import java.util.List;

final class HelpItemClickListener extends RecyclerItemClickListener.BaseItemClickListener {
	
	private HelpFragment fragment;
	private List helpItems;
	
	HelpItemClickListener(HelpFragment fragmentParam, List helpItemsParam) {
		super();
		fragment = fragmentParam;
		helpItems = helpItemsParam;
	}

	@Override
	public final void onItemClick(View view, int position) {
		// Each list entry must be a Pair whose first element is an Integer; with the raw List a
		// wrong type shows up only here, as a ClassCastException.
		Integer helpItem = (Integer) ((Pair) helpItems.get(position)).first;
		fragment.onHelpItemSelected(helpItem);
		fragment.setButtonGradient(view, ThemeStyleManager.getBtnGradientTwo(fragment.getContext()));
	}

	@Override
	public final void isSwipeOutside(View view, int position) {
		fragment.setButtonGradient(view, ThemeStyleManager.getBtnGradientTwo(fragment.getContext()));
	}

	@Override
	public final void onTouchDown(View view, int position) {
		fragment.setButtonGradient(view, ThemeStyleManager.getDarkenedBtnGradientTwo(fragment.getContext()));
	}
}
