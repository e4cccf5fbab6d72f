package com.jallatro.sdk;

/** Stand-in for the analytics agent: events are dropped. */
public class StatsAgent {
    public static void onEvent(String event, String key, String value) {
    }
}
