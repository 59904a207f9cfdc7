// Stand-in for the OPPO mobad SDK (com.oppo.mobad), not the vendor's code: only what this app's callers use.
package com.oppo.mobad.api.params;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** A self-rendered placeholder ad: text that says it is an ad, one picture with no address. */
public class INativeAdData {
    public String getTitle() {
        return "OPPO placeholder ad";
    }

    public String getDesc() {
        return "This is a placeholder ad";
    }

    public List<INativeAdFile> getIconFiles() {
        return Collections.singletonList(new INativeAdFile());
    }

    public List<INativeAdFile> getImgFiles() {
        return Collections.singletonList(new INativeAdFile());
    }

    /** Opens a page (0), not an app download. */
    public int getInteractionType() {
        return 0;
    }

    public boolean isAdValid() {
        return true;
    }

    /** The app reports the show of the ad; the stand-in records nothing. */
    public void onAdShow(View view) {
    }

    /** The app reports a click on the ad; the stand-in records nothing. */
    public void onAdClick(View view) {
    }
}
