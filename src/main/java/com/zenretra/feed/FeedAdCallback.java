package com.zenretra.feed;

import android.view.View;

import java.util.List;

/**
 * Feed ad events; onLoaded receives the loaded views, onClose an identifying object.
 */
public interface FeedAdCallback {
    void onError(String str);

    void onExposure();

    void onClick();

    void onClose(Object obj);

    void onLoaded(List<View> list);
}
