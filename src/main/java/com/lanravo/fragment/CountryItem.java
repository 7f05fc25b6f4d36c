/*
 * Wraps a Locale for the country list: toString gives the displayed country name, and
 * isUnitedStates compares country codes ignoring case.
 */
package com.lanravo.fragment;

import java.util.Locale;

final class CountryItem
{
    public CountryItem(final ProfileInfoFragment fragment, final Locale locale)
    {
        this.locale = locale;
    }

    Locale locale;


    public boolean isUnitedStates()
    {
        return locale.getCountry().equalsIgnoreCase(Locale.US.getCountry());
    }


    @Override
    public String toString()
    {
        return locale.getDisplayCountry();
    }
}
