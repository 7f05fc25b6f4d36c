package com.lanravo.fragment.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Receives the positive and negative click events of a GeneralAlertDialog.
 * Each method passes the DialogFragment that was clicked.
 */
public interface GeneralAlertDialog$NoticeDialogListener {
	/**
	 * Called when the positive button is clicked; the dialog is passed so one listener can serve
	 * several dialogs.
	 */
	public void onDialogPositiveClick(DialogFragment dialog);
	public void onDialogNegativeClick(DialogFragment dialog);
}
