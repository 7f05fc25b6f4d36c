/*
 * Supplies a fixed count of three slides, each an ImageSlideFragment built for its position from 0
 * to 2; the FTUESlideFragment argument is not kept.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

final class SlideshowPagerAdapter extends FragmentPagerAdapter {
	
	SlideshowPagerAdapter(FTUESlideFragment fragment, FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public final Fragment getItem(int position) {
		return ImageSlideFragment.newInstance(position);
	}

	@Override
	public final int getCount() {
		return 3;
	}

}
