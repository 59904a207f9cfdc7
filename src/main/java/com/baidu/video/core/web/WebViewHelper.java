package com.baidu.video.core.web;

import android.webkit.WebView;

/**
 * Pauses and resumes a page with its activity.
 */
public class WebViewHelper {

    public static void pause(WebView webView) {
        if (webView != null) {
            webView.onPause();
        }
    }

    public static void resume(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }
}
