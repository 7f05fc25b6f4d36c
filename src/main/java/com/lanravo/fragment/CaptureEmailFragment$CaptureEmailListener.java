package com.lanravo.fragment;

/**
 * Implemented by the target fragment to learn that the account was saved.
 */
public interface CaptureEmailFragment$CaptureEmailListener {
    void onAccountSaved();
}
