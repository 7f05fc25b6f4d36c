package com.lanravo.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUtils {
    private Context context;
	/**
	 * Durations in milliseconds, alternating off and on and starting with off: no delay, then
	 * three 100 ms buzzes, each followed by a 500 ms pause.
	 */
	long[] threeTimesVibratePattern = {0,100,500,100,500,100,500}; 

	public DeviceUtils(Context context) {
        this.context = context;
	}
	/**
	 * Android emulator detector
	 * 
	 * android.os.Build.MANUFACTURER:REDMI
	 * android.os.Build.BRAND:Android
	 * android.os.Build.DEVICE:cancro
	 * android.os.Build.MODEL: Redmi Note 4G
	 * android.os.Build.PRODUCT: cancro
	 * 
	 * @return true if the product name looks like an emulator SDK build
	 */
	public static final boolean isAndroidEmulator() {
		String model = Build.MODEL;
		String product = Build.PRODUCT;
		
		boolean isEmulator = false;
		if (product != null) {
			// Only Build.PRODUCT decides. A null product counts as a real device.
			isEmulator = product.equals("sdk") || product.contains("_sdk") || product.contains("sdk_");
		}

		return isEmulator;
	}
	/**
	 * Return device ID for unique identification
	 * it may change if the user reset the device.
	 * @return String
	 */
	public String getDeviceId() {
	    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

	    final String tmDevice, tmSerial, androidId;
	    // These TelephonyManager reads need the phone-state permission.
	    tmDevice = tm.getDeviceId();
	    tmSerial = tm.getSimSerialNumber();
	    androidId = Settings.Secure.getString(this.context.getContentResolver(),Settings.Secure.ANDROID_ID
	            );

	    // Missing values contribute a hash of 0
	    UUID deviceUuid = new UUID(androidId == null ? 0L : androidId.hashCode(),
	            ((long) (tmDevice == null ? 0 : tmDevice.hashCode()) << 32) | (tmSerial == null ? 0 : tmSerial.hashCode()));
	    String uniqueId = deviceUuid.toString();
	    return uniqueId;
	}

	/**
	 * Return the MAC address from the Device
	 * @return String
	 */
	public String getMACAddress() {
		// Get Mac address
	    WifiManager wm = (WifiManager)this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	    String macAddress = wm.getConnectionInfo().getMacAddress();
	    return macAddress;
	}

    /**
     * Execute vibration alert on user's device
     */
    public void vibrateThreeTimes() {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Use -1 if you don't want to repeat it
        v.vibrate(threeTimesVibratePattern, -1);
    }
}
