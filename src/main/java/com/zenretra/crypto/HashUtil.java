package com.zenretra.crypto;

import java.security.MessageDigest;

/**
 * MD5 digests as lowercase hex
 */
public final class HashUtil {

    public static String hash(String text) {
        return hash(text.getBytes());
    }

    public static String hash(byte[] data) {
        try {
            return HexCodec.encode(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return "";
        }
    }
}
