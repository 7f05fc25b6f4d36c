package com.lanravo.fragment;

import android.support.v4.a.ad;
import android.support.v4.a.ba;
import android.support.v4.a.o;

final class SlideshowPagerAdapter extends ba {
	
	SlideshowPagerAdapter(FTUESlideFragment fragment, ad fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public final o a(int position) {
		return ImageSlideFragment.newInstance(position);
	}

	@Override
	public final int getCount() {
		// Must stay in step with the position cap of 2 in SlideshowTimer.
		return 3;
	}

}
