/*
 * Holds a support request: a subject and message, optional references to a match, a reported user
 * and a reported chat message, and status fields such as creation time and comment flags that have
 * only getters.
 */
package com.lanravo.model;

public class SupportTicket {
    private String matchId;
    private int reportedUserId;
    private String reportedChatMessageId;

    /**
     * Neither factory sets these status fields, so they remain null on tickets built here.
     */
    private String id;
    private String created_at;
    private Boolean has_unread_comments;
    private String last_updated;
    private Boolean has_user_comments;
    private String message;
    private String subject;

    /**
     * Builds a ticket with only a subject and message. The match and chat ids stay null and
     * reportedUserId stays 0.
     */
    public static SupportTicket createContactUsSupportTicket(String subject, String message) {
        SupportTicket supportTicket = new SupportTicket();
        supportTicket.subject = subject;
        supportTicket.message = message;
        return supportTicket;
    }

    /**
     * Same as the two-argument factory, but also records the match, the reported user and the
     * reported chat message.
     */
    public static SupportTicket createContactUsSupportTicket(String subject, String message,
                                                             String matchId, int reportedUserId, String reportedChatMessageId) {
        SupportTicket supportTicket = new SupportTicket();
        supportTicket.subject = subject;
        supportTicket.message = message;
        supportTicket.matchId = matchId;
        supportTicket.reportedUserId = reportedUserId;
        supportTicket.reportedChatMessageId = reportedChatMessageId;
        return supportTicket;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Boolean getHas_unread_comments() {
        return has_unread_comments;
    }

    public Boolean getHas_user_comments() {
        return has_user_comments;
    }

    public String getId() {
        return id;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public String getMatch_id() {
        return matchId;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage_id() {
        return reportedChatMessageId;
    }

    public int getReported_User_id() {
        return reportedUserId;
    }

    public String getSubject() {
        return subject;
    }
}
