/*
 * When hosted by HomeActivity, a tap pops the top back-stack entry and then calls
 * LanravoModule.pushTicketzOTA; in any other host the tap does nothing.
 */
package com.lanravo.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanravo.activity.HomeActivity;
import com.lanravo.react.LanravoModule;

final class TicketzOtaClickListener implements OnClickListener
{
    private ProfileFragment fragment;

    TicketzOtaClickListener(final ProfileFragment fragment)
    {
        this.fragment = fragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View v)
    {
        if (fragment.getActivity() instanceof HomeActivity) {
            fragment.getFragmentManager().popBackStack();
            LanravoModule.pushTicketzOTA();
        }
    }
}
