package com.lenovo.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.sdk.cloud.LXCloud;
import com.lenovo.sdk.y.o.BiddingHelper;
import com.lenovo.sdk.y.o.DownloadConfirmProxy;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Method;

public class SplashAdWrapper extends BaseSplashAd implements SplashADListener {

    SplashAD splashAd;
    AdCallback downloadInfoListener;
    DownloadConfirmProxy downloader;
    AdListener2 downloadConfirmListener;
    String posId;
    String extraText = "";

    public SplashAdWrapper(Activity activity, AdItem adItem, ViewGroup container, View skipContainer, boolean autoShowout, AdListener2 listener) {
        super(activity, adItem, container, skipContainer, autoShowout, listener);
        Logger.debug("#1 splash ----aid--->" + this.adItem.imageUrl + " pid ==>" + this.adItem.iconUrl);
        MultiProcessFlag.setMultiProcess(LXCloud.multiProcess);
    }

    private void createSplashAd() {
        if (activity == null) {
            return;
        }

        String sdkVersion = SDKStatus.getSDKVersion();
        // This compares strings, not numbers, so the version order is lexicographic: "4.30" counts
        // as greater than "4.253", and so does "4.3".
        if (sdkVersion.compareTo("4.253") > 0) {
            try {
                // Tries the newer constructor with two ids first and falls back to the one-id form
                // when it is missing or throws.
                splashAd = (SplashAD) ReflectUtils.newInstanceByName("com.qq.e.ads.splash.SplashAD",
                        new Class[]{Context.class, String.class, String.class, SplashADListener.class, int.class}, new Object[]{activity, adItem.imageUrl, adItem.iconUrl, this, 3000});
            } catch (Exception err) {

            } catch (Error e) {
            }

            if (splashAd == null) {
                splashAd = (SplashAD) ReflectUtils.newInstanceByName("com.qq.e.ads.splash.SplashAD",
                        new Class[]{Context.class, String.class, SplashADListener.class, int.class}, new Object[]{activity, adItem.iconUrl, this, 3000});
            }
        }

        // This is the last fallback and also the only path taken for older SDK versions: the
        // Activity-typed constructor.
        if (splashAd == null) {
            Class[] innerParms = {Activity.class, String.class, String.class, SplashADListener.class, int.class};
            Object[] innerObj = {activity, adItem.imageUrl, adItem.iconUrl, this, 3000};
            splashAd = (SplashAD) ReflectUtils.newInstanceByName("com.qq.e.ads.splash.SplashAD", innerParms, innerObj);
        }
        // A new download-confirm proxy is made on every create, so reload replaces the previous
        // one.
        downloader = new DownloadConfirmProxy(new SplashDownloadConfirmListener(this));
        if (splashAd != null) {
            downloader.attach(splashAd, "setDownloadConfirmListener");
        }
    }

    private Method findDeclaredMethod(Object invoker, String methodName, Class[] parms) {
        Class tClass = invoker.getClass();
        // Walks up to, but not into, Object, so that non-public isValid methods declared in
        // superclasses are also found.
        while (tClass != Object.class) {// 向上追溯父类
            try {
                return tClass.getDeclaredMethod(methodName, parms);// getMethod 只能获取 public 方法
            } catch (Throwable e) {
                // 未找到时继续查找父类
                tClass = tClass.getSuperclass();
            }
        }
        return null;
    }

