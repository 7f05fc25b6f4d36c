/*
 * Entry screen that decides how a user reaches Lanravo: a welcome fragment, an account picker, or
 * automatic login with a stored account. onCreate shows an error dialog if startup errors came
 * with the intent. Otherwise it marks the manifest valid, creates the MatchManager, registers on
 * the event bus and loads preferences and the user. The first onResume after a valid start calls
 * checkUserState, which chooses the path, and login outcomes return through the Welcome* runnables
 * passed to LoginUtil.login. onStop unregisters from the bus, and onDestroy sets a flag and then
 * releases the ads, the manager and the progress modal.
 */
package com.lanravo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanravo.R;
import com.lanravo.api.MatchManager;
import com.lanravo.api.SingletonBus;
import com.lanravo.fragment.WelcomeFragment;
import com.lanravo.fragment.dialog.ForgotLoginDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialogType;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.User;
import com.lanravo.mopub.mobileads.AdProviderMoPub;
import com.lanravo.sso.AccountAuthController;
import com.lanravo.sso.LanravoAccount.LanravoAccount;
import com.lanravo.sso.LanravoAccount.LanravoAccountPicker;
import com.lanravo.util.AppUtils;
import com.lanravo.util.GameUtils;
import com.lanravo.util.LoginUtil;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

import java.util.ArrayList;

public class WelcomeActivity extends PassthroughActivity implements ForgotLoginDialog.ResetPasswordListener {
    /**
     * Intent extra keys; STARTUP_ERRORS is read in onCreate as a string list.
     */
    public static String
        STARTUP_ERRORS = "lanravo_startup_errors",
        EMULATOR_ERROR = "lanravo_emulator_error";
    public static final String SIGN_IN_EXISTING = "lanravo.sign_in_existing";
    public static final String IS_DIALOG_SHOWED = "IS_DIALOG_SHOWED";
    public static final String IS_BACK_FROM_FTUE = "IS_BACK_FROM_FTUE";
    public MatchManager mManager;
    public User mUser;

    /**
     * hasPromptedSSO makes checkUserState run at most once per instance, and isManifestValid is
     * true only when onCreate found no startup errors.
     */
    private boolean hasPromptedSSO = false, isManifestValid = false;
    /**
     * Volatile, so a read from another thread sees the write made at the start of onDestroy.
     */
    private volatile boolean isOnDestroyCalled = false;
    private LanravoUserPreferences mPref;
    private LanravoPreferences globalPref;

    LoginUtil util;

    /**
     * Used when an account is chosen from the picker; a null account means none was chosen.
     */
    final void handleSelectedAccount(LanravoAccount account) {
        if (account != null) {
            String email = account.getName();
            // Looks up the stored credential by the account name, which serves as the email.
            String password = AccountAuthController.getInstance(this).getUserCredential(email);

            // Attempt auto-login
            util.login(email, password, new WelcomeLaunchHomeWithDialogRunnable(this), new WelcomeSignInErrorRunnable(this), true);
        } else {
            // Allow user to manually log in if no account was selected.
            mPref.setSeenFTUE(false);
            setFragment(WelcomeFragment.newInstance(false));
        }
    }

    final void launchForgotPassword() {
        ForgotLoginDialog d = ForgotLoginDialog.newInstance();
        // Cancelling the reset dialog returns the user to the sign-in screen.
        d.setOnCancelRunnable(new WelcomeShowSignInRunnable(this));
        d.show(getSupportFragmentManager(), "forgot_login_dialog");
    }

    final void setFragment(Fragment fragment) {
        // Returns quietly when the activity is already destroyed, because a login callback can
        // arrive after the screen is gone.
        if (isDestroyed()) {
            return;
        }
        // commitAllowingStateLoss lets the swap go through even after state has been saved, at the
        // cost of the transaction possibly being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contents_container, fragment, "SKZ_WELCOME_FRAGMENT").addToBackStack("welcome").commitAllowingStateLoss();
    }

