package com.lanravo.util.deeplink;

import android.content.Intent;
import android.os.Handler;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.ReactHomeFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All state is static, so one pending link and one home activity are tracked per process.
 */
public class DeepLinkHelper {

    public static final String HIGHLIGHT_TOURNAMENT_FROM_DEEP_LINK = "HighlightTournamentFromDeepLink";

    public static final String SKZ_DEEP_LINK_CHAT = "showChat";
    public static final String SKZ_DEEP_LINK_CHAT_FRIENDS = "showChatFriends";
    public static final String SKZ_DEEP_LINK_INVITE = "showInviteFriend";
    public static final String SKZ_DEEP_LINK_LEADERBOARDS = "showLeaderboards";
    public static final String SKZ_DEEP_LINK_MATCH_SELECT = "matchSelect";
    public static final String SKZ_DEEP_LINK_STORE = "showStore";
    public static final String SKZ_DEEP_LINK_TROPHIES = "showTrophies";
    /**
     * The tournament pattern is tried first in processDeepLinkIntent, so a link carrying
     * templateId is never handled as a promo code or chat room.
     */
    public static final Pattern PROMO_CODE_PATTERN = Pattern.compile("\\?link=.*\\?code=");
    public static final Pattern CHAT_ROOM_PATTERN = Pattern.compile("\\?link=.*\\?roomName=");
    public static final Pattern TOURNAMENT_TEMPLATE_PATTERN = Pattern.compile("\\?link=.+?\\?templateId=.+?\\&text=.*");

    /**
     * Links that arrive while this is false are held in pendingDeepLinkIntent until
     * setHomeScreenMounted(true) and processDeepLinkIntent() run.
     */
    private static boolean isHomeScreenReady = false;
    private static Intent pendingDeepLinkIntent;
    private static Intent deepLinkIntent;

    /**
     * Web link held back until processPendingDeepLinkHost handles it.
     */
    public static String pendingDeepLinkHost = null;

    private static HomeActivity mHomeActivity;

