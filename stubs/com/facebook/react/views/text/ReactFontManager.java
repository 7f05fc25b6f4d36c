// Stand-in for React Native's font lookup: a font family from the app's assets/fonts, else the system's.
package com.facebook.react.views.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class ReactFontManager {
    private static final String[] EXTENSIONS = {".ttf", ".otf"};
    private static final String[] STYLE_SUFFIXES = {"", "_bold", "_italic", "_bold_italic"};
    private static ReactFontManager sInstance;

    private final Map<String, Typeface> mTypefaces = new HashMap<>();

    public static ReactFontManager getInstance() {
        if (sInstance == null) {
            sInstance = new ReactFontManager();
        }
        return sInstance;
    }

    public Typeface getTypeface(String fontFamilyName, int style, AssetManager assetManager) {
        String key = fontFamilyName + style;
        Typeface typeface = mTypefaces.get(key);
        if (typeface == null) {
            for (String extension : EXTENSIONS) {
                try {
                    typeface = Typeface.createFromAsset(assetManager,
                            "fonts/" + fontFamilyName + STYLE_SUFFIXES[style] + extension);
                    break;
                } catch (RuntimeException e) {
                    // not in the assets under this name
                }
            }
            if (typeface == null) {
                typeface = Typeface.create(fontFamilyName, style);
            }
            mTypefaces.put(key, typeface);
        }
        return typeface;
    }
}
