package com.lanravo.model;

/**
 * The server's answer to subscribing to, or unsubscribing from, a live event's notifications. The
 * SDK reads nothing from it.
 */
public class EventSubscription {
}
