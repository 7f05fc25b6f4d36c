/*
 * Closes the update password dialog without validating or sending anything typed into it.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class UpdatePasswordDismissListener implements View.OnClickListener {
	private UpdatePasswordDialog dialog;
	
	UpdatePasswordDismissListener(UpdatePasswordDialog d) {
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
