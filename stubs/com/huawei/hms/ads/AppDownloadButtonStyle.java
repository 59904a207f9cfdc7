// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads), not the vendor's code: only what this app's callers use.
package com.huawei.hms.ads;

import android.content.Context;

/** How an app ad's download button looks; callers subclass it. */
public class AppDownloadButtonStyle {
    public AppDownloadButtonStyle(Context context) {
    }
}
