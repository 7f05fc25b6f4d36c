/*
 * Parses the help-categories JSON array into parallel title and ID arrays on the FAQ fragment,
 * then rebuilds its spinner. Entry i supplies both titles[i] and ids[i], and
 * FAQSubjectSelectedListener relies on that pairing. Parse errors are logged, and the modal is
 * hidden either way.
 */
package com.lanravo.fragment;

import com.lanravo.util.ContraUtils;
import com.lanravo.util.RetrieveData.JsonGetterListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HelpCategoriesListener implements JsonGetterListener {
  private FAQInfoCallback callback;

  HelpCategoriesListener(FAQInfoCallback cb) {
    callback = cb;
  }

  @Override
  public void onJsonStringRetrieved(String jsonString) {
    try {
      JSONArray jsArray = new JSONArray(jsonString);
      // Both arrays are replaced before the loop. A parse error partway through leaves null slots,
      // and the spinner is not rebuilt.
      callback.fragment.mSubjectTitleArray = new String[jsArray.length()];
      callback.fragment.mSubjectIDArray = new String[jsArray.length()];

      for (int i = 0; i < jsArray.length(); i++) {
        JSONObject jsonObj = jsArray.getJSONObject(i);
        callback.fragment.mSubjectTitleArray[i] = jsonObj.getString("title");
        callback.fragment.mSubjectIDArray[i] = jsonObj.getString("id");
      }
      callback.fragment.setSpinnerAdapter();
    } catch (JSONException e) {
      ContraUtils.log(this.getClass().getSimpleName(), "e", "Getting subject lists error");
    }

    callback.fragment.hideProgressModal();
  }
}
