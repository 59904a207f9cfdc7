/*
 * Exposes a static dowload method taking an Android Context.
 */
package com.video.lizhi.server.api;

import android.content.Context;

public class API_DowloadVideo {
    public static void dowload(Context context) {
    }
}
