package com.zaltelio.adtype.nativead.custom;

import android.view.View;
import android.view.ViewGroup;

import com.zaltelio.adtype.nativead.api.UMNNativeMaterial;
import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.adtype.nativead.common.NativeAdItem;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad filled in by a network adapter through the setters and exposed to the app through
 * getMaterial().
 */
public class UMNCustomNativeAd extends NativeAdItem {

    public NativeAdInfo configInfo;
    public AdLoadListener loadListener;
    /**
     * 1 视频，2 图片
     */
    public String materialType = "2";
    public DownloadAppinfo downloadAppinfo;

    private UMNNativeMaterial material;
    private String mTitle = "";
    private String mText = "";
    private String mAdSource = "";
    private String mMainImageUrl = "";
    private String mIconImageUrl = "";
    private String mVideoUrl = "";
    private List<String> mImageUrlList = new ArrayList<>();
    private Double mStarRating = 0.0;
    private int nInteractionType = 0;
    private int mVideoDuration = -1;

    public interface DownloadAppinfo {
        String getAppName();

        long getAppSize();

        String getAppVersionName();

        String getAppPublisher();

        String getPermissionUrl();

        String getPrivacyAgreementUrl();

        String getDescriptionUrl();
    }

    /**
     * Reports the loaded ad to the load listener with its request info.
     */
    public void loadCallback(boolean isVideo, String adType, int platformId) {
        materialType = isVideo ? "1" : "2";
        showLog(TAG, "loaded platform " + platformId + " adType " + adType + " video " + isVideo);
        if (loadListener != null) {
            loadListener.onAdCacheSuccess(configInfo);
        }
    }

    /**
     * Built once; every getter reads this ad, so later setter calls show through it.
     */
    public UMNNativeMaterial getMaterial() {
        if (material == null) material = new UMNNativeMaterial() {
            @Override
            public String getTitle() {
                return mTitle;
            }

            @Override
            public String getDescriptionText() {
                return mText;
            }

            @Override
            public String getIconImageUrl() {
                return mIconImageUrl;
            }

            @Override
            public String getMainImageUrl() {
                return mMainImageUrl;
            }

            @Override
            public String getVideoUrl() {
                return mVideoUrl;
            }

            @Override
            public String getAdType() {
                return UMNCustomNativeAd.this.getAdType();
            }

            @Override
            public View getAdMediaView(Object... container) {
                return UMNCustomNativeAd.this.getAdMediaView(container);
            }
        };
        return material;
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public View getAdMediaView(Object... objects) {
        return null;
    }

    public ViewGroup getCustomAdContainer() {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    /**
     * 模板广告的类型，自渲染广告为空串
     */
    public String getNativeExpressType() {
        return "";
    }

    public boolean isValid() {
        return true;
    }

    public void regist(ViewGroup container, UMNNativeExtraInfo extraInfo) {
    }

    public void clear(View container) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void destroy() {
    }

    public String getAdSource() {
        return mAdSource;
    }

    public final void setAdSource(String source) {
        mAdSource = source;
    }

    public final void setTitle(String title) {
        mTitle = title;
    }

    public final void setDescriptionText(String text) {
        mText = text;
    }

    public String getMainImageUrl() {
        return mMainImageUrl;
    }

    public final void setMainImageUrl(String url) {
        mMainImageUrl = url;
    }

    public final void setIconImageUrl(String url) {
        mIconImageUrl = url;
    }

    /**
     * A null list is ignored, so the list is never null.
     */
    public final void setImageUrlList(List<String> list) {
        if (list != null) {
            mImageUrlList = list;
        }
    }

    public final List<String> getImageUrlList() {
        return mImageUrlList;
    }

    /**
     * A null rating clears it; a value outside 0 to 5 is ignored.
     */
    public final void setStarRating(Double starRating) {
        if (starRating == null || starRating >= 0 && starRating <= 5) {
            mStarRating = starRating;
        }
    }

    public final void setNativeInteractionType(int type) {
        nInteractionType = type;
    }

    public final void setVideoDuration(int videoDuration) {
        mVideoDuration = videoDuration;
    }
}
