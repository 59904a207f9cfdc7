/*
 * Base for the ad-network utilities and home of the shared ad reporting. A lazily created instance
 * from ins() holds the TTAdNative made by init. updateAdAction labels a button from a
 * NativeUnifiedADData's app status. The adStatistics overloads all funnel into the seven-argument
 * form, which sends some events to API_AD, logs them, and uploads them through UMUpLog under an
 * event name taken from the ADStatisticsType.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 广告父类
 */
public class ADBaseUtils {

    private static ADBaseUtils utils;

    public final int AD_COUNT = 1;
    public TTAdNative adNative;

    public static ADBaseUtils ins() {
        if (utils == null) {
            utils = new ADBaseUtils();
        }
        return utils;
    }

    /**
     * A null button is ignored, and non-app ads always read 浏览. For app ads, statuses 0, 1, 2, 8
     * and 16 map to fixed labels, and 4 shows the ad's progress followed by %, e.g. 37%. Any other
     * status falls back to 浏览.
     */
    public static void updateAdAction(Button btnShowAction, NativeUnifiedADData adBean) {
        if (btnShowAction == null) {
            return;
        }
        if (!adBean.isAppAd()) {
            btnShowAction.setText("浏览");
            return;
        }
        final int appStatus = adBean.getAppStatus();
        switch (appStatus) {
            case 0:
                btnShowAction.setText("下载");
                break;
            case 1:
                btnShowAction.setText("启动");
                break;
            case 2:
                btnShowAction.setText("更新");
                break;
            case 4:
                if (adBean != null) {
                    btnShowAction.setText(adBean.getProgress() + "%");
                }
                break;
            case 16:
                btnShowAction.setText("下载失败，重新下载");
                break;
            case 8:
                btnShowAction.setText("安装");
                break;
            default:
                btnShowAction.setText("浏览");
        }
    }

    public void close() {

    }

    /** Releases the network's ad; each network's utility that holds one overrides it. */
    public void destroy() {
    }

    /**
     * Loads one network's ad into rootView and reports through adShowVideoChanger; each
     * network's utility overrides it.
     */
    public void LoadKPAd(ViewGroup rootView, NewAdSubstituteAll newAdSubstituteAll, ArrayList<NewAdSubstituteAll> tpAdList, Context context, ADRecursionCallHelper adShowVideoChanger, boolean isFullScreen, boolean isLoadFront) {
    }

    public void init(Context context) {
        if (adNative == null) {
            // Created only on the first call; later calls keep the instance built from the first
            // context.
            adNative = TTAdSdk.getAdManager().createAdNative(context);
        }
    }

    /**
     * 广告数据统计
     */
    public void adStatistics(Context context, String adSource, ADStatisticsType adStatisticsType, ADType adType, String adNumber) {
        // Passes an empty error code and, through the next overload, a loadFlag of -1.
        adStatistics(context, adSource, adStatisticsType, adType, adNumber, "");
    }

    public void adStatistics(Context context, String adSource, ADStatisticsType adStatisticsType, ADType adType, String adNumber, boolean isFront) {
        // The boolean becomes loadFlag 1 when true and 2 when false, so this overload always
        // triggers the front_ad_load upload.
        adStatistics(context, adSource, adStatisticsType, adType, adNumber, "", isFront ? 1 : 2);
    }

    /**
     * 统计广告错误原因
     */
    public void adStatistics(Context context, String adSource, ADStatisticsType adStatisticsType, ADType adType, String adNumber, String errorCode, boolean isFront) {
        adStatistics(context, adSource, adStatisticsType, adType, adNumber, errorCode, isFront ? 1 : 2);
    }

    /**
     * 统计广告错误原因
     */
    public void adStatistics(Context context, String adSource, ADStatisticsType adStatisticsType, ADType adType, String adNumber, String errorCode) {
        // A loadFlag of -1 skips the front_ad_load upload.
        adStatistics(context, adSource, adStatisticsType, adType, adNumber, errorCode, -1);
    }

