/*
 * Holds one global on/off switch, enabled, which starts false.
 */
package com.video.lizhi.region;

public class WeatherFlags {
    public static boolean enabled = false;
}
