/*
 * When the legal dialog is confirmed, opens the legal page URL from resources through a VIEW
 * intent, letting the system pick the app. If no activity can handle the intent, it shows a long
 * toast with an error message and prints the stack trace.
 */
package com.lanravo.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lanravo.R;

final class LegalDialogConfirmListener implements DialogInterface.OnClickListener {
    private LegalDialogClickListener owner;

    LegalDialogConfirmListener(LegalDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        try {
            String legalURL = owner.fragment.getResources().getString(R.string.legal_dialog_url);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(legalURL));
            owner.fragment.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            // The duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(owner.fragment.getContext(), owner.fragment.getResources().getString(R.string.legal_dialog_error), 1).show();
            e.printStackTrace();
        }
    }
}
