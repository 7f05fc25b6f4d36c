/*
 * After a layout pass, gives the image a bottom margin equal to the button's measured height so
 * the image sits above the button, then unregisters itself so the margin is set once.
 */
package com.lanravo.fragment;

import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class ButtonMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	private ImageView imageView;
	private Button button;
	private FrameLayout layout;
	
	ButtonMarginLayoutListener(GameTutorialFragment fragment, ImageView imageView, Button button, FrameLayout layout) {
		this.imageView = imageView;
		this.button = button;
		this.layout = layout;
	}

	@Override
	public final void onGlobalLayout() {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
		// The measured height is only known once layout has run, which is why this happens in a
		// global layout callback; e.g. a 48px button gives margins (0, 0, 0, 48).
		layoutParams.setMargins(0, 0, 0, button.getMeasuredHeight());
		imageView.setLayoutParams(layoutParams);
		// Must be registered on layout's ViewTreeObserver, since that is the observer it removes
		// itself from.
		layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
