/*
 * In the sandbox environment, checks that the host package holds read and write external storage
 * permissions and throws a RuntimeException naming the first one missing; outside sandbox it
 * checks nothing.
 */
package com.lanravo.util;

import android.app.Activity;
import android.content.pm.PackageManager;

public class IntegrationVerification {
	/**
	 * Holds the preferences instance loaded by the most recent verifyPermissions call.
	 */
	public static LanravoPreferences globalPref;

	/*
	 * Sanity Check to make sure Developer has included permissions for sandbox environment
	 */
	public static void verifyPermissions(Activity activity) {
		globalPref = LanravoPreferences.instance(activity);
		PackageManager packageManager = activity.getPackageManager();
		if(globalPref.isSandboxEnvironment()) {
			// Read is checked before write, so when both are missing only the read permission is
			// reported.
			if (packageManager.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName())
					!= PackageManager.PERMISSION_GRANTED) {
				throw new RuntimeException("Please grant permissions for READ_EXTERNAL_STORAGE in your AndroidManifest");
			} else if (packageManager.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName())
					!= PackageManager.PERMISSION_GRANTED) {
				throw new RuntimeException("Please grant permissions for WRITE_EXTERNAL_STORAGE in your AndroidManifest");
			}
		}
	}
}
