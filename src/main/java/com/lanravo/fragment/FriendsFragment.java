/*
 * Shows the invite-friends screen: once the activity exists, it shows a progress modal and asks
 * UserApi for the current user's FriendInvitation, and FriendInvitationCallback handles the reply.
 * The invite button shares the invitation's message as plain text through a system chooser, and
 * onDetach hides the modal.
 */
package com.lanravo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoCallback;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.model.FriendInvitation;
import com.lanravo.model.User;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.widget.FontButton;

public class FriendsFragment extends BaseHomeFragment implements View.OnClickListener {

    /**
     * Argument key under which newInstance stores the seenInvite flag.
     */
    private static final String ARG_SEEN = ".seenInvite";
    LanravoPreferences prefs;
    View rootView;
    /**
     * Stays null until an invitation is received; onClick ignores taps until then.
     */
    FriendInvitation friendInvitation;
    private FontButton inviteButton;
    private UserApi userApi;
    private User user;
    TextView rewardValue;

    /**
     * Builds a new callback for each request, bound to this fragment and its current activity.
     */
    private LanravoCallback<FriendInvitation> getFriendInviteCallback() {
        return new FriendInvitationCallback(this, getActivity());
    }

    public static FriendsFragment newInstance(boolean seenInvite) {
        FriendsFragment f = new FriendsFragment();
        f.setArguments(new Bundle());
        f.getArguments().putBoolean(ARG_SEEN, seenInvite);
        return f;
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_menu_friends);
    }

    /**
     * The modal is shown before the request, so it covers the screen while the invitation loads.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = LanravoPreferences.instance(getActivity());
        ApiClient apiClient = ApiClient.getInstance(getActivity());
        user = LanravoUserPreferences.instance(getActivity().getBaseContext()).getUser();
        userApi = apiClient.user();
        showProgressModal();
        userApi.getFriendInvitation(user.getId(), getFriendInviteCallback());
    }

    /**
     * Sends the invitation's getImessage text with ACTION_SEND and type text/plain, so any app
     * that accepts shared text can handle it.
     */
    @Override public void onClick(View v) {
        if (friendInvitation != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, friendInvitation.getImessage());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getString(R.string.skz_capture_age_prompt_your)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_friends_invitation, container, false);
        inviteButton = (FontButton) rootView.findViewById(R.id.inviteButton);
        rewardValue = (TextView) rootView.findViewById(R.id.rewardValue);
        inviteButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * Hides the modal on detach so it does not stay up when the fragment leaves before the
     * callback arrives.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        hideProgressModal();
    }
}
