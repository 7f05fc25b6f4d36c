/*
 * Wraps a single comment message string; it has no getters.
 */
package com.lanravo.model;

public class SupportTicketComment {
    private String message;

    public SupportTicketComment(String message) {
        this.message = message;
    }
}
