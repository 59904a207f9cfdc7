/*
 * Serves as the entry point the mediation layer calls to load a Pangle native ad. loadCustomAd
 * first checks that the app key and slot label are set, then initializes the SDK through the
 * shared PangleInitManager. Only after a successful init does it choose between a self-rendered
 * PangleNativeAd and a PangleNativeExpressAd, based on the caller's adStyle. Failures before the
 * load starts are reported through loadListener as no-fill errors, each with its own code.
 */
package com.zaltelio.network.pangle;

import android.content.Context;
import android.text.TextUtils;

import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.ErrorInfo;

import java.lang.ref.WeakReference;

public class PangleNativeAdapter extends UMNCustomNativeAdapter {
    private final String TAG = customTag + PangleNativeAdapter.class.getSimpleName();
    /**
     * Held weakly so the adapter does not keep the caller's context alive while the SDK
     * initializes.
     */
    public WeakReference<Context> mContextReference;

    private void loadNative(UMNNativeParams adParam, BaseAdConfig baseAdConfig) {
        // The slot label from the SDK config is used as the Pangle slot id.
        PangleNativeAd nativeAd = new PangleNativeAd(mContextReference.get(),adParam,baseAdConfig.mSdkConfig.label,nativeInfo);

        nativeAd.loadAd("3",nativeInfo,loadListener);
        // Kept in the inherited field so that later calls on the adapter reach the created ad.
        customNativeAd = nativeAd;
    }

    private void loadExpress(UMNNativeParams adParam, BaseAdConfig baseAdConfig) {
        PangleNativeExpressAd nativeAd = new PangleNativeExpressAd(mContextReference.get(),adParam,baseAdConfig.mSdkConfig.label);

        nativeAd.loadAd(nativeInfo,loadListener);
        customNativeAd = nativeAd;
    }

    public void loadAd(BaseAdConfig baseAdConfig) {
        // When devConfig is not a UMNNativeParams, nothing is loaded and no listener is called.
        if(mBaseAdConfig.devConfig instanceof UMNNativeParams){
            UMNNativeParams adParam = (UMNNativeParams) mBaseAdConfig.devConfig;
            // adStyle 1 selects the self-rendered ad. Every other value, including 0, selects the
            // express ad.
            if(adParam.adStyle == 1){
                loadNative(adParam,baseAdConfig);
            }else{
                loadExpress(adParam,baseAdConfig);
            }
        }
    }

    @Override
    public void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... params) {
        // nativeInfo is created first because the early error below already attaches it to the
        // ErrorInfo.
        createNativeInfo(baseAdConfig);
        mContextReference = new WeakReference<>(context);
        if(TextUtils.isEmpty(baseAdConfig.mSdkConfig.key) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.label) ||
                params == null){
            if(loadListener != null){
                loadListener.onNoAdError(new ErrorInfo("500302", PangleInitManager.getInstance().getName() + "appid或 slotid 为空").setInfo(nativeInfo));
            }
            return;
        }

        // loadAd runs only from onSuccess, so no ad is requested before the SDK has initialized.
        PangleInitManager.getInstance().initSDK(context,baseAdConfig, new InitCallback() {
            @Override
            public void onError(Throwable error) {
                if(loadListener != null){
                    loadListener.onNoAdError(new ErrorInfo("500041", PangleInitManager.getInstance().getName() + "初始化失败 " + error.getMessage()).setInfo(nativeInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadAd(baseAdConfig);
            }
        });
    }
}
