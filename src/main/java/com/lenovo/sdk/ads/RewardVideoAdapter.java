/*
 * Drives a rewarded video ad built on the RewardVideoAD library class. loadAd creates the ad
 * object by reflection, choosing a constructor by the library's reported version, then attaches
 * the download-confirm helper and starts loading. Library callbacks arrive through a dynamic proxy
 * listener. show displays the ad only if it was loaded, has not been shown and is still valid.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lenovo.sdk.c.LXCloud;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.status.SDKStatus;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RewardVideoAdapter extends BaseAd {
    String appId;
    com.lenovo.sdk.y.o.DownloadConfirmHelper downloadConfirmHelper;
    AdCallback downloadListener;
    String downloadInfo = "";
    RewardVideoAD rewardAd;

    public RewardVideoAdapter(Activity activity, AdItem item) {
        super(activity, item);
        MultiProcessFlag.setMultiProcess(LXCloud.m);
    }

    // Looks the method up in the class and its superclasses
    private Method findMethod(Object target, String name, Class<?>[] parameterTypes) {
        // The search stops before Object, so Object's own methods are never found; the result is
        // null when no class in the chain declares a match. A null parameterTypes array matches a
        // method with no parameters.
        Class<?> cls = target.getClass();
        while (cls != Object.class) {
            try {
                return cls.getDeclaredMethod(name, parameterTypes);
            } catch (Exception e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Reads getExpireTimestamp reflectively, from the ad's own class only. Any failure or null
     * result gives 0, which makes the expiry test in show fail.
     */
    private long getExpireTime() {
        try {
            Long l = (Long) this.rewardAd.getClass().getDeclaredMethod("getExpireTimestamp").invoke(this.rewardAd);
            if (l != null) {
                return l.longValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Defaults to true. A null result, a missing method (findMethod returns null, so invoke
     * throws) and any invocation error all count as valid.
     */
    private boolean isValid() {
        try {
            Boolean bool = (Boolean) findMethod(this.rewardAd, "isValid", null).invoke(this.rewardAd);
            if (bool != null) {
                return bool.booleanValue();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void show() {
        if (this.rewardAd == null) {
            Logger2.info("#1 reward 错误----> 请先调用加载");
        } else if (this.rewardAd.hasShown()) {
            Logger2.info("#1 reward 错误----> 这条广告已经展示过");
        } else if (SDKStatus.getSDKVersion().compareTo("4.440") >= 0 ? isValid() : SystemClock.elapsedRealtime() < getExpireTime() - 1000L) {
            this.rewardAd.showAD();
        } else {
            Logger2.info("#1 reward 错误----> 请先调用加载 ");
        }
    }

    @Override
    public void fetchDownloadInfo(AdCallback AdCallback) {
        // The listener is stored before the appId check, so it is kept even when the call only
        // logs.
        this.downloadListener = AdCallback;
        if (TextUtils.isEmpty(this.appId)) {
            Logger2.info("请在LxAppDownloadListener回调之后调用fetchDownloadInfo接口！");
        } else {
            new RequestDispatcher().fetch(this.activity, this.appId, new RewardDownloadInfoCallback(this));
        }
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void loadAd() {
        Logger2.debug("#1 reward ----aid--->" + this.config.imageUrl + " pid ==>" + this.config.iconUrl);
        // Library callbacks go through a dynamic proxy whose handler wraps a RewardAdAdapter for
        // this instance.
        RewardVideoADListener rewardVideoADListener = (RewardVideoADListener) Proxy.newProxyInstance(RewardVideoADListener.class.getClassLoader(), new Class[]{RewardVideoADListener.class}, new ReflectiveInvocationHandler(new RewardAdAdapter(this)));
        // From version 4.440, the three-argument constructor taking only iconUrl is tried first.
        // Any Exception or Error there is swallowed, and rewardAd keeps its earlier value.
        if (SDKStatus.getSDKVersion().compareTo("4.440") >= 0) {
            try {
                this.rewardAd = (RewardVideoAD) ReflectUtils.newInstanceByName("com.qq.e.ads.rewardvideo.RewardVideoAD", new Class[]{Context.class, String.class, RewardVideoADListener.class}, new Object[]{this.activity, this.config.iconUrl, rewardVideoADListener});
            } catch (Exception e) {
            } catch (Error e2) {
            }
        }
        // The four-argument constructor, with imageUrl and iconUrl, is used below 4.440 or when
        // the first attempt fails on a first load. An ad object from an earlier loadAd is kept and
        // loaded again.
        if (this.rewardAd == null) {
            this.rewardAd = (RewardVideoAD) ReflectUtils.newInstanceByName("com.qq.e.ads.rewardvideo.RewardVideoAD", new Class[]{Context.class, String.class, String.class, RewardVideoADListener.class}, new Object[]{this.activity, this.config.imageUrl, this.config.iconUrl, rewardVideoADListener});
        }
        // The helper is created once per adapter but attached on every load to whichever ad object
        // is current.
        if (this.downloadConfirmHelper == null) {
            this.downloadConfirmHelper = new com.lenovo.sdk.y.o.DownloadConfirmHelper(new MethodCallListener(this));
        }
        this.downloadConfirmHelper.attach(this.rewardAd, "setDownloadConfirmListener");
        this.rewardAd.loadAD();
        // Type 69 is sent after loadAD returns; AdLoaderState.notifyStarted uses the same type.
        if (this.actionListener != null) {
            this.actionListener.setCallback(new AdEvent().setType(69));
        }
    }

    @Override
    public void setDownloadConfirmListener(AdListener2 AdListener2) {
        super.setDownloadConfirmListener(AdListener2);
    }
}
