// Stand-in for the Unity engine's player: the engine is not here, and its view, the host's content,
// draws nothing. currentActivity is the activity the player runs in (UnityPlayerActivity sets it);
// UnitySendMessage keeps each message it is handed, which a Unity game's scene would receive, for a
// run to read.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
    }

    private static final List<String[]> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (messages) {
            messages.add(new String[] {gameObject, method, message});
        }
    }

    /** The messages sent so far, oldest first: each a game object, its method and the message. */
    public static List<String[]> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }
}
