/*
 * Adapts one NativeExpressADView template ad to the AdView interface. The constructor moves the
 * native view into a new LXContainer. The click, close, exposure, render and video callbacks each
 * send an AdEvent type to the listener set through setListener. loadAd fetches download
 * information through a RequestDispatcher, but only once downloadInfoKey is set. setErrorListener
 * hooks a download confirmation listener onto the native view by method name.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.sdk.y.o.DownloadConfirmHelper;
import com.lenovo.sdk.mc.LXContainer;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

public class TemplateAdView implements AdView, NativeExpressMediaListener {
    LXContainer container;
    NativeExpressADView nativeAdView;
    AdListener2 adListener;
    DownloadConfirmHelper downloadConfirmHelper;
    String downloadInfoKey;
    String emptyText = "";

    public TemplateAdView(NativeExpressADView view, Activity activity) {
        nativeAdView = view;
        container = new LXContainer(activity);
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // Android's addView throws IllegalStateException for a view that already has a parent, so
        // the native view is detached first.
        if (nativeAdView != null && nativeAdView.getParent() != null) {
            ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
        }

        if (nativeAdView != null && container != null) {
            container.addView(nativeAdView);
        }

        // pattern type 2 is a video ad
        if (nativeAdView.getBoundData().getAdPatternType() == 2) {
            nativeAdView.setMediaListener(this);
        }
    }

    @Override
    public void destroy() {
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
    }

    @Override
    public void setListener(AdListener2 listener) {
        adListener = listener;
    }

    @Override
    public void loadAd(AdCallback callback) {
        // Without a key the call only logs, and the callback is never invoked.
        if (TextUtils.isEmpty(downloadInfoKey)) {
            Logger2.debug("请在LxAppDownloadListener回调之后调用fetchDownloadInfo接口！");
            return;
        }
        RequestDispatcher dispatcher = new RequestDispatcher();
        // The callback is wrapped together with this view in an ExpressDownloadInfoCallback.
        dispatcher.fetch(container.getContext(), downloadInfoKey, new ExpressDownloadInfoCallback(this, callback));
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void setErrorListener(AdListener2 listener) {
        // Each call builds a new helper. The listener is wrapped in an InvokeCallback and attached
        // to the native view under the name "setDownloadConfirmListener".
        downloadConfirmHelper = new DownloadConfirmHelper(new InvokeCallback(this, listener));
        downloadConfirmHelper.attach(nativeAdView, "setDownloadConfirmListener");
    }

    public void onTemplateClicked() {
        Logger2.debug("#1 模板渲染广告 点击-->");
        if (adListener != null) {
            adListener.setCallback(new AdEvent().setType(75));
        }
    }

    public void onTemplateClosed() {
        // The native view is removed before event 77 is sent, so the container is already empty
        // when the listener reacts.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        Logger2.debug("#1 模板渲染广告 关闭-->");
        if (adListener != null) {
            adListener.setCallback(new AdEvent().setType(77));
        }
    }

    public void onTemplateExposed() {
        Logger2.debug("#1 模板渲染广告 曝光-->");
        if (adListener != null) {
            // Exposure sends two events in order, 74 then 76. Inside AdEventRouter these first
            // refresh the renderer and then run its isReady check.
            adListener.setCallback(new AdEvent().setType(74));
        }

        if (adListener != null) {
            adListener.setCallback(new AdEvent().setType(76));
        }
    }

    public void onLeaveApp() {
        Logger2.info("#1 模板渲染广告 离开当前app-->");
    }

    public void onRenderFailed() {
        Logger2.debug("#1 模板渲染广告 渲染失败--> ");
        if (adListener != null) {
            // A render failure is reported as event 91 with the fixed code 2005.
            adListener.setCallback(new AdEvent().setType(91).setError(new SdkError(2005, "渲染失败")));
        }
    }

    public void onRenderSucceeded() {
        Logger2.debug("#1 模板渲染广告 渲染成功-->");
        if (adListener != null) {
            adListener.setCallback(new AdEvent().setType(90));
        }
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        Logger2.debug("#1 模板渲染广告 视频播放完成-->");
        if (adListener != null) {
            adListener.setCallback(new AdEvent().setType(84));
        }
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        // The SDK error code and message are passed on unchanged in the SdkError.
        Logger2.debug("#1 模板渲染广告 视频错误-->" + adError.getErrorCode() + " msg->" + adError.getErrorMsg());
        if (adListener != null) {
            // A null adError would throw here, in the log line above, before any listener check.
            adListener.setCallback(new AdEvent().setType(85).setError(new SdkError(adError.getErrorCode(), adError.getErrorMsg())));
        }

    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
        Logger2.debug("#1 模板渲染广告 视频初始化-->");
    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        Logger2.debug("#1 模板渲染广告 视频加载-->");
    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        Logger2.debug("#1 模板渲染广告 退出视频落地页-->");
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        Logger2.debug("#1 模板渲染广告 进入视频落地页-->");
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
        Logger2.debug("#1 模板渲染广告 视频暂停-->");
        if (adListener != null) {
            adListener.setCallback(new AdEvent().setType(82));
        }
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
        Logger2.debug("#1 模板渲染广告 视频准备好-->");
        if (adListener != null) {
            adListener.setCallback(new AdEvent().setType(81));
        }
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
        Logger2.debug("#1 模板渲染广告 视频开始-->");
        if (adListener != null) {
            // Event 83 is among the types AdEventRouter passes on unchanged.
            adListener.setCallback(new AdEvent().setType(83));
        }
    }
}
