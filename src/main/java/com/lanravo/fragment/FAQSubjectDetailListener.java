/*
 * Turns a fetched JSON array of FAQ entries into HTML and shows it in the fragment's web view.
 * Each entry's title and body are formatted through a string resource and joined, and the result
 * is loaded as UTF-8 HTML. A JSON error is logged and nothing is loaded. The progress modal is
 * hidden in every case.
 */
package com.lanravo.fragment;

import com.lanravo.R;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.RetrieveData.JsonGetterListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FAQSubjectDetailListener implements JsonGetterListener {
  private FAQFragment fragment;

  FAQSubjectDetailListener(FAQFragment frag) {
    fragment = frag;
  }

  @Override
  public void onJsonStringRetrieved(String jsonString) {
    try {
      StringBuilder subjectBuilder = new StringBuilder();

      JSONArray jsArray = new JSONArray(jsonString);
      for (int i = 0; i < jsArray.length(); i++) {
        JSONObject subjects = (JSONObject) jsArray.get(i);

        // getString needs an attached fragment. A detached fragment skips every entry and loads
        // empty HTML.
        if (fragment.isAdded()) {
          subjectBuilder.append(String.format(fragment.getString(R.string.skz_faq_subject_format),
              subjects.getString("title"),
              subjects.getString("body")));
        }
      }

      fragment.mSubjectBody.getSettings().setDefaultTextEncodingName("utf-8");
      // A null base URL means relative links in the HTML have no base to resolve against.
      fragment.mSubjectBody.loadDataWithBaseURL(null,
          subjectBuilder.toString(),
          "text/html", "utf-8",
          null);
    } catch (JSONException e) {
      ContraUtils.log(this.getClass().getSimpleName(), "e", "Getting subject detail error");
    }
    fragment.hideProgressModal();
  }
}
