/*
 * Exposes the app's theme through static getters. Colors, font sizes and font file names come from
 * ReactStyleManagerModule by string key, and gradients and image URLs are handed off to
 * ThemeStyleResolver. Currency strings, enum codes, border widths and corner radii are read out of
 * the nested map returned by ReactStyleManagerModule.getStyleValues. No state is kept here, so
 * every call goes back to those sources and getters may be called in any order. Opacity getters
 * fall back to 1.0 on read errors, and border and radius getters return -1 when their key is
 * absent.
 */
package com.lanravo.util.themeStyleManager;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

import com.lanravo.react.ReactStyleManagerModule;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;

/**
 * Every member is static and the only fields are constants, so the class holds nothing between
 * calls. Each getter passes its Context to ReactStyleManagerModule or ThemeStyleResolver, and any
 * caching happens there, not here.
 */
public class ThemeStyleManager {
    // Constants
    private static final String CURRENCY_VALUES = "currencyValues";
    /**
     * Top-level key of the style-values map whose inner map holds integer enum codes, read by
     * getSidePanelBlurStyle and getStatusBarContentStyle.
     */
    private static final String ENUMS = "enums";
    /**
     * Top-level key of the style-values map whose inner map holds one map per sheet style, each
     * carrying a borderWidth or borderRadius entry.
     */
    private static final String SHEET_STYLES = "sheetStyles";

    /**
     * The corner-radius getters return -1, not this value, when borderRadius is missing, so a
     * caller that wants 10 as a fallback has to apply it itself.
     */
    public static final float DEFAULT_CORNER_RADIUS = 10.0f;

    /**
     * Gradient getters pass the context straight to ThemeStyleResolver with no further work, so
     * how the drawable is built and whether it is shared is decided there.
     */
    public static GradientDrawable getDarkenedBtnGradientTwo(Context context) {
        return ThemeStyleResolver.getDarkenedBtnGradientTwoDrawable(context);
    }

    /**
     * Image getters return whatever URL string ThemeStyleResolver gives back, without checking or
     * changing it.
     */
    public static String getBackgroundImage(Context context) {
        return ThemeStyleResolver.getBackgroundImageUrl(context);
    }

    public static GradientDrawable getBackgroundViewGradient(Context context) {
        return ThemeStyleResolver.getBackgroundViewGradientDrawable(context);
    }

    /**
     * The bracket variants have their own resolver methods, separate from the plain prize-view
     * image getters further down.
     */
    public static String getBracketPrizeViewCashImage(Context context) {
        return ThemeStyleResolver.getBracketPrizeViewCashImageUrl(context);
    }

    public static String getBracketPrizeViewLiveEventImage(Context context) {
        return ThemeStyleResolver.getBracketPrizeViewLiveEventImageUrl(context);
    }

    public static String getBracketPrizeViewZImage(Context context) {
        return ThemeStyleResolver.getBracketPrizeViewZImageUrl(context);
    }

    /**
     * Button gradients are numbered one to three plus a store variant, and each one maps to its
     * own resolver call.
     */
    public static GradientDrawable getBtnGradientOne(Context context) {
        return ThemeStyleResolver.getBtnGradientOneDrawable(context);
    }

    public static GradientDrawable getBtnGradientStore(Context context) {
        return ThemeStyleResolver.getBtnGradientStoreDrawable(context);
    }

    public static GradientDrawable getBtnGradientThree(Context context) {
        return ThemeStyleResolver.getBtnGradientThreeDrawable(context);
    }

    public static GradientDrawable getBtnGradientTwo(Context context) {
        return ThemeStyleResolver.getBtnGradientTwoDrawable(context);
    }

    /**
     * Color getters pass a fixed theme key to getColorForConstant and return its int result
     * unchanged; the key text, not the method name, is what the theme must define.
     */
    public static int getBtnTextColorOne(Context context) {
        return ReactStyleManagerModule.getColorForConstant("btnTextColorOne", context);
    }

    public static int getBtnTextColorThree(Context context) {
        return ReactStyleManagerModule.getColorForConstant("btnTextColorThree", context);
    }

    public static int getBtnTextColorTwo(Context context) {
        return ReactStyleManagerModule.getColorForConstant("btnTextColorTwo", context);
    }

