package com.video.lizhi.utils.views;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * The web view that loads a video page out of sight, for the page's own player to reveal the
 * video's address.
 */
public class DisWebView extends WebView {

    public DisWebView(Context context) {
        super(context);
    }
}
