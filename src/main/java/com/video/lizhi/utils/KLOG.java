package com.video.lizhi.utils;

import com.aldano.library.log.LogUtil;

/**
 * The download and live code's log, tag "KLOG".
 */
public class KLOG {

    public static void e(String msg) {
        LogUtil.e("KLOG", msg);
    }
}
