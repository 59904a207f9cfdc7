// Stand-in for the InMobi ad SDK (com.inmobi), not the vendor's code: only what this app's callers use.
package com.inmobi.ads;

public class InMobiBanner {
    public enum AnimationType {
        ANIMATION_ALPHA, ROTATE_HORIZONTAL_AXIS, ROTATE_VERTICAL_AXIS
    }
}
