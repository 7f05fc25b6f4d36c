/*
 * Declares only public static final constants: string values used as keys and event or screen
 * names, and a few integer codes, limits and page numbers. Each field is a compile-time constant,
 * so Java copies its value into any class that reads it, and changing a value means recompiling
 * those classes.
 */
package com.lanravo.util;

public class LanravoConstants {

    public static final String BEGIN_FTUE_MATCH = "BEGIN_FTUE_MATCH";
    /**
     * CANCEL_MATCH, SHOW_CUSTOM_REPLAY, SHOW_REPLAY and SUBMIT_SCORE hold four different ints
     * (321, 322, 323 and 123), so code that compares one of them against another can tell them
     * apart.
     */
    public static final int CANCEL_MATCH = 321;
    public static final String CHAT_ROOM_NAME = "chatRoomName";
    public static final String DISPLAY_MATCH_RESULTS = "DisplayMatchResults";
    public static final String DISPLAY_OTA_FROM_SIDE_MENU = "DisplayOTAFromSideMenu";
    public static final String DISPLAY_WELCOME_BACK = "DisplayWelcomeBack";
    public static final String ERROR = "Error";
    public static final String FTUE_TOURNAMENT = "FTUE_TOURNAMENT";
    public static final String HOME = "home";
    public static final String HOME_ACTIVITY = "HOME_ACTIVITY";
    public static final String HOME_SCREEN_DID_APPEAR = "HomeScreenDidAppear";
    /**
     * The stored value is "initialUser", not the constant's name, and string keys match case for
     * case.
     */
    public static final String INITIAL_USER_FLAG = "initialUser";
    public static final String IS_LAUNCH_STORE = "isLaunchStore";
    public static final String IS_NOTIFICATION = "isNotification";
    public static final String LAUNCH_CHAT_LOBBY = "LaunchChatLobby";
    public static final String LAUNCH_SSO = "LAUNCH_SSO";
    public static final String MATCH_STREAM_FLING_LISTENER = "MatchStreamFlingListener";

    /* ---- The maximum number of times the page/menu should reload.*/
    public static final int MAX_RELOAD_ATTEMPTS = 16;
    public static final String OTA_EVENT = "otaEvent";
    public static final String PLAY = "PLAY";
    public static final String PLOW_MATCH = "plow_match";
    public static final String PLOW_PLAYERS = "plow_players";
    public static final String PLOW_TYPE = "plow_type";
    /**
     * The value "PopMainNavigatorToRoot" does not follow the constant's name, so anything matching
     * the raw string must use the value.
     */
    public static final String POP_OTA_TO_ROOT = "PopMainNavigatorToRoot";
    public static final String REDEEM_PROMO_CODE = "redeemPromoCode";
    public static final String RELOAD_COUNT = "reloadCount";
    /**
     * This is text shown to the user, not a key; showRetryDialog in ReportScoreUtils opens with
     * the same words but writes its own longer message.
     */
    public static final String RELOAD_DIALOG_MESSAGE = "Uh oh! Doesn't look like that worked. Please try again.";
    public static final String ROOM_NAME = "roomName";
    public static final String SCORE = "score";
    public static final String SHOULD_ALLOW_EXIT = "shouldAllowExit";
    public static final String SHOW_CHAT_MENU = "ShowChatMenu";
    public static final int SHOW_CUSTOM_REPLAY = 322;
    public static final String SHOW_PERSONAL_INFO = "ShowPersonalInfo";
    public static final String SHOW_PLAYER_PROFILE = "ShowPlayerProfile";
    public static final String SHOW_RELOAD_DIALOG = "showReloadDialog";
    public static final int SHOW_REPLAY = 323;
    public static final String SKZ_FTUE_MATCH_STREAM_TUTORIAL_VIEWED = "SKZFTUEMatchStreamTutorialViewed";
    public static final String SKZ_FTUE_TAB_TUTORIAL_VIEWED = "SKZFTUETabTutorialViewed";
    /**
     * The two store pages are numbered from 1, home first and cash second.
     */
    public static final int STORE_CASH_PAGE = 2;
    public static final int STORE_HOME_PAGE = 1;
    public static final int SUBMIT_SCORE = 123;
    /**
     * Both swipe limits are plain ints with no unit fixed in this class.
     */
    public static final int SWIPE_MIN_DISTANCE = 160;
    public static final int SWIPE_THRESHOLD_VELOCITY = 300;
    public static final String SWITCH_TO_TAB = "switchToTab";
    public static final String SYNC_LOCAL_NOTIFICATION = "SYNC_LOCAL_NOTIFICATION";
    /**
     * The value "trophiesAwardedAmountSKZ" differs from the constant's name, and the same goes for
     * the support-messages key below.
     */
    public static final String UNCLAIMED_TROPHIES_COUNT = "trophiesAwardedAmountSKZ";
    public static final String UNREAD_SUPPORT_MESSAGES_COUNT = "unreadSupportMessagesCountSKZ";
    public static final String UPDATE_USER_SUMMARY = "UpdateUserSummary";
    public static final String USER_DID_LOGIN = "USER_DID_LOGIN";

}
