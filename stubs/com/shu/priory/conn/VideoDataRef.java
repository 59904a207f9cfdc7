// Stand-in for the iFLY ad SDK (com.shu.priory), not the vendor's code: only what this app's callers use.
package com.shu.priory.conn;

import android.view.View;

/** A loaded placeholder video; its "video" plays for 5 s. */
public class VideoDataRef {
    public int getDuration() {
        return 5;
    }

    public boolean onExposure(View view) {
        return true;
    }

    public void onClick(View view) {
    }
}