    /**
     * @param loadFlag 1-前贴 2-后贴 小于等于0-未设置
     */
    public void adStatistics(Context context, String adSource, ADStatisticsType adStatisticsType, ADType adType, String adNumber, String errorCode, int loadFlag) {
        // Only ad_visiable_success, ad_click and ad_request reach the server through API_AD, each
        // with a callback that ignores the response. Request success and both failure types go
        // only to logging and UMUpLog.
        if (adStatisticsType == ADStatisticsType.ad_visiable_success) {
            API_AD.ins().addAdSuccessVisiable(adSource, adStatisticsType, adType, adNumber, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String s, int i, String s1, int i1, boolean b) {
                    return false;
                }
            });
        } else if (adStatisticsType == ADStatisticsType.ad_click) {
            API_AD.ins().addAdSuccessVisiable(adSource, adStatisticsType, adType, adNumber, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String s, int i, String s1, int i1, boolean b) {
                    return false;
                }
            });
        } else if (adStatisticsType == ADStatisticsType.ad_request) {
            API_AD.ins().addAdSuccessVisiable(adSource, adStatisticsType, adType, adNumber, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String s, int i, String s1, int i1, boolean b) {
                    return false;
                }
            });
        }
        // Codes longer than 200 characters are cut to their first 150, e.g. 250 characters become
        // 150, while a 180-character code stays whole.
        if (!TextUtils.isEmpty(errorCode) && errorCode.length() > 200) {
            errorCode = errorCode.substring(0, 150);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("release", AppUtils.debugEnabled ? "debug" : "release");
        map.put("adType", adType + "");
        map.put("adNumber", adNumber);
        // front_ad_load is uploaded before adName and the error fields are added, so at this point
        // the map holds only release, adType, adNumber and isLoadFront.
        if (loadFlag > 0) {
            map.put("isLoadFront", (loadFlag == 1 ? "前贴" : "后贴") + "广告事件:" + adStatisticsType);
            UMUpLog.upLog(context, "front_ad_load", map);
        }
        map.put("adName", adSource + "_" + adNumber);
        LogUtil.b("---------------------");
        LogUtil.b(adType + "_" + adStatisticsType + "_" + adSource + "_" + adNumber + "_" + errorCode);
        if (adStatisticsType == ADStatisticsType.ad_visiable_success) {
            LogUtil.d("打印 ad_visiable_success_v");
            // Counted in Umeng only in release builds, as a value event of 1 with no attributes.
            if (!AppUtils.debugEnabled) {
                MobclickAgent.onEventValue(context, "ad_visiable_success_cv", new HashMap<>(), 1);
            }
        }
        if (!TextUtils.isEmpty(errorCode)) {
            try {
                // Keeps the first two underscore-separated parts, e.g. "a_b_c" becomes "a_b". A
                // code without an underscore throws on index 1, and the whole code is stored
                // instead.
                map.put("adErrorCode", errorCode.split("_")[0] + "_" + errorCode.split("_")[1]);
            } catch (Exception e) {
                map.put("adErrorCode", errorCode);
            }
            map.put("adErrorCodeMsg", errorCode);
            map.put("adErrorAll", adSource + "_" + errorCode);
        }
        // The event id is the enum constant's name, e.g. ad_click.
        UMUpLog.upLog(context, adStatisticsType + "", map);
    }

    /**
     * Constant names reach the adType map field and the log line through string concatenation.
     */
    public enum ADType {
        CSJ, GDT, CBX, FX, HY, HL, FL, LR, SM, QEKJ, DONIU, MULING, KS, XW, HI, UM, APIC, QUTOUTIAO, HUAWEI, XIAOMI, BAIDU, MEISHU, UBIX, INMOBI, SIGMOB, XUNFEI, BEIZI
    }

    /**
     * Constant names double as UMUpLog event ids and are also passed to API_AD.
     */
    public enum ADStatisticsType {
        ad_request, ad_request_success, ad_request_faild, ad_visiable_success, ad_visiable_faild, ad_click
    }
}
