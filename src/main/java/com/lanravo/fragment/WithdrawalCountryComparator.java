/*
 * Sorts withdrawal country items alphabetically by the country name their locale gives in the
 * device's default language.
 */
package com.lanravo.fragment;

import java.util.Comparator;

final class WithdrawalCountryComparator implements Comparator {
    WithdrawalCountryComparator(WithdrawalPersonalInfoFragment fragment) {}

    @Override
    public int compare(Object o1, Object o2) {
        return ((WithdrawalCountryItem)o1).locale.getDisplayCountry().compareTo(((WithdrawalCountryItem)o2).locale.getDisplayCountry());
    }
}
