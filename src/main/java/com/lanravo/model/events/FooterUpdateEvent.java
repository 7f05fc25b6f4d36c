package com.lanravo.model.events;

/**
 * Posted on the bus when the home footer (balances and badges) should be refreshed.
 */
public class FooterUpdateEvent {
}
