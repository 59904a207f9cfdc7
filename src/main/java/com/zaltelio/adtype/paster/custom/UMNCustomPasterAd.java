/*
 * Holds the material of a custom paster ad that an adapter fills in through setters, and exposes
 * it as a lazily built UMNPasterMaterial that reads the live fields on every call. Playback events
 * come in through the report methods, which log and forward to the notify methods inherited from
 * BasePasterAd. Progress polling runs on a main-looper Handler: startUpdateProgress queues message
 * 101 one second ahead, and handling it notifies duration and position, then queues the next tick.
 * The loop repeats each second until cancleGetVideoProgress or destroy empties the handler queue.
 */
package com.zaltelio.adtype.paster.custom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.zaltelio.adtype.paster.api.UMNCustomVideoCallBack;
import com.zaltelio.adtype.paster.api.UMNPasterMaterial;
import com.zaltelio.adtype.paster.common.BasePasterAd;
import com.zaltelio.adtype.paster.common.PasterAdGroup;
import com.zaltelio.core.bean.UMNNativeExtraInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UMNCustomPasterAd extends BasePasterAd {

    /**
     * Log tag used by the report methods: "----" followed by the simple class name.
     */
    public final String TAG = "----" + UMNCustomPasterAd.class.getSimpleName();

    public PasterAdGroup configInfo;
    public com.zaltelio.core.common.AdLoadListener loadListener;

    /**
     * 视频时长
     */
    public int mDuration = -1;

    /**
     * 视频当前位置
     *
     * mDuration-mPosition=剩余播放时长
     */
    public int mPosition = -1;


    /**
     * Built on the first getMaterial call and reused after that.
     */
    private UMNPasterMaterial material;

    private String mMainImageUrl = ""; // * 多图时 主图或多图之一
    private String mIconImageUrl = "";
    private String mTitle = "";
    private String mText = "";
    /**
     * Starts at 0.0 and changes only through setStarRating, so it is either null or within
     * MIN_STAR_RATING..MAX_STAR_RATING.
     */
    private Double mStarRating = 0.0;
    private String mVideoUrl = "";

    private String adNet;
    private String mAdFrom = "";

    public String materialType = "2";
    /**
     * Never null: it starts empty and setImageUrlList ignores null. The getter hands out this same
     * list, so changes a caller makes to it show up here.
     */
    private List<String> mImageUrlList = new ArrayList<>();
    private ViewGroup rootVg;

    private View adLogoView;
    private Map<String, Object> mNetworkInfoMap;

    public static final int INTERACTION_UNKNOWN = 0;
    public static final int INTERACTION_APP = 1;

    /**
     * Stays INTERACTION_UNKNOWN (0) until setNativeInteractionType is called.
     */
    private int nInteractionType = INTERACTION_UNKNOWN;
    private View.OnClickListener mCloseViewListener;
    /**
     * -1 until setVideoDuration runs; getVideoDuration and each progress tick pass it on
     * unchanged.
     */
    private int mVideoDuration = -1;

    public int adsBidPrice;

    /**
     * Inclusive bounds checked by setStarRating.
     */
    public static final double MIN_STAR_RATING = 0.0f;
    public static final double MAX_STAR_RATING = 5.0f;

    /**
     * True only when mCloseViewListener is non-null.
     */
    public final boolean checkHasCloseViewListener() {
        return mCloseViewListener != null;
    }

    public String getAdFrom() {
        return mAdFrom;
    }


    public void setAdSource(String net) {
        adNet = net;
    }

    public String getAdSource() {
        return "";
    }


    @Override
    public ViewGroup getCustomAdContainer() {
        return null;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    public final View getAdLogoView() {
        return adLogoView;
    }

    public void setAdsBidPrice(int price) {
        adsBidPrice = price;
    }

    public int getAdsBidPrice() {
        return adsBidPrice;
    }

    public String getDescriptionText() {
        return mText;
    }

    public String getIconImageUrl() {
        return mIconImageUrl;
    }

    public final List<String> getImageUrlList() {
        return mImageUrlList;
    }

    public ViewGroup getItemRootView() {
        return rootVg;
    }

    public String getMainImageUrl() {
        return mMainImageUrl;
    }

    /**
     * Every getter delegates to this ad at call time, so setter calls made after the first
     * getMaterial are still seen through the cached material. getCustomVideo and getNetworkInfoMap
     * return null instead of delegating.
     */
    public UMNPasterMaterial getMaterial() {
        if (material == null) material = new UMNPasterMaterial() {

            @Override
            public String getAdFrom() {
                return UMNCustomPasterAd.this.getAdFrom();
            }

            @Override
            public String getAdSource() {
                return UMNCustomPasterAd.this.getAdSource();
            }

            @Override
            public String getAdType() {
                return UMNCustomPasterAd.this.getAdType();
            }

            @Override
            public String getDescriptionText() {
                return UMNCustomPasterAd.this.getDescriptionText();
            }

            @Override
            public UMNPasterMaterial.DownloadAppinfo getDownloadAppinfo() {
                // Null when no download info is set. Otherwise a new wrapper is built on each
                // call, and each of its getters reads downloadAppinfo when it is called.
                if (UMNCustomPasterAd.this.downloadAppinfo == null) {
                    return null;
                }
                return new UMNPasterMaterial.DownloadAppinfo() {
                    @Override
                    public String getAppName() {
                        return UMNCustomPasterAd.this.downloadAppinfo.getAppName();
                    }

                    @Override
                    public long getAppSize() {
                        return UMNCustomPasterAd.this.downloadAppinfo.getAppSize();
                    }

                    @Override
                    public String getAppVersionName() {
                        return UMNCustomPasterAd.this.downloadAppinfo.getAppVersionName();
                    }

                    @Override
                    public String getAppPublisher() {
                        return UMNCustomPasterAd.this.downloadAppinfo.getAppPublisher();
                    }

                    @Override
                    public String getPermissionUrl() {
                        return UMNCustomPasterAd.this.downloadAppinfo.getPermissionUrl();
                    }

                    @Override
                    public String getPrivacyAgreementUrl() {
                        return UMNCustomPasterAd.this.downloadAppinfo.getPrivacyAgreementUrl();
                    }
                };
            }

            @Override
            public String getIconImageUrl() {
                return UMNCustomPasterAd.this.getIconImageUrl();
            }

            @Override
            public List<String> getImageUrlList() {
                return UMNCustomPasterAd.this.getImageUrlList();
            }

            @Override
            public String getMainImageUrl() {
                return UMNCustomPasterAd.this.getMainImageUrl();
            }

            @Override
            public int getNativeAdInteractionType() {
                return UMNCustomPasterAd.this.getNativeAdInteractionType();
            }

            @Override
            public String getTitle() {
                return UMNCustomPasterAd.this.getTitle();
            }

            @Override
            public int getVideoDuration() {
                return UMNCustomPasterAd.this.getVideoDuration();
            }

            @Override
            public String getVideoUrl() {
                return UMNCustomPasterAd.this.getVideoUrl();
            }

            @Override
            public UMNCustomVideoCallBack getCustomVideo() {
                return null;
            }

            @Override
            public Map<String, Object> getNetworkInfoMap() {
                return null;
            }

            @Override
            public View getAdMediaView(Object... params) {
                // The varargs array is passed through whole to this ad's getAdMediaView.
                return UMNCustomPasterAd.this.getAdMediaView(params);
            }

        };
        return material;
    }

    public int getNativeAdInteractionType() {
        return nInteractionType;
    }

    public final Map<String, Object> getNetworkInfoMap() {
        return mNetworkInfoMap;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getVideoDuration() {
        return mVideoDuration;
    }

    public final String getVideoUrl() {
        return mVideoUrl;
    }


    /**
     * When null, the material's getDownloadAppinfo returns null.
     */
    public DownloadAppinfo downloadAppinfo;

    public interface DownloadAppinfo {
        String getAppName();

        long getAppSize();

        String getAppVersionName();

        String getAppPublisher();

        String getPermissionUrl();

        String getPrivacyAgreementUrl();
    }

    @Override
    public View getAdMediaView(Object... params) {
        return null;
    }

    @Override
    public View getAdIconView() {
        return null;
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void setVideoMute(boolean muted) {
    }

    /**
     * Returns -1 here, so each progress tick reports position -1 unless a subclass overrides this.
     */
    public int getVideoCurrentPosition() {
        return -1;
    }

    public void cancleGetVideoProgress() {
        // Passing null removes every pending message and callback on mHandler, including the
        // queued 101 tick, which ends the polling loop.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setRootView(ViewGroup customView) {
        rootVg = customView;
    }


    @Override
    public final void bindDislikeListener(final View.OnClickListener listener) {
    }

    @Override
    public void regist(ViewGroup containerView, UMNNativeExtraInfo extraInfo) {
    }

    @Override
    public void destroy() {
        // Stops progress polling so no further tick for this ad stays queued on the main looper.
        cancleGetVideoProgress();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void clear(View container) {
    }

    public final void setAdFrom(String adFrom) {
        mAdFrom = adFrom;
    }

    /**
     * 上报视频进度
     */
    public void reportVideoProgress(int duration, int position) {
        // Both values are stored before notifying so mDuration - mPosition gives the remaining
        // time; for example, duration 15 and position 5 leave 10.
        mPosition = position;
        mDuration = duration;
        notifyVideoProgress(mDuration, mPosition);
    }

    /**
     * 视频开始播放
     */
    public void reportVideoStart() {
        showLog(TAG, "reportVideoStart");
        notifyVideoStart();
    }

    /**
     * 视频暂停
     */
    public void reportVideoPause(long time) {
        showLog(TAG, "reportVideoPause");
        notifyVideoPause();
    }

    /**
     * 视频暂停后重新播放
     */
    public void reportVideoContinue(long time) {
        showLog(TAG, "reportVideoContinue");
        notifyVideoResume();
    }

    /**
     * 视频播放完成
     */
    public void reportVideoFinish() {
        showLog(TAG, "reportVideoFinish");
        notifyVideoCompleted();
    }

    /**
     * 视频播放出错
     */
    public void reportVideoError() {
        showLog(TAG, "reportVideoError");
        notifyVideoError();
    }

    public final void setAdLogoView(View logoView) {
        adLogoView = logoView;
    }

    public final void setNetworkInfoMap(Map<String, Object> map) {
        mNetworkInfoMap = map;
    }


    public final void setNativeInteractionType(int type) {
        nInteractionType = type;

    }

    /**
     * Null clears the rating. A value outside 0.0 to 5.0, such as 6.0 or -1.0, is ignored and the
     * earlier rating is kept; 0.0 and 5.0 themselves are accepted.
     */
    public final void setStarRating(Double starRating) {
        if (starRating == null) {
            mStarRating = null;
        } else if (starRating >= MIN_STAR_RATING && starRating <= MAX_STAR_RATING) {
            mStarRating = starRating;
        }
    }

    public final void setIconImageUrl(String url) {
        mIconImageUrl = url;
    }

    public final void setMainImageUrl(String url) {
        mMainImageUrl = url;
    }

    public final void setTitle(String title) {
        mTitle = title;
    }

    public final void setDescriptionText(String text) {
        mText = text;
    }

    public final void setVideoDuration(int videoDuration) {
        mVideoDuration = videoDuration;
    }


    public final void setVideoUrl(String url) {
        mVideoUrl = url;
    }


    public final void setImageUrlList(List<String> list) {
        // A null list is ignored and the previous list is kept. A non-null list is stored as
        // given, not copied.
        if (list != null) {
            mImageUrlList = list;
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the main thread whichever thread queued
     * the tick.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only message 101 is acted on. It reads duration and position through the getters, so
            // subclass overrides of getVideoCurrentPosition feed the report.
            if (msg.what == 101) {
                notifyVideoProgress(getVideoDuration(), getVideoCurrentPosition());
                // Queuing the next tick from inside the handler is what makes polling repeat once
                // a second.
                startUpdateProgress();
            }
        }
    };

    public void startUpdateProgress() {
        Message msg = Message.obtain();
        msg.what = 101;
        // The hasMessages check keeps at most one tick pending, so calling this twice within a
        // second still gives one tick per second rather than two.
        if (!mHandler.hasMessages(101)) {
            // sendMessageDelayed takes milliseconds, so ticks are one second apart.
            mHandler.sendMessageDelayed(msg, 1000);
        }
    }
}
