/*
 * Shows a help screen with a spinner of support subjects, a web view for the chosen subject's
 * body, and buttons for contacting support and opening the help home page. onCreateView starts a
 * progress modal and asks the API for ticket subjects through FAQInfoCallback. setSpinnerAdapter
 * builds the spinner from mSubjectTitleArray, which must already be filled. Picking a subject goes
 * through FAQSubjectSelectedListener, and setupSubjectDetail loads that subject's page in the
 * background. Several fields are package-private so the listener and callback classes in this
 * package can read and write them.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoApi;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.SupportInfo;
import com.lanravo.util.RetrieveData;

import retrofit.Callback;

public class FAQFragment extends BaseHomeFragment {
    private AdapterView.OnItemSelectedListener mTicketSubjectSelectedListener = new FAQSubjectSelectedListener(this);
    ContactCallback mContactLanraVoListener;
    String mHelpURL;
    private LanravoApi mLanravoAPI;
    private Spinner mSpinner;
    WebView mSubjectBody;
    /**
     * Holds subject ids that setupSubjectDetail appends to the help URL; mSubjectTitleArray holds
     * the titles shown in the spinner.
     */
    String[] mSubjectIDArray;
    String[] mSubjectTitleArray;
    /**
     * Title to preselect once the subject list arrives; set it through setInitialPageTitle before
     * the adapter is built.
     */
    private String initialPageTitle;

    private Callback<SupportInfo> getSupportTicketSubjectsCallback() {
        return new FAQInfoCallback(this, getActivity(), false);
    }

    final void setSpinnerAdapter() {
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.ticket_subject_spinner_item, this.mSubjectTitleArray);
        arrayAdapter.setDropDownViewResource(17367049);
        this.mSpinner.setAdapter(arrayAdapter);
        if (this.initialPageTitle != null) {
            // getPosition matches by equals, so the title must match a spinner entry exactly; with
            // no match the result is -1 and the spinner keeps its default first item.
            int position = arrayAdapter.getPosition(this.initialPageTitle);
            if (position != -1) {
                this.mSpinner.setSelection(position);
            }
        }
    }

    private void setupSpinner() {
        // The modal stays up until the subject callback finishes; the false passed to
        // FAQInfoCallback is a flag for that callback.
        showProgressModal();
        this.mLanravoAPI.getSupportTicketSubjects(getSupportTicketSubjectsCallback());
    }

    final void setupSubjectDetail(String str) {
        showProgressModal();
        RetrieveData retrieveData = new RetrieveData();
        retrieveData.setListener(new FAQSubjectDetailListener(this));
        // Joins the help base URL and the subject id with a slash, so a base of help and an id of
        // 42 fetch help/42; FAQSubjectDetailListener receives the result.
        retrieveData.execute(new String[]{this.mHelpURL + "/" + str});
    }

    final void showDialog() {
        GeneralAlertDialog instance = GeneralAlertDialog.newInstance(R.string.skz_title_leave_app, R.string.skz_view_page_in_browser, R.string.skz_ok);
        // The listener and button flags are set on the GeneralAlertDialog class, not on the
        // instance, so they must be set before show for this dialog to use them.
        GeneralAlertDialog.setListener(new FAQNoticeDialogListener(this));
        GeneralAlertDialog.setShowOkButton(true);
        GeneralAlertDialog.setShowCancelButton(true);
        instance.show(getFragmentManager());
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_menu_help);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // The API client is fetched before setupSpinner runs at the end of this method, since that
        // call uses it.
        this.mLanravoAPI = ApiClient.getInstance(getActivity()).api();
        View inflate = layoutInflater.inflate(R.layout.skz_new_faq_dialog, viewGroup, false);
        this.mSpinner = (Spinner) byId(inflate, R.id.skz_faq_spinner);
        this.mSpinner.setOnItemSelectedListener(this.mTicketSubjectSelectedListener);
        this.mSubjectBody = (WebView) byId(inflate, R.id.skz_faq_context_body);
        Button button = (Button) byId(inflate, R.id.skz_contact_custom_service);
        // Without a contact callback the contact button is disabled and its whole layout is hidden
        // (visibility 8 is GONE), so setContactLanraVoListener must be called before the view is
        // created.
        if (this.mContactLanraVoListener != null) {
            button.setOnClickListener(new FAQContactClickListener(this));
        } else {
            button.setClickable(false);
            ((LinearLayout) byId(inflate, R.id.contact_lanravo_layout)).setVisibility(8);
        }
        byId(inflate, R.id.skz_home_page).setOnClickListener(new FAQHelpClickListener(this));
        setupSpinner();
        return inflate;
    }

    public void setContactLanraVoListener(ContactCallback contactCallback) {
        this.mContactLanraVoListener = contactCallback;
    }

    public void setInitialPageTitle(String str) {
        this.initialPageTitle = str;
    }
}
