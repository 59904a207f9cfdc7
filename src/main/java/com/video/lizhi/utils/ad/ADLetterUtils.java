/*
 * Fetches the "fullAD" ad configuration and walks its list of ad sources one at a time, filling
 * rootView with a small 252 dp wide ad from the first source that succeeds. Each attempt removes
 * the head entry and gives the loader an ADCallHelper whose showError recurses on the shortened
 * list, so any failure, skip or unknown company id moves on to the next entry. Company id "1" goes
 * to the GDT native loader and "2" to the CSJ express banner loader, and both report request,
 * success, show, click and failure events through adStatistics. When the list runs out, the
 * container is cleared and hidden and an all-failed event is logged.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.log.LogUtil;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADCallHelper;
import com.video.lizhi.utils.ADVerificationUtils;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DownloadConfirmHelper;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ADLetterUtils extends ADBaseUtils {
    private static ADLetterUtils utils;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards; there is
     * no locking around the null check.
     */
    public static ADLetterUtils ins() {
        if (utils == null) utils = new ADLetterUtils();
        return utils;
    }


    /**
     * Entry point. Only an HTTP 200 response whose body parses into ADData starts the fallback
     * chain; any other status, or an unparsable body, leaves rootView as it was.
     */
    public void loadAllAdList(Context mContext, ViewGroup rootView) {
        API_AD.ins().getAD_API("fullAD", 16, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int statusCode, String exceptionMsg, int
                    dataFrom, boolean isRepeat) {
                if (statusCode == 200) {
                    ADData mAd = GsonUtils.json2Bean(response, ADData.class);
                    if (mAd != null) {
                        // Calls the three-argument overload, which consumes the code list by
                        // removing entries from it as it tries them.
                        ADLetterUtils.this.loadAllAdList(mContext, rootView, mAd.getCode_list());
                    }
                }
                return false;
            }
        });
    }

    /**
     * Calls init first so adNative is ready, then requests one CSJ express banner for the entry's
     * code id and wires its dislike, interaction and render callbacks to rootView.
     */
    public void loadLetterCSJAd(Context mContext, ViewGroup rootView, NewAdSubstituteAll newAdSubstituteAll, ADCallHelper adCallHelper) {
        init(mContext);
        String finalPosId = newAdSubstituteAll.getCode_id();
        // 252 by 42 is the accepted express size, and the container below is sized to the same
        // 252:42 shape.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(finalPosId)
                .setSupportDeepLink(AppUtils.isHistoryLoaded)
                .setAdCount(1)
                .setExpressViewAcceptedSize(252f, 42f)
                .setImageAcceptedSize(640, 320).build();
        //请求广告
        adStatistics(mContext, "adLetter", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.CSJ, finalPosId);
        // onError, an empty list in onNativeExpressAdLoad and onRenderFail report back to
        // adCallHelper, which starts the fallback.
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                adStatistics(mContext, "adLetter", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.CSJ, finalPosId, errorCode + "_" + msg);
                adCallHelper.showError(msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    adStatistics(mContext, "adLetter", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.CSJ, finalPosId, "0_没有获取到广告");
                    adCallHelper.showError("没有获取到广告");
                } else {
                    adStatistics(mContext, "adLetter", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.CSJ, finalPosId);
                    if (rootView != null) {
                        rootView.getLayoutParams().width = DensityUtil.dip2px(mContext, 252);
                        // The height is the pixel width times 117 / 702 in integer math, which is
                        // one sixth of it: at 3x density 756 * 117 / 702 = 126 px, which is 42 dp.
                        rootView.getLayoutParams().height = DensityUtil.dip2px(mContext, 252) * 117 / 702;
                    }
                    // Only the first returned ad is used.
                    TTNativeExpressAd mTTAd = ads.get(0);
                    // The cast needs mContext to be an Activity, or a ClassCastException is thrown
                    // here.
                    mTTAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            rootView.removeAllViews();
                        }

                        @Override
                        public void onShow() {
                            // Inflates the close overlay. It is added to rootView 500 ms later
                            // only when show_close_btn is 1, while its click listener is set
                            // either way, and tapping it empties the container.
                            final View x_ad = View.inflate(mContext, R.layout.x_ad, null);
                            if (newAdSubstituteAll.getShow_close_btn() == 1) {
                                rootView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rootView.addView(x_ad);
                                    }
                                }, 500);
                            }
                            x_ad.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rootView.removeAllViews();
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            adStatistics(mContext, "adLetter", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.CSJ, finalPosId);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            adStatistics(mContext, "adLetter", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.CSJ, finalPosId);
                            // Same close overlay as in the dislike callback. Every call adds one
                            // more overlay view to rootView.
                            final View x_ad = View.inflate(mContext, R.layout.x_ad, null);
                            if (newAdSubstituteAll.getShow_close_btn() == 1) {
                                rootView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rootView.addView(x_ad);
                                    }
                                }, 500);
                            }
                            x_ad.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rootView.removeAllViews();
                                }
                            });
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            adStatistics(mContext, "adLetter", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.CSJ, finalPosId);
                            adCallHelper.showError(msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // Clears the container before adding the rendered express view, so old
                            // content is dropped and only overlays posted later are added after
                            // the ad.
                            rootView.removeAllViews();
                            rootView.addView(view);
                        }
                    });
                    // Rendering is asynchronous. onRenderSuccess or onRenderFail fires afterwards
                    // and decides whether the view is shown or the chain moves on.
                    mTTAd.render();
                }
            }
        });
    }

    /**
     * Requests one GDT native unified ad, puts its title and image into the inflated list-item
     * layout, and registers ad_btn as the only click target.
     */
    public void loadLetterGDTAd(Context mContext, ViewGroup rootView, NewAdSubstituteAll newAdSubstituteAll, ADCallHelper adCallHelper) {
        // Inflated before the request so the load callback can attach this same view to rootView.
        final View finalInflate = View.inflate(mContext, R.layout.list_video_item_exitapp, null);
        String finalAdID = newAdSubstituteAll.getCode_id();
        adStatistics(mContext, "adLetter", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.GDT, finalAdID);
        new NativeUnifiedAD(mContext, finalAdID, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ad) {
                LogUtil.d("嵌入式广告加载  ,ad size =" + ad.size());
                // ad.size() is called in the log line before this null check, so a null list
                // throws there first. An empty list or a null rootView is logged and passed on to
                // the next entry.
                if (ad != null && ad.size() > 0 && rootView != null) {
                    adStatistics(mContext, "adLetter", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.GDT, finalAdID);
                    rootView.setVisibility(View.VISIBLE);
                    rootView.removeAllViews();
                    rootView.addView(finalInflate);
                    // Looked up through rootView after the layout was added, so these ids must
                    // exist in list_video_item_exitapp.
                    ViewGroup rl_Ad_video = rootView.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
                    View rl_grp = rootView.findViewById(R.id.rl_grp);
                    // findViewById returns the view itself when its own id matches, so the AQuery
                    // root is rl_Ad_video.
                    AQuery mQuery = new AQuery(rl_Ad_video.findViewById(com.zhui.hantv.R.id.rl_Ad_video));
                    NativeAdContainer native_ad_container = rl_Ad_video.findViewById(R.id.native_ad_container);
                    TextView tv_title = rootView.findViewById(R.id.tv_title);
                    rl_grp.setBackgroundColor(Color.WHITE);
                    // The title view is hidden here, yet it is still given text further down.
                    tv_title.setVisibility(View.GONE);

                    rootView.getLayoutParams().width = DensityUtil.dip2px(mContext, 252);
                    rootView.getLayoutParams().height = DensityUtil.dip2px(mContext, 252) * 117 / 702;
                    native_ad_container.getLayoutParams().width = DensityUtil.dip2px(mContext, 252);
                    native_ad_container.getLayoutParams().height = DensityUtil.dip2px(mContext, 252) * 117 / 702;

                    // Both references point to the same first ad in the list.
                    NativeUnifiedADData adData = ad.get(0);
                    NativeUnifiedADData adData2 = ad.get(0);

                    String mChannelName = WalleChannelReader.getChannel(mContext);
                    // An empty channel from WalleChannelReader falls back to DeviceUtil's channel
                    // name with default "101".
                    if (TextUtils.isEmpty(mChannelName)) {
                        mChannelName = DeviceUtil.getChannelName(mContext, "101");
                    } else {
                        mChannelName = WalleChannelReader.getChannel(mContext);
                    }
                    // The custom download-confirm listener is attached only when both the
                    // verification flag and USE_CUSTOM_DIALOG are true.
                    if (ADVerificationUtils.getIsVFUStarts(mContext) && DownloadConfirmHelper.USE_CUSTOM_DIALOG)
                        adData.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    final View x_ad = View.inflate(mContext, R.layout.x_ad, null);
                    if (newAdSubstituteAll.getShow_close_btn() == 1) {
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rootView.addView(x_ad);
                            }
                        }, 500);
                    }
                    x_ad.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rootView.removeAllViews();
                        }
                    });
                    String title = adData.getTitle();
                    String desc = adData2.getDesc();
                    String iconUrl = adData2.getImgUrl();
                    String imageUrl = adData2.getIconUrl();
                    Button ad_btn = rl_Ad_video.findViewById(R.id.ad_btn);
                    ad_btn.getLayoutParams().height = rootView.getHeight();
                    // This overwrites the height set on the line above with 9/16 of the screen
                    // width, for example 1080 * 9 / 16 = 607 px, and the width is the full screen.
                    ad_btn.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
                    ad_btn.getLayoutParams().width = AppUtils.getScreenWidth();


                    mQuery.id(R.id.tv_title).text(title);
                    // Titles shorter than 4 characters get the description appended, so "Ad"
                    // becomes "Ad : " plus the desc.
                    if (title.length() < 4) tv_title.setText(title + " : " + desc);
                    else tv_title.setText(title);
                    // Loads the URL from getImgUrl, held in iconUrl, into iv_ad.
                    mQuery.id(R.id.iv_ad).image(iconUrl, false, true, 0, 0);
                    ArrayList<View> clickViews = new ArrayList<View>();

                    clickViews.add(ad_btn);

                    // Binds the ad to native_ad_container. Clicks are tracked only for the views
                    // in clickViews, which here is just ad_btn.
                    adData2.bindAdToView(mContext, native_ad_container, null, clickViews);
                    adData2.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            LogUtil.log("B广告成功展示");
                            adStatistics(mContext, "adLetter", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADClicked() {
                            LogUtil.log("B广告点击");
                            adStatistics(mContext, "adLetter", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.GDT, finalAdID);
                        }

                        @Override
                        public void onADError(AdError error) {
                            adStatistics(mContext, "adLetter", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.GDT, finalAdID, "" + error.getErrorCode());
                            LogUtil.log("B广告展示失败");
                        }

                        @Override
                        public void onADStatusChanged() {
                            ADBaseUtils.updateAdAction(ad_btn, adData2);
                        }
                    });
                    // ad_btn and the ad are passed to updateAdAction once now, and again on each
                    // status change through onADStatusChanged.
                    ADBaseUtils.updateAdAction(ad_btn, adData2);
                } else {
                    LogUtil.log("广告没获取到啊 ");
                    adCallHelper.showError("广告没获取到");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // The failure detail is built as codeId_errorCode_errorMsg.
                adStatistics(mContext, "adLetter", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.GDT, finalAdID, finalAdID + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());
                LogUtil.d("adError.getErrorCode()=" + adError.getErrorCode() + ",adError.getErrorMsg()=" + adError.getErrorMsg());
                adCallHelper.showError(adError.getErrorMsg());
            }
        }).loadData(1);
    }

    /*******************
     * 全局广告 轮询加载
     ******************/
    public void loadAllAdList(Context mContext, ViewGroup rootView, ArrayList<NewAdSubstituteAll> finalMADList) {
        // A null or empty list ends the chain. rootView must be non-null here, because it is
        // cleared and hidden without a check.
        if (finalMADList == null || finalMADList.size() == 0) {//说明都load过了 或者上边都没有
            LogUtil.d("AD_RELOAD_END");
            HashMap<String, String> param = new HashMap<>();
            param.put("ad_name", "退出APP");
            UMUpLog.upLog(mContext, "AD_ALL_ERROR", param);
            rootView.removeAllViews();rootView.setVisibility(View.GONE);
            return;
        } else rootView.setVisibility(View.VISIBLE);

        // The head is removed from the same list before loading, so each recursive showError call
        // sees one fewer entry. A list of n entries gives at most n attempts and then one final
        // empty call.
        NewAdSubstituteAll all = finalMADList.get(0);
        finalMADList.remove(all); //移除
        //选择平台
        ADCallHelper callHelper = new ADCallHelper(null) {
            @Override
            public void showError(String msg) {
                super.showError(msg);
                LogUtil.d("logADs----站内信失败 AD" + msg);
                ADLetterUtils.this.loadAllAdList(mContext, rootView, finalMADList);
            }
        };
        // For registered users with a positive "test_ad" preference, only entries whose company id
        // equals it are tried. For example, test_ad = 2 skips every "1" entry. The id is parsed
        // only when test_index > 0, and a non-numeric id then throws NumberFormatException.
        if (AppUtils.isRegistered) {
            int test_index = PreferenceHelper.ins().getIntShareData("test_ad", 0);
            if (test_index > 0 && test_index != Integer.parseInt(all.getAd_company_id())) {
                callHelper.showError("");
                return;
            }
        }
        // With "clean_AD" set, every entry is skipped, so the chain drains into the empty-list
        // branch and hides the container.
        if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
            callHelper.showError("");
            return;
        }

        LogUtil.log("logADs-------------分割线-----------------");
        LogUtil.d("logADs----开始加载站内信 AD" + AdSdkUtils.getAdTypeName(all.getAd_company_id()) + "---" + all
                .getCode_id());
        // Entries whose SDK check fails for this device are skipped.
        if (!AdSdkUtils.isSdkAboveLollipopForType(all.getAd_company_id())) {
            callHelper.showError("版本过低");
            return;
        }
        switch (all.getAd_company_id()) {
            case "1":
                //广点通
                loadLetterGDTAd(mContext, rootView, all, callHelper);
                break;
            case "2":
                loadLetterCSJAd(mContext, rootView, all, callHelper);
                //穿山甲
                break;
            // Company ids other than "1" and "2" are skipped.
            default:
                callHelper.showError("");
        }
    }

}
