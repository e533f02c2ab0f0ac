/*
 * Stand-in for the Unity engine's UnityPlayer (the host program, not rebuilt): only the message
 * call that the game-side bridge makes. It logs what the game object would receive.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, gameObject + "." + methodName + "(" + message + ")");
    }
}
