/*
 * Static helpers used at start-up to keep cached state in step with the build and the server
 * settings. They also list integration settings that are missing or wrong, and handle small
 * bitmap, emulator and sandbox-warning tasks. checkAppCodeVersion and checkEnvironment wipe the
 * local database when cached values differ, and checkEnvironment also clears the preferences when
 * the server or game changed. checkVariables collects readable alert strings rather than throwing.
 * isEmulator caches its answer in two static flags after the first call.
 */
package com.lanravo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.os.Build;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.ApiTransactions;
import com.lanravo.db.LanravoDBHelper;

import java.util.ArrayList;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

public class AppUtils {

  /**
   * Cache for isEmulator. The first flag marks that the check has run, and the second holds its
   * answer.
   */
  static boolean hasCheckedEmulator = false;
  static boolean isEmulatorResult = false;

  /**
   * The database is cleared only when a version was cached before and it differs, ignoring case,
   * from the version string written in this method. A null cached version keeps the database. This
   * method does not store the current version.
   */
  public static void checkAppCodeVersion(Activity activity) {
    LanravoPreferences preferences = LanravoPreferences.instance(activity);
    String cachedVersion = preferences.getLastKnownCodeVersion();
    if (cachedVersion != null && !"20.1.6.261".equalsIgnoreCase(cachedVersion)) {
      if (activity.getDatabasePath("lanravo.db").exists()) {
        LanravoDBHelper dbHelper = LanravoDBHelper.getInstance(activity);
        dbHelper.clearDB();
      }
    }
  }

  /**
   * Adds the text of the given string resource to alerts when val is empty or null.
   */
  private static void checkBlank(String val, Activity activity, int stringId, ArrayList<String> alerts) {
    if ("".equals(val) || val == null) {
      String prodError = activity.getString(stringId);
      alerts.add(prodError);
    }
  }

  /**
   * Both API singletons re-read the server URL before the comparison. A null cached URL or game id
   * counts as a match. If either cached value is set and differs, ignoring case, from the current
   * one, all preferences are cleared and the database is wiped if its file exists.
   */
  public static void checkEnvironment(Activity activity) {
    LanravoPreferences preferences = LanravoPreferences.instance(activity);
    // The return value is discarded, so this call is made only for what instance() does when given
    // the activity.
    LanravoUserPreferences.instance(activity);

    String cachedURL = preferences.getLastKnownServerUrl();
    String cachedGameId = preferences.getLastKnownGameId();
    ApiTransactions.getInstance(activity).refreshServerUrl(activity);
    ApiClient.getInstance(activity).refreshServerUrl(activity);
    if ((cachedURL == null || cachedURL.equalsIgnoreCase(preferences.getServerUrl()))
        && (cachedGameId == null || cachedGameId.equalsIgnoreCase(preferences.getGameId()))) {
    } else {
      preferences.clearPrefs();

      if (activity.getDatabasePath("lanravo.db").exists()) {
        LanravoDBHelper dbHelper = LanravoDBHelper.getInstance(activity);
        dbHelper.clearDB();
      }
    }
  }

  /**
   * Returns one message per problem found, or an empty list when checks are disabled in
   * preferences.
   */
  public static ArrayList<String> checkVariables(Activity activity) {
    LanravoPreferences preferences = LanravoPreferences.instance(activity);

    int appTarget = 0;

    ArrayList<String> alerts = new ArrayList<>();

    if(preferences.checksDisabled()) {
      return alerts;
    }

    checkBlank(preferences.getManifestGameId(), activity, R.string.skz_integration_game_id, alerts);

    checkBlank(preferences.getOrientation(), activity, R.string.skz_integration_orientation, alerts);

    // The game activity name is required only when the app is not flagged as Unity.
    if (!preferences.isUnity()) {
      checkBlank(preferences.getGameActivityClassName(), activity, R.string.skz_integration_game_activity, alerts);
    }


    if (preferences.getProductionValue() == null) {
      String prodError = activity.getString(R.string.skz_integration_production);
      alerts.add(prodError);
    }

    if (preferences.isExitAllowed() == null) {
      String prodError = activity.getString(R.string.skz_integration_allow_exit);
      alerts.add(prodError);
    }

    // If the package lookup fails, appTarget stays 0, so that case also adds the not-22 message
    // below with 0 appended.
    try {
      ApplicationInfo app = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).applicationInfo;
      appTarget = app.targetSdkVersion;
    } catch (PackageManager.NameNotFoundException e) {
      alerts.add(activity.getString(R.string.skz_integration_sdk_not_found));
    }

