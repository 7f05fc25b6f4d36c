/*
 * Turns named theme entries into Android styling values. Each gradient method looks up a color
 * array by a fixed key through ReactStyleManagerModule and wraps it in a new top-to-bottom
 * GradientDrawable with a 10 pixel corner radius. The two "btnGradientTwo" methods first build a
 * padded array with a leading white stop, one of them with the colors darkened. Each image method
 * returns the URL string stored under its key. No state is kept between calls, every call does a
 * fresh lookup, and a failed lookup is printed and returned as null, so callers must check for
 * null.
 */
package com.lanravo.util.themeStyleManager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.lanravo.react.ReactStyleManagerModule;
import com.lanravo.util.LanravoStyleManager;

import java.io.IOException;

import org.json.JSONException;

/**
 * Package-private holder of static lookups with no fields, so its methods can be called in any
 * order and from any caller in the package.
 */
class ThemeStyleResolver {

    /**
     * Reads the "btnGradientOne" colors and returns them unchanged as a rounded vertical gradient;
     * the first color in the array is drawn at the top.
     */
    static GradientDrawable getBtnGradientOneDrawable(Context context) {
        try
        {
            // The lookup can throw IOException or JSONException, which is why every method in this
            // class wraps it in try/catch.
            final int[] bnOneGradient = ReactStyleManagerModule.getGradientsByKey("btnGradientOne", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bnOneGradient);
            // setCornerRadius takes pixels, so this 10 is not scaled by screen density; every
            // gradient here uses the same value.
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            // Only the stack trace is printed. The caller gets null instead of a drawable and must
            // handle that itself.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the same rounded vertical gradient as the other methods, but from an expanded color
     * array so the top band differs from the stored colors.
     */
    static GradientDrawable getBtnGradientTwoDrawable(Context context) {
        try
        {
            final int[] btnTwoGradient = ReactStyleManagerModule.getGradientsByKey("btnGradientTwo", context);
            // GradientDrawable spaces colors evenly when no positions are given. Repeating each
            // color this many times shrinks the white-to-first-color fade to 1/(15·n) of the
            // height for n stored colors.
            final int countOfDuplications = 15;
            // Worked example: two stored colors A and B give 15·2+1 = 31 slots. Slot 0 is white,
            // slots 1–15 hold A and slots 16–30 hold B. An empty stored array leaves a single
            // white slot.
            final int[] btnDubledGradient = new int[countOfDuplications * btnTwoGradient.length + 1];

            // A leading white stop, then each gradient color repeated so the white stays a thin top edge
            int btnDubledGradientIndex = 0;
            btnDubledGradient[0] = Color.WHITE;
            // Starting the write index at 1 keeps slot 0 for white. After both loops the index
            // equals the array length, so every slot is filled exactly once.
            btnDubledGradientIndex++;
            // The outer loop keeps the stored color order, so the top-to-bottom order matches the
            // theme entry.
            for (int i = 0; i < btnTwoGradient.length; i++) {
                for (int n = 0; n < countOfDuplications; n++) {
                    btnDubledGradient[btnDubledGradientIndex] = btnTwoGradient[i];
                    btnDubledGradientIndex++;
                }
            }

            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, btnDubledGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Public variant of the "btnGradientTwo" drawable. The stored colors go through
     * LanravoStyleManager.darkenGradient and the leading white goes through darkenColor; the
     * padding is otherwise the same.
     */
    public static GradientDrawable getDarkenedBtnGradientTwoDrawable(Context context){
        try
        {
            // The darkened array returned here, not the stored one, sets the size of the padded
            // array below.
            final int[] btnTwoGradient = LanravoStyleManager.darkenGradient(ReactStyleManagerModule.getGradientsByKey("btnGradientTwo", context));
            final int countOfDuplications = 15;
            final int[] btnDubledGradient = new int[countOfDuplications * btnTwoGradient.length + 1];

            // A leading darkened white stop, then each gradient color repeated
            int btnDubledGradientIndex = 0;
            // The top stop is darkened like the other colors rather than left pure white.
            btnDubledGradient[0] = LanravoStyleManager.darkenColor(Color.WHITE);
            btnDubledGradientIndex++;
            for (int i = 0; i < btnTwoGradient.length; i++) {
                for (int n = 0; n < countOfDuplications; n++) {
                    btnDubledGradient[btnDubledGradientIndex] = btnTwoGradient[i];
                    btnDubledGradientIndex++;
                }
            }

            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, btnDubledGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

    }
    
    /**
     * Same pattern as the "btnGradientOne" method, reading the "btnGradientThree" key with no
     * padding.
     */
    static GradientDrawable getBtnGradientThreeDrawable(Context context) {
        try
        {
            final int[] bnThreeGradient = ReactStyleManagerModule.getGradientsByKey("btnGradientThree", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bnThreeGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Uses the "btnGradientStore" colors directly as a rounded top-to-bottom gradient.
     */
    static GradientDrawable getBtnGradientStoreDrawable(Context context) {
        try
        {
            final int[] bnStoreGradient = ReactStyleManagerModule.getGradientsByKey("btnGradientStore", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bnStoreGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Uses the "playButtonGradient" colors as-is; returns null if the lookup throws.
     */
    static GradientDrawable getPlayButtonGradientDrawable(Context context) {
        try
        {
            final int[] playButtonGradient = ReactStyleManagerModule.getGradientsByKey("playButtonGradient", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, playButtonGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Uses the "textTicketzGradient" colors with the same 10 pixel rounding as the buttons.
     */
    static GradientDrawable getTextTicketzGradientDrawable(Context context) {
        try
        {
            final int[] textTicketzGradient = ReactStyleManagerModule.getGradientsByKey("textTicketzGradient", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, textTicketzGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the "textCashGradient" colors as a rounded vertical gradient.
     */
    static GradientDrawable getTextCashGradientDrawable(Context context) {
        try
        {
            final int[] textCashGradient = ReactStyleManagerModule.getGradientsByKey("textCashGradient", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, textCashGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the "textZGradient" key; the local variable below shares its name with the cash
     * method, but only the key string chooses the colors.
     */
    static GradientDrawable getTextZGradientDrawable(Context context) {
        try
        {
            final int[] textCashGradient = ReactStyleManagerModule.getGradientsByKey("textZGradient", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, textCashGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Uses the "textNeutralGradient" colors without change.
     */
    static GradientDrawable getTextNeutralGradientDrawable(Context context) {
        try
        {
            final int[] textNeutralGradient = ReactStyleManagerModule.getGradientsByKey("textNeutralGradient", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, textNeutralGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Uses the "overlayEntryContainerGradient" colors; like every other gradient here, the
     * drawable is newly built on each call.
     */
    static GradientDrawable getOverlayEntryContainerGradientDrawable(Context context) {
        try
        {
            final int[] overlayEntryContainerGradient = ReactStyleManagerModule.getGradientsByKey("overlayEntryContainerGradient", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, overlayEntryContainerGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The background gradient from "backgroundViewGradient" is also given the 10 pixel corner
     * radius, so its corners are rounded like the buttons.
     */
    static GradientDrawable getBackgroundViewGradientDrawable(Context context) {
        try
        {
            final int[] backgroundViewGradient = ReactStyleManagerModule.getGradientsByKey("backgroundViewGradient", context);

            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, backgroundViewGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Uses the "sideMenuHighlightedGradient" colors as a rounded vertical gradient.
     */
    static GradientDrawable getSideMenuHighlightedGradientDrawable(Context context) {
        try
        {
            final int[] sideMenuHighlightedGradient = ReactStyleManagerModule.getGradientsByKey("sideMenuHighlightedGradient", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, sideMenuHighlightedGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the "cashIconGradient" colors; on a lookup error the trace is printed and null
     * returned.
     */
    static GradientDrawable getCashIconGradientDrawable(Context context) {
        try
        {
            final int[] cashIconGradient = ReactStyleManagerModule.getGradientsByKey("cashIconGradient", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, cashIconGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the "practiceCurrencyIconGradient" colors unchanged.
     */
    static GradientDrawable getPracticeCurrencyIconGradientDrawable(Context context) {
        try
        {
            final int[] practiceCurrencyIconGradient = ReactStyleManagerModule.getGradientsByKey("practiceCurrencyIconGradient", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, practiceCurrencyIconGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the "profileIconGradient" colors with the shared top-to-bottom orientation.
     */
    static GradientDrawable getProfileIconGradientDrawable(Context context) {
        try
        {
            final int[] profileIconGradient = ReactStyleManagerModule.getGradientsByKey("profileIconGradient", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, profileIconGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Uses the "progressViewDarkGradient" colors; no darkening is applied here, unlike the
     * darkened button method.
     */
    static GradientDrawable getProgressViewDarkGradientDrawable(Context context) {
        try
        {
            final int[] progressViewDarkGradient = ReactStyleManagerModule.getGradientsByKey("progressViewDarkGradient", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, progressViewDarkGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the "navigationBarGradient" colors as a rounded vertical gradient.
     */
    static GradientDrawable getNavigationBarGradientDrawable(Context context) {
        try
        {
            final int[] navigationBarGradient = ReactStyleManagerModule.getGradientsByKey("navigationBarGradient", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, navigationBarGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Uses the "selectedCellBackgroundGradient" colors. Each call returns a separate drawable, so
     * one can be assigned to each cell.
     */
    static GradientDrawable getSelectedCellBackgroundGradientDrawable(Context context) {
        try
        {
            final int[] selectedCellBackgroundGradient = ReactStyleManagerModule.getGradientsByKey("selectedCellBackgroundGradient", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, selectedCellBackgroundGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Uses the "pointsPrizeGradient" colors unchanged.
     */
    static GradientDrawable getPointsPrizeGradientDrawable(Context context) {
        try
        {
            final int[] pointsPrizeGradient = ReactStyleManagerModule.getGradientsByKey("pointsPrizeGradient", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, pointsPrizeGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Uses the "tauntImageGradient" colors; like the others, it returns null when the lookup
     * throws.
     */
    static GradientDrawable getTauntImageGradientDrawable(Context context) {
        try
        {
            final int[] tauntImageGradient = ReactStyleManagerModule.getGradientsByKey("tauntImageGradient", context);
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, tauntImageGradient);
            gradientDrawable.setCornerRadius(10f);
            return gradientDrawable;
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Returns whatever getImageUrlByKey gives for "backgroundImage". A null result may come from
     * the lookup itself or from the catch below, so it cannot tell the caller which happened.
     */
    static String getBackgroundImageUrl(Context context)
    {
        try
        {
            // Returning straight from the try lets the catch supply the null result on IOException
            // or JSONException.
            return ReactStyleManagerModule.getImageUrlByKey("backgroundImage", context);
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Returns the URL stored under "prizeViewZImage", or null after printing the trace if the
     * lookup throws.
     */
    static String getPrizeViewZImageUrl(Context context)
    {
        try
        {
            return ReactStyleManagerModule.getImageUrlByKey("prizeViewZImage", context);
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Returns the URL stored under "prizeViewCashImage", with the same null-on-failure rule.
     */
    static String getPrizeViewCashImageUrl(Context context)
    {
        try
        {
            return ReactStyleManagerModule.getImageUrlByKey("prizeViewCashImage", context);
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the URL stored under "prizeViewLiveEventImage"; failures print a trace and return
     * null.
     */
    static String getPrizeViewLiveEventImageUrl(Context context)
    {
        try
        {
            return ReactStyleManagerModule.getImageUrlByKey("prizeViewLiveEventImage", context);
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the "bracketPrizeViewZImage" URL, a separate key from the non-bracket prize image
     * above.
     */
    static String getBracketPrizeViewZImageUrl(Context context)
    {
        try
        {
            return ReactStyleManagerModule.getImageUrlByKey("bracketPrizeViewZImage", context);
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the "bracketPrizeViewCashImage" URL, or null when the lookup throws.
     */
    static String getBracketPrizeViewCashImageUrl(Context context)
    {
        try
        {
            return ReactStyleManagerModule.getImageUrlByKey("bracketPrizeViewCashImage", context);
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the "bracketPrizeViewLiveEventImage" URL; like every image method here, it catches
     * only IOException and JSONException, so other exceptions reach the caller.
     */
    static String getBracketPrizeViewLiveEventImageUrl(Context context)
    {
        try
        {
            return ReactStyleManagerModule.getImageUrlByKey("bracketPrizeViewLiveEventImage", context);
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

}
