/*
 * Provides static string helpers: one decodes URL-safe Base64 text, one makes an uppercase MD5 hex
 * digest. Null or empty input gives "" in both.
 */
package com.jd.ad.sdk.device2;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串编码工具类
 */
public final class StringCodec {

    /**
     * 解码URL安全、不换行的Base64字符串
     */
    public static String decodeBase64(String srcStr) {
        if (TextUtils.isEmpty(srcStr)) {
            return "";
        }
        // URL_SAFE expects '-' and '_' instead of '+' and '/'; NO_WRAP means the input has no line
        // breaks.
        byte[] bt = Base64.decode(srcStr.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        if (bt == null) {
            return "";
        }
        return new String(bt);
    }

    /**
     * md5 hex(32位大写）
     */
    public static String md5Hex(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        byte[] digest = null;
        // getBytes and new String use the platform default charset, so results depend on that
        // charset.
        byte[] md5byte = str.getBytes();
        if (md5byte != null && md5byte.length > 0) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(md5byte);
                digest = md.digest();
            } catch (NoSuchAlgorithmException e) {
            }
        }
        // If MD5 is unavailable, digest stays null and "" is returned.
        if (digest != null && digest.length > 0) {
            int digestLen = digest.length;
            char[] hexDigest = new char[digestLen * 2];
            int pos = 0;
            for (int i = 0; i < digestLen; i++) {
                byte digestInt = digest[i];
                // The byte is sign-extended before the shift, so the mask keeps only one nibble.
                // Example: 0xAB (-85) gives -6 & 0xf = 10 ('A'), then 11 ('B'). A 16-byte digest
                // yields 32 characters.
                hexDigest[pos++] = HEX_DIGITS[digestInt >> 4 & 0xf];
                hexDigest[pos++] = HEX_DIGITS[digestInt & 0xf];
            }
            return new String(hexDigest);
        }
        return "";
    }

    /**
     * 十六进制码
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
}
