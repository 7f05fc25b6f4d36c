package com.lanravo.fragment;

import com.lanravo.model.User;
import com.lanravo.react.LanravoModule;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class ShoutoutsUserCallback implements Callback {

    private ShoutoutsFragment fragment;

    ShoutoutsUserCallback (ShoutoutsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void failure (RetrofitError retrofitError) {
        fragment.hideProgressModal();
    }

    @Override
    public final void success (Object o, Response response) {

        User user = (User) o;
        fragment.mUser = user;

        // Same sequence as the taunt success: c() on the manager, then push the profile. The list
        // may not have answered yet: its modal goes with the screen.
        fragment.hideProgressModal();
        fragment.getFragmentManager().popBackStack();
        LanravoModule.pushPlayerProfileOTA();
    }
}
