package com.lanravo.fragment;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.Shoutout;
import com.lanravo.react.LanravoModule;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;

/**
 * Failing will do nothing. Success will set the taunt text, update
 * the user, call back into the fragment manager and push the player
 * profile.
 */
final class ShoutoutTauntCallback extends LanravoCallback {

    private ShoutoutsFragment fragment;

    ShoutoutTauntCallback (ShoutoutsFragment fragment, FragmentActivity contra) {
        super(contra);
        this.fragment = fragment;
    }

    @Override
    public final void failure (LanravoError error) {}

    /**
     * Failure is ignored here; only success updates the taunt text and the user.
     */
    @Override
    public final void success (Object o) {

        Shoutout shoutout = (Shoutout) o;

        fragment.mTaunt.setText(shoutout.getText());

        LanravoModule.updateUser();

        // c() on the support fragment manager is called before the profile push; its effect is
        // defined there.
        fragment.getFragmentManager().popBackStack();
        LanravoModule.pushPlayerProfileOTA();
    }

}
