/*
 * Lists the signed-in user's support tickets. It also offers a link that first asks whether to
 * open the page in a browser. onCreateView reads the stored user, builds the confirmation dialog
 * and ties it to the link, and sets up a vertical list. It then shows a progress dialog kept in a
 * field and requests the tickets through SupportMessagesCallback, which is given only this
 * fragment.
 */
package com.lanravo.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

public class SupportMessagesFragment extends BaseHomeFragment {

    private static final String TAG_CHECK_CODE = "CHECK_CODE";

    User mUser;

    ProgressModalDialog progressModalDialog;

    RecyclerView mList;

    UserApi mUserApi;

    public static SupportMessagesFragment newInstance() {
        SupportMessagesFragment thisObj = new SupportMessagesFragment();
        return thisObj;
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_menu_support_messages);
    }

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle b) {
        super.onCreateView(inf, container, b);

        View v = inf.inflate(R.layout.skz_fragment_support_messages, container, false);

        LanravoUserPreferences prefs = new LanravoUserPreferences(getActivity().getApplicationContext());
        // prefs.getUser() must return a user, because its id is needed for the ticket request
        // below.
        mUser = prefs.getUser();


        // Built once per view creation but shown only when the link is clicked. The Yes and No
        // handlers are separate listener objects that hold this fragment.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setNegativeButton("No", new DismissDialogClickListener(this))
                .setPositiveButton("Yes", new BrowserPromptPositiveListener(this))
                .setMessage("Would you like to view this page in your browser?")
                .create();

        ShowDialogClickListener clickListener = new ShowDialogClickListener(this, dialog);
        byIdWithClick(v, R.id.skz_lanravo_link, clickListener);

        mList = byId(v, R.id.skz_messages_holder);

        LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(mgr);

        mUserApi = ApiClient.getInstance(getActivity()).user();

        // Unlike the details screen, the dialog is stored in a field, and the callback below
        // receives only the fragment.
        progressModalDialog = ProgressModalDialog.newInstance();
        progressModalDialog.show(getFragmentManager(), TAG_CHECK_CODE);

        SupportMessagesCallback supportCallback = new SupportMessagesCallback(this);
        mUserApi.getSupportTickets(mUser.getId(), supportCallback);

        return v;
    }
}
