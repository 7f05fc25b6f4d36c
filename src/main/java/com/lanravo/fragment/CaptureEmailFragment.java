/*
 * Shows a fullscreen dialog that asks the user to save an account with an email, a password and a
 * password confirmation, plus an email opt-in box. onAttach loads the stored user and the user
 * API, and takes the target fragment as the CaptureEmailListener when it implements that
 * interface. onCreateView binds the form fields and picks which copy to show from the UserType
 * stored by newInstance. Submitting goes through CaptureEmailClickListener, and the login button
 * goes through CaptureEmailSignInClickListener. getUpdateEmailCallback, isEmailError and
 * isPasswordError are package-level helpers for handling the save request and sorting server
 * errors by field.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.User;
import com.lanravo.react.ReactStyleManagerModule;
import com.lanravo.sso.AccountAuthController;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.widget.FontTextView;

import retrofit.Callback;

public class CaptureEmailFragment extends OverlayDialogFragment {
    /**
     * Argument key that holds the UserType name written by newInstance.
     */
    public static final String USER_TYPE = "user_type";

    private View.OnClickListener mSubmitEmailListener = new CaptureEmailClickListener(this);

    User mUser;
    LanravoUserPreferences mPrefs;
    UserApi mUserApi;
    AccountAuthController authController;
    /**
     * Assigned only when the target fragment implements CaptureEmailListener; otherwise it stays
     * null.
     */
    CaptureEmailFragment.CaptureEmailListener mListener;

    boolean mUpdating;
    private CaptureEmailFragment.UserType mType;

    TextView mEmail;
    TextView mPassword;
    TextView mConfirmPassword;
    CheckBox mEmailOptIn;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mPrefs = LanravoUserPreferences.instance(activity);
        mUserApi = ApiClient.getInstance(activity).user();
        mUser = mPrefs.getUser();
        if (getTargetFragment() instanceof CaptureEmailFragment.CaptureEmailListener) {
            mListener = (CaptureEmailFragment.CaptureEmailListener) getTargetFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authController = AccountAuthController.getInstance(getContext());
    }

    /**
     * Stores the enum's name as a string. onCreateView reads the arguments without a null check
     * and restores the type with valueOf, so the dialog must be built through this method.
     */
    public static CaptureEmailFragment newInstance(CaptureEmailFragment.UserType type) {
        CaptureEmailFragment fragment = new CaptureEmailFragment();
        Bundle args = new Bundle();
        args.putString(USER_TYPE, type.name());
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A new SaveAccountCallback is built on each call from the current activity and fragment
     * manager, so this should be called while the dialog is attached.
     */
    final Callback<User> getUpdateEmailCallback() {
        FragmentActivity activity = getActivity();
        FragmentManager fragmentManager = getFragmentManager();

        return new SaveAccountCallback(this, activity, fragmentManager);
    }


    final boolean isEmailError(com.lanravo.model.Error error) {
        // Server errors are matched by their param field. Calling equals on the literal makes a
        // null param give false rather than throw.
        return "email".equals(error.param);
    }

    final boolean isPasswordError(com.lanravo.model.Error error) {
        return "password".equals(error.param);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Fullscreen mode is set before the layout is inflated.
        setFullscreen(true);
        View fragment = inflater.inflate(R.layout.fragment_capture_email, container, false);

        mEmail = (TextView) byId(fragment, R.id.capture_email_email);
        mPassword = (TextView) byId(fragment, R.id.capture_email_password);
        mConfirmPassword = (TextView) byId(fragment, R.id.capture_email_confirm_password);
        byIdWithClick(fragment, R.id.capture_email_submit, mSubmitEmailListener);
        mEmailOptIn = (CheckBox) byId(fragment, R.id.capture_email_checkbox);

        setupLoginButton(fragment);

        // The type restored from the arguments selects the visible copy. ACCOUNT shows the
        // non-deposit copy, while DEPOSITOR shows the deposit copy and hides the bullet list and
        // the non-deposit copy.
        mType = CaptureEmailFragment.UserType.valueOf(getArguments().getString(USER_TYPE));
        switch (mType) {
            case ACCOUNT:
                byId(fragment, R.id.capture_email_non_deposit_copy).setVisibility(View.VISIBLE);
                byId(fragment, R.id.capture_email_deposit_copy).setVisibility(View.GONE);
                break;
            case DEPOSITOR:
                byId(fragment, R.id.capture_email_deposit_copy).setVisibility(View.VISIBLE);
                byId(fragment, R.id.save_account_bullet_list).setVisibility(View.GONE);
                byId(fragment, R.id.capture_email_non_deposit_copy).setVisibility(View.GONE);
                break;

        }
        LanravoPreferences prefs = LanravoPreferences.instance(getContext());
        // In virtual-currency-only mode the deposit text is replaced with the purchase wording,
        // whatever the user type.
        if (prefs.isVirtualCurrencyOnly()) {
            FontTextView depositTextView = (FontTextView) byId(fragment, R.id.capture_email_deposit_text_view);
            depositTextView.setText(R.string.purchase_save_account_copy);
        }
        setupBackgroundByGradient(fragment);
        return fragment;
    }

    /**
     * Returns true only once the gradient is set; on any exception the stack trace is printed, the
     * layout keeps its own background, and false is returned.
     */
    private boolean setupBackgroundByGradient(View fragment){
        boolean bgSettingSuccess = false;
        int backgroundColors[];
        try {
            backgroundColors = ReactStyleManagerModule.getGradientsByKey("backgroundViewGradient", getContext());
            GradientDrawable backgroundGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, backgroundColors);
            fragment.setBackgroundDrawable(backgroundGradient);
            bgSettingSuccess = true;
            System.out.println("Succesfully setup layout by gradient");
        } catch (Exception e){
            e.printStackTrace();
        }

        return bgSettingSuccess;
    }

    private void setupLoginButton(View fragment) {
        Button loginButton = (Button) fragment.findViewById(R.id.capture_user_login);
        // A new sign-in listener holding this dialog is attached to the login button.
        loginButton.setOnClickListener(new CaptureEmailSignInClickListener(this));
    }

    public interface CaptureEmailListener {
        void onAccountSaved();
    }

    public enum UserType {
        ACCOUNT,
        DEPOSITOR
    }
}
