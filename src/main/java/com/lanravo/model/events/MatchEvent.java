package com.lanravo.model.events;

/**
 * Posted on the bus when a match score could not be submitted and the retry dialog is shown.
 */
public class MatchEvent {
}
