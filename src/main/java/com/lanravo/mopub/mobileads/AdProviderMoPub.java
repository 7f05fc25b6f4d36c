/*
 * Chooses and loads a MoPub interstitial ad. A caller either names an ad type, which fetches
 * ad-unit lists from the server and picks the unit whose location matches that type and whose type
 * string matches the device's screen size and orientation, or passes a unit key directly. Both
 * paths end in initializeProviderSDK, which builds the interstitial on the UI thread, applies
 * stored keywords and starts loading. The chosen type is held in a static field between the
 * request and its callback, so a later request made before the callback arrives replaces it.
 * onDestroy releases the shared interstitial.
 */
package com.lanravo.mopub.mobileads;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoCallback;
import com.lanravo.model.MoPubAdUnits;
import com.lanravo.mopub.mobileads.MoPubInterstitial.InterstitialAdListener;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;

import retrofit.Callback;
import retrofit.LanravoError;

@SuppressWarnings("deprecation")
public class AdProviderMoPub {

	private static boolean MOPUB_ENABLED = true;
	/**
	 * Written by both displayAd overloads and read when the units callback arrives, through the
	 * two-argument getUnitKey.
	 */
	private static String adType;
	public static String INTERSTITIAL = "interstitial",
			MATCH_STREAM_BANNER = "match_stream_banner", ENTICEMENT = "enticement", 
			LOW_BALANCE_INTERSTITIAL = "low_balance_interstitial";

	/**
	 * Replaced on each load and cleared by onDestroy.
	 */
	public static MoPubInterstitial mInterstitial;

	public static Boolean readyToDisplayAds = false;

	// Fetches the ad units from the server, then loads the one matching adType.
	public static void displayAd(final FragmentActivity activity, final String adType,
			final InterstitialAdListener interstitialAdListener) {
		if (MOPUB_ENABLED) {
			AdProviderMoPub.adType = adType;
			ApiClient.getInstance(activity).api()
					.getMoPubUnits(getUnitsCallback(activity, interstitialAdListener));
		}
	}

	// Same as above, but requests the ad units for the given match.
	public static void displayAd(final FragmentActivity activity, final String location,
			final String adType, final InterstitialAdListener interstitialListener) {
		if (MOPUB_ENABLED) {
			AdProviderMoPub.adType = adType;
			ApiClient.getInstance(activity).api()
					.getMoPubUnitsMatch(location, getUnitsCallback(activity, interstitialListener));
		}
	}

	public static void displayAdForUnit(FragmentActivity activity, String unit,
			InterstitialAdListener interstitialAdListener) {
		if (MOPUB_ENABLED) {
			initializeProviderSDK(activity, unit, interstitialAdListener);
		}
	}

	/**
	 * Returns the first unit whose location equals adType and whose type equals the device string,
	 * or "" when nothing matches. For example, an interstitial on a large-screen device in
	 * portrait needs location "interstitial" and type "AndroidTablet_portrait".
	 */
	public static String getUnitKey(String adType, MoPubAdUnits[] adUnitsMopub, FragmentActivity activity) {
		String type;

		type = getUnitType(activity);

		for (MoPubAdUnits adUnitMopub1 : adUnitsMopub) {
			if (adUnitMopub1.getLocation().equals(adType)) {
				for (int l = 0; l < adUnitMopub1.getAdUnits().size(); l++) {
					if (adUnitMopub1.getAdUnits()
							.get(l)
							.getType()
							.equals(type)) {
						return adUnitMopub1.getAdUnits().get(l)
								.getUnit();
					}
				}
			}
		}

		return "";
	}

	private static String getUnitType(FragmentActivity activity) {
		// For example, a normal-size phone held in landscape yields "AndroidPhone_landscape".
		return "Android" + (isTablet(activity) ? "Tablet_" : "Phone_") + (isPortrait(activity) ? "portrait" : "landscape");
	}

	private static Callback<MoPubAdUnits[]> getUnitsCallback(final FragmentActivity activity, final InterstitialAdListener interstitialAdListener) {
		return new LanravoCallback<MoPubAdUnits[]>(activity) {

			@Override
			public final void success(MoPubAdUnits[] adUnitsMopub) {
				// An empty key from getUnitKey is still passed on and used to create the
				// interstitial.
				initializeProviderSDK(activity, getUnitKey(adUnitsMopub, activity), interstitialAdListener);
			}

			@Override
			public final void failure(LanravoError error) {
				// On failure the error is only logged, no interstitial is created, and the
				// listener is never attached.
				ContraUtils.log(getClass().getSimpleName(), "e", error, activity.getResources().getString(R.string.skz_mopub_units_request));
			}

		};
	}

	private static boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static String getUnitKey(
			final MoPubAdUnits[] mopubAdUnits, FragmentActivity activity) {
		return getUnitKey(adType, mopubAdUnits, activity);
	}

	static void initializeProviderSDK(final FragmentActivity activity,
			final String appId, final InterstitialAdListener interstitialAdListener) {       
		try {
			// Creating and loading the interstitial is handed to the UI thread, and the catch only
			// covers exceptions thrown while handing it over.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mInterstitial = new MoPubInterstitial(activity, appId);

					// Keywords are read from stored preferences on each load, so the value saved
					// most recently is the one used.
					String keywords = LanravoPreferences.instance(activity).getMopubAdUnitsKeywords();

					mInterstitial.setKeywords(keywords);
					mInterstitial.setInterstitialAdListener(interstitialAdListener);
					mInterstitial.load();
				}
			});
		} catch (Exception ex) {
			ContraUtils.log("AdProviderMoPub", "e", ex, activity.getResources().getString(R.string.skz_mopub_initialization));
		}
	}

	public static void onDestroy() {
		if (mInterstitial != null) {
			mInterstitial.destroy();
			// Setting the field to null makes a second onDestroy call skip destroy.
			mInterstitial = null;
		}
	}

	private static boolean isTablet(Context context) {
		// Masking screenLayout keeps only the size bits, and a device counts as a tablet when that
		// size is large or xlarge.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

}