    public static GradientDrawable getCashIconGradient(Context context) {
        return ThemeStyleResolver.getCashIconGradientDrawable(context);
    }

    /**
     * The key is on its own line only for length; it is the same single-key lookup as the other
     * color getters.
     */
    public static int getCellAlternateBackgroundColor(Context context) {
        return ReactStyleManagerModule.getColorForConstant(
                "cellAlternateBackgroundColor", context);
    }

    public static int getCellBackgroundColor(Context context) {
        return ReactStyleManagerModule.getColorForConstant("cellBackgroundColor", context);
    }

    public static int getCheckMarkColor(Context context) {
        return ReactStyleManagerModule.getColorForConstant("checkMarkColor", context);
    }

    public static int getFeaturedMatchBarColor(Context context){
        return ReactStyleManagerModule.getColorForConstant("featuredMatchBarColor", context);
    }

    /**
     * Looks up a base file name under the fontBold key and loads it from assets at
     * fonts/<name>.otf. For example, a name of Sample-Bold loads fonts/Sample-Bold.otf.
     * Typeface.createFromAsset throws a RuntimeException when no such asset exists.
     */
    public static Typeface getFontBold(Context context) {
        String fontBoldFileName = ReactStyleManagerModule.getFontForConstant("fontBold", context);

        return Typeface.createFromAsset(
                context.getAssets(), "fonts/" + fontBoldFileName + ".otf"
        );
    }

