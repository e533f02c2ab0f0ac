package com.galrodex.utilities;

import com.unity3d.player.UnityPlayer;

public class DodBaseContext {

    /**
     * Sends msg to the game object's method in the engine.
     */
    public static void UnitySendMessage(String gameObjectName, String methodName, String msg) {
        UnityPlayer.UnitySendMessage(gameObjectName, methodName, msg);
    }
}
