/*
 * Loads template ads through a TemplateAdLoader created in the constructor. Each returned AdRecord
 * is wrapped in a NativeExpressInfoAdapter and delivered as a list, and failures are wrapped in
 * ErrorResult. The listener used is the one passed to the most recent load call. The configuration
 * setters forward to loader methods whose names differ from the setting they carry.
 */
package com.lenovo.sdk.open;

import android.app.Activity;

import com.lenovo.sdk.ads.AdRecord;
import com.lenovo.sdk.ads.SdkError;
import com.lenovo.sdk.ads.ErrorResult;
import com.lenovo.sdk.ads.NativeExpressInfoAdapter;
import com.lenovo.sdk.ads.TemplateAdLoader;

import java.util.ArrayList;
import java.util.List;

public class LXNativeExpressLoader {

    LXLoadExpressListener mListener;
    TemplateAdLoader mTask;
    Activity mContext;

    public LXNativeExpressLoader(Activity context) {
        // With a null context, mTask stays null. Only onDestroy checks for that; load and the
        // setters dereference it directly.
        if(context == null){
            return;
        }
        mContext = context;
        mTask = new TemplateAdLoader(context, new TemplateAdLoader.TemplateLoadListener() {
            @Override
            public void loadFail(SdkError error) {
                if (mListener != null) {
                    mListener.loadFailed(new ErrorResult(error));
                }
            }

            @Override
            public void loaded(List<AdRecord> value) {
                // Wraps records in order. An empty result still reaches the listener as an empty
                // list.
                List<LXNativeExpressInfo> infoList = new ArrayList<>();
                for (AdRecord adInfo : value) {
                    LXNativeExpressInfo info = new NativeExpressInfoAdapter(adInfo);
                    infoList.add(info);
                }
                if (mListener != null) {
                    mListener.adLoaded(infoList);
                }
            }
        });
    }


    /**
     * 拉取一个广告
     */
    public void load(String slotId, LXLoadExpressListener expressListener) {
        // Requests exactly one ad.
        load(slotId, 1, expressListener);
    }

    /**
     * 拉取广告
     *
     * @param expressNum 广告个数
     */
    public void load(String slotId, int expressNum, LXLoadExpressListener expressListener) {
        // Replaces the listener on each call, so results of an earlier pending load reach the
        // newer listener.
        mListener = expressListener;
        mTask.startLoad(slotId, expressNum);
    }

    /**
     * 设置下载二次确认状态
     *
     * @param status 下载确认状态
     */
    public void setDownloadConfirmStatus(int status) {
        // The confirm status is passed through the loader's setWidth.
        mTask.setWidth(status);
    }

    /**
     * 设置模板广告View尺寸
     */
    public void setExpressViewSize(int adWidth, int adHeight) {
        // Width and height are passed to the loader's setOffset.
        mTask.setOffset(adWidth, adHeight);
    }
    /**
     * 设置视频播放状态
     * @param playStatus 详见{@link LXConstant}
     */
    public void setVideoPlayStatus(int playStatus) {
        // The play status (VIDEO_AUTO_PLAY or VIDEO_MANU_PLAY) is passed through setHeight.
        mTask.setHeight(playStatus);
    }

    public void onDestroy() {
        if(mTask!=null){
            mTask.destroy();
        }
    }
}
