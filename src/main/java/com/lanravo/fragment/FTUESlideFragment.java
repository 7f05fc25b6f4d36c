package com.lanravo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * The intro slideshow: pages through the image slides on a timer while the intro screen's
 * progress bar fills, then the intro screen opens home.
 */
public class FTUESlideFragment extends Fragment {
	private static final int SLIDE_COUNT = 3;
	private static final int MILLIS_PER_SLIDE = 3000;

	/**
	 * A weak reference, so this fragment does not keep the intro screen in memory. get() may
	 * return null.
	 */
	WeakReference<Fragment> parentFragment;
	ProgressBar mProgressBar;
	ViewPager mImageSlideshowViewPager;
	private SlideshowTimer mTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intro screen sets itself as the target fragment.
		parentFragment = new WeakReference<Fragment>(getTargetFragment());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mImageSlideshowViewPager = new ViewPager(getActivity());
		// The pager adapter adds its pages by the pager's id, so it needs one.
		mImageSlideshowViewPager.setId(View.generateViewId());
		mImageSlideshowViewPager.setAdapter(new SlideshowPagerAdapter(this, getChildFragmentManager()));
		mImageSlideshowViewPager.setOnTouchListener(new SlideNoOpTouchListener(this));
		// instanceof is also false for a null target or a cleared reference. In that case
		// mProgressBar stays null.
		if (parentFragment.get() instanceof FTUEFragment) {
			mProgressBar = ((FTUEFragment) parentFragment.get()).getProgressBar();
		}
		return mImageSlideshowViewPager;
	}

	/**
	 * Starts paging from the first slide; a slideshow already running starts over.
	 */
	public void startSlideShow() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		// The whole run lasts SLIDE_COUNT * MILLIS_PER_SLIDE, so 3 * 3000 = 9000 ms.
		int totalMillis = SLIDE_COUNT * MILLIS_PER_SLIDE;
		mTimer = new SlideshowTimer(this, totalMillis, 10L, totalMillis, MILLIS_PER_SLIDE);
		mTimer.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the slideshow so it cannot open home from behind another screen.
		if (mTimer != null) {
			mTimer.cancel();
			// Set to null so that a later startSlideShow has no timer to cancel.
			mTimer = null;
		}
	}
}
