/*
 * Starts and exits the host game's activity around a match, resolving that activity's class name
 * from stored preferences with a Unity fallback. startGame drains a static semaphore, calls
 * ReplayUtil.startReplay with the current match and tournament, then launches the game activity;
 * the Unity path also sends two delegate messages. gameIsReady releases a permit and waitForGame
 * blocks until one is available, so a wait that begins after startGame returns only after the game
 * signals ready. exitLanravo can launch a configured exit activity before finishing the current
 * one, and sends exit messages for Unity builds.
 */
package com.lanravo.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;

import com.lanravo.R;
import com.lanravo.Lanravo;
import com.lanravo.context.LanravoContext;

import java.util.concurrent.Semaphore;
import com.google.gson.Gson;

public class GameUtils {
	private static final String defaultUnityPlayerActivity = "com.unity3d.player.UnityPlayerActivity";
	/**
	 * Starts with zero permits, so waitForGame blocks until gameIsReady is called; startGame
	 * drains any leftover permits so that an earlier ready signal cannot release a later wait.
	 */
	private static Semaphore sSemaphore = new Semaphore(0);

	/**
	 * True only when Class.forName can load the name; a null name gives false without trying.
	 */
	private static boolean classExists(String classname) {
		if (classname == null) return false;
		try {
			Class.forName(classname);
			return true;
		} catch (ClassNotFoundException ignored) {
		}
		return false;
	}

	public static void exitLanravo(Activity activity) {
		ContraUtils.log("GameUtils", "i", "Exiting game in ExitLanravo");
		Lanravo.mIsLanravoActivityInForeground = false;
		LanravoPreferences global = LanravoPreferences.instance(activity);

		if(activity != null) {
			// The exit activity is launched only when a non-empty class name is configured, and it
			// is started before finish so the app moves to it rather than leaving the task.
			if(global.getExitActivityClassName() != null && !"".equals(global.getExitActivityClassName())) {
				Intent finishIntent = new Intent();

				ComponentName c = new ComponentName(global.getGameActivityPackageName(), modifyPackage(global.getGameActivityPackageName(), global.getExitActivityClassName()));
				finishIntent.setComponent(c);

				activity.startActivity(finishIntent);
			}

			// With a null activity nothing is started or finished, but the Unity messages below
			// are still sent.
			activity.finish();
		}

		if(global.isUnity()) {
			// OnLanravoWillExit is always sent before LanravoExited.
			UnityUtils.sendUnityMessage(activity, "LanravoDelegate", "OnLanravoWillExit", "");
			UnityUtils.sendUnityMessage(activity, "LanravoDelegate", "LanravoExited", "");
		}
	}

	public static void exitLanravoWithDelay(Activity activity, int delay) {
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one; the ExitRunnable is posted after delay milliseconds.
		new Handler().postDelayed(new ExitRunnable(activity), delay);
	}

	public static void gameIsReady() {
		sSemaphore.release();
	}

	public static String getGameActivityClassName(Activity activity) {
		LanravoPreferences global = LanravoPreferences.instance(activity);
		ComponentName c;

		if(global.isUnity()) {

			// A null or empty configured class name falls back to the name reported by
			// UnityUtils.getUnityActivityName.
			String classNameRetreived = global.getGameActivityClassName() != null && !"".equals(global.getGameActivityClassName()) ? global.getGameActivityClassName() : UnityUtils.getUnityActivityName(activity);
			c = new ComponentName(global.getGameActivityPackageName(), modifyPackage(global.getGameActivityPackageName(), classNameRetreived));
		} else {
			c = new ComponentName(global.getGameActivityPackageName(), modifyPackage(global.getGameActivityPackageName(), global.getGameActivityClassName()));
		}

		// The ComponentName only pairs the resolved class with the package; the caller gets the
		// class name alone.
		return c.getClassName();
	}

