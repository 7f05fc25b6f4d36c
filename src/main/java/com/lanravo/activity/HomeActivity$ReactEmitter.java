package com.lanravo.activity;

/**
 * Sends a named event with a boolean flag to the JS side.
 */
public interface HomeActivity$ReactEmitter {
    public void emit(String event, boolean disabled);
}
