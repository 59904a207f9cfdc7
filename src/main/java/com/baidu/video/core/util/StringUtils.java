package com.baidu.video.core.util;

import android.net.Uri;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The host of a url, or "" when it has none.
     */
    public static String getHost(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
