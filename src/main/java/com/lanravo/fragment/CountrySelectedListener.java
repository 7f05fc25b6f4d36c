/*
 * Keeps the profile fragment's selected country in step with the country spinner and adapts the
 * address form to it: only for the country whose code equals the usa-item string resource is the
 * postal code field shown and the state field given a state hint instead of a province hint.
 */
package com.lanravo.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.lanravo.R;

final class CountrySelectedListener implements OnItemSelectedListener
{
    private ProfileInfoFragment fragment;

    CountrySelectedListener(final ProfileInfoFragment fragment)
    {
        this.fragment = fragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int index, final long id)
    {

        // The spinner index goes straight into countryList, so the adapter must list countries in
        // the same order as that list.
        fragment.selCountry = (CountryItem) fragment.countryList.get(index);

        if (fragment.selCountry.locale.getCountry().equals(fragment.getResources().getString(
            R.string.skz_personal_info_address_country_list_usa_item))) {
            fragment.postalCode.setVisibility(View.VISIBLE);
            fragment.state.setHint(R.string.skz_withdrawal_state_hint);
        } else {
            fragment.postalCode.setVisibility(View.GONE);
            fragment.state.setHint(R.string.skz_personal_info_address_province_hint);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onNothingSelected(final AdapterView<?> parent)
    {
        // With nothing selected, the first entry of countryList becomes the selection.
        fragment.selCountry = (CountryItem) fragment.countryList.get(0);
    }
}
