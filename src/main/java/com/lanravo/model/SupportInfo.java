package com.lanravo.model;

/**
 * What the support screens offer: the subjects a ticket can be filed under, the extra subjects
 * for data protection (GDPR) requests, and where the help categories are published.
 */
public class SupportInfo {
    /**
     * Gson fills these fields. Any may be null if the server omits it, and the getters return the
     * arrays themselves, not copies.
     */
    private String[] ticketSubjects;
    private String[] gdprTicketSubjects;
    private String helpCategoriesUrl;

    public String[] getGDPRTicketSubjects() {
        return gdprTicketSubjects;
    }

    public String getHelpCategoriesUrl() {
        return helpCategoriesUrl;
    }

    public String[] getTicketSubjects() {
        return ticketSubjects;
    }
}
