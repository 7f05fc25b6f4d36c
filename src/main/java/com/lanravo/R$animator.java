/*
 * Holds one int identifier constant for a single animator resource.
 */
package com.lanravo;

public final class R$animator {

    public static final int design_appbar_state_list_animator = 2130837504;
}