    private boolean queryValid() {
        boolean result = false;
        try {
            Method method = findDeclaredMethod(splashAd, "isValid", null);
            if (method != null) {
                Boolean validResult = (Boolean) method.invoke(splashAd);
                // If no method is found, the call fails, or it returns null, the ad counts as not
                // valid.
                result = validResult == null ? false : validResult;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    @Override
    public void show() {
        super.show();
        if (splashAd != null && container != null) {
            splashAd.showAd(container);
        }
    }

    @Override
    public void fetchDownloadInfo(AdCallback listener) {
        downloadInfoListener = listener;
        // posId is never set in this class, so until it is, the call only logs and returns.
        if (TextUtils.isEmpty(posId)) {
            Logger.info("请在LxAppDownloadListener回调之后调用fetchDownloadInfo接口！");
            return;
        }
        RequestDispatcher requestDispatcher = new RequestDispatcher();
        requestDispatcher.fetch(activity, posId, new SplashDownloadInfoCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void preload() {
        super.preload();
        createSplashAd();
        if (splashAd == null) {
            return;
        }
        splashAd.fetchAdOnly();
        if (listener != null) {
            listener.onEvent(new AdEvent().setType(69));
        }
    }

    @Override
    public void reload() {
        super.reload();
        createSplashAd();
        if (splashAd == null) {
            return;
        }
        splashAd.fetchAdOnly();
        if (listener != null) {
            listener.onEvent(new AdEvent().setType(69));
        }
    }

    @Override
    public boolean isValid() {
        return queryValid();
    }

    @Override
    public void setDownloadConfirmListener(AdListener2 listener) {
        downloadConfirmListener = listener;
    }

    @Override
    public void onADClicked() {
        Logger.info("#1 splash 点击---->");
        if (listener != null) {
            listener.onEvent(new AdEvent().setType(75).setAdItem(adItem));
        }
    }

    @Override
    public void onADDismissed() {
        Logger.info("#1 splash 关闭---->");
        if (listener != null) {
            listener.onEvent(new AdEvent().setType(80).setAdItem(adItem));
        }
    }

    @Override
    public void onADExposure() {
        Logger.info("#1 splash 曝光---->");
        if (listener != null) {
            listener.onEvent(new AdEvent().setType(76).setAdItem(adItem));
        }
    }

    @Override
    public void onADLoaded(long l) {
        // When bidding says to drop the ad, a load is reported as a no-fill error (2011) carrying
        // the eCPM, and nothing is shown.
        if (splashAd != null && BiddingHelper.shouldDrop(splashAd, adItem, splashAd.getECPM(), 0)) {
            Logger.info("#1 splash 错误---->");
            if (listener != null) {
                listener.onEvent(new AdEvent().setType(71).setValue(splashAd.getECPM()).setError(new AdError2(2011, "没有填充")));
            }
            return;
        }
        Logger.info("#1 splash 广告返回---->");
        if (splashAd != null) {
            BiddingHelper.reportWin(splashAd, adItem, splashAd.getECPM());
        }
        if (listener != null) {
            listener.onEvent(new AdEvent().setType(70).setAdItem(adItem));
        }

        // Shows the ad at once only in auto-show mode; otherwise the caller must call show().
        if (autoShow && splashAd != null && container != null) {
            splashAd.showAd(container);
        }
    }

    @Override
    public void onADPresent() {
        Logger.info("#1 splash 展示---->");
        if (listener != null) {
            listener.onEvent(new AdEvent().setType(74).setAdItem(adItem));
        }
    }

    @Override
    public void onADTick(long l) {
        Logger.info("#1 splash 读秒---->" + l);
        if (listener != null) {
            listener.onEvent(new AdEvent().setType(78).setValue(l).setAdItem(adItem));
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        int code = adError.getErrorCode();
        Logger.info("#1 splash 错误---->c:" + code + " m:" + adError.getErrorMsg());
        if (splashAd != null) {
            BiddingHelper.reportLoss(splashAd, adItem, 0);
        }
        // A message containing "109511" is mapped to code 10951 so that listeners see one fixed
        // code for that case.
        if (adError.getErrorMsg() != null && adError.getErrorMsg().contains("109511")) {
            code = 10951;
        }
        if (listener != null) {
            listener.onEvent(new AdEvent().setType(71).setAdItem(adItem).setError(new AdError2(code, adError.getErrorMsg())));
        }
    }
}
