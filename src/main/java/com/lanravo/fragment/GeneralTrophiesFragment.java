/*
 * Shows another user's trophy screen: a header with their avatar, name and earned-to-total
 * progress, and a list of trophies fed by a TrophyAdapter. onCreate reads the other user's id from
 * the arguments. onActivityCreated either restores the trophy array and index array from saved
 * state or starts a network fetch, then requests the profile used by the header. The filter
 * methods share the list of earned trophy ids. filterEarnedTrophies must run before
 * filterIndexOfEarned, because the index lookup searches the ids that the first call recorded.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.RecyclerViewFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Trophy;
import com.lanravo.model.User;
import com.lanravo.model.UserProfile;
import com.lanravo.trophies.TrophyAdapter;
import com.lanravo.util.AutoResizeTextView;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.widget.FontTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GeneralTrophiesFragment extends RecyclerViewFragment {

    /**
     * Used as the key both in the fragment arguments and in the saved instance state for the other
     * user's id.
     */
    public static final String USER_ID = ".userID";
    private String MY_TROPHIES = "mytrophies";
    private String INDEX_OF_OTHER_TROPHIES = "othertrophies";

    /**
     * Trophies handed to the adapter; restored from or saved under the MY_TROPHIES key.
     */
    Trophy[] mOtherUserTrophies;
    /**
     * Positions into mOtherUserEarnedTrophyIds, built by filterIndexOfEarned and passed with the
     * trophies to the adapter.
     */
    int[] mIndexOfOtherTrophies;

    UserProfile mUserProfile;
    private ImageView mAvatar;
    private AutoResizeTextView mUserName;

    private ProgressBar trophiesProgress;

    private FontTextView progressLbl;

    private String mOtherUserId;

    /**
     * Ids appended by filterEarnedTrophies in claim order; emptied only when onActivityCreated
     * replaces the list.
     */
    private ArrayList<String> mOtherUserEarnedTrophyIds;

    private UserApi mUserApi;
    private User user;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.skz_trophies_title);
        // Reset here so ids from an earlier lifecycle don't shift the positions that
        // filterIndexOfEarned looks up.
        mOtherUserEarnedTrophyIds = new ArrayList<String>();
        if (savedInstanceState != null && savedInstanceState.containsKey(MY_TROPHIES)) {
            Parcelable[] savedTrophies = savedInstanceState.getParcelableArray(MY_TROPHIES);
            // getParcelableArray returns a Parcelable[]; copying into a Trophy[] keeps the array
            // type the adapter and onSaveInstanceState expect.
            mOtherUserTrophies = Arrays.copyOf(savedTrophies, savedTrophies.length, Trophy[].class);
            mIndexOfOtherTrophies = savedInstanceState.getIntArray(INDEX_OF_OTHER_TROPHIES);
            mOtherUserId = savedInstanceState.getString(USER_ID, mOtherUserId);
            setAdapter(new TrophyAdapter(getActivity(), mOtherUserTrophies, mIndexOfOtherTrophies));
        } else {
            getTrophies();
        }
        // Runs on both branches, because the profile is not part of the saved state and is fetched
        // again after recreation.
        checkUserProfile();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(USER_ID, mOtherUserId);
        // Both arrays are written together or not at all, so a restore never finds trophies
        // without their indices.
        if (mOtherUserTrophies != null && mIndexOfOtherTrophies != null) {
            outState.putParcelableArray(MY_TROPHIES, mOtherUserTrophies);
            outState.putIntArray(INDEX_OF_OTHER_TROPHIES, mIndexOfOtherTrophies);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.skz_fragment_trophies_for_other_user, container, false);

        final ImageView trophyBg = byId(rootView, R.id.skz_trophy_bg);
        Picasso.with(getActivity())
                .load(R.drawable.bg_app)
                .fit().into(trophyBg);

        trophiesProgress = byId(rootView, R.id.skz_trophy_progressbar);
        progressLbl = byId(rootView, R.id.skz_trophy_progress_lbl);

        mAvatar = byId(rootView, R.id.skz_trophies_other_user_avatar);
        mUserName = byId(rootView, R.id.skz_trophies_other_user_name);
        mUserName.setMinTextSize(80f);

        setRecyclerView(byId(rootView, R.id.skz_trophy_recyclerview));
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(USER_ID)) {
            mOtherUserId = getArguments().getString(USER_ID);
            // The signed-in user is loaded only when a USER_ID argument exists; otherwise user
            // stays null, and updateMyTrophies depends on it.
            user = LanravoUserPreferences.instance(getActivity()).getUser();
        } else {
            ContraUtils.log(getClass().getSimpleName(), "d", "Existing USER_ID must be guaranteed!");
        }
        mUserApi = ApiClient.getInstance(getActivity()).user();
    }

    final void checkUserProfile() {
        // A request is sent only while no profile is held, so a repeated call after the profile
        // arrives does nothing.
        if (mUserProfile == null) {
            ApiClient.getInstance(getActivity()).user().getUserProfile(mOtherUserId, new OtherUserProfileCallback(this));
        }
    }

    final void updateHeader() {
        final int trophiesEarned = mUserProfile.getTrophiesEarned();
        final int trophiesTotal = mUserProfile.getTrophiesTotal();

        Picasso.with(getActivity())
                .load(mUserProfile.getAvatarUrl())
                .fit().into(mAvatar);
        mUserName.setText(mUserProfile.getUsername());
        // Float division gives the percentage, for example 3 earned of 12 yields 0.25 * 100 = 25.
        // With 0 of 0 the division is NaN, and the int cast turns it into 0.
        trophiesProgress.setProgress((int) (((float) trophiesEarned / (float) trophiesTotal) * 100));
        progressLbl.setText(String.format(getString(R.string.skz_progressbar_format), trophiesEarned, trophiesTotal));
    }

    final void getTrophies() {
        // The modal dialog is shown before the request, so the list is covered while
        // TrophiesCallback waits for the trophies.
        ProgressModalDialog.show(getFragmentManager());
        mUserApi.getTrophies(mOtherUserId, new TrophiesCallback(this));
    }

    /**
     * This method returns a array of Trophy's that only have been earned
     * and records the ids of the earned trophies
     */
    final Trophy[] filterEarnedTrophies(Trophy[] otherTrophies) {
        List<Trophy> trophyList = new ArrayList<>();
        for(Trophy otherUserTrophy: otherTrophies) {
            if(otherUserTrophy.isClaimed()) {
                trophyList.add(otherUserTrophy);
                // An id is appended for each claimed trophy, so a duplicate id appears more than
                // once in the list.
                mOtherUserEarnedTrophyIds.add(otherUserTrophy.getId());
            }
        }

        otherTrophies = trophyList.toArray(new Trophy[trophyList.size()]);
        return otherTrophies;
    }

    /**
     * stores the positions, among the recorded earned trophy ids, of the claimed trophies
     */
    final void filterIndexOfEarned(Trophy[] otherTrophies) {
        List<Trophy> trophyList = Arrays.asList(otherTrophies);
        List<Integer> earnedIndices = new ArrayList<>();
        int indexOfMyTrophy = -1;
        for(Trophy otherUserTrophy: trophyList) {
            if(otherUserTrophy.isClaimed()) {
                // indexOf returns the first match. For example, with recorded ids [a, c] and
                // claimed input trophies b and c, b gives -1 and is skipped, and c gives 1, so the
                // stored array is [1].
                indexOfMyTrophy = mOtherUserEarnedTrophyIds.indexOf(otherUserTrophy.getId());
                if(indexOfMyTrophy != -1) {
                    earnedIndices.add(indexOfMyTrophy);
                }
            }
        }

        int[] indexOfEarnedTrophies = new int[earnedIndices.size()];
        for(int i = 0; i < indexOfEarnedTrophies.length; i++) {
            indexOfEarnedTrophies[i] = earnedIndices.get(i);
        }
        mIndexOfOtherTrophies = indexOfEarnedTrophies;
    }

    final void updateMyTrophies(final FragmentActivity supportFragmentManager) {
        // Fetches the signed-in user's own trophies, not the viewed user's, and passes the given
        // activity through to OtherTrophiesCallback.
        mUserApi.getTrophies(user.getId(), new OtherTrophiesCallback(this, supportFragmentManager));
    }
}
