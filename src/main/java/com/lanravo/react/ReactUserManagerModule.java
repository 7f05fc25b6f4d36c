/*
 * Exposes user account actions to JavaScript as SKZReactUserManager: reading the current user id
 * and stored credential, forwarding analytics events, renaming the stored account and uploading an
 * avatar. For an upload, saveBitmapToFile first shrinks the chosen image and rewrites it in place
 * as JPEG. The file is then sent with UserApi.setAvatar, and UserFetchCallback handles the reply.
 */
package com.lanravo.react;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.sso.AccountAuthController;
import com.lanravo.tracking.CognitoTrackManager;
import com.lanravo.tracking.TrackManager;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

import retrofit.mime.TypedFile;

public class ReactUserManagerModule extends ReactContextBaseJavaModule {
    public ReactUserManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public static void sendIdentityLinkEvent(String identityId) {
        TrackManager.sendIdentityLinkEvent(identityId);
    }

    @Override
    public String getName() {
        return "SKZReactUserManager";
    }

    /**
     * The callback is error-first: null for the error, then the user id.
     */
    @ReactMethod
    public void getUserId(Callback callback) {
        LanravoPreferences lanravoPreferences = LanravoPreferences.instance(getReactApplicationContext());
        callback.invoke(null, lanravoPreferences.getCurrentUserId());
    }

    @ReactMethod
    public void getUserIdentifier(Promise promise) {
        promise.resolve(LanravoPreferences.instance(getReactApplicationContext()).getCurrentUserId());
    }

    /**
     * Looks up the credential saved under the stored user's username and passes it to the callback
     * after a null error.
     */
    @ReactMethod
    public void getUserPass(Callback callback) {
        LanravoUserPreferences userPreferences = LanravoUserPreferences.instance(getReactApplicationContext());
        String username = userPreferences.getUser().getUsername();
        callback.invoke(null, AccountAuthController.getInstance(getReactApplicationContext()).getUserCredential(username));
    }

    /**
     * Makes two passes over the same file. A bounds-only decode fills outWidth and outHeight
     * without allocating pixels, then a second decode samples the image down. Any exception
     * returns null, which uploadAvatar reports as an unreadable image.
     */
    public File saveBitmapToFile(File file) {
        Bitmap bitmapToSave;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();

            opts.inJustDecodeBounds = true;
            opts.inSampleSize = 6;

            FileInputStream fileInputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(fileInputStream, null, opts);
            fileInputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE = 75;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles the sample size while halving once more would keep both sides at least 75.
            // With outWidth 1000 and outHeight 800, scale goes 1, 2, 4, 8 and stops there, because
            // 1000 / 8 / 2 = 62 is below 75.
            while (((opts.outWidth / scale / 2) >= REQUIRED_SIZE) && ((opts.outHeight / scale / 2) >= REQUIRED_SIZE)) {
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fileInputStream = new FileInputStream(file);
            bitmapToSave = BitmapFactory.decodeStream(fileInputStream, null, o2);
            fileInputStream.close();
            // The JPEG is written back to the input path, so the image at that path is replaced by
            // the downsampled copy.
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);
            // Compress into jpeg format image at full quality
            bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            return file;
        } catch (Exception e) {
        }
        return null;
    }

    @ReactMethod
    public void sendDepositAmountEvent(String d)  {
        TrackManager.sendDepositAmountEvent(d);
    }

    /**
     * Null attribute or metric maps become empty maps, so the tracker always receives both.
     * Non-null maps are converted through ReadableNativeMap.toHashMap.
     */
    @ReactMethod
    public void trackEventForUser(String eventName, ReadableMap attributesMap, ReadableMap metricsMap) {
        ContraUtils.log(getClass().getSimpleName(), "d", String.format("trackEventForUser: %s", eventName));
        HashMap attributes;
        if (attributesMap == null) {
            attributes = new HashMap<>();
        } else {
            attributes = ((ReadableNativeMap) attributesMap).toHashMap();
        }
        HashMap metrics;
        if (metricsMap == null) {
            metrics = new HashMap<>();
        } else {
            metrics = ((ReadableNativeMap) metricsMap).toHashMap();
        }
        CognitoTrackManager.instance(getReactApplicationContext()).trackEvent(eventName, attributes, metrics);
    }

    @ReactMethod
    public void updateDefaultAnalyticsAttributes(ReadableMap attribues) {
        ContraUtils.log(getClass().getSimpleName(), "d", "updateDefaultAnalyticsAttributes");
    }

    @ReactMethod
    public void updateDefaultAnalyticsMetrics(ReadableMap metrics) {
        ContraUtils.log(getClass().getSimpleName(), "d", "updateDefaultAnalyticsMetrics");
    }

    @ReactMethod
    public void updateStoredUsername(String oldUsername, String newUsername) {
        Context context = getReactApplicationContext();
        AccountAuthController.getInstance(context).updateUserName(oldUsername, newUsername);
    }

    /**
     * Resizes first. If that yields null, the callback gets an error map with a reason; otherwise
     * the upload result arrives through UserFetchCallback.
     */
    @ReactMethod
    public void uploadAvatar(String imageToUpload, Callback callback)
    {
        Context context = getReactApplicationContext();
        final LanravoPreferences preferences = LanravoPreferences.instance(context);
        final String userId = preferences.getCurrentUserId();

        ApiClient apiClient = ApiClient.getInstance(context);
        UserApi userAPI = apiClient.user();

        File file = new File(imageToUpload);
        File savedFile = saveBitmapToFile(file);
        if (savedFile == null) {
            WritableMap errorMap = new WritableNativeMap();
            errorMap.putString("reason", "Unable to read image: " + imageToUpload);
            callback.invoke(errorMap, null);
            return;
        }
        // Declared as image/jpeg to match the JPEG that saveBitmapToFile writes.
        TypedFile avatarFile = new TypedFile("image/jpeg", savedFile);
        userAPI.setAvatar(userId, avatarFile, new UserFetchCallback(this, callback));
    }
}
