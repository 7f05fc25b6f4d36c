/*
 * Shows a help form for sending a support ticket, with a subject spinner, a match id field and a
 * message field. One factory gives a blank form, one reports a user profile, and one takes a map
 * of options. onCreate reads the reported username from whichever argument is present.
 * onCreateView either restores the subjects from saved state or fetches them from the server
 * through ContactUsInfoCallback behind a progress modal. setSpinnerAdapter fills the spinner from
 * mTicketSubjects, and setViewsForPassedReport preselects the report subject and pre-fills the
 * fields. Sending goes through ContactUsSubmitClickListener, and the send request's result goes to
 * the callback from getSendSupportTicketCallback.
 */
package com.lanravo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoApi;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.model.SupportInfo;
import com.lanravo.model.SupportTicket;
import com.lanravo.model.User;
import com.lanravo.model.UserProfile;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

import java.util.HashMap;

import retrofit.Callback;

public class ContactUsFragment extends BaseHomeFragment {
    public static final String USER_TO_REPORT_PROFILE = "USER_TO_REPORT_PROFILE";
    public static final String REPORTED_PLAYER_ID = "reportedPlayerId";
    public static final String SUPPORT_TICKET_MAPPING = "SUPPORT_TICKET_MAPPING";
    public static final String OPTIONS_MATCH_ID = "matchId";
    public static final String OPTIONS_INITIAL_TEXT = "initialText";
    public static final String OPTIONS_INITIAL_FUNCTION = "initialFunction";
    public static final String OPTIONS_MESSAGE_ID = "reportedMessageId";
    private static final String TICKET_SUBJECTS = "ticket_subjects";
    private static final String SUPPORT_MATCH_ID = "support_match_id";
    private static final String SUPPORT_MESSAGE = "support_message";
    /**
     * Subject title that the spinner is set to when a player is being reported.
     */
    private static final String REPORT_USER = "Report Abuse";
    /**
     * Username of the reported player, taken from either the profile or the mapping; null for a
     * plain help form.
     */
    private String mUserToReport;
    UserProfile mUserToReportProfile;
    HashMap<String, String> mSupportTicketMapping;
    String[] mTicketSubjects;
    String[] mGDPRTicketSubjects;
    String mSubject;
    User mUser;
    UserApi mUserApi;
    private Spinner mSpinner;
    EditText mMessage;
    EditText mMatchId;
    private LanravoApi mLanravoApi;
    LanravoPreferences prefs;

    /**
     * Both listeners hold this fragment and are attached to the spinner and the send button in
     * onCreateView.
     */
    private AdapterView.OnItemSelectedListener mTicketSubjectSelectedListener = new ContactUsSubjectSelectedListener(ContactUsFragment.this);
    private View.OnClickListener mSendListener = new ContactUsSubmitClickListener(ContactUsFragment.this);

    /**
     * A new callback is built for each fetch from the current activity.
     */
    private Callback<SupportInfo> getSupportTicketSubjectsCallback() {
        return new ContactUsInfoCallback(ContactUsFragment.this, getActivity(), false);
    }

