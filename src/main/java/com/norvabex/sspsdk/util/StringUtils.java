package com.norvabex.sspsdk.util;

import androidx.annotation.RestrictTo;

import java.nio.charset.StandardCharsets;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The part before the first separator, the whole text when there is none, null for null.
     * For example "3,1" with "," gives "3".
     */
    public static String firstPart(String text, String separator) {
        if (text == null) {
            return null;
        }
        int index = text.indexOf(separator);
        return index < 0 ? text : text.substring(0, index);
    }

    /**
     * The suffix of a url's path with its dot, e.g. ".jpg" for "http://a/b.jpg?x=1"; "" when the
     * path has none.
     */
    public static String getFileSuffix(String url) {
        if (isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot);
    }

    public static long parseLong(String text, long defaultValue) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
