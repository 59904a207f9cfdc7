/*
 * Loads self-rendered native ads for a placement and hands them to a caller's listener. The
 * constructor builds one SelfRenderAdLoader, and its callback reads mListener only when results
 * arrive. So load must store the listener before starting the request, and a later load replaces
 * the listener used for any result still pending. Loaded items are filtered and wrapped as
 * LXNativeData before delivery.
 */
package com.lenovo.sdk.open;

import android.content.Context;

import com.lenovo.sdk.ads.ErrorResult;
import com.lenovo.sdk.ads.SdkError;
import com.lenovo.sdk.ads.NativeAdItem;
import com.lenovo.sdk.ads.NativeAdWrapper;
import com.lenovo.sdk.ads.SelfRenderAdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * *自渲染广告加载 API
 */
public class LXNativeLoader {

    SelfRenderAdLoader mTask;
    Context mContext;
    LXNativeLoadListener mListener;

    public LXNativeLoader(Context context) {
        // A null context returns here before anything is assigned, leaving mTask and mContext
        // null.
        if (context == null)
            return;
        mContext = context;
        mTask = new SelfRenderAdLoader(context, new SelfRenderAdLoader.LoadCallback() {

            @Override
            public void loadFail(SdkError error) {
                if(mListener!=null){
                    mListener.onFailed(new ErrorResult(error));
                }
            }

            @Override
            public void loaded(List<NativeAdItem> lstItems) {
                List<LXNativeData> result = new ArrayList<>();
                // A null or empty list still reaches onAdLoaded as an empty list rather than going
                // to onFailed. Items whose getAd() is null are dropped, so three items with one
                // null ad yield a list of two.
                if (lstItems != null && !lstItems.isEmpty()) {
                    for (NativeAdItem item : lstItems) {
                        if (item.getAd() != null) {
                            result.add(new NativeAdWrapper(item));
                        }
                    }
                }
                if (mListener != null) {
                    mListener.onAdLoaded(result);
                }
            }
        });
    }

    public void load(String posId, int count, LXNativeLoadListener listener) {
        mListener = listener;
        mTask.load(posId, count);
    }

    public void load(String posId, LXNativeLoadListener listener) {
        load(posId, 1, listener);
    }

    /**
     * 设置下载二次确认状态
     */
    public void setDownloadConfirmStatus(int status) {
        mTask.setTimeout(status);
    }

    /**
     * 设置视频广告播放的方式
     */
    public void setVideoPlayStatus(int status) {
        mTask.setDelay(status);
    }


    public void onDestroy() {
        if (mTask != null) {
            mTask.start();
        }
    }
}