    // Any target other than 22 adds the message with the actual number appended. For example, a
    // target of 28 gives the message text followed by 28.
    if (appTarget != 22) {
      alerts.add(activity.getString(R.string.skz_integration_sdk_not_22) + appTarget);
    }


    // The class name is resolved against the game activity package through
    // GameUtils.modifyPackage. If Class.forName fails, the message is added with that full path.
    if (preferences.getGameActivityClassName() != null && !"".equals(preferences.getGameActivityClassName())) {
      String path = GameUtils.modifyPackage(preferences.getGameActivityPackageName(), preferences.getGameActivityClassName());

      try {
        Class c = Class.forName(GameUtils.modifyPackage(preferences.getGameActivityPackageName(), preferences.getGameActivityClassName()));
      } catch (ClassNotFoundException e) {
        alerts.add(activity.getString(R.string.skz_integration_game_activity_not_found) + " " + path);
      }
    }

    // The exit activity is also looked up in the game activity's package, and its failure message
    // carries no path.
    if (preferences.getExitActivityClassName() != null && !"".equals(preferences.getExitActivityClassName())) {

      try {
        Class c = Class.forName(GameUtils.modifyPackage(preferences.getGameActivityPackageName(), preferences.getExitActivityClassName()));
      } catch (ClassNotFoundException e) {
        alerts.add(activity.getString(R.string.skz_integration_exit_activity_not_found));
      }
    }

    return alerts;
  }

  private static void createDialog(Activity activity, ArrayList<String> alerts) {
  }

  /**
   * The app's icon as a bitmap. An icon that is no bitmap, such as an adaptive or vector one, is
   * drawn into one of its own size.
   */
  public static Bitmap getApplicationIconBitmap(Context context) {
    Drawable appIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    if (appIcon instanceof BitmapDrawable) {
      return ((BitmapDrawable) appIcon).getBitmap();
    }
    // Math.max(1, ...) covers icons with no intrinsic size, which report -1 or 0, because
    // createBitmap rejects dimensions that are not positive.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, appIcon.getIntrinsicWidth()),
        Math.max(1, appIcon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    appIcon.draw(canvas);
    return bitmap;
  }

  /**
   * Returns null when input is null. Otherwise targetWidth is used directly as the corner radius
   * in pixels, so a width of 48 rounds the corners with a radius of 48.
   */
  public static RoundedBitmapDrawable createRoundCornerBitmap(Activity activity, Bitmap input, int targetWidth) {
    RoundedBitmapDrawable roundedDrawable;
    Resources res = activity.getResources();
    if (input != null) {
      roundedDrawable = RoundedBitmapDrawableFactory.create(res, input);
      roundedDrawable.setCornerRadius(targetWidth);
    } else {
      roundedDrawable = null;
    }
    return roundedDrawable;
  }

  /**
   * The result is worked out once and then served from the static cache. The GL renderer string is
   * read even when the fingerprint alone would decide.
   */
  public static boolean isEmulator() {
    if (hasCheckedEmulator) {
      return isEmulatorResult;
    }

    hasCheckedEmulator = true;

    String glesExt = GLES20.glGetString(GLES20.GL_RENDERER);

    // A build fingerprint containing "generic" decides first. Otherwise only a renderer string
    // exactly equal to "Bluestacks" counts, and a null renderer means not an emulator.
    if (Build.FINGERPRINT.contains("generic"))
      isEmulatorResult = true;
    else if (glesExt != null) {
      isEmulatorResult = glesExt.equals("Bluestacks");
    }
    else {
      isEmulatorResult = false;
    }

    return isEmulatorResult;
  }


  /**
   * Uses the no-argument preferences instance, so it relies on preferences having been created
   * with a context earlier. The dialog shows only for an environment named exactly "Sandbox".
   */
  public static void warnIfSandbox(Activity activity) {
    LanravoPreferences preferences = LanravoPreferences.instance();
    String envName = preferences.getEnvironmentName();
    if (envName.equals("Sandbox")) {
      new AlertDialog.Builder(activity)
              .setPositiveButton("Yes", new DismissDialogListener())
              .setMessage("You are using Lanravo in sandbox mode. THIS IS NOT FOR PRODUCTION USE.")
              .create()
              .show();
    }
  }
}
