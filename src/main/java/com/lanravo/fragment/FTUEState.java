package com.lanravo.fragment;

enum FTUEState {
	INITIALIZED,
	SHOWING_SLIDES,
	SHOWING_VIDEO,
	EDITING_AVATAR,
	SIGN_IN_EXISTING;
	
	/**
	 * Returns a copy, so a caller that changes the array does not affect values().
	 */
	public static FTUEState[] copyValues() {
	    return values().clone();
	}
}
