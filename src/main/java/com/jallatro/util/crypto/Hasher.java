package com.jallatro.util.crypto;

import java.math.BigInteger;
import java.security.MessageDigest;

/** The key that signs a request to the game's server: the MD5 of the text, in hex. */
public final class Hasher {
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