    /**
     * Every font getter below follows the same pattern, with only the theme key changing; the .otf
     * extension is fixed, so a theme cannot point at a .ttf file.
     */
    public static Typeface getFontBoldItalic(Context context) {
        String fontBoldItalicFileName =
                ReactStyleManagerModule.getFontForConstant("fontBoldItalic", context);

        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontBoldItalicFileName +
                ".otf");
    }

    /**
     * The digital font is loaded the same way as the text fonts; nothing here treats it
     * differently.
     */
    public static Typeface getFontDigital(Context context) {
        String fontDigitalFileName =
                ReactStyleManagerModule.getFontForConstant("fontDigital", context);

        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontDigitalFileName +
                ".otf");
    }

    public static Typeface getFontMedium(Context context) {
        String fontMediumFileName =
                ReactStyleManagerModule.getFontForConstant("fontMedium", context);

        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontMediumFileName +
                ".otf");
    }

    public static Typeface getFontPrimary(Context context) {
        String fontPrimaryFileName =
                ReactStyleManagerModule.getFontForConstant("fontPrimary", context);

        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontPrimaryFileName +
                ".otf");
    }

    public static Typeface getFontPrimaryItalic(Context context) {
        String fontPrimaryItalicFileName =
                ReactStyleManagerModule.getFontForConstant("fontPrimaryItalic", context);

        return Typeface.createFromAsset(context.getAssets(), "fonts/" +
                fontPrimaryItalicFileName + ".otf");
    }

    /**
     * Builds the path by plain concatenation, so a name containing a slash would select a
     * subfolder under fonts.
     */
    public static Typeface getFontRegular(Context context) {
        String fontRegularFileName =
                ReactStyleManagerModule.getFontForConstant("fontRegular", context);

        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontRegularFileName +
                ".otf");
    }

    public static Typeface getFontSecondary(Context context) {
        String fontSecondaryFileName =
                ReactStyleManagerModule.getFontForConstant("fontSecondary", context);

        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontSecondaryFileName +
                ".otf");
    }

    /**
     * Font-size getters return the int from getFontSizeForConstant as it is; no unit conversion or
     * density scaling is done in this class.
     */
    public static int getFontSizeExtraLarge(Context context) {
        return ReactStyleManagerModule.getFontSizeForConstant("fontSizeExtraLarge", context );
    }

    /**
     * Heading sizes H1 to H6 are separate keys; nothing here enforces any ordering among them.
     */
    public static int getFontSizeH1(Context context) {
        return ReactStyleManagerModule.getFontSizeForConstant("fontSizeH1", context );
    }

    public static int getFontSizeH2(Context context) {
        return ReactStyleManagerModule.getFontSizeForConstant("fontSizeH2", context );
    }

    public static int getFontSizeH3(Context context) {
        return ReactStyleManagerModule.getFontSizeForConstant("fontSizeH3", context );
    }

    public static int getFontSizeH4(Context context) {
        return ReactStyleManagerModule.getFontSizeForConstant("fontSizeH4", context );
    }

    public static int getFontSizeH5(Context context) {
        return ReactStyleManagerModule.getFontSizeForConstant("fontSizeH5", context );
    }

    public static int getFontSizeH6(Context context) {
        return ReactStyleManagerModule.getFontSizeForConstant("fontSizeH6", context );
    }

    public static int getFontSizeLarge(Context context) {
        return ReactStyleManagerModule.getFontSizeForConstant("fontSizeLarge", context );
    }

    public static int getFontSizeMedium(Context context) {
        return ReactStyleManagerModule.getFontSizeForConstant("fontSizeMedium", context );
    }

    public static int getFontSizeVeryLarge(Context context) {
        return ReactStyleManagerModule.getFontSizeForConstant("fontSizeVeryLarge", context );
    }

    /**
     * Another single-key color lookup.
     */
    public static int getGiftBoxHighlightColor(Context context) {
        return ReactStyleManagerModule.getColorForConstant("giftBoxHighlightColor", context);
    }

    public static int getHighlightTurnBasedWinColor(Context context) {
        return ReactStyleManagerModule.getColorForConstant("highlightTurnBasedWinColor", context);
    }

    public static GradientDrawable getNavigationBarGradient(Context context) {
        return ThemeStyleResolver.getNavigationBarGradientDrawable(context);
    }

    /**
     * Starts at 1.0 so that a JSONException or IOException from getOpacityByKey still yields a
     * usable, fully opaque value. Other exceptions are not caught and reach the caller.
     */
    public static double getOpacityNone(Context context) {
        double opacityNone = 1.0D; // Fully opaque default
        try {
            opacityNone = ReactStyleManagerModule.getOpacityByKey("opacityNone", context);
        } catch (JSONException | IOException exception) {
            // The stack trace is printed and execution continues to the return, which then hands
            // back the 1.0 default.
            exception.printStackTrace();
        }

        return opacityNone;
    }

    /**
     * Same fallback pattern as getOpacityNone, for the primary key.
     */
    public static double getOpacityPrimary(Context context) {
        double opacityPrimary = 1.0D; // Fully opaque default
        try {
            opacityPrimary = ReactStyleManagerModule.getOpacityByKey("opacityPrimary", context);
        } catch (JSONException | IOException exception) {
            exception.printStackTrace();
        }

        return opacityPrimary;
    }

    /**
     * Same fallback pattern, for the secondary key.
     */
    public static double getOpacitySecondary(Context context) {
        double opacitySecondary = 1.0D; // Fully opaque default
        try {
            opacitySecondary = ReactStyleManagerModule.getOpacityByKey("opacitySecondary", context);
        } catch (JSONException | IOException exception) {
            exception.printStackTrace();
        }

        return opacitySecondary;
    }

    /**
     * Same fallback pattern, for the tertiary key.
     */
    public static double getOpacityTertiary(Context context) {
        double opacityTertiary = 1.0D; // Fully opaque default
        try {
            opacityTertiary = ReactStyleManagerModule.getOpacityByKey("opacityTertiary", context);
        } catch (JSONException | IOException exception) {
            exception.printStackTrace();
        }

        return opacityTertiary;
    }

    public static GradientDrawable getOverlayEntryContainerGradient(Context context) {
        return ThemeStyleResolver.getOverlayEntryContainerGradientDrawable(context);
    }

    public static GradientDrawable getPlayButtonGradient(Context context) {
        return ThemeStyleResolver.getPlayButtonGradientDrawable(context);
    }

    public static int getPlayerActivityIndicatorColor(Context context) {
        return ReactStyleManagerModule.getColorForConstant(
                "playerActivityIndicatorColor", context);
    }

    public static GradientDrawable getPointsPrizeGradient(Context context) {
        return ThemeStyleResolver.getPointsPrizeGradientDrawable(context);
    }

    /**
     * Reads getStyleValues, then the map under the literal currencyValues key (the same text as
     * CURRENCY_VALUES), then casts the inner value to String. A missing currencyValues map throws
     * NullPointerException, while a missing inner key returns null.
     */
    public static String getPracticeCurrencyFullIconLargeURI(Context context) {
        return (String) ((Map) ReactStyleManagerModule.getStyleValues(context)
                .get("currencyValues")).get("practiceCurrencyFullIconLargeURI");
    }

    /**
     * The icon gradient comes from the resolver, while the currency strings beside it are read
     * from the style-values map.
     */
    public static GradientDrawable getPracticeCurrencyIconGradient(Context context) {
        return ThemeStyleResolver.getPracticeCurrencyIconGradientDrawable(context);
    }

    public static String getPracticeCurrencySimpleIconURI(Context context) {
        return (String) ((Map) ReactStyleManagerModule.getStyleValues(context)
                .get("currencyValues")).get("practiceCurrencySimpleIconURI");
    }

    /**
     * Same two-level lookup, so the same null behavior applies: a missing outer map throws, and a
     * missing inner key returns null.
     */
    public static String getPracticeCurrencyString(Context context) {
        return (String) ((Map) ReactStyleManagerModule.getStyleValues(context)
                .get("currencyValues")).get("practiceCurrencyString");
    }

    public static String getPrizeViewCashImage(Context context) {
        return ThemeStyleResolver.getPrizeViewCashImageUrl(context);
    }

    public static String getPrizeViewLiveEventImage(Context context) {
        return ThemeStyleResolver.getPrizeViewLiveEventImageUrl(context);
    }

    public static String getPrizeViewZImage(Context context) {
        return ThemeStyleResolver.getPrizeViewZImageUrl(context);
    }

    public static GradientDrawable getProfileIconGradient(Context context) {
        return ThemeStyleResolver.getProfileIconGradientDrawable(context);
    }

    public static int getProgressBarColor(Context context) {
        return ReactStyleManagerModule.getColorForConstant("progressBarColor", context);
    }

    public static GradientDrawable getProgressViewDarkGradient(Context context) {
        return ThemeStyleResolver.getProgressViewDarkGradientDrawable(context);
    }

    public static GradientDrawable getSelectedCellBackgroundGradient(Context context) {
        return ThemeStyleResolver.getSelectedCellBackgroundGradientDrawable(context);
    }

    public static int getShadowOne(Context context) {
        // TODO: Implement Function
        return 0;
    }

    public static int getShadowThree(Context context) {
        // TODO: Implement Function
        return 0;
    }

    public static int getShadowTwo(Context context) {
        // TODO: Implement Function
        return 0;
    }

    public static GradientDrawable getSideMenuHighlightedGradient(Context context) {
        return ThemeStyleResolver.getSideMenuHighlightedGradientDrawable(context);
    }

    /**
     * The enum value is cast to Integer and then unboxed to int. A missing key throws
     * NullPointerException during unboxing, and a value stored as another number type, such as
     * Double, throws ClassCastException.
     */
    public static int getSidePanelBlurStyle(Context context) {
        return (Integer) ((Map) ReactStyleManagerModule.getStyleValues(context)
                .get(ENUMS)).get("sidePanelBlurStyle");
    }

    /**
     * Same ENUMS lookup and the same unboxing rules as getSidePanelBlurStyle.
     */
    public static int getStatusBarContentStyle(Context context) {
        return (Integer) ((Map) ReactStyleManagerModule.getStyleValues(context)
                .get(ENUMS)).get("statusBarContentStyle");
    }

    /**
     * Single-key color lookup, with the key split across lines only for length.
     */
    public static int getStatusBarViewBackgroundColor(Context context) {
        return ReactStyleManagerModule.getColorForConstant(
                "statusBarViewBackgroundColor", context);
    }

    public static int getTabHighlightColor(Context context) {
        return ReactStyleManagerModule.getColorForConstant("tabHighlightColor", context);
    }

    public static GradientDrawable getTauntImageGradient(Context context) {
        return ThemeStyleResolver.getTauntImageGradientDrawable(context);
    }

    public static GradientDrawable getTextCashGradient(Context context) {
        return ThemeStyleResolver.getTextCashGradientDrawable(context);
    }

    public static int getTextColorCash(Context context) {
        return ReactStyleManagerModule.getColorForConstant("textColorCash", context);
    }

    /**
     * Reads the key textColorDepositTitle, so that is the entry the theme must provide.
     */
    public static int getTextColorDepositTile(Context context){
        return ReactStyleManagerModule.getColorForConstant("textColorDepositTitle", context);
    }

    public static int getTextColorError(Context context) {
        return ReactStyleManagerModule.getColorForConstant("textColorError", context);
    }

    public static int getTextColorFour(Context context) {
        return ReactStyleManagerModule.getColorForConstant("textColorFour", context);
    }

    public static int getTextColorLink(Context context) {
        return ReactStyleManagerModule.getColorForConstant("textColorLink", context);
    }

    /**
     * Reads the key textColorSelectPrize, not textColorMatchSelectPrize.
     */
    public static int getTextColorMatchSelectPrize(Context context) {
        return ReactStyleManagerModule.getColorForConstant("textColorSelectPrize", context);
    }

    public static int getTextColorMedals(Context context) {
        return ReactStyleManagerModule.getColorForConstant("textColorMedals", context);
    }

    public static int getTextColorPrimary(Context context) {
        return ReactStyleManagerModule.getColorForConstant("textColorPrimary", context);
    }

    public static int getTextColorSecondary(Context context) {
        return ReactStyleManagerModule.getColorForConstant("textColorSecondary", context);
    }

    public static int getTextColorSideMenu(Context context) {
        return ReactStyleManagerModule.getColorForConstant("textColorSideMenu", context);
    }

    public static int getTextColorTertiary(Context context) {
        return ReactStyleManagerModule.getColorForConstant("textColorTertiary", context);
    }

    /**
     * Single-key color lookup; the Ticketz color here pairs with the gradient from
     * getTextTicketzGradient.
     */
    public static int getTextColorTicketz(Context context) {
        return ReactStyleManagerModule.getColorForConstant("textColorTicketz", context);
    }

    public static int getTextColorZ(Context context) {
        return ReactStyleManagerModule.getColorForConstant("textColorZ", context);
    }

    public static GradientDrawable getTextNeutralGradient(Context context) {
        return ThemeStyleResolver.getTextNeutralGradientDrawable(context);
    }

    public static GradientDrawable getTextTicketzGradient(Context context) {
        return ThemeStyleResolver.getTextTicketzGradientDrawable(context);
    }

    public static GradientDrawable getTextZGradient(Context context) {
        return ThemeStyleResolver.getTextZGradientDrawable(context);
    }

    /**
     * Descends from sheetStyles into viewBorderWidthPrimary and returns -1 as a not-set marker
     * when borderWidth is absent. If the sheet-style map itself is missing, this throws
     * NullPointerException.
     */
    public static float getViewBorderWidthPrimary(Context context) {
        Map<String, Object> viewBorderWidthPrimaryMap =
                (Map) ((Map) ReactStyleManagerModule.getStyleValues(context)
                        .get(SHEET_STYLES)).get("viewBorderWidthPrimary");

        if (viewBorderWidthPrimaryMap.containsKey("borderWidth")) {
            // The stored value must be a Float; a Double or Integer here throws
            // ClassCastException, unlike the corner-radius getters, which parse any value.
            return ((Float) viewBorderWidthPrimaryMap.get("borderWidth")).floatValue();
        } else {
            return -1.0F;
        }
    }

    /**
     * Same lookup and -1 sentinel as the primary border width, under viewBorderWidthSecondary.
     */
    public static float getViewBorderWidthSecondary(Context context) {
        Map<String, Object> viewBorderWidthSecondaryMap =
                (Map) ((Map) ReactStyleManagerModule.getStyleValues(context)
                        .get(SHEET_STYLES)).get("viewBorderWidthSecondary");

        if (viewBorderWidthSecondaryMap.containsKey("borderWidth")) {
            return ((Float) viewBorderWidthSecondaryMap.get("borderWidth")).floatValue();
        } else {
            return -1.0F;
        }
    }

    /**
     * Same lookup and -1 sentinel, under viewBorderWidthTertiary.
     */
    public static float getViewBorderWidthTertiary(Context context) {
        Map<String, Object> viewBorderWidthTertiaryMap =
                (Map) ((Map) ReactStyleManagerModule.getStyleValues(context)
                        .get(SHEET_STYLES)).get("viewBorderWidthTertiary");

        if (viewBorderWidthTertiaryMap.containsKey("borderWidth")) {
            return ((Float) viewBorderWidthTertiaryMap.get("borderWidth")).floatValue();
        } else {
            return -1.0F;
        }
    }

    public static int getViewBoxShadowPrimary(Context context) {
        // TODO: Implement Function
        return 0;
    }

    /**
     * Uses the same sheetStyles descent as the border-width getters but reads borderRadius,
     * returning -1 when that key is absent.
     */
    public static float getViewCornerRadiusPrimary(Context context) {
        Map<String, Object> viewCornerRadiusPrimaryMap = (Map) ((Map) ReactStyleManagerModule.getStyleValues(context).get(SHEET_STYLES)).get("viewCornerRadiusPrimary");

        if (viewCornerRadiusPrimaryMap.containsKey("borderRadius")) {
            // Going through a String accepts any numeric type: Integer 8 becomes "8" and then
            // 8.0f, and Double 12.5 becomes "12.5" and then 12.5f. A key present with a null value
            // becomes "null", and parseFloat throws NumberFormatException on it.
            String borderRadius = String.valueOf(viewCornerRadiusPrimaryMap.get("borderRadius"));
            return Float.parseFloat(borderRadius);
        } else {
            return -1.0F;
        }
    }

    /**
     * Same conversion path as the primary radius, under viewCornerRadiusSecondary.
     */
    public static float getViewCornerRadiusSecondary(Context context) {
        Map<String, Object> viewCornerRadiusSecondaryMap = (Map) ((Map) ReactStyleManagerModule.getStyleValues(context).get(SHEET_STYLES)).get("viewCornerRadiusSecondary");

        if (viewCornerRadiusSecondaryMap.containsKey("borderRadius")) {
            String borderRadius = String.valueOf(viewCornerRadiusSecondaryMap.get("borderRadius"));
            return Float.parseFloat(borderRadius);
        } else {
            return -1.0F;
        }
    }

    /**
     * Same conversion path and -1 sentinel, under viewCornerRadiusTertiary.
     */
    public static float getViewCornerRadiusTertiary(Context context) {
        Map<String, Object> viewCornerRadiusTertiaryMap = (Map) ((Map) ReactStyleManagerModule.getStyleValues(context).get(SHEET_STYLES)).get("viewCornerRadiusTertiary");

        if (viewCornerRadiusTertiaryMap.containsKey("borderRadius")) {
            String borderRadius = String.valueOf(viewCornerRadiusTertiaryMap.get("borderRadius"));
            return Float.parseFloat(borderRadius);
        } else {
            return -1.0F;
        }
    }

    /**
     * Divider colors use two separate keys, viewDividerColorTwo and viewDividerPrimaryColor, which
     * do not follow one naming pattern.
     */
    public static int getViewDividerColorTwo(Context context) {
        return ReactStyleManagerModule.getColorForConstant("viewDividerColorTwo", context);
    }

    public static int getViewDividerPrimaryColor(Context context) {
        return ReactStyleManagerModule.getColorForConstant("viewDividerPrimaryColor", context);
    }

    public static int getViewHighlightColor(Context context) {
        return ReactStyleManagerModule.getColorForConstant("viewHighlightColor", context);
    }

    /**
     * The view primary, secondary and tertiary colors are three independent keys; nothing here
     * derives one from another.
     */
    public static int getViewPrimaryColor(Context context) {
        return ReactStyleManagerModule.getColorForConstant("viewPrimaryColor", context);
    }

    public static int getViewSecondaryColor(Context context) {
        return ReactStyleManagerModule.getColorForConstant("viewSecondaryColor", context);
    }

    public static int getViewTertiaryColor(Context context) {
        return ReactStyleManagerModule.getColorForConstant("viewTertiaryColor", context);
    }
}
