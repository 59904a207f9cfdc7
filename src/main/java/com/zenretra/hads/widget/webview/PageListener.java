/*
 * Callback pair that AdWebViewClient invokes when an ad page starts and finishes loading.
 */
package com.zenretra.hads.widget.webview;

import android.webkit.WebView;

public interface PageListener {
	void onPageStart();
	
	void onPageFinish(WebView view);
}
