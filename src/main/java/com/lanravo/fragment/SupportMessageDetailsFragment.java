/*
 * Shows one support ticket with its comment thread and a box for replying. The ticket is handed in
 * through newInstance. onCreateView fills the header from that ticket and the stored user, sets up
 * a vertical list, shows a progress dialog and requests the ticket's comments. The reply button
 * goes to SupportReplyClickListener. getAddSupportTicketCommentCallback gives a fresh callback for
 * posting a comment.
 */
package com.lanravo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.SupportTicket;
import com.lanravo.support.SupportMessageAdapter;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.FontButton;
import com.lanravo.widget.FontTextView;

import retrofit.Callback;

public class SupportMessageDetailsFragment extends BaseHomeFragment {

    private static final String TAG_CHECK_CODE = "CHECK_CODE";

    ProgressModalDialog progressModalDialog;

    FontTextView mDate;
    FontTextView mSubject;
    FontTextView mFrom;
    FontTextView mTo;
    EditText mReplyContent;
    FontTextView mTicketID;

    FontButton mSubmitButton;

    RecyclerView mList;

    UserApi mUserApi;

    /**
     * Set only by newInstance and not put in the arguments bundle, so onCreateView needs an
     * instance built through newInstance. With a null ticket it throws on the first ticket read.
     */
    SupportTicket supportTicket;

    boolean mIsComposing;

    /**
     * Created when the fragment is constructed, holding this fragment; it is attached to the reply
     * button in onCreateView.
     */
    private View.OnClickListener mReplyEmailListener = new SupportReplyClickListener(this);

    /**
     * Builds a new callback on each call, using the activity and fragment manager current at that
     * moment.
     */
    final Callback<SupportTicket> getAddSupportTicketCommentCallback () {
        FragmentManager fm = getFragmentManager();
        return new SupportCommentCallback(this, getActivity(), false, fm);
    }

    public static SupportMessageDetailsFragment newInstance(SupportTicket supportTicket) {
        SupportMessageDetailsFragment thisObj = new SupportMessageDetailsFragment();
        thisObj.supportTicket = supportTicket;
        return thisObj;
    }

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle b) {
        super.onCreateView(inf, container, b);

        View v = inf.inflate(R.layout.skz_fragment_support_message_details, container, false);

        // The stored user must be non-null, since both its username and its id are read below.
        LanravoUserPreferences prefs = new LanravoUserPreferences(getActivity().getApplicationContext());

        mDate = byId(v, R.id.skz_message_details_date);

        mSubject = byId(v, R.id.skz_message_details_subject);
        mFrom = byId(v, R.id.skz_message_details_from);
        mTo = byId(v, R.id.skz_message_details_to);
        mTicketID = byId(v, R.id.skz_message_details_ticket_id);
        mReplyContent = byId(v, R.id.skz_reply_content);

        mDate.setText(SupportMessageAdapter.formatDate(supportTicket.getCreated_at()));

        mSubject.setText(supportTicket.getSubject());
        mFrom.setText(prefs.getUser().getUsername());
        mTo.setText(R.string.skz_message_details_lanravo_support);
        mTicketID.setText(supportTicket.getId());
        mReplyContent.setTextColor(Color.BLACK);

        mSubmitButton = byId(v, R.id.support_message_reply_button);

        mList = byId(v, R.id.skz_support_messages_list);

        LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(mgr);

        mUserApi = ApiClient.getInstance(getActivity()).user();

        // This dialog is local and is handed to the comments callback; the progressModalDialog
        // field is not set here.
        ProgressModalDialog dialog = ProgressModalDialog.newInstance();
        dialog.show(getFragmentManager(), TAG_CHECK_CODE);

        // Attaches the reply listener to the same button view already held in mSubmitButton.
        ViewUtils.byIdWithClick(v, R.id.support_message_reply_button, mReplyEmailListener);

        SupportCommentsCallback supportCallback = new SupportCommentsCallback(this, dialog);
        // The request uses the stored user's id and the ticket id. The callback runs after this
        // method has returned the view.
        mUserApi.getSupportTicketComments(prefs.getUser().getId(), supportTicket.getId(), supportCallback);

        return v;
    }
}
