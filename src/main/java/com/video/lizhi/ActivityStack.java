package com.video.lizhi;

/**
 * Whether a web page (GeneralWebActivity) is showing above the main screen.
 */
public class ActivityStack {
    public static boolean isWebActivityShown;
}
