package com.valdanor.amiibo.feedsAD.template.view;

import android.content.Context;

import com.valdanor.amiibo.R;

/**
 * 模板 2.9.2: image on the left, title and description on the right.
 */
public class FeedsAdViewV292 extends FeedsAdView {

    public FeedsAdViewV292(Context context) {
        super(context, R.layout.amiibo_feeds_ad_view_v292);
    }
}
