/*
 * Acts on a click of the title bar's action text according to load progress. Above 98 it reloads
 * the stored url, above 5 it goes back, and otherwise, or without a webView, it does nothing.
 */
package com.lenovo.sdk.ads;

import android.view.View;
import android.webkit.WebView;

class WebBackClickListener implements View.OnClickListener {
    final WebTitleBar owner;

    WebBackClickListener(WebTitleBar owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        WebTitleBar tb = this.owner;
        if (tb.webView == null) {
            return;
        }
        if (tb.progress > 98) {
            tb.webView.loadUrl(tb.url);
        } else if (tb.progress > 5) {
            tb.webView.goBack();
        }
    }
}
