/*
 * Holds static colour helpers and background lookup for themed screens. Colour helpers split an
 * ARGB int into its four channels by formatting it as eight hex digits and parsing each pair, then
 * rebuild it with Color.argb. getBackground tries a vertical gradient from the style module, then
 * a bundled drawable named by the image key, then a theme URI. The theme URI joins the custom
 * theme base URL, or the OTA base URL when no custom one is set, with a fixed assets path.
 */
package com.lanravo.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;

import com.lanravo.react.ReactStyleManagerModule;

import java.io.IOException;

import org.json.JSONException;

public class LanravoStyleManager {

    private static final String BACKGROUND_IMAGE = "backgroundImage";
    private static final String BACKGROUND_VIEW_GRADIENT = "backgroundViewGradient";
    /**
     * RADIX parses each two-digit channel pair. DEFAULT_COLOR_CHANGE is the amount added to or
     * taken from every colour channel by lighten and darken.
     */
    private static final int RADIX = 16;
    private static final int DEFAULT_COLOR_CHANGE = 26;
    private static final String DRAWABLE = "drawable";

    public static int applyOpacityToHexColor(final int hexColor, double alpha) {
        // %08x writes any int, negative ones included, as eight lowercase hex digits; 0xFF336699
        // becomes "ff336699", with alpha in the first pair.
        String hexColorStr = String.format("%08x", hexColor);
        int red = Integer.parseInt(hexColorStr.substring(2, 4), RADIX);
        int green = Integer.parseInt(hexColorStr.substring(4, 6), RADIX);
        int blue = Integer.parseInt(hexColorStr.substring(6, 8), RADIX);
        int tempAlpha = Integer.parseInt(hexColorStr.substring(0, 2), RADIX);

        alpha = 255 * alpha;

        // The cast truncates toward zero: alpha 0.5 gives 127.5 and then 127. A small negative
        // alpha such as -0.001 gives 0 rather than falling back, and NaN also becomes 0.
        tempAlpha = (int) alpha;

        /* ---- Keep the color's own alpha when the requested opacity is out of range */
        if ((tempAlpha < 0) || (tempAlpha > 255)) {
            // For example, alpha 1.2 gives 306, which is out of range, so the original 0xff alpha
            // is kept.
            tempAlpha = Integer.parseInt(hexColorStr.substring(0, 2), RADIX);
        }

        return Color.argb(tempAlpha, red, green, blue);
    }

    /**
     * Each colour channel drops by 26 and stops at 0. For 0xFF1030F0, red 16 becomes 0, green 48
     * becomes 22 and blue 240 becomes 214, and alpha stays 0xFF.
     */
    public static int darkenColor(final int c) {
        String colorHex = String.format("%08x", c);
        int a = Integer.parseInt(colorHex.substring(0, 2), RADIX);  //Leave alpha alone
        int r = Integer.parseInt(colorHex.substring(2, 4), RADIX);
        int g = Integer.parseInt(colorHex.substring(4, 6), RADIX);
        int b = Integer.parseInt(colorHex.substring(6, 8), RADIX);

        return Color.argb(a,
                Math.max(r - DEFAULT_COLOR_CHANGE, 0),
                Math.max(g - DEFAULT_COLOR_CHANGE, 0),
                Math.max(b - DEFAULT_COLOR_CHANGE, 0));
    }

    /**
     * Only the first two colours are used, so a longer array comes back with two entries. An array
     * of fewer than two is returned as the same object, unchanged, and a null array throws.
     */
    public static int[] darkenGradient(int[] gradientColors) {
        int[] darkColors = gradientColors;

        if (gradientColors.length >= 2) {
            darkColors =
                    new int[]{darkenColor(gradientColors[0]), darkenColor(gradientColors[1])};
        }
        return darkColors;
    }

    /**
     * The result is a Drawable from either of the first two steps, or a Uri from the third, so
     * callers must check its type. The third step always returns a Uri, even when no image name
     * was found.
     */
    public static Object getBackground(Context context) {
        /* ---- Attempt to get the background gradient */
        Object backgroundImage = getBackgroundGradientDrawable(context);

        /* ---- Otherwise attempt to get the background image */
        if (backgroundImage == null) {
            backgroundImage = getBackgroundImageDrawable(context);
        }

        /* ---- If no background found yet, attempt to get the background image url */
        if (backgroundImage == null) {
            backgroundImage = getImageUri(BACKGROUND_IMAGE, context, true);
        }

        return backgroundImage;
    }

