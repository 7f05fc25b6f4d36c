package com.lanravo;

import com.lanravo.model.Player;
import com.lanravo.model.User;
import com.lanravo.util.LanravoPreferences;

/**
 * This class is used to encapsulate a player of a match. Each
 * {@code LanravoPlayer} exposes the following information about the player:
 *
 * <ul>
 *     <li>Name</li>
 *     <li>Profile Image and Flag</li>
 * </ul>
 * <p/>
 * Additional properties are also exposed
 */
public class LanravoPlayer implements Comparable<LanravoPlayer> {

    private String avatarUrl;
    private boolean isCurrentPlayer;
    private String flagUrl;
    private String playerMatchId;
    private String userId;
    private String userName;

    public LanravoPlayer(final Player player) {
        userId = player.getUserId();
        userName = player.getName();
        avatarUrl = player.getAvatarUrl();
        flagUrl = player.getFlagUrl();
        playerMatchId = player.getId();

        // isCurrentPlayer is false when no current user id is stored.
        String currentUserId = LanravoPreferences.instance().getCurrentUserId();
        isCurrentPlayer = currentUserId != null && currentUserId.equals(player.getUserId());
    }

    /**
     * A null user leaves every field null. A non-null user fills playerMatchId with the user id,
     * because this form has no match player id.
     */
    LanravoPlayer(final User user) {
        if (user != null) {
            userId = user.getId();
            userName = user.getUsername();
            avatarUrl = user.getAvatarUrl();
            flagUrl = user.getFlagUrl();
            playerMatchId = user.getId();

            // If the user was set, then it must be the current user.
            isCurrentPlayer = true;
        } else {
            isCurrentPlayer = false;
        }
    }

    /**
     * Orders players by playerMatchId read as a long. If either id is not numeric, the pair
     * compares equal and a stack trace is printed. Example: "7" against "12" gives -1.
     */
    @Override
    public int compareTo(final LanravoPlayer that) {
        int result = 0;
        try {
            long lhs = Long.parseLong(this.playerMatchId);
            long rhs = Long.parseLong(that.playerMatchId);
            // The difference can overflow for ids far apart, which would flip the sign.
            long diff = lhs - rhs;
            if (diff != 0) {
                result = diff > 0 ? 1 : -1;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public String getPlayerMatchId() {
        return playerMatchId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isCurrentPlayer() {
        return isCurrentPlayer;
    }
}
