/*
 * Requests one HMS native ad into a caller-supplied container and reports the outcome to an
 * ADRecursionCallHelper. LoadKPAd sizes the container, puts a placeholder layout in it and starts
 * a NativeAdLoader. On load, showNativeAd destroys any ad it held before, builds a view chosen by
 * the ad's creative type and swaps it into the container, or reports an error when no type
 * matches. Load failures and exceptions along this path also go to showError. The callbacks read
 * the fields that LoadKPAd sets, so a later LoadKPAd on the same instance redirects earlier
 * callbacks to its own container and helper.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;

import java.util.ArrayList;

public class HuaWeiUtils extends ADBaseUtils {
    MediaView nativeView;
    Context mContext;
    private ViewGroup rootView;//添加显示广告的rootview
    private static int adWidth, adHeight;
    /**
     * Set in LoadKPAd and used by createNativeView and showNativeAd, which run later inside the
     * load callback.
     */
    ADRecursionCallHelper adShowVideoChanger;
    /**
     * Holds the one ad currently shown so it can be destroyed when it is replaced or on close.
     */
    private NativeAd globalNativeAd;
    String adid;

    /**
     * 构建并返回原生广告视图
     *
     * @param nativeAd 广告数据对象
     * @param parent   父布局容器
     * @return 原生广告视图
     * @throws Exception Exception
     */
    private View createNativeView(NativeAd nativeAd, ViewGroup parent) throws Exception {
        int style = nativeAd.getCreativeType();
        View nativeAdView = null;
        // Each group of creative types sets the helper's timer and picks a factory layout. The
        // timer is set before the factory runs, so it stays set even if the factory throws. Any
        // other type returns null without touching the timer.
        switch (style) {
            case 2:
            case 102:
                adShowVideoChanger.showTimer(1,5);
                nativeAdView = NativeViewFactory.createImageOnlyAdView(nativeAd, parent);
                break;
            case 3:
            case 6:
                adShowVideoChanger.showTimer(0,15);
                nativeAdView = NativeViewFactory.createMediumAdView(nativeAd, parent);
                break;
            case 103:
            case 106:
                adShowVideoChanger.showTimer(0,15);
                nativeAdView = NativeViewFactory.createAppDownloadButtonAdView(nativeAd, parent);
                break;
            case 7:
            case 107:
                adShowVideoChanger.showTimer(0,15);
                nativeAdView = NativeViewFactory.createSmallImageAdView(nativeAd, parent);
                break;
            default:
                return null;
        }
        return nativeAdView;
    }


    /**
     * Shared by every instance and kept until called again; it must run before LoadKPAd to affect
     * that load.
     */
    public static void setParams(int mAdWidth,int mAdHeight) {
        adWidth = mAdWidth;
        adHeight = mAdHeight;
    }

    private void showNativeAd(NativeAd nativeAd,NewAdSubstituteAll newAdSubstituteAll ,ArrayList<NewAdSubstituteAll> tpAdList) throws Exception {
        // Destroying the previous ad first keeps at most one ad alive per instance, and this
        // happens even when the new ad turns out to have no view.
        if (globalNativeAd != null) {
            globalNativeAd.destroy();
        }
        globalNativeAd = nativeAd;
        // rootView here is the field from the latest LoadKPAd, not a value captured by the
        // listener.
        final View nativeView = createNativeView(nativeAd, rootView);
        if (nativeView != null) {
            // Disliking the ad removes only its own view, leaving the container visible and
            // reporting nothing to the helper.
            globalNativeAd.setDislikeAdListener(new DislikeAdListener() {
                @Override
                public void onAdDisliked() {
                    rootView.removeView(nativeView);
                }
            });
            rootView.removeAllViews();
            rootView.addView(nativeView);
            rootView.setVisibility(View.VISIBLE);
            adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_success, ADType.HUAWEI,adid,false);
        } else {
            // After showError, execution returns, so a null view reports only the error.
            adShowVideoChanger.showError("300","广告异常",newAdSubstituteAll,tpAdList);
            return;
        }
        // Reached only when a view was added, since the null branch returns right after showError.
        adShowVideoChanger.showSucceed(newAdSubstituteAll,tpAdList);
    }

    /**
     * mContext must be an Activity because it is cast to one; isKP is not read, and isReAd goes
     * only to the request statistic.
     */
    public void LoadKPAd(final ViewGroup rootView,final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> tpAdList , final Context mContext, final ADRecursionCallHelper adShowVideoChanger, final boolean isKP, boolean isReAd) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.adShowVideoChanger = adShowVideoChanger;

        // A finishing Activity ends the call before the container is touched or any statistic is
        // sent, though the three fields above are already replaced.
        if (((Activity) mContext).isFinishing()) {
            return;
        }

        this.adid = newAdSubstituteAll.getCode_id();

        // A size left at 0 in either dimension takes the screen-based size. Here the sizes only
        // set the container; nothing size-related is passed to the request.
        if(adWidth == 0 || adHeight == 0) {
            if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                rootView.getLayoutParams().width = AppUtils.getScreenWidth();
                rootView.getLayoutParams().height = AppUtils.getScreenHeight();
            } else {
                // For a 720-pixel-wide portrait screen the container becomes 720 by 495, since 720
                // * 11 / 16 = 495.
                rootView.getLayoutParams().height = AppUtils.getScreenWidth() * 11 / 16;
                rootView.getLayoutParams().width = AppUtils.getScreenWidth();
            }
        } else{
            // Fixed sizes go straight into the layout params as given, unlike the BeiZi loader,
            // which keeps them for the request only.
            rootView.getLayoutParams().height = adHeight;
            rootView.getLayoutParams().width = adWidth;
        }

        rootView.removeAllViews();
        // The inflated layout is only a placeholder; showNativeAd clears it with removeAllViews
        // before adding the ad view.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.huawei_layout, null);
        nativeView = view.findViewById(R.id.ad_media);
        rootView.addView(view);

        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request, ADType.HUAWEI,adid,isReAd);
        try {
            // 创建原生广告加载器。
            NativeAdLoader.Builder builder = new NativeAdLoader.Builder(mContext, adid);
            // Exceptions from building or showing the view are caught here and reported as error
            // 404, so they do not escape the SDK callback.
            builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    LogUtil.d("华为加载广告onNativeAdLoaded");
                    try {
                        showNativeAd(nativeAd, newAdSubstituteAll,tpAdList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        adShowVideoChanger.showError("404","加载异常",newAdSubstituteAll,tpAdList);
                    }
                }
            }).setAdListener(new AdListener() {
                @Override
                public void onAdFailed(int errorCode) {
                    // The SDK error code becomes the code string, with an empty message.
                    adShowVideoChanger.showError(errorCode+"","",newAdSubstituteAll,tpAdList);
                    LogUtil.d("华为加载广告onAdFailed");
                }
            });
            // AdParam类用于携带请求参数。
            AdParam adParam = new AdParam.Builder().build();
            // 调用loadAd()方法加载原⽣⼴告。
            builder.build().loadAd(adParam);

        } catch (Exception e) {
            // Catches failures while the loader is set up or started; getMessage can return null,
            // and that null is passed on as the message.
            adShowVideoChanger.showError("404",e.getMessage(),newAdSubstituteAll,tpAdList);
        }
    }

    @Override
    public void close() {
        super.close();
        // Nulling the field after destroy keeps a later showNativeAd or close from destroying the
        // same ad twice.
        if (globalNativeAd != null) {
            globalNativeAd.destroy();
            globalNativeAd = null;
        }
    }
}
