/*
 * Fetches the ad list for slot type 8 ("fullAD") and fills the given container with one ad, trying
 * the list's entries in order until one shows. The two-argument loadAllAdList requests the list
 * and wraps it in an ADRecursionCallHelper. That helper's showError calls the four-argument
 * loadAllAdList again, and its showSucceed reveals the container and adds a close button. The
 * four-argument loadAllAdList takes the head entry off the list and routes it by ad_company_id to
 * loadUserGDTAD, loadUserCSJAD or the shared mADQtAndSteamAdutils. Each attempt uses up one entry,
 * and the chain ends with showErrorEnd once the list is empty. Every stage sends a statistics
 * event tagged "adUsercenter".
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.AbstractAQuery;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.R;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADQtAndSteamAdutils;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.ADVerificationUtils;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DownloadConfirmHelper;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ADUserCenterUtils extends ADBaseUtils {

    /**
     * Handles every source whose company id is neither "1" nor "2", and also sets the source icon
     * on success; one instance serves all loads made through the shared object.
     */
    private ADQtAndSteamAdutils mADQtAndSteamAdutils = new ADQtAndSteamAdutils();
    private static ADUserCenterUtils utils;

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static ADUserCenterUtils ins() {
        if (utils == null) {
            utils = new ADUserCenterUtils();
        }
        return utils;
    }

    /**
     * Only a status of 200 with a body that parses to ADData starts the chain; any other response
     * leaves rootView untouched and shows nothing.
     */
    public void loadAllAdList(final Context mContext, final ViewGroup rootView) {
        API_AD.ins().getAD_API("fullAD", 8, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int status, String message, int cache, boolean isFromCache) {
                if (status == 200) {
                    ADData data = GsonUtils.json2Bean(result, ADData.class);
                    if (data != null) {
                        // The anonymous helper is the glue of the fallback chain: the loaders
                        // below report only to it, and it decides whether to move to the next
                        // entry or finish.
                        ADRecursionCallHelper callHelper = new ADRecursionCallHelper(null, data.getCode_list()) {

                            @Override
                            public void showError(String errorCode, String message, NewAdSubstituteAll newAdSubstitute, ArrayList<NewAdSubstituteAll> mADList) {
                                super.showError(errorCode, message, newAdSubstitute, mADList);
                                // mADList here is the list the loader was given, which has already
                                // lost the failed entry, so each retry moves one entry further
                                // down and the recursion ends at the empty-list branch.
                                loadAllAdList(mContext, rootView, mADList, this);
                            }

                            @Override
                            public void showSucceed(NewAdSubstituteAll newAdSubstitute, ArrayList<NewAdSubstituteAll> mADList) {
                                super.showSucceed(newAdSubstitute, mADList);
                                // The container is hidden before every attempt, so it is made
                                // visible again only here, after a source reports success.
                                rootView.setVisibility(View.VISIBLE);
                                if (mADQtAndSteamAdutils != null) {
                                    mADQtAndSteamAdutils.setAdIco(rootView, newAdSubstitute.getAd_company_id());
                                }

                                // The close view is inflated and wired on every success, even when
                                // the condition below keeps it out of the container.
                                final View x_ad = View.inflate(mContext, R.layout.x_ad, null);
                                LogUtil.d("打印X按钮" + newAdSubstitute.getShow_close_btn());
                                // The close button is added half a second after success, which
                                // lets the ad view be attached first so the button sits on top of
                                // it. GDT and CSJ sources add their own.
                                if (newAdSubstitute.getShow_close_btn() == 1 && !"1".equals(newAdSubstitute.getAd_company_id()) && !"2".equals(newAdSubstitute.getAd_company_id())) {
                                    rootView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            rootView.addView(x_ad);
                                        }
                                    }, 500);
                                }
                                x_ad.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Removing all views drops both the ad and the close
                                        // button, but the container keeps its visibility; "adtype"
                                        // 8 matches the slot type requested above.
                                        rootView.removeAllViews();
                                        //X按钮操作
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("adtype", "8");
                                        UMUpLog.upLog(mContext, "click_close_ad", map);
                                    }
                                });
                            }
                        };
                        // The helper and the first call share the same list object, and each
                        // attempt removes its entry from it.
                        loadAllAdList(mContext, rootView, data.getCode_list(), callHelper);
                    }
                }

                return false;
            }
        });
    }

    /**
     * Loads a single banner express ad for company id "2", renders it and places the rendered view
     * in rl_Ad_video; success or failure goes back through adCallHelper.
     */
    public void loadUserCSJAD(final Context mContext, final ViewGroup rl_Ad_video, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper adCallHelper) {
        // init is called on every load, before adNative is used below.
        init(mContext);
        rl_Ad_video.getLayoutParams().width = AppUtils.getScreenWidth();
        String finalPosId = newAdSubstituteAll.getCode_id();
        // The accepted express size is the screen width in dp with a 720:1280 height, so a 1080 px
        // screen at density 3 asks for roughly 360 by 202 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(finalPosId)
                .setSupportDeepLink(AppUtils.isHistoryLoaded)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtil.px2dip(mContext, AppUtils.getScreenWidth()), DensityUtil.px2dip(mContext, AppUtils.getScreenWidth()) * 720 / 1280)
                .setImageAcceptedSize(640, 320)
                .build();
        // The request event is logged before loading, so every later success or failure event
        // pairs with one request event.
        adStatistics(mContext, "adUsercenter", ADStatisticsType.ad_request, ADType.CSJ, finalPosId);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.d("穿山甲信息流失败" + code + message + finalPosId);
                adStatistics(mContext, "adUsercenter", ADStatisticsType.ad_request_faild, ADType.CSJ, finalPosId, code + "_" + message);
                // In the chain, showError leads straight to an attempt with the next entry in
                // mADList.
                adCallHelper.showError(code + "", message, newAdSubstituteAll, mADList);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list is reported as an error, so the fallback chain moves on to
                // the next source.
                if (ads != null && ads.size() != 0) {
                    // The container becomes visible as soon as the ad data arrives, before
                    // rendering finishes.
                    rl_Ad_video.setVisibility(View.VISIBLE);
                    adStatistics(mContext, "adUsercenter", ADStatisticsType.ad_request_success, ADType.CSJ, finalPosId);
                    // Only the first ad is used, which matches the count of one set on the slot.
                    TTNativeExpressAd ad = ads.get(0);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onAdClicked(View view, int type) {
                            adStatistics(mContext, "adUsercenter", ADStatisticsType.ad_click, ADType.CSJ, finalPosId);
                        }

                        @Override
                        public void onRenderFail(View view, String content, int code) {
                            adStatistics(mContext, "adUsercenter", ADStatisticsType.ad_visiable_faild, ADType.CSJ, finalPosId);
                            // A render failure is treated like a load failure, so the chain moves
                            // on even though an ad was returned.
                            adCallHelper.showError(code + "", content, newAdSubstituteAll, mADList);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            adStatistics(mContext, "adUsercenter", ADStatisticsType.ad_visiable_success, ADType.CSJ, finalPosId);
                            // showSucceed runs before the view is added; the chain's helper skips
                            // its own close button for id "2", so the one added below is the only
                            // one.
                            adCallHelper.showSucceed(newAdSubstituteAll, mADList);
                            // Clearing first keeps an earlier ad or close button from staying
                            // under the new one.
                            rl_Ad_video.removeAllViews();
                            rl_Ad_video.addView(view);

                            View view1 = View.inflate(mContext, R.layout.x_ad, null);
                            // The close view is added only when the entry asks for it, but its
                            // listener is set either way; a tap clears the container and logs
                            // "adtype" 11.
                            if (newAdSubstituteAll.getShow_close_btn() == 1) {
                                rl_Ad_video.addView(view1);
                            }
                            view1.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    rl_Ad_video.removeAllViews();
                                    //X按钮操作
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("adtype", "11");
                                    UMUpLog.upLog(mContext, "click_close_ad", map);
                                }
                            });
                        }
                    });
                    // Success and failure are reported from the render callbacks, so a render
                    // failure moves on to the next source.
                    ad.render();
                } else {
                    // An empty or null list counts as a failure with code "-1", so the chain still
                    // moves on.
                    adCallHelper.showError("-1", "ads empty", newAdSubstituteAll, mADList);
                }
            }
        });
    }

    /**
     * Loads one native ad for company id "1" and draws it into the list_video_item template, which
     * is inflated up front and placed in rootView only once data arrives.
     */
    public void loadUserGDTAD(final Context mContext, final ViewGroup rootView, final NewAdSubstituteAll newAdSubstituteAll, final ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper adCallHelper) {
        final String finalAdID = newAdSubstituteAll.getCode_id();
        final View inflate = View.inflate(mContext, R.layout.list_video_item, null);
        rootView.getLayoutParams().width = AppUtils.getScreenWidth();
        adStatistics(mContext, "adUsercenter", ADStatisticsType.ad_request, ADType.GDT, finalAdID);
        NativeUnifiedAD unifiedAD = new NativeUnifiedAD(mContext, finalAdID, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(final AdError adError) {
                adStatistics(mContext, "adUsercenter", ADStatisticsType.ad_request_faild, ADType.GDT, finalAdID, finalAdID + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());
                LogUtil.d("adError.getErrorCode()=" + adError.getErrorCode() + ",adError.getErrorMsg()=" + adError.getErrorMsg());
                LogUtil.d("GDT信息流失败" + adError.getErrorCode() + adError.getErrorMsg() + finalAdID);
                // The error code and message go to the helper, which moves the chain on to the
                // next entry.
                adCallHelper.showError(adError.getErrorCode() + "", adError.getErrorMsg(), newAdSubstituteAll, mADList);
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                LogUtil.d("嵌入式广告加载  ,ad size =" + ads.size());
                // Success is reported as soon as data loads, before binding, so a later onADError
                // only logs a statistic and does not try another source.
                if (ads != null && ads.size() > 0 && rootView != null) {
                    adCallHelper.showSucceed(newAdSubstituteAll, mADList);
                    adStatistics(mContext, "adUsercenter", ADStatisticsType.ad_request_success, ADType.GDT, finalAdID);
                    rootView.setVisibility(View.VISIBLE);
                    // Clearing the container before adding the template removes any earlier ad, so
                    // the lookups below find only the template's views.
                    rootView.removeAllViews();
                    rootView.addView(inflate);
                    View view = View.inflate(mContext, R.layout.x_ad, null);
                    if (newAdSubstituteAll.getShow_close_btn() == 1) {
                        rootView.addView(view);
                    }
                    view.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rootView.removeAllViews();
                            //X按钮操作
                            HashMap<String, String> map = new HashMap<>();
                            map.put("adtype", "11");
                            UMUpLog.upLog(mContext, "click_close_ad", map);
                        }
                    });
                    // These lookups search rootView after the template was added, so they resolve
                    // to the template's views.
                    ViewGroup bigPic = (ViewGroup) rootView.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
                    View reRoot = rootView.findViewById(R.id.rl_grp);
                    AbstractAQuery<AQuery> aQuery = new AQuery(bigPic.findViewById(com.zhui.hantv.R.id.rl_Ad_video));
                    final NativeAdContainer native_ad_container = (NativeAdContainer) bigPic.findViewById(R.id.native_ad_container);
                    final TextView title_TextView = (TextView) rootView.findViewById(R.id.tv_title);
                    reRoot.setBackgroundColor(Color.parseColor("#ffffff"));
                    // The title view is hidden here, even though its text is still set below.
                    title_TextView.setVisibility(View.GONE);

                    ViewGroup.LayoutParams surfaceParams = native_ad_container.getLayoutParams();
                    surfaceParams.width = AppUtils.getScreenWidth();
                    // The ad container gets a 720:1280 frame at full width; a 1080 px screen gives
                    // 1080 * 720 / 1280 = 607 px with integer division.
                    surfaceParams.height = AppUtils.getScreenWidth() * 720 / 1280;

                    final NativeUnifiedADData ad_video = ads.get(0);

                    final NativeUnifiedADData mNativeExpressADView = ads.get(0);
                    final String channel;
                    if (TextUtils.isEmpty(WalleChannelReader.getChannel(mContext))) {
                        channel = DeviceUtil.getChannelName(mContext, "101");
                    } else {
                        channel = WalleChannelReader.getChannel(mContext);
                    }
                    if (ADVerificationUtils.getIsVFUStarts(mContext) && DownloadConfirmHelper.USE_CUSTOM_DIALOG) { // 仅用于应用类广告是否处理应用下载弹窗
                        ad_video.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }

                    String title = ad_video.getTitle();
                    String desc = mNativeExpressADView.getDesc();
                    String ad_text = mNativeExpressADView.getImgUrl();
                    String iconUrl = mNativeExpressADView.getIconUrl();

                    final Button ad_btn = (Button) bigPic.findViewById(R.id.ad_btn);

                    ad_btn.getLayoutParams().height = rootView.getHeight();
                    ad_btn.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
                    // The button is sized to a 16:9 area at full screen width, 607 by 1080 px on a
                    // 1080 px screen, which sets its final height.
                    ad_btn.getLayoutParams().width = AppUtils.getScreenWidth();

                    aQuery.id(R.id.tv_title).text(title);
                    // Titles shorter than four characters get the description appended, so "Abc"
                    // becomes "Abc : " followed by the description; longer titles are shown alone.
                    if (title.length() < 4) {
                        title_TextView.setText(title + " : " + desc);
                    } else {
                        title_TextView.setText(title);
                    }
                    aQuery.id(R.id.iv_ad).image(ad_text, false, true, 0, 0);

                    ArrayList<View> clickableViews = new ArrayList<View>();
                    //添加可点击的View, 对于还特定广告如果某些View 也想设置为触发广告受击的View您也可以通过这种方法设置。请记住clickableViews这个列表里的元素可以触发广告的点击和下载事件。
                    clickableViews.add(ad_btn);

                    // Only ad_btn is listed as clickable, so taps elsewhere in the container do
                    // not count as ad clicks.
                    mNativeExpressADView.bindAdToView(mContext, native_ad_container, null, clickableViews);

                    mNativeExpressADView.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADClicked() {
                            LogUtil.log("B广告点击");
                            adStatistics(mContext, "adUsercenter", ADStatisticsType.ad_click, ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADExposed() {
                            LogUtil.log("B广告成功展示");
                            adStatistics(mContext, "adUsercenter", ADStatisticsType.ad_visiable_success, ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADError(AdError error) {
                            adStatistics(mContext, "adUsercenter", ADStatisticsType.ad_visiable_faild, ADType.GDT, finalAdID, error.getErrorCode() + "");
                            LogUtil.log("B广告展示失败");
                        }

                        @Override
                        public void onADStatusChanged() {
                            // The button is refreshed on every status change, and once more right
                            // after binding, so it shows the current state from the start.
                            updateAdAction(ad_btn, mNativeExpressADView);
                        }
                    });
                    updateAdAction(ad_btn, mNativeExpressADView);
                } else {
                    LogUtil.log("广告没获取到啊 ");
                    adCallHelper.showError("400", "未获取到", newAdSubstituteAll, mADList);
                }
            }

        });


        // Requests one ad; all of the handling above runs later, in the listener callbacks.
        unifiedAD.loadData(1);

    }

    /**
     * 加载广告
     */
    public void loadAllAdList(final Context context, final ViewGroup group, final ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper adCallHelper) {
        // A null or empty list ends the chain: it logs the total failure, clears and hides the
        // group, and calls showErrorEnd.
        if (mADList == null || mADList.size() == 0) {
            LogUtil.d("AD_RELOAD_END");
            HashMap<String, String> map = new HashMap<>();
            map.put("ad_name", "个人中心");
            UMUpLog.upLog(context, "AD_ALL_ERROR", map);
            group.removeAllViews();
            adCallHelper.showErrorEnd();
            group.setVisibility(View.GONE);
            return;
        }
        // The group stays hidden until a loader or the helper reports success.
        group.setVisibility(View.GONE);
        // Removing the head entry before loading means every callback passes on only the entries
        // still left to try.
        final NewAdSubstituteAll newAdSubstituteAll = mADList.get(0);
        mADList.remove(newAdSubstituteAll);
        if (AppUtils.isRegistered) {
            int test_ad = PreferenceHelper.ins().getIntShareData("test_ad", 0);
            // When a test_ad value is stored, every entry with a different company id is skipped
            // without a request; for example, with test_ad 2 and entries "1" then "2", the "1"
            // entry is dropped and the "2" entry is loaded.
            if (test_ad > 0) {
                //审核指定广告
                if (test_ad != Integer.parseInt(newAdSubstituteAll.getAd_company_id())) {
                    loadAllAdList(context, group, mADList, adCallHelper);
                    return;
                }
            }
        }
        // With clean_AD set, the chain finishes at once and the group stays hidden.
        if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
            adCallHelper.showErrorEnd();
            return;
        }
        LogUtil.log("logADs-------------分割线-----------------");
        LogUtil.d("logADs----开始个人中心 AD" + AdSdkUtils.getAdTypeName(newAdSubstituteAll.getAd_company_id()) + "---" + newAdSubstituteAll.getCode_id());
        if (!AdSdkUtils.isSdkAboveLollipopForType(newAdSubstituteAll.getAd_company_id())) {
            // A source not supported on this platform version is reported as a failure, so the
            // chain continues with the remaining entries.
            adCallHelper.showError("-400", "版本过低", newAdSubstituteAll, mADList);
            return;
        }

        // Ids "1" and "2" have their own loaders here; any other id is passed to
        // mADQtAndSteamAdutils along with the same list and helper.
        switch (newAdSubstituteAll.getAd_company_id()) {
            case "1":
                loadUserGDTAD(context, group, newAdSubstituteAll, mADList, adCallHelper);
                break;
            case "2":
                loadUserCSJAD(context, group, newAdSubstituteAll, mADList, adCallHelper);
                break;
            default:
                mADQtAndSteamAdutils.loadSteamAds(context, newAdSubstituteAll, mADList, adCallHelper, group);
                break;
        }
    }


}
