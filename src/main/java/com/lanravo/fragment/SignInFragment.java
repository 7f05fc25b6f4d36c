/*
 * Shows a full-screen sign-in overlay with username and password fields, a sign-in button and an
 * underlined forgot-login link. onAttach gets the preferences, the API client and its user API.
 * onCreate gets the auth controller and keeps any first-run state name passed in the arguments.
 * onCreateView builds the screen, hands the click handling to helper listener objects that hold
 * this fragment, and forces the soft keyboard open. When the view is torn down, a registered
 * listener is told, except for a few stored states.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoCallback;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.User;
import com.lanravo.sso.AccountAuthController;
import com.lanravo.util.LanravoUserPreferences;
import com.squareup.picasso.Picasso;

public class SignInFragment extends OverlayDialogFragment {

    private static final String TAG = SignInFragment.class.getSimpleName();
    public static final String CLEAR_USER_CACHE = "ClearUserCache";
    /**
     * getClass() on a class literal returns Class itself, so this key evaluates to
     * "Class.FTUEState" rather than using this fragment's name.
     */
    private static final String FTUEStateKey = SignInFragment.class.getClass().getSimpleName() + ".FTUEState";

    LanravoUserPreferences mPrefs;
    ApiClient mApi;
    UserApi mUserApi;
    EditText mUsername;
    EditText mPassword;
    /**
     * Stays null until setListener is called; it is only read in onDestroyView.
     */
    OnViewDestroyListener handleSignInScreenBackListener = null;
    AccountAuthController mAccountController;
    /**
     * Holds the state name from the arguments. It stays null when the fragment comes from show(),
     * or when the state was not one of the switch cases.
     */
    private String prevState = null;

    /**
     * Builds a new callback on each call. It passes this fragment, the activity twice, two false
     * flags, and the fragment manager current at the time of the call.
     */
    final LanravoCallback<User> mUserCallback(FragmentActivity activity) {
        FragmentManager fm = getFragmentManager();
        return new SignInUserCallback(this, activity, false, false, activity, fm);
    }

    public static SignInFragment newInstance(FTUEState state) {
        Bundle b = new Bundle();
        // Each listed enum constant is stored as its own name string. A constant with no case
        // leaves the bundle empty, so prevState stays null. A null state throws
        // NullPointerException at the switch.
        switch (state) {
            case INITIALIZED:
                b.putString(FTUEStateKey, "INITIALIZED");
                break;
            case SHOWING_SLIDES:
                b.putString(FTUEStateKey, "SHOWING_SLIDES");
                break;
            case SHOWING_VIDEO:
                b.putString(FTUEStateKey, "SHOWING_VIDEO");
                break;
            case EDITING_AVATAR:
                b.putString(FTUEStateKey, "EDITING_AVATAR");
                break;
            case SIGN_IN_EXISTING:
                b.putString(FTUEStateKey, "SIGN_IN_EXISTING");
                break;
        }
        SignInFragment thisObj = new SignInFragment();
        thisObj.setArguments(b);
        return thisObj;
    }

    /**
     * Passes no arguments, so prevState is null and the back listener is never called for this
     * instance. A null manager is ignored.
     */
    public static void show(FragmentManager fm) {
        if (fm != null) {
            new SignInFragment().show(fm, TAG);
        }
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        mPrefs = LanravoUserPreferences.instance(a);
        mApi = ApiClient.getInstance(a);
        mUserApi = mApi.user();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountController = AccountAuthController.getInstance(getActivity());

        Bundle b = getArguments();
        if (b != null) {
            // Only a non-null string replaces prevState, so a missing key keeps the null default.
            if (b.getString(FTUEStateKey) != null) prevState = b.getString(FTUEStateKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle b) {
        super.onCreateView(inf, container, b);

        final FragmentActivity a = getActivity();
        final FragmentManager fm = getFragmentManager();
        // Full-screen mode is set before the layout is inflated.
        setFullscreen(true);

        View v = inf.inflate(R.layout.fragment_sign_in, container, false);
        ImageView bg = byId(v, R.id.skz_sign_in_bg);
        Picasso.with(getActivity())
                .load(R.drawable.bg_app)
                .fit()
                .into(bg);

        mUsername = byId(v, R.id.sign_in_username);
        mPassword = byId(v, R.id.sign_in_password);

        Button b2 = byId(v, R.id.sign_in);

        // Forgot login link
        TextView forgotLogin = byId(v, R.id.sign_in_forgot_password);
        // OR-ing in the underline flag keeps the paint's existing flags, such as anti-aliasing.
        forgotLogin.getPaint()
                .setFlags(forgotLogin.getPaint()
                        .getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The listeners get the activity and fragment manager captured here, not looked up at
        // click time.
        b2.setOnClickListener(new SignInClickListener(this, b2, a, fm));
        forgotLogin.setOnClickListener(new ForgotLoginClickListener(this, fm));

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // SHOW_FORCED opens the keyboard each time the view is created.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        return v;
    }

    @Override
    public void onDestroyView() {

        // Runs before super.onDestroyView. For example, "SIGN_IN_EXISTING" or "INITIALIZED" calls
        // the listener, while "SHOWING_VIDEO", "EDITING_AVATAR" or a null state does not.
        if (this.prevState != null) {
            if (!this.prevState.equals("SHOWING_VIDEO") && !this.prevState.equals("EDITING_AVATAR")) {
                if (handleSignInScreenBackListener != null) {
                    handleSignInScreenBackListener.onViewDestroyListener();
                }
            }
        }

        super.onDestroyView();
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setListener (OnViewDestroyListener listener) {
        handleSignInScreenBackListener = listener;
    }

    public interface OnViewDestroyListener {
        void onViewDestroyListener();
    }

}
