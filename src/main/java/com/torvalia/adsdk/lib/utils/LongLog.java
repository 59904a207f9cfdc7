/*
 * i() has an empty body, so calls to it produce no output.
 */
package com.torvalia.adsdk.lib.utils;

public class LongLog {

    public static void i(String tag, String message) {
    }
}
