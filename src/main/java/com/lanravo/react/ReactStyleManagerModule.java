/*
 * Loads the app's style theme and serves it to native code and to JavaScript. The base theme is
 * read from R.raw.theme. A custom theme asset is laid over it only if its payload, decrypted when
 * flagged, passes an SHA256withRSA signature check. Raw strings and parsed maps are cached in
 * static fields, so the theme is read at most once per process unless loading fails. Color, font
 * and size lookups go through getStyleValues, which loads lazily. Gradient, image and opacity
 * lookups reparse whichever single theme string getCurrentTheme picks. getConstants passes the
 * serialized theme to JavaScript under ThemeJSON.
 */
package com.lanravo.react;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.Base64;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.lanravo.R;
import com.lanravo.util.AppUtils;
import com.lanravo.util.GameSetting;
import com.lanravo.util.SecurityUtil;
import com.lanravo.util.LanravoPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactStyleManagerModule extends ReactContextBaseJavaModule {
    static final String THEME_JSON = "ThemeJSON";
    static final String CUSTOM_THEME_JSON = "custom_theme.json";
    /**
     * The merged theme serialized back to JSON by loadThemeJSON, set alongside mThemeMap.
     */
    static String mStyleString;
    /**
     * Parsed base theme with the custom theme's top-level keys laid over it. It stays null until
     * loadThemeJSON succeeds, and getStyleValues tests exactly that to decide whether to load.
     */
    static Map<String, Object> mThemeMap;
    /**
     * The second-level entries of every map-valued top-level entry, flattened into one map, so a
     * style can be found without knowing which section holds it.
     */
    static Map<String, Object> mMergedThemeMap;
    //the JSON theme (check R.raw.theme)
    static String themeJsonString = null;
    /**
     * The verified custom payload. It stays null when there is no asset, when verification fails
     * or when any step throws.
     */
    static String customThemeJsonString = null;
    /**
     * Set before the asset is opened, so the custom asset is examined at most once per process,
     * even when it is missing or fails verification. After that, getCustomThemeJsonString just
     * returns the cached value, which may be null.
     */
    static boolean hasCheckedCustomTheme;

    public ReactStyleManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SKZReactStyleManager";
    }

    /**
     * Looks the constant up under sheetStyles and prefers backgroundColor over color. For rgba(10,
     * 20, 30, 0.5) the numbers match in order as 10, 20, 30 and 0.5, giving alpha round(0.5 × 255)
     * = 128 and Color.argb(128, 10, 20, 30). Any string without rgba, such as #FF0000, goes to
     * Color.parseColor instead.
     */
    public static int getColorForConstant(String constant, Context context) {
        Map<String, String> objectMap = ((Map<String, String>) ((Map<String, Object>) getStyleValues(context).get("sheetStyles")).get(constant));

        String colorString = null;

        if (objectMap.containsKey("backgroundColor")) {
            colorString = objectMap.get("backgroundColor");
        } else if (objectMap.containsKey("color")){
            colorString = objectMap.get("color");
        }

        int color = 0;

        if (colorString.contains("rgba")) {
            // Matches whole integers and decimals, including the leading-dot form such as .5, so
            // the alpha fraction is captured as one number.
            Pattern p = Pattern.compile("\\d+(\\.\\d*)?|\\.\\d+");
            Matcher m = p.matcher(colorString);

            List<String> intList = new ArrayList<>();
            while (m.find()) {
                intList.add(m.group());
            }
            color = Color.argb(Math.round(Float.parseFloat(intList.get(3)) * 255), Integer.parseInt(intList.get(0)), Integer.parseInt(intList.get(1)), Integer.parseInt(intList.get(2)));
        }
        return colorString != null && !colorString.contains("rgba") ? Color.parseColor(colorString) : color;
    }

    /**
     * Returns the verified custom theme whole when there is one, otherwise the base resource
     * theme. The two are not merged here, so gradient, image and opacity lookups see only one of
     * them.
     */
    private static String getCurrentTheme(Context context) throws IOException {
        String ret;
        if (getCustomThemeJsonString(context) != null) {
            ret = getCustomThemeJsonString(context);
            customThemeJsonString = ret;
        } else {
            ret = getThemeJsonString(context);
            themeJsonString = ret;
        }
        return ret;
    }

    private static String getCustomThemeJsonString(Context context) throws IOException {
        String result = null;
        if (customThemeJsonString != null) {
            result = customThemeJsonString;
        } else if (!hasCheckedCustomTheme) {
            try {
                AssetManager assetsManager = context.getAssets();
                hasCheckedCustomTheme = true;
                InputStream customThemeFile;
                try {
                    // A missing asset throws here and returns null, and because the checked flag
                    // is already set, the custom theme stays unset for the rest of the process.
                    customThemeFile = assetsManager.open(CUSTOM_THEME_JSON, AssetManager.ACCESS_BUFFER);
                } catch (Exception e) {
                    // no custom theme bundled with the app
                    return result;
                }
                try
                {
                    byte[] buffer = new byte[customThemeFile.available()];
                    customThemeFile.read(buffer);

                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    outputStream.write(buffer);

                    String fileAsString = outputStream.toString();
                    outputStream.close();
                    customThemeFile.close();

                    // Content shorter than two characters is ignored, leaving the custom theme
                    // null.
                    if (fileAsString.length() >= 2) {
                        // The payload is the run of non-quote characters after "payload":". If the
                        // field is absent, group throws, and the catch below leaves the custom
                        // theme null.
                        Pattern pattern = Pattern.compile("\"payload\":\"([^\"]+)\"");
                        Matcher matcher = pattern.matcher(fileAsString);
                        matcher.find();
                        String payload = matcher.group(1);

                        pattern = Pattern.compile("\"encrypted\":true");
                        matcher = pattern.matcher(fileAsString);
                        // The flag may appear anywhere in the text. When found, the payload is
                        // Base64-decoded and then AES/CBC/PKCS5-decrypted to UTF-8 before the
                        // signature check.
                        if (matcher.find()) {
                            IvParameterSpec iv = new IvParameterSpec("AES_IV_PLACEHOLD".getBytes("UTF-8"));
                            SecretKeySpec skeySpec = new SecretKeySpec("AES_KEY_PLACEHLD".getBytes("UTF-8"), "AES");
                            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
                            byte[] original = cipher.doFinal(Base64.decode(payload.getBytes(), Base64.DEFAULT));
                            payload = new String(original, "UTF-8");
                        }

                        // The signature is checked against the payload after decryption. It must
                        // therefore cover the plaintext JSON, not the Base64 text stored in the
                        // file.
                        pattern = Pattern.compile("\"signature\":\"([^\"]+)\"");
                        matcher = pattern.matcher(fileAsString);
                        matcher.find();
                        String signature = matcher.group(1);

                        RSAPublicKey publicKey = SecurityUtil.getPublicKey();

                        Signature sig = Signature.getInstance("SHA256withRSA");
                        sig.initVerify(publicKey);
                        sig.update(payload.getBytes());

                        // Only a verifying signature caches the payload. A mismatch leaves it
                        // null, and because hasCheckedCustomTheme is already set, the base theme
                        // is used from then on.
                        if (sig.verify(Base64.decode(signature.getBytes(), Base64.DEFAULT))) {
                            customThemeJsonString = payload;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = customThemeJsonString;
        }
        return result;
    }

    /**
     * Returns null when the style has no fontFamily. Like the other constant lookups, it triggers
     * the theme load on first use through getStyleValues.
     */
    public static String getFontForConstant(String constant, Context context) {
        Map<String, String> objectMap = ((Map<String, String>) ((Map<String, Object>) getStyleValues(context).get("sheetStyles")).get(constant));
        return objectMap.containsKey("fontFamily") ? objectMap.get("fontFamily") : null;
    }

    public static int getFontSizeForConstant(String constant, Context context) {
        Map<String, Object> objectMap = ((Map<String, Object>) ((Map<String, Object>) getStyleValues(context).get("sheetStyles")).get(constant));
        // Gson turns JSON numbers into Double when the target is Object, so the value is cast to
        // double before truncating to int; for example, 14.0 becomes 14. The value -1 signals that
        // the style has no fontSize.
        return objectMap.containsKey("fontSize") ? (int) ((double) objectMap.get("fontSize")) : -1;
    }

    /**
     * Parses the current theme string afresh on every call and converts each color string in the
     * gradients entry for key. Slots that a shorter array leaves unfilled stay 0.
     */
    public static int[] getGradientsByKey(String key, Context context) throws IOException, JSONException {
        JSONObject jsonObject = getThemeJson(context);
        JSONArray jsonArray = (JSONArray) jsonObject.getJSONObject("gradients").get(key);
        int[] gradients = new int[2];
        for (int i = 0; i < jsonArray.length(); i++) {
            gradients[i] = Color.parseColor(jsonArray.getString(i));
        }
        return gradients;
    }

    public static String getImageUrlByKey(String key, Context context) throws IOException, JSONException {
        JSONObject jsonObject = getThemeJson(context);
        return jsonObject.getJSONObject("images").get(key).toString();
    }

    public static double getOpacityByKey(String key, Context context) throws IOException, JSONException {
        JSONObject jsonObject = getThemeJson(context);
        return jsonObject.getJSONObject("opacityLevels").getDouble(key);
    }


    /**
     * Reads the flattened map without triggering a load. It only returns values after
     * getStyleValues or getConstants has run loadThemeJSON.
     */
    public static Object getStyleForKey(String key, Context context) {
        return mMergedThemeMap.get(key);
    }

    /**
     * Loads on the first call. If loading failed, mThemeMap stays null and the next call tries
     * again.
     */
    public static Map<String, Object> getStyleValues(Context context) {
        if (null == mThemeMap) {
            loadThemeJSON(context);
        }
        return mThemeMap;
    }

    private static JSONObject getThemeJson(Context context) throws IOException, JSONException {
        Context contextNew = context;
        return new JSONObject(getCurrentTheme(contextNew));
    }

    /**
     * Reads R.raw.theme on the first call and caches the text in themeJsonString; later calls
     * return the cached copy.
     */
    private static String getThemeJsonString(Context context) throws IOException {
        String ret;
        if (themeJsonString != null) {
            ret = themeJsonString;
        } else {
            InputStream jsonData = context.getResources().openRawResource(R.raw.theme);
            byte[] buffer = new byte[jsonData.available()];
            jsonData.read(buffer);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(buffer);
            outputStream.close();
            jsonData.close();
            ret = outputStream.toString();
            themeJsonString = ret;
        }
        return ret;
    }

    private static void loadThemeJSON(Context context) {
        String themeJSON;
        try {
            themeJSON = getThemeJsonString(context);

            String customThemeJSON = getCustomThemeJsonString(context);

            Gson gson = new Gson();
            Map<String, Object> baseTheme = (Map<String, Object>) gson.fromJson(themeJSON, Object.class);

            if (customThemeJSON != null) {
                Map<String, Object> customTheme = (Map<String, Object>) gson.fromJson(customThemeJSON, Object.class);
                // putAll is shallow, so a top-level key in the custom theme replaces the whole
                // base value. For example, a custom sheetStyles replaces every base sheet style,
                // not just the ones it names.
                baseTheme.putAll(customTheme);
            }
            mThemeMap = baseTheme;

            Map<String, Object> mergedMap = new HashMap<>();
            // When two sections define the same style name, the section iterated later overwrites
            // the earlier one in the flattened map.
            for (Map.Entry<String, Object> entry : mThemeMap.entrySet()) {
                if (Map.class.isInstance(entry.getValue())) {
                    mergedMap.putAll((Map<String, Object>) entry.getValue());
                }
            }
            mMergedThemeMap = mergedMap;

            mStyleString = gson.toJson(baseTheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads both URLs from saved settings. When the custom theme URL is missing or empty, the base
     * package URL is sent in its place, so both entries carry the same value. The map is the
     * callback's only argument.
     */
    @ReactMethod
    public void fetchAssetURLs(Callback successCallback) {
        WritableMap assetURLsMap = Arguments.createMap();

        LanravoPreferences lanravoPreferences = LanravoPreferences.instance(getReactApplicationContext());

        String baseOTAPackageURL = (String) lanravoPreferences.getSetting(GameSetting.OTA_BASE_PACKAGE_URL);
        String customThemeURL = (String) lanravoPreferences.getSetting(GameSetting.CUSTOM_THEME_URL);

        if ((customThemeURL == null) || (customThemeURL.length() == 0)) {
            customThemeURL = baseOTAPackageURL;
        }

        AppUtils.isEmulator();

        assetURLsMap.putString("baseOTAPackageURL", baseOTAPackageURL);
        assetURLsMap.putString("customThemeURL", customThemeURL);

        successCallback.invoke(assetURLsMap);
    }

    /**
     * Gives JavaScript the whole merged theme as one JSON string, loading it first if needed. The
     * same load also fills mMergedThemeMap for getStyleForKey.
     */
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        Gson gson = new Gson();
        String styleJson = gson.toJson(getStyleValues(getReactApplicationContext()));
        try {
            constants.put(THEME_JSON, styleJson);
        } catch (Exception e) {

        }
        return constants;
    }
}
