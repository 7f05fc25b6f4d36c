package com.lanravo.userBalance;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the user's balance history, already formatted for display. The type is "Cash", "Z"
 * or "TicketZ".
 */
public class BalanceItem {
    final String gameAvatarURL;
    final String eventType;
    final String date;
    final String amount;
    final String balance;
    /**
     * True for a virtual currency (Z or TicketZ), whose amounts show the currency logo.
     */
    final boolean zVisible;
    final boolean isTicketz;
    final String type;
    /**
     * Color resource of the row background, or 0 for the default one.
     */
    int grayBackground;

    /**
     * A null date gives an empty date text.
     */
    public BalanceItem(String gameAvatarURL, String eventType, Date date, String amount,
                       String balance, boolean zVisible, boolean isTicketz, String type) {
        this.gameAvatarURL = gameAvatarURL;
        this.eventType = eventType;
        // Month and day without leading zeros and a two-digit year. A new formatter is made for
        // each item because SimpleDateFormat is not thread-safe.
        this.date = date == null ? "" : new SimpleDateFormat("M/d/yy", Locale.getDefault()).format(date);
        this.amount = amount;
        this.balance = balance;
        this.zVisible = zVisible;
        this.isTicketz = isTicketz;
        this.type = type;
    }

    public void setGrayBackground(int colorResource) {
        this.grayBackground = colorResource;
    }
}
