/*
 * Three playback switches, all off until a caller sets them.
 */
package com.jd.ad.sdk.model;

public class PlaybackFlags {
    public boolean autoPlay = false;
    public boolean muted = false;
    public boolean looping = false;
}
