/*
 * Shows an overlay with username and password fields so the user can sign in with a different
 * account. Attaching loads the preferences, the API client with its user and main APIs, and the
 * user stored at that moment; creation then gets the account auth controller. The login and cancel
 * buttons get listeners that hold this fragment, and the login listener also holds the fragment
 * manager, so those listeners reach the fields set up here.
 */
package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoApi;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.User;
import com.lanravo.sso.AccountAuthController;
import com.lanravo.util.LanravoUserPreferences;

import java.io.File;

/**
 * Presents an overlay that allows the user to switch accounts to another set of credentials
 */
public class SwitchAccounts extends OverlayDialogFragment {

    /**
     * Set in onCreate, so it is null before the fragment has been created.
     */
    AccountAuthController mAccountAuthController;

    private User mCurrentUser;
    private ApiClient apiClient;
    private UserApi userApi;

    EditText username;
    EditText password;
    LanravoUserPreferences prefs;
    LanravoApi lanravoApi;

    /**
     * Defaults to false and is only changed through setExitOnCancel.
     */
    boolean exitOnCancel;

    /**
     * Checks the database for an existing Lanravo database
     *
     * @param activity the activity to check the database from
     * @return whether or not the database exists
     */
    private boolean checkDatabase(FragmentActivity activity) {
        File checkDatabase;

        Context context = activity.getApplicationContext();
        // Only resolves the path to "lanravo.db" in the app's database folder; the file is not
        // opened or created.
        checkDatabase = context.getDatabasePath("lanravo.db");

        return checkDatabase.exists();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        prefs = LanravoUserPreferences.instance(activity);
        apiClient = ApiClient.getInstance(activity);
        userApi = apiClient.user();
        lanravoApi = apiClient.api();

        // Captures the user stored at attach time, before any switch takes place.
        mCurrentUser = prefs.getUser();
    }

    /**
     * Gets the account auth controller for the fragment
     *
     * @param savedInstanceState the instance state of the fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountAuthController = AccountAuthController.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Each byId lookup below depends on this layout holding the login and password fields and
        // both buttons.
        View id = inflater.inflate(R.layout.fragment_switch_accounts, container, false);
        username = (EditText) byId(id, R.id.user_login);
        password = (EditText) byId(id, R.id.user_password);

        Button loginButton = (Button) byId(id, R.id.login);
        Button cancelButton = (Button) byId(id, R.id.cancel);

        final FragmentManager fm = getFragmentManager();

        loginButton.setOnClickListener(new SwitchAccountsLoginListener(this, fm));
        cancelButton.setOnClickListener(new SwitchAccountsCancelListener(this));


        return id;
    }

    public void setExitOnCancel(boolean exitOnCancel) {
        this.exitOnCancel = exitOnCancel;
    }
}
