package com.lanravo.fragment;

/**
 * Picks which explanatory copy the capture email screen shows.
 */
public enum CaptureEmailFragment$UserType {
    ACCOUNT,
    DEPOSITOR
}
