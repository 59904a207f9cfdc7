package com.video.lizhi;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.BDAdConfig;

/**
 * The ad networks by their type number ("ad_company_id"), and the switches the server sets for
 * them (0 off, 1 on).
 */
public class AdSdkUtils {
    public static boolean adInitialized;
    public static int adTypeA;
    public static int adTypeB;
    public static int adTypeC;
    public static int adTypeE;
    public static int adTypeF;
    public static int errorRetryCheck;
    public static int huaweiAdSupported;
    public static int huaweiSupport;
    public static int xiaomiAdSupported;
    public static int xiaomiSupport;
    public static int testAdMode;

    private static boolean baiduInitialized;

    public static String getAdTypeName(String adType) {
        if (adType == null) return "";
        switch (adType) {
            case "1": return "优量汇";
            case "2": return "穿山甲";
            case "5": return "鸿路";
            case "15": return "快手";
            case "16": return "穿山甲高价-固价";
            case "18": return "嗨量";
            case "19": return "友盟";
            case "21": return "趣头条";
            case "22": return "华为";
            case "25": return "美数";
            case "26": return "百度";
            case "28": return "Ubix";
            case "29": return "inmobi";
            case "30": return "sigmob";
            case "31": return "讯飞";
            case "32": return "小度";
            case "33": return "倍孜";
            default: return adType;
        }
    }

    /** Every network's SDK needs Android 5.0 (Lollipop) or later. */
    public static boolean isSdkAboveLollipopForType(String adType) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The small mark beside an ad that tells it is one. */
    public static void setAdTypeIcon(String adType, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ad_type_icon);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public static void initBaiduSdk(Context context) {
        if (!baiduInitialized) {
            baiduInitialized = true;
            new BDAdConfig.Builder().setAppsid("YOUR_BAIDU_APP_ID").build(context.getApplicationContext()).init();
        }
    }
}
