/*
 * Loads one native ad through the SDK's RecyclerMixAdLoader into a caller-supplied container,
 * picks a layout by the ad's pattern type, and reports each outcome to an ADRecursionCallHelper.
 * LoadKPAd stores the context, root view and helper in fields, picks the slot id, clears the
 * container and starts the load. The onAdReady callback inflates either a pre-render layout or an
 * image-and-text layout and hands off to initPreRender or initItemView, which bind the ad and
 * listen for exposure, click and render failure. Each error branch calls showError with the
 * substitute list, plus the upload and statistics calls. Exposure calls showTimer with the type
 * field set in onAdReady, then showSucceed.
 */
package com.video.lizhi.utils.ad.detailbomitem;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdEventListener;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.AdIDUtils;
import com.video.lizhi.utils.ad.ADBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemMeiShuUtils extends ADBaseUtils {

    /**
     * The same container the ad view is added to; the exposure listeners make it visible.
     */
    private ViewGroup rootView;
    Context mContext;
    String adid;
    ADRecursionCallHelper adShowVideoChanger;
    /**
     * 0 after a pre-render ad, 1 after an image-and-text ad; the exposure listeners read it later
     * as showTimer's first argument, so it holds whatever the last onAdReady set.
     */
    int type = 0;


    /**
     * Replaced on every LoadKPAd call, so one instance tracks only the latest load.
     */
    RecyclerMixAdLoader recyclerAdLoader;

    /**
     * mContext must be an Activity, or the cast in the finishing check throws ClassCastException;
     * the fields are assigned before that check.
     */
    public void LoadKPAd(ViewGroup viewGroup, NewAdSubstituteAll adSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, Context mContext, ADRecursionCallHelper adShowVideoChanger, boolean isAdRecursion, boolean _sub) {
        this.mContext = mContext;
        this.rootView = viewGroup;
        this.adShowVideoChanger = adShowVideoChanger;
        // A finishing activity returns here with no request, no statistics and no call to the
        // helper.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        // When registered, a fixed slot id replaces the one from adSubstituteAll, but the upload
        // calls below still send adSubstituteAll.getCode_id().
        if (AppUtils.isRegistered) {
            adid = AdIDUtils.MEISHU_QT_ID;
        } else {
            adid = adSubstituteAll.getCode_id();
        }
        // Clears any earlier ad so only the view added in onAdReady remains.
        viewGroup.removeAllViews();
        API_AD.ins().fxAdUpload("meishu",3,adSubstituteAll.getCode_id(),null);
        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request, ADType.MEISHU, adid, _sub);
        // Without an initialized SDK no loader is built; the else branch reports the error at once
        // so the helper can move on.
        if (AdSdkUtils.adInitialized) {
            /**
             * 构造广告请求参数AdSlot，具体参数含义参考文档
             */
            MsAdSlot.Builder builder = new MsAdSlot.Builder();
            builder.setPid(adid);// 广告位ID
            MsAdSlot slot = new MsAdSlot(builder);
            /**
             * 创建RecyclerMixAdLoader
             */
            recyclerAdLoader = new RecyclerMixAdLoader(mContext, slot, new RecyclerAdEventListener() {

                @Override
                public void onAdError(AdErrorInfo errorInfo) {
                    // Passing tpAdList lets the helper pick another source after this failure.
                    adShowVideoChanger.showError("400", "show error", adSubstituteAll, tpAdList);
                    API_AD.ins().fxAdUpload("meishu",5,adSubstituteAll.getCode_id(),null);
                    adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.MEISHU, adid, _sub);
                    LogUtil.d("meishu----onAdError");
                }

                @Override
                public void onAdReady(List<RecyclerAdData> data) {
                    LogUtil.d("meishu----onAdReady");
                    API_AD.ins().fxAdUpload("meishu",4,adSubstituteAll.getCode_id(),null);
                    adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_success, ADType.MEISHU, adid, _sub);
                    // Only the first ad in the list is shown; an empty or null list goes to the
                    // no-fill branch.
                    if (data != null && data.size() > 0) {
                        View adView = null;
                        RecyclerAdData ad = data.get(0);
                        // pattern 2: pre-rendered ad view
                        if (ad.getAdPatternType() == 2) {
                            type = 0;

                            adView = LayoutInflater.from(mContext).inflate(R.layout.item_ad_unified_pre_render, null);

                            viewGroup.addView(adView);
                            initPreRender(ad, adView, adSubstituteAll, tpAdList, adShowVideoChanger);
                        } else if(ad.getAdPatternType() == 1
                                || ad.getAdPatternType() == 11
                                || ad.getAdPatternType() == 12
                                || ad.getAdPatternType() == 13){
                            // image and text patterns
                            type = 1;
                            adView= LayoutInflater.from(mContext).inflate(R.layout.item_ad_unified_img_text,null);
                            viewGroup.addView(adView);
                            initItemView(ad, adView, adSubstituteAll, tpAdList, adShowVideoChanger);
                        }else {
                            adShowVideoChanger.showError("100", "没有正确类型", adSubstituteAll, tpAdList);
                            API_AD.ins().fxAdUpload("meishu",5,adSubstituteAll.getCode_id(),null);
                            adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.MEISHU, adid, _sub);
                            LogUtil.d("meishu----noAD");
                        }
                        // adView stays null only in the unsupported-pattern branch, where nothing
                        // was added.
                        if (adView != null) {
                            // Layout params are non-null here because addView gave the inflated
                            // view default params. Landscape fills the screen; portrait keeps full
                            // width and uses integer math for height, e.g. width 1080 gives 1080 *
                            // 11 / 16 = 742.
                            if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                                adView.getLayoutParams().width = AppUtils.getScreenWidth();
                                adView.getLayoutParams().height = AppUtils.getScreenHeight();
                            } else {
                                adView.getLayoutParams().height = AppUtils.getScreenWidth() * 11 / 16;
                                adView.getLayoutParams().width = AppUtils.getScreenWidth();
                            }
                        }
                    }else {
                        adShowVideoChanger.showError("100", "广告未填充", adSubstituteAll, tpAdList);
                        API_AD.ins().fxAdUpload("meishu",5,adSubstituteAll.getCode_id(),null);
                        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.MEISHU, adid, _sub);
                        LogUtil.d("meishu----noAD");
                    }
                }
            });

            recyclerAdLoader.loadAd();

        }else {
            adShowVideoChanger.showError("400","广告暂未初始化",adSubstituteAll, tpAdList);
            API_AD.ins().fxAdUpload("meishu",5,adSubstituteAll.getCode_id(),null);
            adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.MEISHU, adid, _sub);
            LogUtil.d("meishu----onAdError");
        }
    }

    /**
     * Fills the image-and-text layout, then binds the ad to its container; exposure, click and
     * render-failure events arrive later through the listener.
     */
    private void initItemView(RecyclerAdData nativeAd, View adView, NewAdSubstituteAll adSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper adShowVideoChanger) {

        String imageUrl = null;
        AQuery aQuery = new AQuery(adView);
        // Prefers the first image URL, falls back to the icon URL, and clears the image view when
        // neither is present so no stale picture stays.
        if (nativeAd.getImgUrls() != null && nativeAd.getImgUrls().length > 0) {
            imageUrl = nativeAd.getImgUrls()[0];
        } else if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
            imageUrl = nativeAd.getIconUrl();
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            aQuery.id(R.id.small_img).image(imageUrl, false, true);
        } else {
            aQuery.id(R.id.small_img).clear();
        }
        ((TextView) adView.findViewById(R.id.text_title)).setText(nativeAd.getTitle());

        ViewGroup nativeAdContainer = adView.findViewById(R.id.native_ad_container);

        // The whole container is the only clickable view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdContainer);
        nativeAd.bindAdToView(mContext, nativeAdContainer, clickableViews, new RecylcerAdInteractionListener() {
            @Override
            public void onAdClosed() {
                LogUtil.d("meishu----onAdClosed");
            }

            @Override
            public void onAdExposure() {
                // The root view is shown only once the SDK reports exposure, and the timer and
                // success report start at that moment too.
                rootView.setVisibility(View.VISIBLE);
                adShowVideoChanger.showTimer(type, 15);
                adShowVideoChanger.showSucceed(adSubstituteAll, tpAdList);
                API_AD.ins().fxAdUpload("meishu",1,adSubstituteAll.getCode_id(),null);
                // Exposure and click statistics always pass false for the sub flag, unlike the
                // request statistics, which pass _sub.
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_success, ADType.MEISHU, adid, false);
                LogUtil.d("meishu----onAdExposure");
            }

            @Override
            public void onAdClicked() {
                LogUtil.d("meishu----onAdClicked");
                API_AD.ins().fxAdUpload("meishu",2,adSubstituteAll.getCode_id(),null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_click, ADType.MEISHU, adid, false);
            }

            @Override
            public void onAdRenderFailed() {
                LogUtil.d("meishu----onAdRenderFailed");
                // Render failure reports to the helper like a load error, so it can switch
                // sources.
                adShowVideoChanger.showError("104", "渲染失败4", adSubstituteAll, tpAdList);
                API_AD.ins().fxAdUpload("meishu",5,adSubstituteAll.getCode_id(),null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_faild, ADType.MEISHU, adid, false);
            }
        });
    }


    /**
     * Puts the SDK's pre-rendered view into the container and binds it; onAdReady calls this only
     * for pattern type 2.
     */
    private void initPreRender(RecyclerAdData nativeAd, View adView, NewAdSubstituteAll adSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, ADRecursionCallHelper adShowVideoChanger) {
        ViewGroup nativeAdContainer = adView.findViewById(R.id.native_ad_container);
        View view = null;
        // Only pattern 2 supplies a pre-rendered view from getAdView().
        if (nativeAd.getAdPatternType() == 2) {
            // 预渲染的view
            view = nativeAd.getAdView();
            // With no pre-rendered view, an empty TextView goes in as a placeholder, the error is
            // reported and the method returns before binding, so no listener events follow. This
            // branch adds without clearing the container first.
            if (view == null) {
                view = new TextView(mContext);
                ((TextView) view).setText("");
                adShowVideoChanger.showError("101", "渲染失败", adSubstituteAll, tpAdList);
                API_AD.ins().fxAdUpload("meishu",5,adSubstituteAll.getCode_id(),null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.MEISHU, adid, false);
                nativeAdContainer.addView(view);
                return;
            }
        } else {
            view = new TextView(mContext);
            ((TextView) view).setText("");
            adShowVideoChanger.showError("102", "渲染失败2", adSubstituteAll, tpAdList);
            API_AD.ins().fxAdUpload("meishu",5,adSubstituteAll.getCode_id(),null);
            adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.MEISHU, adid, false);
        }
        // Removes anything left in the inflated container so the ad view is its only child.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(view);
        List<View> clickableViews = new ArrayList<>();
        // The container, not the inner ad view, is what gets registered for clicks.
        clickableViews.add(nativeAdContainer);
        nativeAd.bindAdToView(mContext, nativeAdContainer, clickableViews, new RecylcerAdInteractionListener() {
            @Override
            public void onAdClosed() {
                LogUtil.d("meishu----onAdClosed");
            }

            @Override
            public void onAdExposure() {
                rootView.setVisibility(View.VISIBLE);
                // type was set to 0 in onAdReady before this method ran, unless another load has
                // changed it since.
                adShowVideoChanger.showTimer(type, 15);
                adShowVideoChanger.showSucceed(adSubstituteAll, tpAdList);
                API_AD.ins().fxAdUpload("meishu",1,adSubstituteAll.getCode_id(),null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_success, ADType.MEISHU, adid, false);
                LogUtil.d("meishu----onAdExposure");
            }

            @Override
            public void onAdClicked() {
                LogUtil.d("meishu----onAdClicked");
                API_AD.ins().fxAdUpload("meishu",2,adSubstituteAll.getCode_id(),null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_click, ADType.MEISHU, adid, false);
            }

            @Override
            public void onAdRenderFailed() {
                LogUtil.d("meishu----onAdRenderFailed");
                // Render failure after binding is counted as a visibility failure, not a request
                // failure.
                adShowVideoChanger.showError("103", "渲染失败3", adSubstituteAll, tpAdList);
                API_AD.ins().fxAdUpload("meishu",5,adSubstituteAll.getCode_id(),null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_faild, ADType.MEISHU, adid, false);
            }
        });
    }

    /**
     * Only delegates to the base class; the loader and views held in fields are left as they are.
     */
    @Override
    public void close() {
        super.close();
    }
}
