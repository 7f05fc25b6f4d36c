package com.lanravo.fragment;

/**
 * The host activity implements this to return to the play-or-leave flow when the replay closes
 * outside HomeActivity.
 */
public interface WatchReplayFragment$onChangeFragmentsListener {
    public void showPLOW();
}