    /**
     * Emits an event to highlight the tournament template named in the deep link.
     */
    private static void highlightTournamentWithDeepLink(String deepLinkString) {
        // clear out existing RN screens
        mHomeActivity.clearFragments();

        // break out templateId and text
        String templateId = "";
        // The lazy group stops at the first "&text=", and the loop keeps the last match, so
        // "?templateId=12&text=Hi%20there" gives templateId "12" and text "Hi there".
        String templateIdRegex = Pattern.quote("?templateId=") + "(.*?)" + Pattern.quote("&text=");

        Matcher m = Pattern.compile(templateIdRegex).matcher(deepLinkString);
        while (m.find()) {
            templateId = m.group(1);
        }

        // deep link text param
        String text = deepLinkString.substring(deepLinkString.lastIndexOf("=") + 1);
        // URLDecoder also turns '+' into a space.
        try {
            text = URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        WritableMap map = new WritableNativeMap();
        // Throws NumberFormatException unless templateId is a decimal integer, including when
        // nothing matched and it is still "".
        map.putInt("id", Integer.parseInt(templateId));
        map.putString("text", text);

        HomeActivity.emitRCTDeviceEvent(HIGHLIGHT_TOURNAMENT_FROM_DEEP_LINK, map);
    }

    private static void launchIntent(String module) {
        if (HomeActivity.getHomeActivity() != null && !HomeActivity.getHomeActivity().isFinishing()) {
            HomeActivity.emitRCTDeviceEvent("popToHome");
            HomeActivity.getHomeActivity().gotoDestination(module, null, null);
        }
        // Both intents are cleared even when the activity is missing or finishing, so the link is
        // dropped rather than retried.
        deepLinkIntent = null;
        pendingDeepLinkIntent = null;
    }

    /**
     * Maps a web link name to a home screen destination or a React Native event.
     */
    public static void mapWebLink (String link) {

        switch (link) {
            case SKZ_DEEP_LINK_CHAT:
                HomeActivity.emitRCTDeviceEvent("ShowChatMenu", new WritableNativeMap());
                break;
            case SKZ_DEEP_LINK_CHAT_FRIENDS:
                HomeActivity.emitRCTDeviceEvent("ShowChatFriends", new WritableNativeMap());
                break;
            case SKZ_DEEP_LINK_INVITE:
                launchIntent("Friends");
                break;
            case SKZ_DEEP_LINK_LEADERBOARDS:
                HomeActivity.emitRCTDeviceEvent("PopMainNavigatorToRoot");
                HomeActivity.getHomeActivity().clearFragmentsForLeague();
                ReactHomeFragment.switchToTab(ReactHomeFragment.Tab.LEAGUES);
                break;
            case SKZ_DEEP_LINK_MATCH_SELECT:
                launchIntent("Play");
                break;
            case SKZ_DEEP_LINK_STORE:
                launchIntent("Store");
                break;
            case SKZ_DEEP_LINK_TROPHIES:
                launchIntent("Trophies");
                break;
            // Unknown names go to the home screen and drop any pending intent.
            default:
                // fail-safe fallback to routing to the main menu
                if (mHomeActivity != null) {
                    mHomeActivity.gotoHome();
                }
                pendingDeepLinkIntent = null;
        }
    }

    /**
     * Takes the text after the last '='; with no '=' the whole string comes back.
     */
    private static String parseParam(String deepLinkString) {
        return deepLinkString.substring(deepLinkString.lastIndexOf("=") + 1);
    }

    private static String[] parsePromoCodeData(String deepLinkString) {
        String[] promoCodeData = new String[2];
        // "?link=promo/?code=ABC" gives {"promo", "ABC"}; the optional '/' is kept out of the link
        // part.
        String promoCodeRegex = Pattern.quote("?link=") + "(.*?)/?" + Pattern.quote("?code=");
        String link = "";

        Matcher m = Pattern.compile(promoCodeRegex).matcher(deepLinkString);
        while (m.find()) {
            link = m.group(1);
        }

        String promoCode = deepLinkString.substring(deepLinkString.lastIndexOf("=") + 1);

        promoCodeData[0] = link;
        promoCodeData[1] = promoCode;

        return promoCodeData;
    }

    public static void processDeepLinkIntent() {
        if (isHomeScreenReady && pendingDeepLinkIntent != null) {
            Intent intent = pendingDeepLinkIntent;
            // Cleared before the call, which sees the ready flag and runs the link once instead of
            // pending it again.
            pendingDeepLinkIntent = null;
            processDeepLinkIntent(intent);
        }
    }

    /**
     * Handles an incoming deep link Intent, or keeps it pending until the home screen is ready.
     */
    public static void processDeepLinkIntent(Intent intent) {
        deepLinkIntent = intent;
        String deepLinkString = intent.getDataString();

        // Refreshed on every call, because the home activity can be recreated.
        mHomeActivity = HomeActivity.getHomeActivity();

        if (!isHomeScreenReady) {

            // keep a pending deep link intent, will execute once the home screen is ready
            pendingDeepLinkIntent = intent;
        } else {
            HomeActivity.emitRCTDeviceEvent("closeOpenModals");
            mHomeActivity.toggleSideMenuDrawer("close");

            Matcher m = TOURNAMENT_TEMPLATE_PATTERN.matcher(deepLinkString);
            Matcher promoCodeMatcher = PROMO_CODE_PATTERN.matcher(deepLinkString);
            Matcher chatRoomMatcher = CHAT_ROOM_PATTERN.matcher(deepLinkString);

            if (m.find()) {
                highlightTournamentWithDeepLink(deepLinkString);
            } else if (promoCodeMatcher.find()) {
                // The link part names the event and the code is its payload.
                HomeActivity.emitRCTDeviceEvent(parsePromoCodeData(deepLinkString)[0], parsePromoCodeData(deepLinkString)[1]);
            } else if (chatRoomMatcher.find()) {
                showChatMenuWithRoom(deepLinkString);
            } else {
                // the last parameter names a plain web link
                mapWebLink(parseParam(deepLinkString));
            }
        }
    }

    /**
     * Handles the pending host deep link, after a delay when activeLogout is set.
     */
    public static void processPendingDeepLinkHost(boolean activeLogout) {
        if (activeLogout) {
            if (pendingDeepLinkHost != null) {
                ProgressModalDialog.show(HomeActivity.getHomeActivity().getHomeFragmentManager());
                // show progress, then handle the pending host after a delay
                final Handler handler = new Handler();
                // Waits 3000 ms with the progress dialog showing before routing the link.
                handler.postDelayed(new PendingDeepLinkHostTask(), 3000L);
            }
        } else {
            if (pendingDeepLinkHost != null) {
                mapWebLink(pendingDeepLinkHost);
                pendingDeepLinkHost = null;
            }
        }
    }

    /**
     * Helper method for intent flows in which the home screen has
     * not been reached when processDeepLinkIntent is called.
     * @param isReady - whether the home screen is ready to receive events.
     */
    public static void setHomeScreenMounted(boolean isReady) {
        isHomeScreenReady = isReady;
    }

    /**
     * Opens the chat menu with the room named in the deep link.
     */
    private static void showChatMenuWithRoom(String deepLinkString) {

        String chatRoomName = deepLinkString.substring(deepLinkString.lastIndexOf("=") + 1);
        WritableMap props = new WritableNativeMap();
        props.putString("chatRoomName", chatRoomName);
        HomeActivity.emitRCTDeviceEvent("ShowChatMenu", props);
    }
}