    private static Drawable getBackgroundGradientDrawable(Context context) {
        /* ---- Attempt to get the gradient */
        int[] gradients = getBackgroundViewGradients(context);
        Drawable drawable = null;

        if (gradients != null) {
            // All colours returned by the style module become the gradient stops, drawn from top
            // to bottom.
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    gradients);
        }

        return drawable;
    }

    private static Drawable getBackgroundImageDrawable(Context context) {
        // The value under the image-URL key is first tried as the name of a local drawable
        // resource.
        String backgroundImageName = getImageResName(BACKGROUND_IMAGE, context, true);
        Drawable backgroundDrawable = null;

        if (!backgroundImageName.equals("")) {
            int drawableResourceId = context.getResources()
                    .getIdentifier(backgroundImageName, DRAWABLE, context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, and the method then returns
            // null.
            if (drawableResourceId != 0) {
                backgroundDrawable = context.getResources().getDrawable(drawableResourceId);
            }
        }

        return backgroundDrawable;
    }

    private static int[] getBackgroundViewGradients(Context context) {
        int[] backgroundViewGradients = null;

        // Any exception from the style module is printed and turned into null, so getBackground
        // moves on to the image options.
        try {
            backgroundViewGradients =
                    ReactStyleManagerModule.getGradientsByKey(BACKGROUND_VIEW_GRADIENT, context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return backgroundViewGradients;
    }

    private static Uri getCompletedUri(String imageFileName, String customThemeUrl) {
        // For a base "B" and file "bg.png", the result is B/assets/theme_images/bg.png; an empty
        // name leaves the path ending in theme_images/.
        return Uri.parse(customThemeUrl + "/" + "assets" + "/" + "theme_images" + "/"
                + imageFileName);
    }

    public static String getCustomThemeUrl(Context context) {
        final LanravoPreferences sp = LanravoPreferences.instance(context);

        String customThemeUrl =
                sp.getSetting(GameSetting.CUSTOM_THEME_URL);

        // A null or empty custom theme URL falls back to the OTA base URL, which may itself be
        // null.
        if (customThemeUrl == null || customThemeUrl.length() == 0) {
            customThemeUrl = sp.getSetting(GameSetting.OTA_BASE_PACKAGE_URL);
        }

        AppUtils.isEmulator();

        return customThemeUrl;
    }

    private static String getImageResName(String key, Context context, boolean isImageUrl) {
        String imageFileName = "";

        try {
            Object imageValue;

            if (isImageUrl) {
                imageValue = ReactStyleManagerModule.getImageUrlByKey(key, context);
            } else {
                imageValue = ReactStyleManagerModule.getStyleForKey(key, context);
            }


            // A null value leaves the empty name. A value that is not a String throws
            // ClassCastException, which is not caught here and reaches the caller.
            if (imageValue != null) {
                imageFileName = (String) imageValue;
            }
        } catch (IOException | JSONException e) {
            // IO and JSON errors are printed and also give back the empty name.
            e.printStackTrace();
        }

        return imageFileName;
    }

    public static Uri getImageUri(String key, Context context, boolean isImageUrl) {
        return getCompletedUri(getImageResName(key, context, isImageUrl), getCustomThemeUrl(context));
    }

    /**
     * This mirrors darkenColor, with each channel capped at 255: for 0x80F0F0F0 every channel goes
     * from 240 to 255 and alpha 0x80 is kept.
     */
    public static int lightenColor(final int c) {
        String colorHex = String.format("%08x", c);
        int a = Integer.parseInt(colorHex.substring(0, 2), RADIX);  //Leave alpha alone
        int r = Integer.parseInt(colorHex.substring(2, 4), RADIX);
        int g = Integer.parseInt(colorHex.substring(4, 6), RADIX);
        int b = Integer.parseInt(colorHex.substring(6, 8), RADIX);

        return Color.argb(a,
                Math.min(r + DEFAULT_COLOR_CHANGE, 255),
                Math.min(g + DEFAULT_COLOR_CHANGE, 255),
                Math.min(b + DEFAULT_COLOR_CHANGE, 255));
    }

    public static int[] lightenGradient(int[] gradientColors) {
        int[] lightColors = gradientColors;

        // As in darkenGradient, only two colours come back, and a shorter array is returned as the
        // same object.
        if (gradientColors.length >= 2) {
            lightColors =
                    new int[]{lightenColor(gradientColors[0]), lightenColor(gradientColors[1])};
        }
        return lightColors;
    }
}
