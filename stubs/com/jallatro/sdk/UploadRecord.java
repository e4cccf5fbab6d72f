package com.jallatro.sdk;

/** Stand-in for the publisher SDK's upload record (the race never fills one). */
public final class UploadRecord {
}
