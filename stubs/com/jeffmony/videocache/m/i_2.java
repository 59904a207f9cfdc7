// Replacement for the video cache's segment page helper (com.jeffmony.videocache.m.i_2, obfuscated
// name; not served): a hidden WebView that opens the segments' page and runs the script the server
// gives for it.
package com.jeffmony.videocache.m;

import android.content.Context;
import android.webkit.WebView;

public class i_2 {
    private static ScriptPage page;

    public static void a(Context context, WebView webView) {
        page = new ScriptPage(webView);
    }

    public static void b(String script, String pageUrl) {
        if (page != null) page.load(script, pageUrl);
    }
}
