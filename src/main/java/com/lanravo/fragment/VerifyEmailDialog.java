/*
 * Asks the user to verify an email address and watches for the verification to complete. The
 * stored user and the user API are loaded in onCreate, which also runs one poll at once. After the
 * first send, a Timer runs EmailPollTask every ten seconds until onDestroy cancels it. The target
 * fragment is notified through VerifyEmailListener only if it implements that interface.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.text.TextWatcher;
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
import com.lanravo.util.LanravoUserPreferences;

import java.util.Timer;

import retrofit.Callback;

public class VerifyEmailDialog extends OverlayDialogFragment {
    /**
     * Timer period in milliseconds.
     */
    private static final long TEN_SECONDS = 10000;
    LanravoUserPreferences mPrefs;
    UserApi mUserApi;
    Button mSendButton;
    EditText mEmailInput;
    VerifyEmailListener mListener;
    User mUser;
    /**
     * One timer per dialog; once cancelled in onDestroy it cannot schedule again.
     */
    Timer timer = new Timer();
    private Button mOkayButon;
    private TextWatcher mEmailWatcher = new EmailTextWatcher(this);
    private View.OnClickListener mSendListener = new SendEmailClickListener(this);
    /**
     * Guards switchToEmailSent so the button change and the timer schedule happen only once per
     * dialog.
     */
    boolean mEmailSent;
    Runnable mEmailPoll = new EmailPollRunnable(this);
    Callback<User> mUserCallback = new UserPollCallback(this);

    public interface VerifyEmailListener {
        void onEmailVerified();
    }

    /**
     * True when the server error refers to the "email" parameter.
     */
    final boolean isEmailError(com.lanravo.model.Error error) {
        return "email".equals(error.param);
    }

    final void sendEmailVerification() {
        mUserApi.getUser(new UserRefreshCallback(this));
    }

    final void switchToEmailSent() {
        if (!mEmailSent) {
            mEmailSent = true;
            mSendButton.setText(R.string.skz_verify_email_resend);
            mOkayButon.setVisibility(View.VISIBLE);
            // Zero delay: the first poll runs right away on the timer's background thread, then
            // every ten seconds.
            timer.schedule(new EmailPollTask(this), 0, TEN_SECONDS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = LanravoUserPreferences.instance(getActivity());
        mUser = mPrefs.getUser();
        mUserApi = ApiClient.getInstance(getActivity()).user();
        // run an immediate update at fragment creation
        mEmailPoll.run();
        // If the target fragment does not implement the interface, mListener stays null.
        if (getTargetFragment() instanceof VerifyEmailListener) {
            mListener = (VerifyEmailListener) getTargetFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setFullscreen(true);
        View view = inflater.inflate(R.layout.skz_fragment_verify_email, container, false);
        mEmailInput = byId(view, R.id.skz_verify_email_input);
        mEmailInput.addTextChangedListener(mEmailWatcher);
        mSendButton = byIdWithClick(view, R.id.skz_verify_email_send, mSendListener);
        mOkayButon = byIdWithClick(view, R.id.skz_verify_email_ok, new DismissClickListener(this));

        String email = mUser.getEmail();
        if (email != null) {
            mEmailInput.setText(email);
        } else {
            // With no stored email, sending starts disabled.
            mSendButton.setEnabled(false);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes any pending posts of mEmailPoll from the button's message queue; the Timer keeps
        // running.
        mSendButton.removeCallbacks(mEmailPoll);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mEmailSent) {
            // Clears any queued poll before running one now, so at most the immediate run happens
            // here.
            mSendButton.removeCallbacks(mEmailPoll);
            mEmailPoll.run();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before super so no scheduled poll runs after the dialog is torn down.
        timer.cancel();
        super.onDestroy();
    }

}
