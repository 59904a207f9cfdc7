package com.baidu.video.core.net;

import android.net.Uri;

public class UrlUtils {

    /**
     * The decoded value of a query parameter, or null when the url has none of that name.
     */
    public static String getQueryParameter(String url, String name) {
        if (url == null) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (Exception e) {
            return null;
        }
    }
}
