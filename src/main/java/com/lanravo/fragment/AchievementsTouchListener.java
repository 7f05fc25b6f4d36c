/*
 * Gives an achievements icon pressed feedback: touching down swaps in the fragment's pressed
 * background and sets its onClick flag, dragging outside the icon restores the normal background
 * and clears the flag, and lifting restores the background but leaves the flag alone, so the flag
 * stays true only for a press that never left the icon.
 */
package com.lanravo.fragment;

import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.View;

final class AchievementsTouchListener implements View.OnTouchListener {
	
	private AchievementsFragment fragment;
	
	AchievementsTouchListener(AchievementsFragment fragmentParam) {
		fragment = fragmentParam;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Assumes the listener is attached only to AppCompatImageView views; any other view throws
		// ClassCastException here.
		final AppCompatImageView icon = (AppCompatImageView)view;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			icon.setBackground(fragment.mButtonPressedBackground);
			fragment.onClick = true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// The bounds are relative to the view, matching the frame of getX/getY.
			Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
			
			if (!rect.contains((int)(event.getX()), (int)(event.getY()))) {
				icon.setBackground(fragment.mButtonBackground);
				fragment.onClick = false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			icon.setBackground(fragment.mButtonBackground);
		}
		
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
