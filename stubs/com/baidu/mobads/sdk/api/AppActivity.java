// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.api;

import android.app.Activity;

/** The SDK's own landing-page activity; the placeholder ads open none, so there is never one. */
public class AppActivity {
    public static Activity getActivity() {
        return null;
    }
}
