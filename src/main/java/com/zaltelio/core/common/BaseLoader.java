package com.zaltelio.core.common;

import android.content.Context;

import com.zaltelio.core.bean.RequestAdBean;
import com.zaltelio.core.common.adapter.AdapterFactory;
import com.zaltelio.core.common.control.BaseControl;
import com.zaltelio.core.common.tracking.TrackingUtils;
import com.zaltelio.core.net.requestad.AdResponseHandler;
import com.zaltelio.core.net.requestad.RequestAdCallback;
import com.zaltelio.core.net.requestad.RequestAdProcessor;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.log.LogUtils;

import java.util.UUID;

/**
 * Loads one ad slot: asks the server for the slot's ad sources, checks the reply, and hands the
 * sources to the control that runs the mediation. The result goes to the session's listener. A
 * slot type without its own loader uses this one as it is.
 */
public abstract class BaseLoader {
    private static final String TAG = "----BaseLoader";

    public Context context;
    public RequestAdBean slotInfo;
    public AdSession adSession = new AdSession();
    /**
     * 最近一次通知的加载状态
     */
    public String loadState = "";
    private BaseControl baseControl;
    private boolean stopped;

    public BaseLoader(Context context, BaseDevConfig devConfig) {
        this.context = context;
        slotInfo = new RequestAdBean();
        slotInfo.devConfig = devConfig;
        slotInfo.adType = adTypeOf(devConfig);
        adSession.adSlot = slotInfo;
    }

    private static String adTypeOf(BaseDevConfig devConfig) {
        String name = devConfig.getClass().getSimpleName();
        switch (name) {
            case "UMNSplashParams":
                return AdapterFactory.SPLASH;
            case "UMNBannerParams":
                return AdapterFactory.BANNER;
            case "UMNNativeParams":
                return AdapterFactory.NATIVE;
            case "UMNInterstitalParams":
                return AdapterFactory.INTERSTITAL;
            case "UMNRewardParams":
                return AdapterFactory.REWARD;
            default:
                return AdapterFactory.PASTER;
        }
    }

    public BaseControl createControl() {
        return new BaseControl(context);
    }

    /**
     * After the load was stopped: the best fill so far, or null.
     */
    public AdRequestContext handleLoadError(ErrorInfo errorInfo) {
        return baseControl == null ? null : baseControl.handleError(adSession, errorInfo, true);
    }

    public AdSession getAdSession(String step) {
        LogUtils.debug(TAG, "session " + step);
        return adSession;
    }

    public AdSession getRequestGroup() {
        return adSession;
    }

    public void notifyState(String state) {
        loadState = state;
    }

    public void doLoad() {
        stopped = false;
        final BaseControl control = createControl();
        baseControl = control;
        adSession.requestContext = null;
        String requestId = UUID.randomUUID().toString().replace("-", "");
        adSession.trackInfo.requestId = requestId;
        adSession.trackInfo.slotId = slotInfo.devConfig.slotId;
        adSession.trackInfo.adType = slotInfo.adType;
        adSession.loadRequest = new AdLoadRequest(requestId, slotInfo);
        TrackingUtils.report("status_md_request", adSession.trackInfo, null, null);
        new RequestAdProcessor(adSession.loadRequest, new RequestAdCallback() {
            @Override
            public void onResponse(final AdLoadRequest adLoadRequest) {
                BaseUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (stopped || control != baseControl) {
                            return;
                        }
                        ErrorInfo error;
                        try {
                            error = AdResponseHandler.checkResponse(adLoadRequest);
                        } catch (Exception e) {
                            LogUtils.error(e);
                            error = new ErrorInfo("-1002", "广告配置解析失败");
                        }
                        if (error != null) {
                            fail(error);
                        } else {
                            baseControl.start(adSession);
                        }
                    }
                });
            }

            @Override
            public void onError(final ErrorInfo error) {
                BaseUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!stopped && control == baseControl) {
                            fail(error);
                        }
                    }
                });
            }
        }).execute();
    }

    private void fail(ErrorInfo error) {
        if (adSession.loadListener != null) {
            adSession.loadListener.stopCountDown();
            adSession.loadListener.onNoAdError(error);
        }
    }

    /**
     * Stops the load: a server reply that comes later is dropped, a late fill goes to the cache.
     */
    public void stopLoad() {
        stopped = true;
        if (baseControl != null) {
            baseControl.stop();
        }
    }

    public void release() {
        stopLoad();
        if (adSession.loadListener != null) {
            adSession.loadListener.stopCountDown();
        }
        if (baseControl != null) {
            baseControl.release();
        }
    }

    public void destroy() {
        release();
    }
}
