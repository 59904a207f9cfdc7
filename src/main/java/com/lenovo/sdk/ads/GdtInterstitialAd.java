package com.lenovo.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lenovo.sdk.c.LXCloud;
import com.lenovo.sdk.y.o.DownloadConfirmHelper;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * A GDT interstitial (source dataFlag 2, splashFlag 1): loads a UnifiedInterstitialAD for the
 * source's GDT position id (iconUrl) and turns its callbacks into AdEvents for the interstitial
 * slot (see InterstitialAdListener; video: 81 ready, 83 start, 82 pause, 84 complete, 85 error).
 * A slot over its request limit fails with 5006 without asking GDT.
 */
public class GdtInterstitialAd implements LoadableAd, UnifiedInterstitialMediaListener {
    final Activity activity;
    final AdItem adItem;
    final ActivityHelper limiter;
    final Handler handler = new Handler(Looper.getMainLooper());
    AdListener2 listener;
    UnifiedInterstitialAD adView;
    DownloadConfirmHelper confirmHook;
    AdListener2 confirmListener;
    String taskKey;

    public GdtInterstitialAd(Activity activity, AdItem adItem) {
        this.activity = activity;
        this.adItem = adItem;
        this.limiter = new InterstitialHelper(activity, adItem);
        MultiProcessFlag.setMultiProcess(LXCloud.m);
    }

    @Override
    public void loadAd() {
        if (!limiter.isReady()) {
            handler.post(new LoadFailRunnable(this));
            return;
        }
        Logger2.debug("#1 插屏广告 --aid-->" + adItem.imageUrl + " pid ==>" + adItem.iconUrl);
        if (adView != null) {
            adView.destroy();
        }
        adView = new UnifiedInterstitialAD(activity, adItem.iconUrl, new InterstitialAdListener(this));
        confirmHook = new DownloadConfirmHelper(new LoadCallback(this));
        confirmHook.attach(adView, "setDownloadConfirmListener");
        limiter.start();
        adView.loadAD();
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(69));
        }
    }

    @Override
    public void show() {
        if (adView != null && adView.isValid()) {
            adView.show();
        } else {
            Logger2.info("#1 插屏广告 错误----> 请先调用加载");
        }
    }

    @Override
    public void close() {
        if (adView != null) {
            adView.close();
        }
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The app info is known once GDT asked to confirm a download; before, only a log line.
     */
    @Override
    public void fetchDownloadInfo(final AdCallback callback) {
        if (TextUtils.isEmpty(taskKey)) {
            Logger2.info("请在LxAppDownloadListener回调之后调用fetchDownloadInfo接口！");
            return;
        }
        new RequestDispatcher().fetch(activity, taskKey, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.dlcb(result);
                }
            }

            @Override
            public void onFailure(Throwable error, int code, String message) {
                if (callback != null) {
                    try {
                        callback.dlcb(new JSONObject().put("ret", 1).put("message", "no download info").toString());
                    } catch (Exception ignore) {
                    }
                }
            }
        });
    }

    @Override
    public void setActionListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void setDownloadConfirmListener(AdListener2 listener) {
        this.confirmListener = listener;
    }

    @Override
    public void setSubActionListener(AdListener2 listener) {
        if (this.listener != null) {
            this.listener.addSubListener(listener);
        }
    }

    private void send(AdEvent event) {
        if (listener != null) {
            listener.setCallback(event);
        }
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoReady(long videoDuration) {
        send(new AdEvent().setType(81).setDuration((int) videoDuration));
    }

    @Override
    public void onVideoStart() {
        send(new AdEvent().setType(83));
    }

    @Override
    public void onVideoPause() {
        send(new AdEvent().setType(82));
    }

    @Override
    public void onVideoComplete() {
        send(new AdEvent().setType(84));
    }

    @Override
    public void onVideoError(AdError error) {
        send(new AdEvent().setType(85).setError(new SdkError(error.getErrorCode(), error.getErrorMsg())));
    }

    @Override
    public void onVideoPageOpen() {
    }

    @Override
    public void onVideoPageClose() {
    }
}
