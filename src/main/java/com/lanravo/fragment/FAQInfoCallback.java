/*
 * Receives support info for the FAQ screen and saves its help-categories URL. It then starts a
 * RetrieveData fetch of that URL, whose result HelpCategoriesListener parses into subject lists. A
 * failure only hides the progress modal. On success the modal stays up until the listener
 * finishes.
 */
package com.lanravo.fragment;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.SupportInfo;
import com.lanravo.util.RetrieveData;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;

final class FAQInfoCallback extends LanravoCallback {
  /**
   * Package-visible so HelpCategoriesListener can reach the fragment through this callback.
   */
  final FAQFragment fragment;

  FAQInfoCallback(FAQFragment frag, FragmentActivity activity, boolean cacheable) {
    super(activity, false);
    fragment = frag;
  }

  @Override
  public void failure(LanravoError lanravoError) {
    fragment.hideProgressModal();
  }

  @Override
  public void success(Object response) {
    SupportInfo supportInfo = (SupportInfo) response;
    fragment.mHelpURL = supportInfo.getHelpCategoriesUrl();

    RetrieveData retrieveData = new RetrieveData();
    retrieveData.setListener(new HelpCategoriesListener(this));
    retrieveData.execute(supportInfo.getHelpCategoriesUrl());
  }
}
