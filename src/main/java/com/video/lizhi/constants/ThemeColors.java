package com.video.lizhi.constants;

/**
 * Colours of the video tabs, and which tab and kind of video is showing.
 */
public class ThemeColors {
    public static String normalColor = "#333333";
    public static String selectedColor = "#FD5C94";
    /** The "刷一刷" tab's colour. */
    public static String refreshColor = "#FF7136";
    public static int selectedPosition = -1;
    public static int currentVideoType;
}
