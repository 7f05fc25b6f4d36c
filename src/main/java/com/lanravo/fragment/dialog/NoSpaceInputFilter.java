/*
 * Rejects any inserted text that contains a space character by returning "", which drops the whole
 * insertion; null keeps it unchanged, so pasting "ab c" inserts nothing.
 */
package com.lanravo.fragment.dialog;

import android.text.InputFilter;
import android.text.Spanned;

final class NoSpaceInputFilter implements InputFilter {

    NoSpaceInputFilter(UpdatePasswordDialog d) { }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (Character.isSpaceChar(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }
}
