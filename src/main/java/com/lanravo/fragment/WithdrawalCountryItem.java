/*
 * Wraps a Locale for the country list. toString yields the locale's display country name for
 * showing in lists.
 */
package com.lanravo.fragment;

import java.util.Locale;

final class WithdrawalCountryItem {
    Locale locale;

    public WithdrawalCountryItem(WithdrawalPersonalInfoFragment fragment, Locale locale) {
        this.locale = locale;
    }

    @Override
    public String toString() {
        return locale.getDisplayCountry();
    }
}
