/*
 * Holds one push notification: its text, icons, badge, deep link, and the action and navigation
 * target derived from that link. parsePush builds it from a Firebase data map. writeToParcel and
 * PushMessageCreator carry it between components, for example as an intent extra, and the two must
 * keep the same field order. Type lists the recognised deep-link hosts, and Navigation lists the
 * screen names they map to.
 */
package com.lanravo.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;
import java.util.Map;

public class PushMessage implements Parcelable {
    /**
     * A value of -1 means no badge. PushRoutingService only updates the app badge for values of 0
     * or more.
     */
    public int badgeCount;
    /**
     * Stays empty when the data has no deepLinkUrl key. toString prints "None" only when it is
     * null.
     */
    public String deepLinkUrl = "";
    public int icon;
    public String id;
    public String message;
    public String navigation;
    public int smallIcon;
    public String title;
    private static final String MESSAGE = "message";
    private static final String TITLE = "title";
    private static final String DEEP_LINK_URL = "deepLinkUrl";
    public static final String BADGE = "badge";
    public static final String ACTION = "action";
    public static final String PUSH_MESSAGE = "PushMessage";
    public static final Parcelable.Creator<PushMessage> CREATOR = new PushMessageCreator();
    public String action;

    /**
     * parsePush starts from an empty action, which is replaced only when the data carries a deep
     * link.
     */
    public PushMessage(String actionStr) {
        this.action = actionStr;
    }

    /**
     * Fills the icons from the app's own application info, then reads badge, title and message
     * from the map. When a deep link is present, its host becomes the action and selects a
     * navigation target. For example, a link whose host is showStore gives action "showStore" and
     * navigation "store". Unrecognised hosts keep their action but leave navigation null.
     */
    static PushMessage parsePush(Context context, Map<String, String> bundle) {
        PushMessage msg = new PushMessage("");
        try {
            // If the package lookup fails, both icons stay at 0 and PushListenerService later
            // falls back to the application info icon.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getApplicationContext().getPackageName(), 0);
            msg.icon = ai.icon;
            msg.smallIcon = ai.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Minus one means no badge, as it does for a badge value that is not a number.
        try {
            msg.badgeCount = bundle.containsKey(BADGE) ? Integer.parseInt(bundle.get(BADGE)) : -1;
        } catch (NumberFormatException e) {
            msg.badgeCount = -1;
        }
        msg.title = bundle.get(TITLE);
        msg.message = bundle.get(MESSAGE);
        msg.id = "";
        if (bundle.keySet().contains(DEEP_LINK_URL)) {
            msg.deepLinkUrl = bundle.get(DEEP_LINK_URL);
            msg.action = Uri.parse(msg.deepLinkUrl).getHost();
            // Only when the link has no host does an "action" value of "chat", in any letter case,
            // stand in for the chat action.
            if (msg.action == null && bundle.get("action") != null && bundle.get("action").equalsIgnoreCase("chat")) {
                msg.action = Type.SHOW_CHAT;
            }
            if (msg.action != null) {
                // map the deep link host to the screen to open
                switch (msg.action) {
                    case Type.SHOW_STORE:
                        msg.navigation = Navigation.STORE;
                        break;
                    case Type.SHOW_INVITE_FRIENDS:
                        msg.navigation = Navigation.INVITE;
                        break;
                    case Type.SHOW_CHAT:
                        msg.navigation = Navigation.CHAT;
                        break;
                    case Type.SHOW_TROPHIES:
                        msg.navigation = Navigation.TROPHY;
                        break;
                    case Type.SHOW_LEADERBOARDS:
                        msg.navigation = Navigation.LEADERBOARD;
                        break;
                    case Type.GET_PROMO:
                        msg.navigation = Navigation.PROMO;
                        break;
                    case Type.SHOW_MATCH:
                        msg.navigation = Navigation.TOURNAMENT;
                        break;
                    default:
                        break;
                }
            }
        }
        return msg;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The title is printed as is, so a missing title shows as "null" rather than "None".
        String content = this.message != null ? this.message : "None";
        String link = this.deepLinkUrl != null ? this.deepLinkUrl : "None";
        return String.format(Locale.getDefault(), "PushMessage: action: %s[id: %s]: nav: %s\nContent: %s: %s | deepLinkUrl: %s | Badge: %d\n smallIcon: %d, icon: %d", this.action, this.id, this.navigation, this.title, content, link, Integer.valueOf(this.badgeCount), Integer.valueOf(this.smallIcon), Integer.valueOf(this.icon));
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in PushMessageCreator exactly, because parcels
        // hold no field names.
        dest.writeString(this.action);
        dest.writeString(this.id);
        dest.writeInt(this.icon);
        dest.writeInt(this.badgeCount);
        dest.writeInt(this.smallIcon);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.navigation);
        dest.writeString(this.deepLinkUrl);
    }

    /**
     * Deep-link host strings that parsePush recognises. Only SHOW_CHAT is visible outside this
     * package.
     */
    public static class Type {
        static final String GET_PROMO = "redeemPromoCode";
        public static final String SHOW_CHAT = "showChat";
        static final String SHOW_INVITE_FRIENDS = "showInviteFriend";
        static final String SHOW_LEADERBOARDS = "showLeaderboards";
        static final String SHOW_MATCH = "matchSelect";
        static final String SHOW_STORE = "showStore";
        static final String SHOW_TROPHIES = "showTrophies";
    }

    /**
     * Screen names stored in navigation, one for each recognised Type.
     */
    public static class Navigation {
        public static final String CHAT = "chat";
        public static final String INVITE = "invite";
        public static final String LEADERBOARD = "leaderboard";
        public static final String PROMO = "promo";
        public static final String STORE = "store";
        public static final String TOURNAMENT = "tournament";
        public static final String TROPHY = "trophies";
    }
}
