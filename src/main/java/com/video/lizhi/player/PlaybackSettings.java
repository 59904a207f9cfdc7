/*
 * Holds a single on/off flag, off until setEnabled is called.
 */
package com.video.lizhi.player;

public class PlaybackSettings {

    private boolean enabled = false;

    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
