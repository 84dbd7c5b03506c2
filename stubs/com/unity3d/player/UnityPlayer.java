package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). The engine and the
 * exported Unity scenes are not rebuilt: the view is a plain dark panel, and a message sent to a
 * scene object is only written to the log (tag "Unity"), since no scene runs to receive it.
 */
public class UnityPlayer extends FrameLayout {
    /** The activity hosting the player; null when none is alive. */
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setBackgroundColor(Color.rgb(0x20, 0x28, 0x30));
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }

    public void destroy() {
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
    }
}
