package com.jallatro.sdk;

// Stand-in for the publisher SDK's event log (GameSurfaceView logs the career level started): nothing is sent.
public class SdkManager {
    public static void logEvent(String event, String key, String value) {
    }
}