    public void checkUserState() {
        // A stored grant with no logged-in user is treated as a connection failure; the return
        // skips all account handling.
        if (!mPref.isLoggedIn() && globalPref.getGrant() != null){
            //initiate a dialog with the error message
            WelcomeSignInDialogListener l = new WelcomeSignInDialogListener(this);
            GeneralAlertDialog alertDialog = GeneralAlertDialog.newInstance(null,
                    GeneralAlertDialogType.HTTP_CONNECTION_ERROR);
            GeneralAlertDialog.setListener(l);
            GeneralAlertDialog.setShowCancelButton(false);
            GeneralAlertDialog.setShowOkButton(true);
            alertDialog.show(getSupportFragmentManager());
            return;
        }

        boolean fromFTUE = getIntent().getBooleanExtra(IS_BACK_FROM_FTUE, false);
        AccountAuthController controller = AccountAuthController.getInstance(this);
        // Order matters: with 0 accounts the plain welcome shows; a return from FTUE or a
        // logged-in user gets newInstance(true); 2 or more accounts, or 1 in sandbox, open the
        // picker; exactly 1 outside sandbox logs in directly.
        if (controller.getAccountCount() == 0) {
            setFragment(new WelcomeFragment());
        }
        else if (fromFTUE || mPref.isLoggedIn()) {
            setFragment(WelcomeFragment.newInstance(true));
        } else if (controller.getAccountCount() > 1 || (controller.getAccountCount() > 0 && globalPref.isSandboxEnvironment())) {
            // Bring up SSO picker
            LanravoAccountPicker.displayAccountPicker(this, new WelcomeAccountPickerHandler(this));
        } else {
            // Log in with the only saved account

            LanravoAccount savedAccount = (LanravoAccount) controller.getLanravoAccounts().get(0);
            WelcomeLaunchHomeRunnable launchHome = new WelcomeLaunchHomeRunnable(this);
            WelcomeLoginFailedRunnable loginError = new WelcomeLoginFailedRunnable(this);
            // Failure here goes to WelcomeLoginFailedRunnable, not the sign-in error runnable used
            // after a picker choice.
            util.login(savedAccount.getName(), controller.getUserCredential(savedAccount.getName()), launchHome, loginError, true);
        }
    }

    public MatchManager getManager() { return mManager; }

    public boolean isOnDestroyCalled() {
        return isOnDestroyCalled;
    }

    @Override public void onBackPressed() {
        boolean backBtnIsVisible = true;
        // The FTUE fragment, when present, is found by its tag, and its view is only inspected
        // once it exists.
        Fragment ftueFragment = getSupportFragmentManager().findFragmentByTag("SKZ_FTUE_FRAGMENT");
        if (ftueFragment != null) {
            View view  = ftueFragment.getView();
            if (null != view) {
                // The back button's visibility on the FTUE screen decides whether back may leave
                // Lanravo.
                backBtnIsVisible = view.findViewById(R.id.skz_ftue_back_btn).getVisibility() != View.GONE;
            }
        }
        if (backBtnIsVisible) {
            // Back does nothing while the FTUE back button is hidden; otherwise Lanravo exits after
            // 300 ms.
            GameUtils.exitLanravoWithDelay(this, 300);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        util = LoginUtil.getInstance(this);

        // Check if there were errors bundled with our INTENT
        Intent parentIntent = getIntent();
        // A null or empty list both count as no errors.
        ArrayList<String> errors = parentIntent.getStringArrayListExtra(STARTUP_ERRORS);
        if (errors != null && errors.size() > 0) {
            // The list text is flattened to lines: ["a", "b"] prints as "[a, b]", which becomes
            // "a\n b", so each error after the first keeps a leading space.
            new AlertDialog.Builder(this)
                .setTitle(R.string.skz_integration_menu_alert)
                .setMessage(getString(R.string.skz_integration_menu_failure_dialog) + '\n' + errors.toString()
                    .replace("[", "")
                    .replace("]","")
                    .replace(",", "\n"))
                .setPositiveButton(R.string.skz_debug_menu_ok, new WelcomeExitClickListener(this))
                .show();
        } else {
            // The initialisation below runs only on this branch; after startup errors mPref stays
            // null, and onResume skips checkUserState because this flag stays false.
            isManifestValid = true;
            mManager = new MatchManager(this);
            // Paired with unregister and setPaused(true) in onStop.
            SingletonBus.INSTANCE.register(this);
            SingletonBus.INSTANCE.setPaused(false);
            mPref = LanravoUserPreferences.instance(this);
            globalPref = LanravoPreferences.instance(this);
            mUser = mPref.getUser();
        }
    }

    @Override public void onDestroy() {
        // Set before super.onDestroy so anything checking isOnDestroyCalled during teardown
        // already sees true.
        isOnDestroyCalled = true;
        super.onDestroy();
        AdProviderMoPub.onDestroy();
        mManager = null;
        ProgressModalDialog.dismiss(getSupportFragmentManager());
    }

    @Override protected void onResume() {
        super.onResume();
        // Setting the flag before the call keeps a repeat resume from prompting again while the
        // first check is still in progress.
        if (!hasPromptedSSO && isManifestValid) {
            hasPromptedSSO = true;
            checkUserState();
        }
        // Runs on every resume, not just the first.
        AppUtils.warnIfSandbox(this);
    }

    @Override public void onStop() {
        super.onStop();
        // A failure to unregister, for example when startup errors meant onCreate never
        // registered, is only printed and stop still completes.
        try {
            SingletonBus.INSTANCE.unregister(this);
            SingletonBus.INSTANCE.setPaused(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void resetPasswordRequestSent() {
        GeneralAlertDialog.newInstance(R.string.skz_password_reset_sent, false, true, false)
            .show(getSupportFragmentManager());
    }
}
