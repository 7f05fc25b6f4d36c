/*
 * Checks a password against a six-character minimum and keeps the result in static state, so
 * getErrorMessageResourceId picks the message for the most recent isValid call.
 */
package com.lanravo.util;

import com.lanravo.R;

public class PasswordValidation {

	private static final int LENGTH_TOO_SHORT = 1;
	private static final int VALID = 0;
	private static final int MIN_LENGTH = 6;

	private static int errorCode = 0;

	public static int getErrorMessageResourceId() {
		return errorCode == LENGTH_TOO_SHORT ? R.string.skz_password_too_short : R.string.skz_password_verification_error;
	}

	public static boolean isValid(String password) {
		errorCode = 0;
		// A null password throws NullPointerException here.
		if(password.length() < MIN_LENGTH) {
			errorCode = LENGTH_TOO_SHORT;
		}
		return errorCode == VALID;
	}

}
