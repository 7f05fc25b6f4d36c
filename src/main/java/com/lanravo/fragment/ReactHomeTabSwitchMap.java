/*
 * Maps each ReactHomeFragment.Tab constant, by ordinal, to a fixed case number from 1 to 4. A tab
 * with no assignment keeps the slot value 0.
 */
package com.lanravo.fragment;

/**
 * Switch map from ReactHomeFragment tabs to switch case indices
 */
final class ReactHomeTabSwitchMap {
    static final int[] $SwitchMap$com$lanravo$fragment$ReactHomeFragment$Tab = new int[ReactHomeFragment.Tab.values().length];

    static {
        // Each store sits in its own try, so a missing constant that raises NoSuchFieldError
        // leaves only that slot at zero instead of failing the class's static initialization.
        try {
            $SwitchMap$com$lanravo$fragment$ReactHomeFragment$Tab[ReactHomeFragment.Tab.STORE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$lanravo$fragment$ReactHomeFragment$Tab[ReactHomeFragment.Tab.PLAY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$lanravo$fragment$ReactHomeFragment$Tab[ReactHomeFragment.Tab.LEAGUES.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$lanravo$fragment$ReactHomeFragment$Tab[ReactHomeFragment.Tab.HOME.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) { }
    }
}
