package com.goodl.aes;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The key of an encrypted download address, made from a digest of the text.
 */
public class AesKeyHelper {

    /** MD5 of the text, as 32 hex digits. */
    public static String digest(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /** The two halves of the digest joined into a 32-character (AES-256) key. */
    public static String buildKey(String head, String tail) {
        return head + tail;
    }
}
