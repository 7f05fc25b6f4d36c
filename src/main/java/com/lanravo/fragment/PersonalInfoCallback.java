/*
 * Fills the personal-info form from the server's reply: names, phone and shipping address come
 * from the returned UserPersonalInfo, while the email comes from the fragment's already loaded
 * user. The reply is stored in the fragment's userPersonalInfo field, and the progress modal is
 * hidden on failure, or after the form and country selection are set.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.UserPersonalInfo;

import retrofit.LanravoError;

final class PersonalInfoCallback extends LanravoCallback
{
    private ProfileInfoFragment fragment;

    PersonalInfoCallback(final ProfileInfoFragment fragment, final FragmentActivity activity)
    {
        super(activity);
        this.fragment = fragment;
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
        fragment.userPersonalInfo = (UserPersonalInfo) o;
        fragment.firstName.setText(fragment.userPersonalInfo.getFirstName());
        fragment.lastName.setText(fragment.userPersonalInfo.getLastName());
        // The email field shows the account's email, which the save listener later compares with
        // the field's text to decide whether to update the email first.
        fragment.email.setText(fragment.user.getEmail());
        fragment.phone.setText(fragment.userPersonalInfo.getPhoneNumber());
        // A user who has not entered a shipping address gets an empty one, which the form and the
        // country selection below read.
        if (fragment.userPersonalInfo.getShippingAddress() == null) {
            fragment.userPersonalInfo.setShippingAddress(new UserPersonalInfo.Address());
        }
        fragment.street.setText(fragment.userPersonalInfo.getShippingAddress().getAddressLineOne());
        fragment.unitNumber.setText(fragment.userPersonalInfo.getShippingAddress().getAddressLineTwo());
        fragment.city.setText(fragment.userPersonalInfo.getShippingAddress().getCity());
        fragment.state.setText(fragment.userPersonalInfo.getShippingAddress().getState());
        fragment.postalCode.setText(fragment.userPersonalInfo.getShippingAddress().getZip());

        fragment.setSelectedCountry();

        fragment.hideProgressModal();
    }
}
