package com.lanravo.fragment;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.Shoutout;
import com.lanravo.shoutout.ShoutoutAdapter;
import com.lanravo.shoutout.ShoutoutDividerItem;
import com.lanravo.shoutout.ShoutoutItem;

import java.util.ArrayList;
import java.util.List;

import retrofit.LanravoError;
import android.support.v4.app.FragmentActivity;

/**
 * Failing should just try to hide the ProgressModal if the user profile call
 * hasn't completed. On success, prepare the array of ShoutoutItems for the
 * adapter, and add them in.
 */
final class ShoutoutsListCallback extends LanravoCallback<Shoutout[]> {

    private ShoutoutsFragment fragment;
    private FragmentActivity context;

    ShoutoutsListCallback (ShoutoutsFragment fragment, FragmentActivity contraCallback, FragmentActivity API) {
        super(contraCallback);
        this.fragment = fragment;
        this.context = API;
    }

    @Override
    public final void failure (LanravoError error) {
        fragment.mRequestingShoutouts = false;
        if (! fragment.mRequestingProfile) {
            fragment.hideProgressModal();
        }
    }

    @Override
    public final void success (Shoutout[] shoutouts) {
        // After a purchase the screen may already be gone (ShoutoutsUserCallback popped it).
        if (!fragment.isAdded()) {
            return;
        }

        // Cleared first so a pending profile callback can hide the shared modal.
        fragment.mRequestingShoutouts = false;
        fragment.initCollectedShoutouts(shoutouts);

        List items = new ArrayList<>();
        // A divider goes between items, not before the first: n shoutouts give 2n-1 items, and
        // none when the array is empty.
        for (int i = 0; i < shoutouts.length; i++) {
            if (i > 0) {
                items.add(new ShoutoutDividerItem());
            }
            items.add(new ShoutoutItem(shoutouts[i]));
        }

        // On the first load the profile request may still be running; a swap is a reload, so the
        // modal is hidden at once.
        if (fragment.getAdapter() == null) {
            fragment.setAdapter(new ShoutoutAdapter(context, items, fragment));
            if (!fragment.mRequestingProfile) {
                fragment.hideProgressModal();
            }
        } else {
            fragment.swapAdapter(new ShoutoutAdapter(context, items, fragment));
            fragment.hideProgressModal();
        }
    }
}
