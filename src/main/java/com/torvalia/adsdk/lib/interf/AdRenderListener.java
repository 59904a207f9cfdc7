package com.torvalia.adsdk.lib.interf;

import android.view.View;

/**
 * 广告渲染结果回调
 */
public interface AdRenderListener {
    void onAdRenderFail(View v, int code, Exception e);

    void onAdRenderSuccess(View v);
}
