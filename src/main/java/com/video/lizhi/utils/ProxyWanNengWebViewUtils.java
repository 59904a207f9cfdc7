package com.video.lizhi.utils;

import android.content.Context;
import android.webkit.WebView;

/**
 * The hidden WebView of the play screen that loads pages for the general ("wanneng") resolver.
 */
public class ProxyWanNengWebViewUtils {
    private static WebView webView;

    public static void setWebview(Context context, WebView view) {
        webView = view;
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
    }
}
