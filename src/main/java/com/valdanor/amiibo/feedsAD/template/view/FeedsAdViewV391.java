package com.valdanor.amiibo.feedsAD.template.view;

import android.content.Context;

import com.valdanor.amiibo.R;

/**
 * 模板 3.9.1: title over three images.
 */
public class FeedsAdViewV391 extends FeedsAdView {

    public FeedsAdViewV391(Context context) {
        super(context, R.layout.amiibo_feeds_ad_view_v391);
    }
}
