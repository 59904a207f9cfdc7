// Part of the video cache replacement (com.jeffmony.videocache, not served): a WebView that loads a
// page and, once it has finished, runs a script in it.
package com.jeffmony.videocache.m;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ScriptPage {
    private final WebView webView;
    private String script;

    ScriptPage(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (script != null) view.evaluateJavascript(script, null);
            }
        });
    }

    void load(String script, String pageUrl) {
        this.script = script;
        webView.loadUrl(pageUrl);
    }
}
