package com.jallatro.sdk;

/** Stand-in for the publisher SDK's record uploader: there is no publisher server, so nothing is sent. */
public final class Uploader {
    public static void upload(UploadRecord record) {
    }
}
