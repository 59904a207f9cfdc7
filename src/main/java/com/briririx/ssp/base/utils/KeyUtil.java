package com.briririx.ssp.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests and the encryption of ad requests.
 */
public final class KeyUtil {

    private KeyUtil() {
    }

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encrypts an ad request with the SSP's AES key of the given date. How the SSP makes that key
     * from the date is not in this SDK, so no request body can be made: the answer is null, and the
     * request goes out without a body.
     */
    public static byte[] encryptCurrentAES(String date, String content) {
        return null;
    }
}