	/**
	 * Resolution order, with package "com.game": a null or empty name returns the default Unity
	 * player activity regardless of package; a loadable name is returned as is; ".Main" becomes
	 * "com.game.Main" when that class loads; otherwise "Main" becomes "com.game.Main" by inserting
	 * a dot.
	 */
	public static String modifyPackage(String packageName, String srcClassName) {
		if(srcClassName == null || srcClassName.isEmpty()) {
			srcClassName = defaultUnityPlayerActivity;
			return srcClassName;
		}

		if(classExists(srcClassName)) {
			return srcClassName;
		}

		if(srcClassName != null && srcClassName.length() > 0 && srcClassName.charAt(0) == '.' && classExists(packageName + srcClassName)) {
			return packageName + srcClassName;
		}

		return packageName + "." + srcClassName;
	}

	public static void startGame(Activity activity) {
		LanravoPreferences global = LanravoPreferences.instance(activity);
		// Clears permits left by an earlier gameIsReady so the next waitForGame waits for this
		// match.
		sSemaphore.drainPermits();

		if(global.isUnity()) {
			ContraUtils.log("GameUtils", "i", "startGame, is Unity, finish activity");
			// The Unity branch passes the Unity activity, not the given one, to startReplay and
			// finishes the current activity before starting the game activity.
			ReplayUtil.startReplay(UnityUtils.getUnityActivity(), LanravoContext.getCurrentMatch(), LanravoContext.getCurrentTournament());
			activity.finish();
			activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

			ContraUtils.log("GameUtils", "d", "startGame, call startMatch to start replay");

			ContraUtils.log("GameUtils", "d", "startGame, startActivity with Intent");
			startUnityActivity(activity);
			// Match info is serialized to JSON with Gson; OnMatchWillBegin is sent before
			// LanravoMatchStarted.
			UnityUtils.sendUnityMessage(activity, "LanravoDelegate", "OnMatchWillBegin", new Gson().toJson(Lanravo.getMatchInfo(activity)));
			UnityUtils.sendUnityMessage(activity, "LanravoDelegate", "LanravoMatchStarted", "");
		} else {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(global.getGameActivityPackageName(), modifyPackage(global.getGameActivityPackageName(), global.getGameActivityClassName())));
			// The non-Unity launch carries START_MATCH and TRANSIENT_ACTIVITY_FLAG; the Unity
			// launch in startUnityActivity carries only START_MATCH.
			intent.putExtra("com.lanravo.sdk.START_MATCH", true);
			intent.putExtra("com.lanravo.sdk.TRANSIENT_ACTIVITY_FLAG", true);
			ReplayUtil.startReplay(activity, LanravoContext.getCurrentMatch(), LanravoContext.getCurrentTournament());
			activity.startActivity(intent);
			// overridePendingTransition must follow startActivity for the fade to apply to that
			// transition.
			activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
			activity.finish();
		}
	}

	/**
	 * Resolves the class the same way as the Unity branch of getGameActivityClassName, including
	 * the fallback for an empty configured name.
	 */
	public static void startUnityActivity(Activity activity) {
		LanravoPreferences global = LanravoPreferences.instance(activity);
		String classNameRetreived = global.getGameActivityClassName() != null && !"".equals(global.getGameActivityClassName()) ? global.getGameActivityClassName() : UnityUtils.getUnityActivityName(activity);
		ComponentName c = new ComponentName(global.getGameActivityPackageName(), modifyPackage(global.getGameActivityPackageName(), classNameRetreived));
		ContraUtils.log("GameUtils", "d", String.format("startGame for Unity, setComponent on intent %s", c.toString()));
		Intent intent = new Intent();
		intent.setComponent(c);
		intent.putExtra("com.lanravo.sdk.START_MATCH", true);
		activity.startActivity(intent);
	}

	public static void waitForGame() {
		// Blocks the calling thread and ignores interrupts; if this thread is also the one that
		// would call gameIsReady, it never returns.
		sSemaphore.acquireUninterruptibly();
	}
}
