/*
 * Loads paster ads for one slot and reports the outcome to a UMNPasterListener. The constructor
 * puts the listener into a PasterLoadCallback and builds a PasterLoader. The loader gets an
 * Activity context when one is given, and the shared BaseUtils context otherwise. loadAd checks
 * for a context, applies ECPM info and runs the slot check. It then starts loading with an
 * anonymous PasterAdapterBase whose success, no-ad and timeout callbacks forward results through
 * the PasterLoadCallback, together with the loader's request group. A failed slot check skips the
 * request and goes straight to the error path.
 */
package com.zaltelio.adtype.paster.api;

import android.app.Activity;
import android.content.Context;

import com.zaltelio.adtype.paster.common.PasterAdapterBase;
import com.zaltelio.adtype.paster.common.PasterLoadCallback;
import com.zaltelio.adtype.paster.common.PasterLoader;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAdapter;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.BaseAdLoader;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.log.LogUtils;

/**
 * 贴片广告
 */
public class UMNPasterAd extends BaseAdLoader {
    public static final String TAG = "----ubixpaster_in";
    private PasterLoader manager;
    private UMNPasterParams nativeParams;
    /**
     * Created once for each instance, and its listener is set in the constructor, so every result
     * from loadAd passes through this object.
     */
    private PasterLoadCallback exportCallBack = new PasterLoadCallback();

    /**
     * @param nativeParams 请求参数
     * @param listener     结果回调
     */
    public UMNPasterAd(Context context, UMNPasterParams nativeParams, UMNPasterListener listener) {
        exportCallBack.listener = listener;

        this.nativeParams = nativeParams;
        // Initialises the shared context only when it is still unset, and passes it the
        // application context rather than the caller's context.
        if (context != null && BaseUtils.getContext() == null) {
            BaseUtils.init(context.getApplicationContext());
        }

        // A null context or any context that is not an Activity makes the loader use the shared
        // BaseUtils context. Only an Activity is passed through as given.
        if (context == null) {
            manager = new PasterLoader(BaseUtils.getContext(), nativeParams);
        } else {
            if (context instanceof Activity) {
                manager = new PasterLoader(context, nativeParams);
            } else {
                manager = new PasterLoader(BaseUtils.getContext(), nativeParams);
            }
        }
    }

    /**
     * 释放广告
     */
    public void destroy() {
        if (manager != null) {
            manager.destroy();
        }
    }


    /**
     * 加载广告
     */
    public void loadAd() {
        // Without a shared context no request is made, and the listener gets an error at once. The
        // listener given to the constructor must be non-null here, or this call throws.
        if (BaseUtils.getContext() == null) {
            LogUtils.log("\u52a0\u8f7d\u5e7f\u544a\u524d\u8bf7,\u8bf7\u5148\u786e\u8ba4context \u72b6\u6001");
            exportCallBack.listener.onError(new UMNError("200302", "\u9700\u8981\u68c0\u67e5\u4f20\u5165\u53c2\u6570\uff01"));
            return;
        }
        manager.applyEcpmInfo(getEcpmInfo());
        // isCanLoadAd returns null when the slot may load. Otherwise it returns an array whose
        // first two entries are the error code and message used below.
        String[] permissionError = isCanLoadAd(manager.slotInfo);
        // Receives the loader's callbacks. Data-loaded and render-fail events are ignored, so only
        // cache success, no-ad and timeout reach the listener.
        PasterAdapterBase callback = new PasterAdapterBase() {

            @Override
            public void onAdCacheSuccess(AdRequestContext adContext) {
                // Stamps the requested adStyle (1 or 2) onto the context before it is reported as
                // loaded.
                adContext.renderType = nativeParams.adStyle;
                LogUtils.logWithTag(TAG, "onAdLoaded");
                exportCallBack.notifyLoaded(manager.getRequestGroup(), adContext);

            }

            @Override
            public void onNoAdError(ErrorInfo info) {
                LogUtils.logWithTag(TAG, "onNoAdError");
                exportCallBack.notifyError(manager.getRequestGroup(), info);
            }

            @Override
            public void onTimeout() {
                LogUtils.logWithTag(TAG, "\u603b\u8d85\u65f6\u65f6\u95f4\u5230 \u8fbe\u5230\u68c0\u6d4b\u6761\u4ef6");
                // On the overall timeout, loading is stopped first and handleLoadError is asked
                // for an ad that was already obtained. A non-null result is reported as loaded
                // instead of as a timeout error.
                manager.stopLoad();
                ErrorInfo error = new ErrorInfo("600400", "\u5e7f\u544a\u8bf7\u6c42\u8d85\u65f6");
                AdRequestContext info = manager.handleLoadError(error);
                if (info != null) {
                    // Assumes the adapter is a UMNCustomPasterAdapter. A failed cast or any other
                    // exception is logged and reported as error 600500 instead.
                    try {
                        ((UMNCustomPasterAdapter) info.getAbsBaseAdapter()).pasterInfo.renderType = nativeParams.adStyle;
                        exportCallBack.notifyLoaded(manager.getRequestGroup(), ((UMNCustomPasterAdapter) info.getAbsBaseAdapter()).pasterInfo);
                    } catch (Exception e) {
                        LogUtils.logException(e);
                        exportCallBack.notifyError(manager.getRequestGroup(), new ErrorInfo("600500", "\u5e7f\u544a\u8d85\u65f6\u8fd4\u56de\u5e7f\u544a\u53d1\u751f\u5f02\u5e38"));
                    }
                } else {
                    exportCallBack.notifyError(manager.getRequestGroup(), new ErrorInfo("600400", "\u5e7f\u544a\u8bf7\u6c42\u8d85\u65f6"));
                }
            }

            @Override
            public void onAdDataLoaded(AdRequestContext adContext) {
            }

            @Override
            public void onAdRenderFail(ErrorInfo info) {
            }
        };

        // 校验不通过时直接回调错误，否则开始请求
        if (permissionError != null) {
            // A failed check takes the same no-ad path as a load failure, so the listener gets one
            // error callback and startLoad is never called.
            callback.onNoAdError(new ErrorInfo(permissionError[0], permissionError[1]));
        } else {
            manager.startLoad(callback, nativeParams);
        }

    }
}
