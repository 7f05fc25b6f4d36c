package com.lanravo.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import com.lanravo.R;

/**
 * Singleton cache of typefaces loaded from assets, plus static helpers that build styled
 * Spannables.
 */
public class FontManager {
    /**
     * Two UTF-16 chars, so inserting it lengthens the text by one relative to the single replaced
     * char.
     */
    public static final String Z_SYMBOL_CODE = "\uD83C\uDD69";
    private static FontManager sInstance;
    private AssetManager assets;
    private SimpleArrayMap<String, Typeface> fonts = new SimpleArrayMap<String, Typeface>();
    private String defaultFilename;

    private FontManager() {
    }

    public static Spannable cashSpan(Context context, CharSequence text) {
        return gradientResourceSpan(context, text, R.color.cash_top, R.color.cash_bottom);
    }

    /**
     * Takes a CharSequence and turns it into a spannable one, with the text colored in the given color.
     * ie: colorSpan("Happy!", Color.RED) will produce "Happy!" colored in red.
     * @param text
     * @param color
     */
    public static Spannable colorSpan(CharSequence text, int color) {
        Spannable spannable = new SpannableStringBuilder(text);

        // EXCLUSIVE_EXCLUSIVE leaves text inserted at either end uncolored.
        spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private Typeface fetchFont(String filename) {
        Typeface newFont = null;
        try {
            newFont = Typeface.createFromAsset(assets, filename);
        } catch (RuntimeException e) {
            ContraUtils.log(getClass().getSimpleName(), "e", String.format("Could not find font at '%s'", filename));
            e.printStackTrace();
        }
        return newFont;
    }

    public static Spannable gradientResourceSpan(Context context, CharSequence text, int colorArrayResource) {
        return gradientSpan(text, context.getResources().getIntArray(colorArrayResource), 0f);
    }
    /**
     * This will span the entire text with the colors presented
     * first color starts at the top of the text, last color finishes at bottom of text
     * NOTE: colors are interpolated, so if you pass in two colors {Color.RED, Color.BLUE}
     * your gradient will start at red at the top, and the bottom of each letter will be blue.
     * @param text
     * @return Spannable with the text, but with a gradient fill
     **/
    public static Spannable gradientResourceSpan(Context context, CharSequence text, int topColorResource, int bottomColorResource) {
        int[] colors = {context.getResources().getColor(topColorResource), context.getResources().getColor(bottomColorResource)};

        return gradientSpan(text, colors, 0f);
    }

    /**
     * This will span the entire text with the colors presented
     * first color starts at the top of the text, last color finishes at bottom of text
     * NOTE: colors are interpolated, so if you pass in two colors {Color.RED, Color.BLUE}
     * your gradient will start at red at the top, and the bottom of each letter will be blue.
     * @param text
     * @return Spannable with the text, but with a gradient fill
     **/
    public static Spannable gradientSpan(CharSequence text, int[] colors, float interpolation) {
        Spannable spannable = new SpannableStringBuilder(text);

        spannable.setSpan(new GradientSpan(colors, interpolation), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static FontManager instance(Context context) {
        return instance(context, null);
    }

    /**
     * Fetches the singleton instance of FontManager.
     * If the singleton has not been created yet, it will be.
     * If desiredDefault is provided, it will change the default font of the singleton
     * @param context
     * @param desiredDefault Optional: the name of the desired default font.
     * @return FontManager instance
     */
    public static FontManager instance(Context context, String desiredDefault) {
        // Only the first caller's context supplies the AssetManager. Contexts passed later are
        // ignored.
        if (sInstance == null) {
            sInstance = new FontManager();
            sInstance.assets = context.getAssets();
        }
        // An existing instance's default is changed here, and that change affects every holder of
        // the singleton.
        if (desiredDefault != null) {
            sInstance.setDefault(desiredDefault);
        }
        return sInstance;
    }

    public static Spannable ticketzSpan(Context context, CharSequence text) {
        return gradientResourceSpan(context, text, R.color.ticketz_top, R.color.ticketz_bottom);
    }

    public static Spannable zSpan(Context context, CharSequence text) {
        return gradientResourceSpan(context, text, R.color.z_top, R.color.z_bottom);
    }

    public SpannableStringBuilder changeZStringToZSymbol(String s) {
        // Only the first "z" or "Z" is replaced. Null is returned when there is none.
        int zSymbol = s.toLowerCase().indexOf("z");

        if (zSymbol >= 0) {

            SpannableStringBuilder newText = new SpannableStringBuilder(s);
            // The span is set before the replace. Its inclusive end lets it stretch over both
            // chars of the symbol that replaces the single char.
            newText.setSpan(
                    new AssetTypefaceSpan(getFont("fonts/symbola.otf")),
                    zSymbol,
                    zSymbol + 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            newText.replace(zSymbol, zSymbol + 1, FontManager.Z_SYMBOL_CODE);
            return newText;
        } else {
            return null;
        }
    }

    /**
     * This will return the current default TTF font
     * @return Default font
     */
    public Typeface getDefaultFont() {
        return getFont(defaultFilename);
    }

    public String getDefaultFontName() {
        return defaultFilename;
    }

    /**
     * Fetches the font from the FontManager, given the file address found in the assets folder.
     * if the font isn't found, it will try again after "fonts/" is prefixed to the given name.
     * @param fileName The font name (either full filename path, or just TTF file name
     * @return Loaded font
     */
    public Typeface getFont(String fileName) {
        Typeface font = null;
        // containsKey is used because failed loads are cached as null. A missing font is looked up
        // only once and never retried.
        if (fonts.containsKey(fileName)) {
            font = fonts.get(fileName);
        } else {
            font = fetchFont(fileName);
            if (font == null) {
                // Retries under "fonts/" but caches under the name as given, so later calls with
                // that name skip both lookups.
                final String prefixedName = "fonts/" + fileName;
                font = fetchFont(prefixedName);
            }
            fonts.put(fileName, font);
        }
        return font;
    }

    /**
     * Change the default font.
     * This will be used the next time the instance singleton is needed.
     * NOTE: If the file doesn't exists, it will no override the default font.
     * @param typefaceName Desired default typeface name
     */
    public void setDefault(String typefaceName) {
        // A name whose font fails to load leaves the previous default in place. The failure is
        // still cached by getFont.
        if (typefaceName != null && getFont(typefaceName) != null) {
            defaultFilename = typefaceName;
        }
    }

    /**
     * Takes the message, and turns it into a spannable one with the default typeface
     * @param text
     * @return Spannable of text with the default typeface
     */
    public Spannable span(CharSequence text) {
        return span(text, defaultFilename);
    }

    /**
     * Takes the message, and turns it into a spannable one with the specified typeface
     * @param text
     * @return Spannable of text with the specified typeface
     */
    public Spannable span(CharSequence text, String typefaceName) {
        Spannable spannable;
        Typeface typeface = getFont(typefaceName);

        spannable = new SpannableStringBuilder(text);
        // With no loadable typeface, the text is returned unstyled rather than failing.
        if (typeface != null) {
            spannable.setSpan(new AssetTypefaceSpan(typeface), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    // A TypefaceSpan that applies a given Typeface, such as one loaded from assets.
    public static class AssetTypefaceSpan extends TypefaceSpan {

        private final Typeface newType;

        public AssetTypefaceSpan(Typeface type) {
            super("");
            newType = type;
        }

        @Override
        public Typeface getTypeface() {
            return newType;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyTypeFace(ds, newType);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTypeFace(paint, newType);
        }


        static void applyTypeFace(Paint paint, Typeface tf) {
            final Typeface old = paint.getTypeface();
            final int oldStyle = old == null ? 0 : old.getStyle();

            // Style bits the current paint has but the new typeface lacks are simulated. For
            // example, an old BOLD_ITALIC (3) with a NORMAL face (0) gives fake = 3, so the text
            // gets fake bold and a -0.25 skew.
            final int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);
        }
    }

}
