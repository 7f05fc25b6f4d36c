/*
 * Shows a confirmation dialog about legal information when tapped. Confirming hands off to
 * LegalDialogConfirmListener, and cancelling only closes the dialog.
 */
package com.lanravo.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.lanravo.R;

final class LegalDialogClickListener implements View.OnClickListener {
    /**
     * Package-visible so the confirm listener can reach the fragment's resources and start
     * activities from it.
     */
    final MenuDrawerFragment fragment;

    LegalDialogClickListener(MenuDrawerFragment menuDrawerFragment) {
        fragment = menuDrawerFragment;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setMessage(R.string.legal_dialog_message).setTitle(R.string.legal_dialog_title).setPositiveButton(R.string.legal_dialog_confirm, new LegalDialogConfirmListener(this)).setNegativeButton(R.string.legal_dialog_cancel, null);
        AlertDialog dialog = builder.create();
        // Taps outside the dialog leave it open.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
