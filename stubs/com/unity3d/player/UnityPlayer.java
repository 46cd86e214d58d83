// Stand-in for the Unity engine's UnityPlayer: prints each message the SDK sends to the game.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    public static final List<String> messages = new ArrayList<>();

    /**
     * No GameObject method is called here, unlike in Unity.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        String line = obj + " " + method + " " + msg;
        messages.add(line);
        System.out.println(line);
    }
}
