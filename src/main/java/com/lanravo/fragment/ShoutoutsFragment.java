/*
 * Shoutouts screen showing the user's profile header, how many shoutouts they have collected, and
 * the shoutout list, and reacting to taps on entries. onAttach loads the stored user and API
 * client, onCreateView sets up the recycler view and restores an adapter only from saved state,
 * and onActivityCreated sends the profile and shoutout requests together behind one progress
 * modal. initProfile and initCollectedShoutouts read mRootView, and initProfile reads mProfile, so
 * they need onCreateView finished and mProfile set before they run. A tap activates an owned
 * shoutout, warns when the balance is too low, opens a purchase dialog otherwise, or shows a
 * connection alert when offline; a completed purchase refreshes both the list and the user.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.RecyclerViewFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ShoutoutPurchaseDialog;
import com.lanravo.model.Device;
import com.lanravo.model.Shoutout;
import com.lanravo.model.User;
import com.lanravo.model.UserProfile;
import com.lanravo.react.LanravoModule;
import com.lanravo.shoutout.ShoutoutAdapter;
import com.lanravo.shoutout.ShoutoutListener;
import com.lanravo.util.LanravoUserPreferences;

import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit.Callback;
import com.squareup.picasso.Picasso;

public class ShoutoutsFragment extends RecyclerViewFragment implements ShoutoutListener {
    private View mRootView;
    private UserApi mUserApi;
    User mUser;
    UserProfile mProfile;
    TextView mTaunt;
    /**
     * Each flag is set true just before its request is sent; this class never clears them.
     */
    boolean mRequestingShoutouts;
    boolean mRequestingProfile;
    
    /**
     * One profile callback is created with the fragment, while the other callbacks are rebuilt per
     * request so they capture the current activity.
     */
    private Callback<UserProfile> mProfileCallback = new ShoutoutsProfileCallback(this);
    private Callback<Shoutout> getUpdateUserShoutoutCallback() {
        return new ShoutoutTauntCallback(this, getActivity());
    }
    private Callback<Shoutout[]> getShoutoutsCallback() {
        FragmentActivity activity = getActivity();
        // The same activity object is passed as both constructor arguments.
        return new ShoutoutsListCallback(this, activity, activity);
    }
    
    final void initProfile() {
        TextView username = byId(mRootView, R.id.skz_shoutout_username);
        username.setText(mProfile.getUsername());

        ImageView avatar = byId(mRootView, R.id.skz_shoutout_avatar);
        Picasso.with(getActivity())
          .load(mProfile.getAvatarUrl())
          .fit()
          .into(avatar);

        TextView joined = byId(mRootView, R.id.skz_shoutout_joined);        
        // Formats the joined date as month/day/two-digit year without leading zeros, using the
        // device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("M/d/yy", Locale.getDefault());
        joined.setText(getString(R.string.skz_profile_joined, format.format(mProfile.getJoinedDate())));

        mTaunt = byId(mRootView, R.id.skz_shoutout_taunt_text);
        mTaunt.setText(mProfile.getShoutout());
    }
    
    final void initCollectedShoutouts(Shoutout[] newShoutouts) {
        // Counts only the leading run of owned entries and stops at the first unowned one, e.g.
        // owned, owned, unowned, owned gives 2 of 4; an empty array gives 0 of 0.
        int collected = 0;
        int total = newShoutouts.length;
        for (int i = 0; i < total; i++) {
            if (newShoutouts[i].isOwned()) {
                collected++;
            } else {
                break;
            }
        }

        TextView countView = byId(mRootView, R.id.skz_shoutout_collected);
        countView.setText(getString(R.string.skz_shoutout_collected, collected, total));
    }
    
    public static ShoutoutsFragment newInstance() {
        return new ShoutoutsFragment();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both requests go out at once; their order of completion is not fixed.
        mRequestingProfile = true;
        mUserApi.getUserProfile(mUser.getId(), mProfileCallback);
        mRequestingShoutouts = true;
        mUserApi.getShoutouts(mUser.getId(), getShoutoutsCallback());
        // The modal is shown after both requests have been sent and is not hidden in this method.
        showProgressModal();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mUser = LanravoUserPreferences.instance(activity).getUser();
        mUserApi = ApiClient.getInstance(activity).user();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_shoutouts, container, false);
        
        ImageView bg = byId(mRootView, R.id.skz_shoutouts_bg);
        Picasso.with(getActivity())
          .load(R.drawable.bg_app)
          .fit()
          .into(bg);
        
        setRecyclerView(byId(mRootView, R.id.shoutout_list));
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only a recreated fragment gets an adapter here, rebuilt from the saved bundle; a fresh
        // one has none set in this method.
        if (savedInstanceState != null) {
            // restore adapter
            ShoutoutAdapter adapter = new ShoutoutAdapter(getActivity(), savedInstanceState, this);
            setAdapter(adapter);
        }
        
        return mRootView;
    }

    @Override
    public void onShoutoutClicked(Shoutout shoutout) {
        // The network check comes first, so offline taps never reach the ownership or price
        // checks.
        if (Device.getNetworkConnectionState(getActivity().getApplicationContext())) {
            if (shoutout.isOwned()) {
                mUserApi.updateUserShoutout(mUser.getId(), shoutout.getId(), Shoutout.createActivateShoutOut(), getUpdateUserShoutoutCallback());
            } else {
                // Only a price strictly above the balance is blocked, e.g. price 100 with balance
                // 100 still opens the purchase dialog.
                if (shoutout.getPrice() > mUser.getZBalance()) {
                    GeneralAlertDialog dialog = GeneralAlertDialog.newInstance(getString(R.string.skz_shoutout_not_enough_z), getString(R.string.skz_shoutout_earn_more_z), getString(R.string.skz_sign_in_okay));
                    dialog.show(getFragmentManager(), GeneralAlertDialog.TAG);
                } else {
                    ShoutoutPurchaseDialog dialog = ShoutoutPurchaseDialog.newInstance(shoutout);
                    // Setting this fragment as target with request code 0 links the purchase
                    // dialog back to it.
                    dialog.setTargetFragment(this, 0);
                    dialog.show(getFragmentManager(), "shoutout_purchase_dialog");
                }
            }
        } else {
        	ShoutoutConfirmListener confirmListener = new ShoutoutConfirmListener(this, shoutout);
            GeneralAlertDialog dialog = GeneralAlertDialog.newInstance(getString(R.string.skz_connection_problem),
                    getString(R.string.skz_no_internet_connection),
                    null);
            // setListener is called on the class, not on the dialog instance, with a listener
            // bound to the tapped shoutout.
            GeneralAlertDialog.setListener(confirmListener);
            dialog.show(getFragmentManager(), GeneralAlertDialog.TAG);
        }
    }

    @Override
    public void onShoutoutPurchase(Shoutout shoutout) {
        // The taunt is updated locally before the refreshed list arrives; mTaunt is only assigned
        // in initProfile, so that must have run first.
        mTaunt.setText(shoutout.getText());
        showProgressModal();
        mRequestingShoutouts = true;
        mUserApi.getShoutouts(mUser.getId(), getShoutoutsCallback());
        LanravoModule.updateUser();
        // Sends an empty UserPatch with ShoutoutsUserCallback, after also asking LanravoModule to
        // update the user.
        mUserApi.updateUser(mUser.getId(), new UserApi.UserPatch(), new ShoutoutsUserCallback(this));
    }
}
