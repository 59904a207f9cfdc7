package com.valdanor.amiibo.feedsAD.template.view;

import android.content.Context;

import com.valdanor.amiibo.R;

/**
 * 模板 2.9.1: big image over title and description.
 */
public class FeedsAdViewV291 extends FeedsAdView {

    public FeedsAdViewV291(Context context) {
        super(context, R.layout.amiibo_feeds_ad_view_v291);
    }
}
