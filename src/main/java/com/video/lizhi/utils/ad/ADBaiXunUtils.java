/*
 * Keeps one lazily created instance, built on the first ins() call and returned on every later
 * one.
 */
package com.video.lizhi.utils.ad;

public class ADBaiXunUtils {
    private static ADBaiXunUtils utils;

    public static ADBaiXunUtils ins() {
        if (utils == null) {
            utils = new ADBaiXunUtils();
        }
        return utils;
    }
}
