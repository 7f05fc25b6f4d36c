package com.lanravo.trophies;

import com.lanravo.widget.AdapterItem;

/**
 * Every subclass shares view type 0; the adapter picks holders by orientation and owner, not by
 * view type.
 */
public abstract class TrophyItem implements AdapterItem {
	@Override
	public int getViewType() {
		return 0;
	}
}
