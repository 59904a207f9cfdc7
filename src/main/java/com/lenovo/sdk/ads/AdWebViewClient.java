/*
 * WebViewClient for an in-app ad page. It pushes each started URL to the title bar, turns network
 * images back on when a page finishes, asks the user before going on past an SSL error, and hands
 * links that do not start with http to other apps.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {
    WebTitleBar callback;
    Context context;
    /**
     * Set when about:blank starts loading; nothing in this class clears it.
     */
    boolean blankPageLoaded = false;

    public AdWebViewClient(Context context, WebTitleBar callback) {
        this.context = context;
        this.callback = callback;
    }

    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view != null) {
            // Network images are unblocked only after the page finishes, so text shows before
            // images load.
            view.getSettings().setBlockNetworkImage(false);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (this.callback != null) {
            this.callback.setUrl(url);
        }
        if ("about:blank".equals(url)) {
            blankPageLoaded = true;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The context must be an Activity, since the cast throws ClassCastException otherwise; the
        // two buttons get the handler so they can proceed or cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
        builder.setMessage("证书颁发机构不受信任。");
        builder.setPositiveButton("继续浏览", new ContinueBrowsingListener(this, handler));
        builder.setNegativeButton("停止浏览", new StopBrowsingListener(this, handler));
        builder.create().show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Null URLs and any URL starting with http, which covers https, stay in the WebView.
        if (url == null || url.startsWith("http")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Even when no app can handle the intent, the method still returns true, so the
            // WebView never tries to load the custom scheme itself.
            if (AppInstallChecker.canHandle(context, intent)) {
                context.startActivity(intent);
                if (view != null && url != null) {
                    // For these two schemes the page steps back after the app is launched.
                    if (url.startsWith("taobao")
                        || url.startsWith("tmall")) {
                        view.goBack();
                    }
                }
                return true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return true;
    }
}
