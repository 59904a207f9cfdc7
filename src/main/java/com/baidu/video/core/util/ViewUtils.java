package com.baidu.video.core.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ViewUtils {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Pages may be zoomed by pinching, with no zoom buttons over them.
     */
    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }
}
