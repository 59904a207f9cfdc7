package com.lenovo.sdk.ads;

/**
 * Turns a url into a name safe for a file: its MD5.
 */
public class UrlUtil {
    public static String encode(String url) {
        return HashUtil.md5(url);
    }
}
