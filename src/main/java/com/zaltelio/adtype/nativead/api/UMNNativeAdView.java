package com.zaltelio.adtype.nativead.api;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltelio.adtype.paster.api.UMNPasterAdView;

/**
 * 信息流广告的承载视图：广告内容加上右下角的广告来源标识，与贴片广告相同。
 */
public class UMNNativeAdView extends UMNPasterAdView {

    public UMNNativeAdView(Context context) {
        super(context);
    }

    public UMNNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
