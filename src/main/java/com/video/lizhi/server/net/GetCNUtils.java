/*
 * Lazily creates one shared instance and records the package name of the first context passed to
 * init. getCNs returns a fixed base URL whether or not init has run.
 */
package com.video.lizhi.server.net;

import android.content.Context;

/**
 * 获取域名
 */
public class GetCNUtils {
    private static String mPackageName;
    private static GetCNUtils mGetCNUtils;

    public static GetCNUtils init(Context context) {
        if (mGetCNUtils == null) {
            mGetCNUtils = new GetCNUtils();
            mPackageName = context.getPackageName();
        }
        return mGetCNUtils;
    }

    public static String getCNs() {
        return "http://api.secondary.example/";
    }


}
