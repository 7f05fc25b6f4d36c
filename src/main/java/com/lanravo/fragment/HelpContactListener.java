/*
 * Adapts ContactCallback to the help fragment, forwarding each onContact call to contactLanravo.
 */
package com.lanravo.fragment;

final class HelpContactListener implements ContactCallback {
	
	private HelpFragment fragment;
	
	HelpContactListener(HelpFragment fragmentParam) {
		fragment = fragmentParam;
	}

	@Override
	public final void onContact() {
		fragment.contactLanravo();
	}
}
