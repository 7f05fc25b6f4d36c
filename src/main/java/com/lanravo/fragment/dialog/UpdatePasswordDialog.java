/*
 * Shows an overlay where the user types the current and new password and then confirms or cancels.
 * Attaching loads the preferences and user API, and creation gets the account auth controller.
 * Both buttons get listeners holding this fragment, and getUpdateUserCallback builds the callback
 * for the update call from the activity and fragment manager present when it runs.
 */
package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.User;
import com.lanravo.sso.AccountAuthController;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;

/**
 * Presents a fragment that allows the user to update their password.
 */
public class UpdatePasswordDialog extends OverlayDialogFragment {

    /**
     * Set in onCreate from the fragment's context, so it is null before creation.
     */
    AccountAuthController authController;

    EditText mCurrentPassword;
    EditText mUpdatedPassword;

    LanravoUserPreferences mPrefs;
    UserApi mUserApi;

    /**
     * Returns the callback that should be run when updating the password
     *
     * @return the callback to be run on a call to update the password
     */
    final Callback<User> getUpdateUserCallback() {
        final FragmentActivity activity = getActivity();
        final FragmentManager fragmentManager = getFragmentManager();
        // The activity and fragment manager are read at call time, so this should be called while
        // the fragment is attached.
        return new UpdatePasswordCallback(this, activity, fragmentManager);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mPrefs = LanravoUserPreferences.instance(activity);
        mUserApi = ApiClient.getInstance(activity).user();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authController = AccountAuthController.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_update_password, container, false);

        mCurrentPassword = (EditText) byId(rootView, R.id.current_password);
        mUpdatedPassword = (EditText) byId(rootView, R.id.updated_password);

        Button confirm = (Button) byId(rootView, R.id.update);
        Button cancel = (Button) byId(rootView, R.id.cancel);

        cancel.setOnClickListener(new UpdatePasswordDismissListener(this));
        confirm.setOnClickListener(new UpdatePasswordClickListener(this));

        // A single filter instance serves both password fields.
        NoSpaceInputFilter filter = new NoSpaceInputFilter(this);
        // setFilters replaces any input filters the layout had set on these fields, so only this
        // filter applies.
        mCurrentPassword.setFilters(new InputFilter[]{filter});
        mUpdatedPassword.setFilters(new InputFilter[]{filter});

        return rootView;
    }


}
