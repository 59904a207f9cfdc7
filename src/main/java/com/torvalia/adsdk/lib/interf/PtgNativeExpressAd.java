package com.torvalia.adsdk.lib.interf;

import android.app.Activity;
import android.view.View;

import com.torvalia.adsdk.lib.component.PtgDislikeDialogAbstract;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.NativeAdvertExtraInfo;
import com.torvalia.adsdk.lib.model.PtgFilterWord;

import java.util.List;
import java.util.Map;

/**
 * 模板（信息流、Banner、Draw）广告
 */
public interface PtgNativeExpressAd extends PtgAd {

    NativeAdvertData getAdvertData();

    View getExpressAdView();

    NativeAdvertExtraInfo getExtraInfo();

    List<PtgFilterWord> getFilterWords();

    int getImageMode();

    Map<String, Object> getMediaExtraInfo();

    boolean isSelfRender();

    /**
     * 模板渲染
     */
    void render();

    /**
     * 自渲染：把广告绑定到媒体提供的 View
     */
    void render(View view);

    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    void setDislikeCallback(Activity activity, PtgAdDislike.DislikeInteractionCallback callback);

    void setDislikeDialog(PtgDislikeDialogAbstract dialog);

    void setDownloadListener(PtgAppDownloadListener listener);

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setExpressInteractionListener(AdInteractionListener listener);

    void setSlideIntervalTime(int intervalTime);

    void setVideoAdListener(ExpressVideoAdListener listener);

    void showInteractionExpressAd(Activity activity);

    interface ExpressAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onRenderFail(AdError adError);

        void onRenderSuccess(View view);
    }

    interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    interface ExpressVideoAdListener {
        void onClickRetry();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdStartPlay();

        void onVideoError(int errorCode, int extraCode);

        void onVideoLoad();
    }
}
