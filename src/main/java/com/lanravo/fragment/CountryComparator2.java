package com.lanravo.fragment;

import java.util.Comparator;

final class CountryComparator2 implements Comparator {
    CountryComparator2(WithdrawalPersonalInfoFragment fragment) {}

    @Override
    public int compare(Object o1, Object o2) {
        // Sorts by country display name in the default locale.
        return ((CountryItem2)o1).locale.getDisplayCountry().compareTo(((CountryItem2)o2).locale.getDisplayCountry());
    }
}
