/*
 * Lets the app hear a feed ad's error, exposure, click, dismissal and loaded views.
 */
package com.zenretra.feed;

import android.view.View;

import java.util.List;

public interface FeedAdCallback {
    void onAdError(String str);

    void onAdShow();

    void onAdClicked();

    void onAdDismissed(Object obj);

    void onAdLoaded(List<View> list);
}
