package com.drateno.sdk.unity.listener;

/**
 * Receives every result meant for Unity. The game hands its implementation to UnityYodo1SDK.init;
 * in a game it forwards to Unity's UnitySendMessage.
 */
public interface UnityYodo1MessageListener {
    void unitySendMessage(String gameObjectName, String methodName, String message);
}
