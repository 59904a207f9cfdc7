package com.lenovo.sdk.ads;

import android.text.TextUtils;

/**
 * A url with a body: a POST, or a GET when the body is empty. The tag names the report for logs.
 */
class KeyTuple extends SingleKey {
    final String body;
    final String tag;

    KeyTuple(String url, String body) {
        this(url, body, "");
    }

    KeyTuple(String url, String body, String tag) {
        super(url);
        this.body = body;
        this.tag = tag;
    }

    boolean isPost() {
        return !TextUtils.isEmpty(body);
    }
}
