/*
 * Checks that PasswordValidation rejects a five-character password and accepts a six-character
 * one. It also checks the error string id that getErrorMessageResourceId reports after each call.
 */
package com.lanravo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanravo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordValidationTest {

    @Test
    public void shortPasswordFailsWithTheTooShortMessage() {
        Context context = RuntimeEnvironment.getApplication();

        assertFalse(PasswordValidation.isValid("abc12"));
        // After the failed check, the reported resource id resolves to the too-short message.
        assertEquals("Your password must be at least 6 characters long.",
                context.getString(PasswordValidation.getErrorMessageResourceId()));

        assertTrue(PasswordValidation.isValid("abc123"));
        // After the passing check, the reported id is expected to be
        // skz_password_verification_error.
        assertEquals(R.string.skz_password_verification_error, PasswordValidation.getErrorMessageResourceId());
    }
}
