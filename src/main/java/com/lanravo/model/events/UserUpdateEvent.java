package com.lanravo.model.events;

/**
 * Posted on the bus when the stored user has changed.
 */
public class UserUpdateEvent {
}
