package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;

import retrofit.Callback;
import retrofit.client.Response;

/**
 * A simple dialog fragment class that shows a view
 * allowing the user to enter their email or username
 * to reset their password.
 * <p>
 * Use the {@link ForgotLoginDialog#newInstance} factory
 * method to create an instance of this fragment.
 */
public class ForgotLoginDialog extends DialogFragment {

  /**
   * Tag for the fragment
   */
  public static final String FORGOT_LOGIN_DIALOG_KEY = "forgot_login_dialog";

  /**
   * Reference to the EditText containing the username or email
   */
  EditText usernameInput;

  /**
   * A listener to detect when the reset password was sent successfully
   */
  ForgotLoginDialog.ResetPasswordListener mListener;

  /**
   * mOnCancelRunnable will be run when the cancel button is pressed if set
   */
  Runnable mOnCancelRunnable;

  /**
   * Method for initializing a dialog callback
   *
   * @return A new {@link ForgotLoginCallback}
   */
  private Callback<Response> getResetRequestCallback() {
    // Built fresh for each request so the callback holds the current activity.
    return new ForgotLoginCallback(this, getActivity());
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment ForgotLoginDialog.
   */
  public static ForgotLoginDialog newInstance() {
    return new ForgotLoginDialog();
  }

  /**
   * Send a request to reset the password on the
   * user provided username or email
   */
  final void sendResetPasswordRequest() {
    UserApi.ResetData data = new UserApi.ResetData();
    // Sent exactly as typed; an empty field is not checked here and goes to the server as it is.
    data.email_or_username = usernameInput.getText().toString();
    ApiClient.getInstance(getActivity()).oauth().resetPassword(data, getResetRequestCallback());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The listener is set only if the host activity implements the interface, so mListener may
    // stay null.
    if (activity instanceof ForgotLoginDialog.ResetPasswordListener) {
      mListener = (ForgotLoginDialog.ResetPasswordListener) activity;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Cancelable so back or an outside touch dismisses the dialog like the cancel button.
    setCancelable(true);
  }

  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {
    // Use the Builder class for convenient dialog construction
    LayoutInflater inflater = getActivity().getLayoutInflater();
    // The positive button gets a null listener here so that the default dismiss-on-click is not
    // wired; ForgotLoginShowListener attaches the real handling after the dialog is shown.
    AlertDialog builder = new AlertDialog.Builder(getActivity())
        .setView(inflater.inflate(R.layout.forgot_login_dialog, null))
        .setTitle(R.string.skz_sign_in_forgot_title)
        .setNegativeButton(R.string.skz_sign_in_forgot_cancel, null)
        .setPositiveButton(R.string.skz_sign_in_forgot_submit, null).create();

    // Attach the button handling once the dialog is shown
    builder.setOnShowListener(new ForgotLoginShowListener(this, builder));

    return builder;
  }

  /**
   * Optional; stays null unless set.
   */
  public void setOnCancelRunnable(Runnable runnable) {
    mOnCancelRunnable = runnable;
  }

  /**
   * Interface between a {@link com.lanravo.fragment.dialog.ForgotLoginDialog} and a context
   * that handles its result.
   */
  public interface ResetPasswordListener {

    /**
     * The flow succeeded accepting a user provided username
     * or email.
     */
    public void resetPasswordRequestSent();
  }
}
