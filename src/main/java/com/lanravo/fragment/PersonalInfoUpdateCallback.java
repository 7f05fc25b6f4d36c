/*
 * Finishes a personal-info save: the progress modal is hidden on either outcome, and on success an
 * update-successful alert is shown and the fragment manager's back stack is popped once.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

import retrofit.LanravoError;

final class PersonalInfoUpdateCallback extends LanravoCallback
{
    private FragmentManager manager;
    private ProfileInfoFragment fragment;

    PersonalInfoUpdateCallback(final ProfileInfoFragment fragment, final FragmentActivity activity, final FragmentManager fragmentManager)
    {
        super(activity);
        this.fragment = fragment;
        manager = fragmentManager;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void failure(final LanravoError error)
    {
        fragment.hideProgressModal();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void success(final Object o)
    {
        fragment.hideProgressModal();

        final GeneralAlertDialog alertDialog = GeneralAlertDialog.newInstance(R.string.skz_update_successful, false, true, false);
        alertDialog.show(manager);

        // The alert is shown before the pop, on the same manager; popBackStack is asynchronous, so
        // the pop runs after this method returns.
        manager.popBackStack();
    }
}