    final Callback<SupportTicket> getSendSupportTicketCallback() {
        FragmentManager fragmentManager = getFragmentManager();
        return new ContactUsSubmitCallback(ContactUsFragment.this, getActivity(), false, fragmentManager);
    }

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    /**
     * A null profile gives a fragment with no arguments, the same as the no-argument factory.
     */
    public static ContactUsFragment newInstance(UserProfile userProfile) {
        ContactUsFragment fragment = new ContactUsFragment();

        if (userProfile != null) {
            Bundle args = new Bundle();
            args.putParcelable(USER_TO_REPORT_PROFILE, userProfile);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Of the mapping's keys, this class reads REPORTED_PLAYER_ID, OPTIONS_INITIAL_TEXT and
     * OPTIONS_MATCH_ID.
     */
    public static ContactUsFragment newSupportTicketInstance(HashMap<String, String> supportTicketMapping) {
        ContactUsFragment fragment = new ContactUsFragment();
        if(supportTicketMapping != null) {
            Bundle args = new Bundle();
            args.putSerializable(SUPPORT_TICKET_MAPPING, supportTicketMapping);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_menu_help);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ApiClient instance = ApiClient.getInstance(context);
        mUserApi = instance.user();
        mLanravoApi = instance.api();
        mUser = LanravoUserPreferences.instance(context).getUser();
        // These preferences are loaded through the HomeActivity instance rather than the context
        // given to onAttach.
        prefs = LanravoPreferences.instance(HomeActivity.getHomeActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A profile argument takes precedence over a mapping. A mapping without a
            // reportedPlayerId entry leaves mUserToReport null, and setViewsForPassedReport then
            // skips pre-filling.
            if (getArguments().getParcelable(USER_TO_REPORT_PROFILE) != null) {
                mUserToReportProfile = getArguments().getParcelable(USER_TO_REPORT_PROFILE);
                mUserToReport = mUserToReportProfile.getUsername();
            } else if (getArguments().getSerializable(SUPPORT_TICKET_MAPPING) != null ) {
                mSupportTicketMapping = (HashMap<String, String>) getArguments().getSerializable(SUPPORT_TICKET_MAPPING);
                mUserToReport = mSupportTicketMapping.get(REPORTED_PLAYER_ID);
            }
        } else
            mUserToReport = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View fragment = inflater.inflate(R.layout.fragment_contact_us, container, false);

        byIdWithClick(fragment, R.id.skz_contact_us_send_button, mSendListener);
        mSpinner = (Spinner) byId(fragment, R.id.skz_contact_us_spinner);
        mSpinner.setOnItemSelectedListener(mTicketSubjectSelectedListener);
        mMatchId = (EditText) byId(fragment, R.id.match_id_text);
        mMessage = (EditText) byId(fragment, R.id.ticket_text);

        // On restore, the subjects are reused from saved state when present instead of being
        // fetched from the server again.
        if (savedInstanceState != null) {
            mMatchId.setText(savedInstanceState.getString(SUPPORT_MATCH_ID));
            mMessage.setText(savedInstanceState.getString(SUPPORT_MESSAGE));
            mTicketSubjects = savedInstanceState.getStringArray(TICKET_SUBJECTS);
        }
        // The server is queried both on first creation and on a restore whose saved state had no
        // subjects.
        if (savedInstanceState != null && mTicketSubjects != null) {
            setSpinnerAdapter();
        } else {
            showProgressModal();
            mLanravoApi.getSupportTicketSubjects(getSupportTicketSubjectsCallback());
        }

        return fragment;
    }

    // Position of the given subject in the ticket subjects, 0 when it is not there
    private int getIndex(String value) {
        // When several subjects match, the last one wins. For example, with ["Account", "Report
        // Abuse", "Other"], "Report Abuse" gives 1, and a missing value gives 0, the first
        // subject. mTicketSubjects must be non-null.
        int current = 0;
        for (int i = 0; i < mTicketSubjects.length ; i++) {
            if (mTicketSubjects[i].equals(value))
                 current = i;
          }
          return current;
    }

    final void setSpinnerAdapter() {
        // Requires mTicketSubjects to be set first, from saved state or from the server response.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.ticket_subject_spinner_item, mTicketSubjects);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(spinnerAdapter);
    }

    final void setViewsForPassedReport() {
        // A report from a profile fills the message with the formatted report text naming the
        // player. A report from a mapping takes the initial text and match id from the mapping.
        // Without a reported user, nothing is changed.
        if (mUserToReport != null && mSupportTicketMapping == null) {
            mSpinner.setSelection(getIndex(REPORT_USER));
            mMessage.setText(getString(R.string.skz_report_player_message_format, mUserToReport));
        }else if(mUserToReport != null){
            mSpinner.setSelection(getIndex(REPORT_USER));
            mMessage.setText(mSupportTicketMapping.get(OPTIONS_INITIAL_TEXT));
            mMatchId.setText(mSupportTicketMapping.get(OPTIONS_MATCH_ID));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The subjects are always saved, even when null. The match id and message are saved only
        // when the message is non-empty, so an empty message restores both fields from missing
        // keys.
        outState.putStringArray(TICKET_SUBJECTS, mTicketSubjects);
        String matchId = mMatchId.getText().toString();
        String message = mMessage.getText().toString();

        if (!TextUtils.isEmpty(message)) {
            outState.putString(SUPPORT_MATCH_ID, matchId);
            outState.putString(SUPPORT_MESSAGE, message);
        }
        super.onSaveInstanceState(outState);
    }
}
