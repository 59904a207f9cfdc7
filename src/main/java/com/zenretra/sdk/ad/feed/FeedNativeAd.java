package com.zenretra.sdk.ad.feed;

import android.view.View;

import java.util.List;

/**
 * 信息流广告，一次可返回多个广告视图
 */
public interface FeedNativeAd {

    void setAdListener(AdListener listener);

    List<View> getViews();

    void destroyAd(List<View> list);

    interface AdListener {
        void onAdShow();

        void onAdClicked();

        void onAdEvent(Object object);
    }
}
