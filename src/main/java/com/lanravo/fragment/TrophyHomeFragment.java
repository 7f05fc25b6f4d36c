/*
 * Shows a user's trophies with upcoming and completed filter buttons and a progress header.
 * onCreate picks the user id from the arguments or from the stored user. onActivityCreated either
 * restores saved trophies or fetches them, then always requests the profile. Claiming goes through
 * onTrophyClaim, and onTrophyClaimClicked folds the claimed trophy back into trophyItems and shows
 * the unclaimed list. trophyItems and userProfile are shared state read by the helpers, so they
 * must be set before those helpers run.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.RecyclerViewFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Trophy;
import com.lanravo.model.User;
import com.lanravo.model.UserProfile;
import com.lanravo.react.LanravoModule;
import com.lanravo.trophies.TrophyAdapter;
import com.lanravo.trophies.TrophyAdapter.OnTrophyClickListener;
import com.lanravo.trophies.TrophyClaimListener;
import com.lanravo.trophies.TrophyTutorialListener;
import com.lanravo.util.BackStackMonitor;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.widget.FontButton;
import com.lanravo.widget.FontTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.squareup.picasso.Picasso;

public class TrophyHomeFragment extends RecyclerViewFragment implements
        OnTrophyClickListener, TrophyClaimListener, TrophyTutorialListener, BackStackMonitor {
    private static final String TROPHIES = ".userTrophies";
    private static final String USER_ID = ".userID";

    private TrophyAdapter trophiesItemAdapter;
    Trophy[] trophyItems;
    LanravoUserPreferences prefs;
    private User user;
    private String userId;
    UserProfile userProfile;

    FontButton completedBtn;
    FontButton upcomingBtn;

    private ProgressBar trophiesProgress;
    private FontTextView progressLbl;

    @Override
    public String getTitle() {
        return "TROPHY";
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        final FragmentActivity activity = getActivity();
        activity.setTitle(R.string.skz_trophies_title);
        // getParcelableArray returns Parcelable[], and casting that straight to Trophy[] would
        // throw. Arrays.copyOf with Trophy[].class builds a correctly typed copy instead.
        if (state != null && state.containsKey(TROPHIES)) {
            Parcelable[] saved = state.getParcelableArray(TROPHIES);
            trophyItems = saved == null ? null : Arrays.copyOf(saved, saved.length, Trophy[].class);
            // The restored id overrides the one chosen in onCreate, so a recreated screen keeps
            // showing the same user's trophies.
            userId = state.getString(USER_ID);
            setAdapter(new TrophyAdapter(activity, state, this));
        } else {
            // Taken on first creation, or when nothing was saved. A progress dialog is shown
            // before the trophy request.
            ProgressModalDialog.show(getFragmentManager());
            final FragmentManager fm = getFragmentManager();
            UserApi api = ApiClient.getInstance(activity).user();
            api.getTrophies(userId, new TrophiesLoadCallback(this, activity, fm));
        }

        // Runs on both the restore and fetch paths, using userId.
        getUserProfile();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = LanravoUserPreferences.instance(getActivity());
        // A USER_ID argument lets the screen show another user's trophies. Otherwise the stored
        // user is used, and only then is the user field set.
        if(getArguments() != null && getArguments().containsKey(USER_ID)) {
            userId = getArguments().getString(USER_ID);
        } else {
            user = prefs.getUser();
            userId = user.getId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle b) {
        View v = inf.inflate(R.layout.skz_fragment_trophy_home, container, false);

        ImageView bg = byId(v, R.id.skz_trophy_bg);
        Picasso.with(getActivity())
                .load(R.drawable.bg_app)
                .fit()
                .into(bg);

        trophiesProgress = byId(v, R.id.skz_trophy_progressbar);
        progressLbl = byId(v, R.id.skz_trophy_progress_lbl);

        setRecyclerView(byId(v, R.id.skz_trophy_recyclerview));
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));

        // The upcoming filter starts selected and the completed filter starts unselected.
        upcomingBtn = byIdWithClick(v, R.id.skz_trophy_upcoming_btn, new UpcomingFilterClickListener(this));
        upcomingBtn.setSelected(true);
        completedBtn = byIdWithClick(v, R.id.skz_trophy_completed_btn, new CompletedFilterClickListener(this));
        completedBtn.setSelected(false);

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        HomeActivity.emitRCTDeviceEvent("HomeScreenDidAppear");
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        // State is saved only when trophies are loaded. Otherwise onActivityCreated finds no
        // TROPHIES key and fetches again.
        if (trophyItems != null) {
            out.putParcelableArray(TROPHIES, trophyItems);
            out.putString(USER_ID, userId);
        }
        super.onSaveInstanceState(out);
    }

    @Override
    // only the owner of the trophy collection can claim the trophy,
    public void onTrophyClaim(Trophy trophy) {
        // Both the owner check and the "AWARDED" state check ignore case. A trophy in any other
        // state is skipped without feedback. Claim data comes from Trophy.createClaimTrophy, and
        // the progress dialog is shown before the request.
        if (userId.equalsIgnoreCase(prefs.getUser().getId())) {
            if (trophy.getState().equalsIgnoreCase("AWARDED")) {
                UserApi api = ApiClient.getInstance(getActivity()).user();
                Trophy claimData = Trophy.createClaimTrophy();
                final FragmentActivity a = getActivity();
                final FragmentManager fm = getFragmentManager();
                ProgressModalDialog.show(fm);

                api.claimTrophy(userId, trophy.getId(), claimData, new TrophyClaimCallback(this, a, fm));
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onTrophyClaimClicked(Trophy trophy) {
        // The order matters: refresh the user, replace the trophy in trophyItems, then rebuild the
        // adapter from the updated array.
        LanravoModule.updateUser();

        updateClaimedTrophy(trophy);

        filterTrophiesCollectionByClaimState(false); //Show all available trophies.
    }

    @Override
    public void onTrophyTutorialClicked() {
        // Only the first trophy is checked. For example, [AWARDED, CLAIMED] claims the first,
        // while [CLAIMED, AWARDED] does nothing. An empty array does nothing.
        if (trophyItems.length > 0 && trophyItems[0].getState().equalsIgnoreCase("AWARDED")) {
            onTrophyClaim(trophyItems[0]);
        }
    }

    /**
     * Rebuilds trophyItems in the same order, swapping in the given trophy wherever an id matches,
     * ignoring case.
     */
    private void updateClaimedTrophy(Trophy trophy) {
        List<Trophy> trophies = new ArrayList<>();
        for (Trophy t : trophyItems) {
            if (t.getId().equalsIgnoreCase(trophy.getId())) {
                trophies.add(trophy);
            } else {
                trophies.add(t);
            }
        }
        trophyItems = new Trophy[trophies.size()];
        trophies.toArray(trophyItems);
    }

    final void updateHeader() {
        int progress = userProfile.getTrophiesEarned();
        int total = userProfile.getTrophiesTotal();
        // Example: 3 earned of 12 gives 0.25, then a progress of 25 and the label "3/12". A total
        // of 0 gives NaN, which becomes progress 0, or Infinity, which becomes Integer.MAX_VALUE.
        float percent = (float) progress / total;
        trophiesProgress.setProgress((int) (percent * 100));
        progressLbl.setText(progress + "/" + total);
    }

    final void getUserProfile() {
        ApiClient.getInstance(getActivity())
                .user()
                .getUserProfile(userId, new UserProfileCallback(this, getActivity()));
    }

    /**
     * true keeps only "CLAIMED" trophies, and false keeps every other state. Each call installs a
     * new adapter built from the filtered copy, leaving trophyItems unchanged.
     */
    final void filterTrophiesCollectionByClaimState(boolean claimed) {
        List<Trophy> filteredTrophies = new ArrayList<>();
        for (Trophy trophy: trophyItems) {
            if (claimed == (trophy.getState().equalsIgnoreCase("CLAIMED"))) {
                filteredTrophies.add(trophy);
            }
        }

        Trophy[] subTrophies = new Trophy[filteredTrophies.size()];
        filteredTrophies.toArray(subTrophies);

        trophiesItemAdapter = new TrophyAdapter(getActivity(), subTrophies, TrophyHomeFragment.this);
        if(trophiesItemAdapter != null) {
            setAdapter(trophiesItemAdapter);
        }
    }

    final boolean hasAvailableTrophiesCollection() {
        boolean available = false;

        Trophy[] allTrophies = trophyItems;
        // Stops at the first "AWARDED" trophy. An empty array returns false.
        for (Trophy trophy: allTrophies) {
            if (trophy.getState().equalsIgnoreCase("AWARDED")){
                available = true;
                break;
            }
        }
        return available;
    }

    /**
     * Each awarded trophy is put at index 0, so awarded trophies end up in reverse order ahead of
     * the rest. For example, [A1, U, A2] becomes [A2, A1, U].
     */
    final Trophy[] moveAwardedTrophiesTop(Trophy[] trophies) {
        List<Trophy> sortedTrophies = new ArrayList<Trophy>();

        for (Trophy trophy: trophies) {
            if (trophy.getState().equalsIgnoreCase("AWARDED")) {
                sortedTrophies.add(0, trophy);
            } else {
                sortedTrophies.add(trophy);
            }
        }

        Trophy[] subTrophies = new Trophy[sortedTrophies.size()];
        sortedTrophies.toArray(subTrophies);

        return subTrophies;
    }
}
