package com.jallatro.sdk;

/** Stand-in for the publisher SDK's helper (analytics, exit, score hand-in); the callers' issues add its members. */
public class SdkHelper {
}
