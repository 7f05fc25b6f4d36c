package com.lanravo.fragment.dialog;

/**
 * Interface between a {@link com.lanravo.fragment.dialog.ForgotLoginDialog} and a context
 * that handles its result.
 */
public interface ForgotLoginDialog$ResetPasswordListener {

  /**
   * The flow succeeded accepting a user provided username
   * or email.
   */
  public void resetPasswordRequestSent();
}
