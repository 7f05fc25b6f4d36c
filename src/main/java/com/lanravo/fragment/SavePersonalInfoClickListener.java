/*
 * Starts saving the personal-info form under a progress modal: if the email field differs exactly
 * from the stored user's email, the email is updated first, otherwise the personal info is saved
 * directly.
 */
package com.lanravo.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class SavePersonalInfoClickListener implements OnClickListener
{
    private ProfileInfoFragment fragment;

    SavePersonalInfoClickListener(final ProfileInfoFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onClick(final View view)
    {
        fragment.showProgressModal();
        if (!fragment.user.getEmail().equals(fragment.email.getText().toString())) {
            fragment.updateEmail();
        } else {
            fragment.updatePersonalInfo();
        }
    }
}
