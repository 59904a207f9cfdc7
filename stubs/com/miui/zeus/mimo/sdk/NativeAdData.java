// Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk), not the vendor's code: only what this app's callers use.
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

/** A self-rendered placeholder ad: text that says it is an ad, one picture with no address. */
public class NativeAdData {
    NativeAdData() {
    }

    public String getTitle() {
        return "Xiaomi placeholder ad";
    }

    public String getDesc() {
        return "This is a placeholder ad";
    }

    public String getAdMark() {
        return "AD";
    }

    public String getButtonText() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImageList() {
        return Collections.singletonList("");
    }

    public String getVideoUrl() {
        return null;
    }

    public int getAdStyle() {
        return 0;
    }

    public int getAdType() {
        return 0;
    }
}
