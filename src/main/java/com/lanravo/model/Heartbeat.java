package com.lanravo.model;

/**
 * The server's answer to an interim score report during a match. The SDK reads nothing from it.
 */
public class Heartbeat {
}
