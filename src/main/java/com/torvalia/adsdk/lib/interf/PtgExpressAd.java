package com.torvalia.adsdk.lib.interf;

import android.view.View;

import com.torvalia.adsdk.lib.model.AdError;

/**
 * 模板渲染的内部回调
 */
public interface PtgExpressAd {

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int code);

        void onAdShow(View view, int code);

        void onRenderFail(View view, AdError error);

        void onRenderSuccess(View view, float width, float height);
    }
}
