/*
 * Orders country items so that a United States item sorts ahead of any other, and the rest follow
 * by the display name of their locale, compared with String.compareTo, which is case-sensitive and
 * ignores locale collation rules.
 */
package com.lanravo.fragment;

import java.util.Comparator;

final class CountryComparator implements Comparator
{
    CountryComparator(final ProfileInfoFragment fragment)
    {
    }


    @Override
    public int compare(final Object lhs, final Object rhs)
    {
        final CountryItem c1 = (CountryItem) lhs;
        final CountryItem c2 = (CountryItem) rhs;

        if (c1.isUnitedStates()) {
            return -1;
        } else if (c2.isUnitedStates()) {
            return 1;
        } else {
            return c1.locale.getDisplayCountry().compareTo(c2.locale.getDisplayCountry());
        }
    }

}
