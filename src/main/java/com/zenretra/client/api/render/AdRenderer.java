package com.zenretra.client.api.render;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 已加载的开屏广告：展示到宿主容器中
 */
public interface AdRenderer {

    void show(Activity activity, ViewGroup viewGroup, Callback callback);

    void destroy();

    int getEcpm();

    interface Callback {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();
    }
}
