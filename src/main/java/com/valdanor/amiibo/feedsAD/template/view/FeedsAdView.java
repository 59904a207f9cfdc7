package com.valdanor.amiibo.feedsAD.template.view;

import android.content.Context;

import com.valdanor.amiibo.R;

/**
 * 默认模板: title over one image.
 */
public class FeedsAdView extends FeedsTemplateADView {

    public FeedsAdView(Context context) {
        this(context, R.layout.amiibo_feeds_ad_view);
    }

    protected FeedsAdView(Context context, int layoutId) {
        super(context, layoutId);
    }
}
