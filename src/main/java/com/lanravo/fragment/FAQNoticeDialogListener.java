/*
 * Answers the FAQ's notice dialog. The positive button opens the home page URL from string
 * resources and then dismisses the dialog. The negative button only dismisses it.
 */
package com.lanravo.fragment;

import android.content.Intent;
import android.net.Uri;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog.NoticeDialogListener;
import android.support.v4.app.DialogFragment;

final class FAQNoticeDialogListener implements NoticeDialogListener {
  private FAQFragment fragment;

  FAQNoticeDialogListener(FAQFragment frag) {
    fragment = frag;
  }

  @Override
  public void onDialogNegativeClick(DialogFragment dialog) {
    dialog.dismiss();
  }

  @Override
  public void onDialogPositiveClick(DialogFragment dialog) {
    // ACTION_VIEW hands the URL to whichever installed app handles viewing it.
    Intent intent = new Intent(
        Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.skz_home_page_url))
    );

    fragment.startActivity(intent);
    dialog.dismiss();
  }
}
