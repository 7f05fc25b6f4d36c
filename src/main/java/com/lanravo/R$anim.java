/*
 * Maps animation resource names to int identifiers held as static final constants, grouped by name
 * prefix. No code runs here; other classes read the fields directly. Because each field is a
 * constant initialised with a literal, Java copies its value into every class that reads it, so a
 * changed value only takes effect in classes that are recompiled.
 */
package com.lanravo;

public final class R$anim {

    /**
     * Values climb by exactly one per field in declaration order, from 2130771968 here to
     * 2130771998 at tooltip_exit, so all 31 fields are distinct and gapless.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;

    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int bounce = 2130771978;

    public static final int catalyst_fade_in = 2130771979;
    public static final int catalyst_fade_out = 2130771980;
    public static final int catalyst_push_up_in = 2130771981;
    public static final int catalyst_push_up_out = 2130771982;
    public static final int catalyst_slide_down = 2130771983;
    public static final int catalyst_slide_up = 2130771984;

    public static final int design_bottom_sheet_slide_in = 2130771985;
    public static final int design_bottom_sheet_slide_out = 2130771986;
    public static final int design_snackbar_in = 2130771987;
    public static final int design_snackbar_out = 2130771988;
    /**
     * Despite its name, none holds an ordinary id, 2130771989, in the same run rather than zero or
     * a marker value.
     */
    public static final int none = 2130771989;
    public static final int slide_in_qtr_left = 2130771990;
    public static final int slide_in_right = 2130771991;
    public static final int slide_in_up = 2130771992;
    public static final int slide_out_down = 2130771993;
    public static final int slide_out_left = 2130771994;
    public static final int slide_out_qtr_left = 2130771995;
    public static final int slide_out_right = 2130771996;

    public static final int tooltip_enter = 2130771997;
    public static final int tooltip_exit = 2130771998;
}
