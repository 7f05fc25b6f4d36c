package com.lanravo.fragment;

import java.util.Locale;

final class CountryItem2 {
    Locale locale;

    public CountryItem2(WithdrawalPersonalInfoFragment fragment, Locale locale) {
        this.locale = locale;
    }

    @Override
    public String toString() {
        // Adapters show the localized country name.
        return locale.getDisplayCountry();
    }
}
