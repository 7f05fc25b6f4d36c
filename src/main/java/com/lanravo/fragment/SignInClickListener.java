package com.lanravo.fragment;

import android.view.View;
import android.widget.Button;

/**
 * Default click listener when the sign-in button is clicked. It should make
 * a login call with the user's credentials.
 */
final class SignInClickListener implements View.OnClickListener {

    final Button button;
    final android.support.v4.a.w activity;
    final android.support.v4.a.ad fragmentManager;
    final SignInFragment fragment;

    SignInClickListener(SignInFragment fragment, Button button, android.support.v4.a.w activity, android.support.v4.a.ad fragmentManager) {
        this.fragment = fragment;
        this.button = button;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View view) {

        final String username = fragment.mUsername.getText().toString();
        final String password = fragment.mPassword.getText().toString();

        // Disabled until the login callback answers; only failure enables it again.
        button.setEnabled(false);
        fragment.mApi.login(
                username,
                password,
                new SignInLoginCallback(this, activity, false, false, username));
    }
}
