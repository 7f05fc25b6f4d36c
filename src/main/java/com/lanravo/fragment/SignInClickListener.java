package com.lanravo.fragment;

import android.view.View;
import android.widget.Button;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Default click listener when the sign-in button is clicked. It should make
 * a login call with the user's credentials.
 */
final class SignInClickListener implements View.OnClickListener {

    final Button button;
    final FragmentActivity activity;
    final FragmentManager fragmentManager;
    final SignInFragment fragment;

    SignInClickListener(SignInFragment fragment, Button button, FragmentActivity activity, FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.button = button;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View view) {

        final String username = fragment.mUsername.getText().toString();
        final String password = fragment.mPassword.getText().toString();

        // Disabled until sign-in answers; only a failure enables it again.
        button.setEnabled(false);
        fragment.mApi.login(
                username,
                password,
                new SignInLoginCallback(this, activity, false, false, username));
    }
}
