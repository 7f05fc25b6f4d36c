/*
 * Gives int identifiers for named array resources as static constant fields, which Java inlines
 * into any class that reads them.
 */
package com.lanravo;

public final class R$array {

    /**
     * Values rise by one per field, from 2130903040 here to 2130903051 at z_gradient_colors,
     * across twelve fields with no gaps.
     */
    public static final int cash_gradient_colors = 2130903040;
    public static final int cash_prize_gradient_colors = 2130903041;

    public static final int leaderboard_rank_gradient = 2130903042;

    public static final int skz_cash_bonus_gradient = 2130903043;
    public static final int skz_cash_promo_gradient = 2130903044;
    public static final int skz_congrats_gradient = 2130903045;
    public static final int skz_leader_rank_ordinals = 2130903046;
    public static final int skz_profile_loss_gradient = 2130903047;
    public static final int skz_profile_win_gradient = 2130903048;

    public static final int ticketz_gradient_colors = 2130903049;
    public static final int versus_vs = 2130903050;

    public static final int z_gradient_colors = 2130903051;
}
