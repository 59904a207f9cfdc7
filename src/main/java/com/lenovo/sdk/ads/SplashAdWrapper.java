package com.lenovo.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.sdk.c.LXCloud;
import com.lenovo.sdk.y.o.BiddingHelper;
import com.lenovo.sdk.y.o.DownloadConfirmHelper;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Method;

public class SplashAdWrapper extends BaseSplashAd implements SplashADListener {

    SplashAD splashAd;
    AdCallback downloadInfoListener;
    DownloadConfirmHelper downloader;
    AdListener2 downloadConfirmListener;
    String posId;
    String extraText = "";

    public SplashAdWrapper(Activity activity, AdItem adData, ViewGroup container, View skipContainer, boolean autoShowout, AdListener2 listener) {
        super(activity, adData, container, skipContainer, autoShowout, listener);
        Logger2.debug("#1 splash ----aid--->" + this.adData.imageUrl + " pid ==>" + this.adData.iconUrl);
        MultiProcessFlag.setMultiProcess(LXCloud.m);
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
                        new Class[]{Context.class, String.class, String.class, SplashADListener.class, int.class}, new Object[]{activity, adData.imageUrl, adData.iconUrl, this, 3000});
            } catch (Exception err) {

            } catch (Error e) {
            }

            if (splashAd == null) {
                splashAd = (SplashAD) ReflectUtils.newInstanceByName("com.qq.e.ads.splash.SplashAD",
                        new Class[]{Context.class, String.class, SplashADListener.class, int.class}, new Object[]{activity, adData.iconUrl, this, 3000});
            }
        }

        // This is the last fallback and also the only path taken for older SDK versions: the
        // Activity-typed constructor.
        if (splashAd == null) {
            Class[] innerParms = {Activity.class, String.class, String.class, SplashADListener.class, int.class};
            Object[] innerObj = {activity, adData.imageUrl, adData.iconUrl, this, 3000};
            splashAd = (SplashAD) ReflectUtils.newInstanceByName("com.qq.e.ads.splash.SplashAD", innerParms, innerObj);
        }
        // A new download-confirm proxy is made on every create, so reload replaces the previous
        // one.
        downloader = new DownloadConfirmHelper(new SplashDownloadConfirmListener(this));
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
    public void start() {
        super.start();
        if (splashAd != null && container != null) {
            splashAd.showAd(container);
        }
    }

    @Override
    public void load(AdCallback listener) {
        downloadInfoListener = listener;
        // posId is never set in this class, so until it is, the call only logs and returns.
        if (TextUtils.isEmpty(posId)) {
            Logger2.info("请在LxAppDownloadListener回调之后调用fetchDownloadInfo接口！");
            return;
        }
        RequestDispatcher requestDispatcher = new RequestDispatcher();
        requestDispatcher.fetch(activity, posId, new DownloadCallbackAdapter(this));
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Loads the ad and waits for start() to show it.
     */
    @Override
    public void pause() {
        super.pause();
        exposed = false;
        fetch();
    }

    /**
     * Loads the ad and shows it as soon as it is ready; an ad already loaded shows now.
     */
    @Override
    public void resume() {
        super.resume();
        exposed = true;
        if (splashAd != null && queryValid()) {
            start();
        } else {
            fetch();
        }
    }

    /**
     * One GDT load per splash: a load already asked for is not repeated.
     */
    private void fetch() {
        if (splashAd != null) {
            return;
        }
        createSplashAd();
        if (splashAd == null) {
            return;
        }
        splashAd.fetchAdOnly();
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(69));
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
        Logger2.info("#1 splash 点击---->");
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(75).setAdItem(adData));
        }
    }

    @Override
    public void onADDismissed() {
        Logger2.info("#1 splash 关闭---->");
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(80).setAdItem(adData));
        }
    }

    @Override
    public void onADExposure() {
        Logger2.info("#1 splash 曝光---->");
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(76).setAdItem(adData));
        }
    }

    @Override
    public void onADLoaded(long l) {
        // When bidding says to drop the ad, a load is reported as a no-fill error (2011) carrying
        // the eCPM, and nothing is shown.
        if (splashAd != null && BiddingHelper.isBidLost(splashAd, adData, splashAd.getECPM(), 0)) {
            Logger2.info("#1 splash 错误---->");
            if (listener != null) {
                listener.setCallback(new AdEvent().setType(71).setEcpm(splashAd.getECPM()).setError(new SdkError(2011, "没有填充")));
            }
            return;
        }
        Logger2.info("#1 splash 广告返回---->");
        if (splashAd != null) {
            BiddingHelper.reportWin(splashAd, adData, splashAd.getECPM());
        }
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(70).setAdItem(adData));
        }

        // Shows the ad at once only in auto-show mode; otherwise the caller must call show().
        if (exposed && splashAd != null && container != null) {
            splashAd.showAd(container);
        }
    }

    @Override
    public void onADPresent() {
        Logger2.info("#1 splash 展示---->");
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(74).setAdItem(adData));
        }
    }

    @Override
    public void onADTick(long l) {
        Logger2.info("#1 splash 读秒---->" + l);
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(78).setTick(l).setAdItem(adData));
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        int code = adError.getErrorCode();
        Logger2.info("#1 splash 错误---->c:" + code + " m:" + adError.getErrorMsg());
        if (splashAd != null) {
            BiddingHelper.reportLoss(splashAd, adData, 0);
        }
        // A message containing "109511" is mapped to code 10951 so that listeners see one fixed
        // code for that case.
        if (adError.getErrorMsg() != null && adError.getErrorMsg().contains("109511")) {
            code = 10951;
        }
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(71).setAdItem(adData).setError(new SdkError(code, adError.getErrorMsg())));
        }
    }
}
