// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads), not the vendor's code: only what this app's callers use.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** An app ad's download button; the placeholder ads are no app ads, so it never registers. */
public class AppDownloadButton extends Button {
    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppDownloadButtonStyle(AppDownloadButtonStyle style) {
    }

    public void refreshAppStatus() {
    }
}
