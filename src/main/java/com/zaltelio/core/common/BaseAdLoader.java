package com.zaltelio.core.common;

import android.text.TextUtils;

import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.RequestAdBean;
import com.zaltelio.core.bean.UMNEcpmInfo;
import com.zaltelio.core.utils.CoreConstants;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.CacheUtils;

/**
 * Base of the public ad classes: the checks every load passes before it is sent, and the
 * listener that hands a load's result to the developer once, on the main thread.
 */
public abstract class BaseAdLoader {
    private UMNEcpmInfo ecpmInfo;
    /**
     * 展示阶段的埋点
     */
    protected final BaseCallback tracker = new BaseCallback() {
        @Override
        public void onLoadSuccess(AdSession adSession, AdRequestContext adRequestContext) {
        }

        @Override
        public void onLoadError(AdSession adSession, ErrorInfo errorInfo) {
        }
    };

    public UMNEcpmInfo getEcpmInfo() {
        return ecpmInfo;
    }

    /**
     * 返回 {错误码, 错误信息}，可以加载时返回 null
     */
    public String[] isCanLoadAd(RequestAdBean slotInfo) {
        if (!UMNAdManager.getInstance().isInit()) {
            return new String[]{"200301", "SDK未初始化，请先调用UMNAdManager.init"};
        }
        if (slotInfo == null || slotInfo.devConfig == null || TextUtils.isEmpty(slotInfo.devConfig.slotId)) {
            return new String[]{"200303", "广告位id为空"};
        }
        return null;
    }

    public static UMNError toUMNError(ErrorInfo errorInfo) {
        UMNError error = new UMNError(errorInfo.code, errorInfo.msg);
        if (!TextUtils.isEmpty(errorInfo.platFormCode)) {
            error.platFormCode = errorInfo.platFormCode;
        }
        if (!TextUtils.isEmpty(errorInfo.platFormMsg)) {
            error.platFormMsg = errorInfo.platFormMsg;
        }
        return error;
    }

    /**
     * Loads the slot with loader; the result comes to onAdLoaded or onAdError.
     */
    protected void load(BaseLoader loader, int renderMethod) {
        AdLoadListener listener = checkAndListen(loader, renderMethod);
        if (listener != null) {
            loader.adSession.loadListener = listener;
            listener.startCountDown(CacheUtils.getInt(loader.slotInfo.devConfig.slotId + CoreConstants.cacheKeys.countKey, 0));
            loader.doLoad();
        }
    }

    /**
     * Runs the checks; a failed one goes to onAdError and gives null. Otherwise gives the listener
     * that delivers the load's first answer. On the total timeout the load stops and the best
     * fill so far, if any, is delivered instead of the timeout.
     */
    protected AdLoadListener checkAndListen(final BaseLoader loader, int renderMethod) {
        loader.adSession.adSlot.renderMethod = renderMethod;
        loader.adSession.ecpmInfo = ecpmInfo;
        String[] error = BaseUtils.getContext() == null ? new String[]{"200302", "需要检查传入参数！"} : isCanLoadAd(loader.slotInfo);
        if (error != null) {
            final UMNError umnError = new UMNError(error[0], error[1]);
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    onAdError(umnError);
                }
            });
            return null;
        }
        return new AdLoadListener() {
            private boolean answered;

            @Override
            public void onAdCacheSuccess(final AdRequestContext data) {
                BaseUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!answered) {
                            answered = true;
                            tracker.trackLoaded(loader.adSession.trackInfo, data);
                            onAdLoaded(data);
                        }
                    }
                });
            }

            @Override
            public void onNoAdError(final ErrorInfo errorInfo) {
                BaseUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!answered) {
                            answered = true;
                            tracker.trackError(loader.adSession.trackInfo, errorInfo);
                            onAdError(toUMNError(errorInfo));
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                loader.stopLoad();
                ErrorInfo timeout = new ErrorInfo("600400", "广告请求超时");
                AdRequestContext best = loader.handleLoadError(timeout);
                if (best != null) {
                    onAdCacheSuccess(best);
                } else {
                    onNoAdError(timeout);
                }
            }
        };
    }

    protected void onAdLoaded(AdRequestContext data) {
    }

    protected void onAdError(UMNError error) {
    }
}
