package com.lenovo.sdk.ads;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Answers the certificate warning of an ad page: the page load goes on with proceed().
 */
class ContinueBrowsingListener implements DialogInterface.OnClickListener {
    final AdWebViewClient owner;
    final SslErrorHandler handler;

    ContinueBrowsingListener(AdWebViewClient owner, SslErrorHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }
}
