/*
 * Computes MD5 digests as uppercase hex, two characters per byte, so every digest is 32
 * characters. md5 hashes a string's bytes in the platform default charset and returns null for
 * null or empty input; digest returns null if MD5 is unavailable.
 */
package app.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.sdk.report.ErrorReporter;

public class Md5Utils {
    private static String toHexString(byte[] hash) {
        char[] encoded = new char[(hash.length * 2)];
        char[] hex = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        int e = 0;
        for (byte b : hash) {
            int o = e + 1;
            // A negative byte keeps its sign bits after >>>, so & 15 isolates the high nibble:
            // byte 0xFF gives index 15, 'F', and then 'F' again for the low nibble.
            encoded[e] = hex[(b >>> 4) & 15];
            e = o + 1;
            encoded[o] = hex[b & 15];
        }
        return new String(encoded);
    }

    public static String digest(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            return toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            ErrorReporter.getInstance().report(ex);
            return null;
        }
    }

    public static String md5(String data) {
        return TextUtils.isEmpty(data) ? null : digest(data.getBytes());
    }
}
