/*
 * Loads one native ad into a caller's container and keeps the SDK objects in fields so that close
 * can release them. LoadKPAd stores the context and root view, stops if the Activity is finishing,
 * reports the request, sizes the container from the static size or the current orientation, then
 * starts the load. A load failure, an empty result, or an exception thrown while starting the load
 * goes to the helper's showError with the fallback list. A loaded ad is inflated on the UI thread,
 * its first image shown, the helper's timer and success callbacks fired, and the root view
 * registered for clicks and impressions. close pauses the video player when one is set, destroys
 * the ad and clears both references.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.okgo.utils.HttpUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.aldano.library.log.LogUtil;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class XiaoMiUtils extends ADBaseUtils {

    /**
     * Static and shared by every instance. A width or height of 0 selects the orientation-derived
     * size.
     */
    private static int h;
    private static int w;
    Context mContext;
    NativeAd mNativeAd;
    TXVodPlayer mVodPlayer;
    NativeAdData nativeAdData;
    ViewGroup rootView;

    /**
     * Sets the shared size for later loads; 0 in either value falls back to the
     * orientation-derived size.
     */
    public static void setParams(int w, int h) {
        XiaoMiUtils.w = w;
        XiaoMiUtils.h = h;
    }

    /**
     * mContext must be an Activity because of the isFinishing cast; isLandscape is ignored, since
     * orientation is read from the context's configuration, and statistics always pass false as
     * the front flag.
     */
    public void LoadKPAd(ViewGroup rootView, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> tpAdList, Context mContext, final ADRecursionCallHelper adShowVideoChanger, boolean isLandscape, boolean isLoadFront) {

        this.mContext = mContext;

        this.rootView = rootView;

        // A finishing Activity gets no request and the helper gets no callback, so the caller's
        // fallback chain stops here.
        if (((Activity) mContext).isFinishing()) {
            return;
        }

        final String adid = newAdSubstituteAll.getCode_id();

        adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request, ADType.XIAOMI, adid, false);

        // Without explicit size, fill the screen outside portrait or use an 11:16 area in portrait
        if (w == 0||h==0) {
            if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                rootView.getLayoutParams().width = AppUtils.getScreenWidth();
                rootView.getLayoutParams().height = AppUtils.getScreenHeight();
            } else {
                // Example: a 1080-pixel-wide portrait screen gives a height of 1080 * 11 / 16 =
                // 742 in integer math.
                rootView.getLayoutParams().height = AppUtils.getScreenWidth() * 11 / 16;
                rootView.getLayoutParams().width = AppUtils.getScreenWidth();
            }
        } else {
            rootView.getLayoutParams().height = h;
            rootView.getLayoutParams().width = w;
        }

        // Only exceptions thrown while creating the ad or starting the load are caught here, not
        // those raised later inside the asynchronous callbacks.
        try {
            mNativeAd = new NativeAd();
            mNativeAd.load(adid, new NativeAd.NativeAdLoadListener() {
                @Override
                public void onAdLoadFailed(int i, String s) {
                    // The SDK message is passed as both code and message, and the numeric code i
                    // only reaches the log.
                    adShowVideoChanger.showError(s, s, newAdSubstituteAll, tpAdList);
                    LogUtil.d("小米广告 原生加载失败" + i + s);

                }

                @Override
                public void onAdLoadSuccess(final NativeAdData nativeAdData) {
                    // Stored before the null check, so a null result replaces any earlier ad data
                    // with null.
                    XiaoMiUtils.this.nativeAdData = nativeAdData;
                    if (nativeAdData == null) {
                        LogUtil.d("小米广告 原生加载成功");
                        adShowVideoChanger.showError("100", "广告为空", newAdSubstituteAll, tpAdList);
                        return;
                    }
                    adStatistics(mContext, "adVideoPlayV", ADBaseUtils.ADStatisticsType.ad_request_success, ADType.XIAOMI, adid, false);

                    // View work is posted to the UI thread because the load callback may arrive on
                    // another thread.
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final View view = LayoutInflater.from(mContext).inflate(R.layout.xiaomi_layout, null);


                            ImageView iv_fm = view.findViewById(R.id.iv_fm);
                            TXCloudVideoView rl_root = view.findViewById(R.id.rl_root);
                            // Replaces whatever the root view held with the freshly inflated
                            // layout.
                            rootView.removeAllViews();
                            rootView.addView(view);

                            rootView.setVisibility(View.VISIBLE);
                            StringBuilder adInfo = new StringBuilder();
                            adInfo.append("广告标题:").append(nativeAdData.getTitle()).append("\n")
                                    .append("广告描述:").append(nativeAdData.getDesc()).append("\n")
                                    .append("广告主图:").append(nativeAdData.getImageList()).append("\n")
                                    .append("广告标识:").append(nativeAdData.getAdMark()).append("\n")
                                    .append("操作按钮文案:").append(nativeAdData.getButtonText()).append("\n")
                                    .append("广告图标:").append(nativeAdData.getIconUrl()).append("\n")
                                    .append("视频地址:").append(nativeAdData.getVideoUrl()).append("\n")
                                    .append("广告类别:").append(nativeAdData.getAdStyle())
                                    .append("广告类型:").append(nativeAdData.getAdType());


                            // Loads the first image only when the image list holds one.
                            if (nativeAdData.getImageList() != null && !nativeAdData.getImageList().isEmpty()
                                    && !TextUtils.isEmpty(nativeAdData.getImageList().get(0))) {
                                BitmapLoader.ins().loadImage(mContext, nativeAdData.getImageList().get(0), iv_fm);
                            }


                            // Success is signalled as soon as the layout is attached, before the
                            // SDK reports the ad as shown.
                            adShowVideoChanger.showTimer(1, 5);
                            adShowVideoChanger.showSucceed(newAdSubstituteAll, tpAdList);

                            // Registering the whole root view makes all of it the ad's click and
                            // impression area; both listener callbacks only log.
                            mNativeAd.registerAdView(rootView, new NativeAd.NativeAdInteractionListener() {
                                @Override
                                public void onAdClick() {
                                    LogUtil.d("小米广告 原生点击");
                                }

                                @Override
                                public void onAdShow() {
                                    LogUtil.d("小米广告 原生展示");
                                }
                            });
                        }
                    });
                }
            });

        } catch (Exception ex) {
            adShowVideoChanger.showError("404", ex.getMessage(), newAdSubstituteAll, tpAdList);
        }

    }

    @Override
    public void close() {
        // The parent close runs first, then the container is made unclickable so that taps after
        // closing no longer reach it.
        super.close();

        if (rootView != null) {
            rootView.setClickable(false);
        }

        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }

        if (mNativeAd != null) {
            mNativeAd.destroy();
        }

        // Both references are cleared so that a second close skips the pause and destroy calls.
        mVodPlayer = null;
        mNativeAd = null;
    }
}
