package com.jd.ad.sdk.bl.dynamicrender.listener;

import android.view.View;

public interface IDynamicInteractionListener {
    void onAdClicked(int downX, int downY);

    void onAdSkip(View view);
}
