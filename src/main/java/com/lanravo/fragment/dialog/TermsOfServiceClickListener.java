/*
 * Opens the terms-of-service address, read from a string resource, in whichever app handles a view
 * intent for it, starting from the terms dialog.
 */
package com.lanravo.fragment.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanravo.R;

final class TermsOfServiceClickListener implements DialogInterface.OnClickListener {
	
	private TermsOfServiceDialog dialog;
	
	TermsOfServiceClickListener(TermsOfServiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// this.dialog is the fragment; the dialog parameter shadows it.
		String terms = this.dialog.getResources().getString(R.string.skz_capture_age_terms_of_service_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(terms));
		this.dialog.startActivity(intent);
	}
	
}
