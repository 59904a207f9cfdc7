package com.lenovo.sdk.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's progress, title and icon in the title bar, and plays a page's full-screen
 * video over the page.
 */
public class LxWebChromeClient extends WebChromeClient {
    final Activity activity;
    final WebTitleBar titleBar;
    final ViewGroup pageContainer;
    final ViewGroup fullscreenContainer;
    final WebView webView;
    View customView;
    CustomViewCallback customViewCallback;

    public LxWebChromeClient(Activity activity, WebTitleBar titleBar, ViewGroup pageContainer, ViewGroup fullscreenContainer, WebView webView) {
        this.activity = activity;
        this.titleBar = titleBar;
        this.pageContainer = pageContainer;
        this.fullscreenContainer = fullscreenContainer;
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        titleBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        titleBar.setInputText(title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        titleBar.setFavicon(icon);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        fullscreenContainer.addView(view);
        fullscreenContainer.setVisibility(View.VISIBLE);
        pageContainer.setVisibility(View.GONE);
    }

    @Override
    public void onHideCustomView() {
        exitFullscreen();
    }

    /**
     * Leaves a full-screen video; false when none was shown.
     */
    public boolean exitFullscreen() {
        if (customView == null) {
            return false;
        }
        fullscreenContainer.removeView(customView);
        fullscreenContainer.setVisibility(View.GONE);
        pageContainer.setVisibility(View.VISIBLE);
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        return true;
    }
}
