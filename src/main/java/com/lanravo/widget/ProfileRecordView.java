package com.lanravo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of recent match results, one cell per letter of the history: W won, L lost, D drawn.
 */
public class ProfileRecordView extends LinearLayout {
	private static final int WIN_COLOR = 0xFF43A047;
	private static final int LOSS_COLOR = 0xFFE53935;
	private static final int DRAW_COLOR = 0xFF9E9E9E;

	public ProfileRecordView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ProfileRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * Shows the given history, replacing the one shown before; an empty history shows no cells.
	 */
	public void setRecord(String record) {
		// The old cells are cleared first, so a shorter history leaves none behind.
		removeAllViews();
		// The record must not be null.
		for (int i = 0; i < record.length(); i++) {
			char result = Character.toUpperCase(record.charAt(i));
			TextView cell = new TextView(getContext());
			cell.setText(String.valueOf(result));
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(Color.WHITE);
			// Any letter other than W or L, checked after uppercasing, gets the draw color.
			cell.setBackgroundColor(result == 'W' ? WIN_COLOR : result == 'L' ? LOSS_COLOR : DRAW_COLOR);
			// Width 0 with weight 1 splits the row evenly; for example, 5 results give each cell a
			// fifth, less the 2 pixels of margin.
			LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
			params.setMargins(1, 0, 1, 0);
			addView(cell, params);
		}
	}
}
