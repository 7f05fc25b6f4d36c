package com.lanravo.fragment.dialog;

import com.lanravo.R;

/**
 * Describes a type of GeneralAlertDialog.
 *
 * Each type sets the message and the buttons the dialog shows, so the dialog can be created
 * with newInstance(error, type) and looks the same every time that type is used.
 */
public enum GeneralAlertDialogType {
  //if error message is a failure of getting HTTP connection
  HTTP_CONNECTION_ERROR(R.string.skz_friendly_error_msg, true, false),
  /**
   * Arguments are message resource id, whether cancel is shown, whether OK is shown.
   */
  TIMEOUT_ON_SUBMIT_SCORE(R.string.skz_timeout_on_submit_score, false, false),
  TIMEOUT_ON_JOIN_MATCH(R.string.skz_timeout_on_join_match, true, false),
  TIMEOUT_ON_DEPOSIT(R.string.skz_timeout_on_deposit, false, false),
  PASSWORD_VERIFICATION_ERROR(R.string.skz_password_verification_error, true, true),
  EMAIL_VALIDATION_ERROR(R.string.skz_email_validation_error, false, true),
  /**
   * Uses the same message as PASSWORD_VERIFICATION_ERROR.
   */
  JOIN_MATCH_ERROR(R.string.skz_password_verification_error, true, false),
  START_MATCH_ERROR(R.string.skz_start_match_error, false, true);

  private int mErrorMessage;
  private boolean mShowCancel;
  private boolean mShowOk;

  private GeneralAlertDialogType(int errorMessageID, boolean showCancel, boolean showOK) {
    mErrorMessage = errorMessageID;
    mShowCancel = showCancel;
    mShowOk = showOK;
  }

  /**
   * Returns the error message describing why the dialog is appearing.
   */
  public final int getErrorMessage() {
    return mErrorMessage;
  }

  /**
   * Returns true if a cancel button should be displayed in the dialog with the
   * CANCEL functionality.
   */
  public final boolean isShowCancel() {
    return mShowCancel;
  }

  /**
   * Returns true if an OK button should be displayed in the dialog
   * with the OK functionality.
   */
  public final boolean isShowOk() {
    return mShowOk;
  }

  /**
   * Enum constants are single shared instances, so these setters change the type for every later
   * dialog of that type.
   */
  public final void setErrorMessage(int mErrorMessage) {
    this.mErrorMessage = mErrorMessage;
  }

  public final void setShowCancel(boolean mShowCancel) {
    this.mShowCancel = mShowCancel;
  }

  public final void setShowOk(boolean mShowOk) {
    this.mShowOk = mShowOk;
  }
}
