/*
 * Initializes the ad mediation SDK and keeps its privacy settings in step with the static values
 * in PrivacyConfig. getInstance hands out one shared manager. initSDK builds a GMPrivacyConfig
 * whose getters read PrivacyConfig each time they are called. When isNeedInit allows it, the SDK
 * is initialized through reflection, and afterwards an updated privacy config is pushed whenever
 * PrivacyConfig.refersh has changed. Callers learn the outcome through InitCallback, and the
 * inherited tracking hooks record start, success or failure.
 */
package com.zaltelio.network.gromore;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMLocation;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseInitManager;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.utils.params.PrivacyConfig;
import com.zaltelio.utils.params.DeviceParamsUtils;

import java.lang.reflect.Method;
import java.util.List;

public class GMInitManager extends BaseInitManager {
    public static final String errorMsg = "Gromore配置错误";

    /**
     * Lazily created singleton; because getInstance is synchronized, concurrent first calls still
     * create only one instance.
     */
    private static GMInitManager sInstance;

    public synchronized static GMInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new GMInitManager();
        }
        return sInstance;
    }

    /**
     * Static network label that adapters use in their log tags and error messages.
     */
    public static String getName() {
        return "GROMORE";
    }

    @Override
    public String getVersion() {
        return GMMediationAdSdk.getSdkVersion();
    }

    @Override
    public synchronized void initSDK(Context context,BaseAdConfig adConfig) {
        super.initSDK(context,adConfig);
        // Delegates to the callback overload with a null callback, so results are only tracked,
        // not reported to a caller.
        initSDK(context,adConfig,null);
    }

    @Override
    public synchronized void initSDK(Context context, BaseAdConfig adConfig, InitCallback callback) {
        try {
            super.initSDK(context, adConfig, callback);
            // Each override reads PrivacyConfig at the moment it is called, so later changes to
            // those static fields show through without rebuilding this object; overrides that fall
            // back to super use the SDK default when the app supplied nothing.
            GMPrivacyConfig privacyConfig = new GMPrivacyConfig() {

                @Override
                public boolean appList() {
                    return PrivacyConfig.isCanAppList;
                }

                @Override
                public List<String> getAppList() {
                    // Only null counts as absent; an empty but non-null list is returned as it is.
                    if (PrivacyConfig.applist!=null){
                        return PrivacyConfig.applist;
                    }
                    return super.getAppList();
                }

                @Override
                public String getAndroidId() {
                    // TextUtils.isEmpty treats both null and an empty string as absent, so either
                    // falls through to the SDK default.
                    if (!TextUtils.isEmpty(PrivacyConfig.androidId)){
                        return PrivacyConfig.androidId;
                    }
                    return super.getAndroidId();
                }

                @Override
                public String getDevOaid() {
                    // Lookup order is the value set in PrivacyConfig, then the one
                    // DeviceParamsUtils reports, then the SDK default.
                    if (!TextUtils.isEmpty(PrivacyConfig.oaid)){
                        return PrivacyConfig.oaid;
                    }else {
                        if (!TextUtils.isEmpty(DeviceParamsUtils.getOaid())){
                            return DeviceParamsUtils.getOaid();
                        }
                    }
                    return super.getDevOaid();
                }

                @Override
                public String getDevImei() {
                    if (!TextUtils.isEmpty(PrivacyConfig.imei)){
                        return PrivacyConfig.imei;
                    }
                    return super.getDevImei();
                }

                @Override
                public List<String> getDevImeis() {
                    return super.getDevImeis();
                }

                @Override
                public android.location.Location getLocation() {
                    if (PrivacyConfig.location!=null){
                        return PrivacyConfig.location;
                    }
                    return super.getLocation();
                }

                @Override
                public boolean isCanUseLocation() {
                    // These permission switches pass PrivacyConfig's flags straight through, with
                    // no SDK default behind them.
                    return PrivacyConfig.isCanUseLocation;
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return PrivacyConfig.isCanUseReadPhoneState;
                }

                @Override
                public boolean isCanUseOaid() {
                    return PrivacyConfig.isCanUseOaid;
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    return PrivacyConfig.isCanUseWriteExternal;
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return PrivacyConfig.isCanUseAndroidId;
                }


                @Override
                public boolean isCanUseWifiState() {
                    return PrivacyConfig.isCanUseWifiState;
                }

                @Override
                public String getMacAddress() {
                    if (!TextUtils.isEmpty(PrivacyConfig.mac)){
                        return PrivacyConfig.mac;
                    }
                    return super.getMacAddress();
                }

                @Override
                public boolean isCanUseMacAddress() {
                    return PrivacyConfig.isCanUseMacAddress;
                }

                @Override
                public GMLocation getTTLocation() {
                    try
                    {
                        if (PrivacyConfig.location!=null){
                            // Only latitude and longitude are copied; any exception while building
                            // the GMLocation is printed and the SDK default is returned instead.
                            return new GMLocation(PrivacyConfig.location.getLatitude(),PrivacyConfig.location.getLongitude());
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    return super.getTTLocation();
                }

                @Override
                public boolean isLimitPersonalAds() {
                    // Inverted flag: isGetPersonAds true means personalized ads are allowed, so
                    // this returns false (not limited).
                    return !PrivacyConfig.isGetPersonAds;
                }

                @Override
                public boolean isProgrammaticRecommend() {
                    return PrivacyConfig.isProgrammaticRecommend;
                }

            };

            // When isNeedInit declines, only the privacy refresh and the callback below run.
            if (isNeedInit(adConfig)){
                trackSdkInitStart(adConfig);
                GMAdConfig.Builder builder = new GMAdConfig.Builder();
                // mSdkConfig.key is used as the app id; an empty source leaves the app name unset
                // on the builder.
                builder.setAppId(adConfig.mSdkConfig.key);
                if (!TextUtils.isEmpty(adConfig.mSdkConfig.source)) {
                    builder.setAppName(adConfig.mSdkConfig.source);
                }
                builder.setDebug(false);
                try {
                    // A failure while attaching the privacy config is printed and swallowed, so
                    // initialization continues without it.
                    builder.setPrivacyConfig(privacyConfig);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                GMAdConfig gmAdConfig = builder.build();
                try {
                    // Tries init followed by startUp first and falls back to initialize when
                    // either lookup or call throws; Method.invoke ignores the receiver for static
                    // methods, so the Class object passed here is not used as a target.
                    Class gmAds = Class.forName("com.bytedance.msdk.api.v2.GMMediationAdSdk");
                    Method init = gmAds.getDeclaredMethod("init", Context.class, GMAdConfig.class);
                    Method startUp = gmAds.getDeclaredMethod("startUp");
                    init.setAccessible(true);
                    init.invoke(gmAds, context, gmAdConfig);
                    startUp.setAccessible(true);
                    startUp.invoke(gmAds);
                }catch (Exception ex){
                    // Fall back to the older "initialize" entry point
                    try {
                        Class gmAds = Class.forName("com.bytedance.msdk.api.v2.GMMediationAdSdk");
                        Method initialize = gmAds.getDeclaredMethod("initialize", Context.class, GMAdConfig.class);
                        initialize.setAccessible(true);
                        initialize.invoke(gmAds, context, gmAdConfig);
                    }catch (Exception ex1){
                        // A failure of the fallback too reaches the outer catch, which reports the
                        // init as failed.
                        throw ex1;
                    }
                }

                // isSuccess is set only after one of the entry points returned without throwing.
                isSuccess = true;
                trackingAdsInitSucc(adConfig);
            }
            // Compares PrivacyConfig.refersh with the value recorded last time; when they differ,
            // the running SDK receives the current privacy config and the new value is stored, so
            // each change is pushed once. This also runs when no init was needed.
            if (PrivacyConfig.refersh!=refreshPrivacy){
                GMMediationAdSdk.updatePrivacyConfig(privacyConfig);
                refreshPrivacy = PrivacyConfig.refersh;
            }

            // onSuccess fires on every call that gets here, including calls where no init was
            // needed, so adapters can go straight on to loading.
            if (callback != null) {
                callback.onSuccess();
                trackRedirectStart();
            }
        } catch (Exception ex) {
            // Any exception above is tracked with code -1 and the exception message, which may be
            // null.
            trackingAdsInitFail(adConfig,"-1",ex.getMessage());
            ex.printStackTrace();
            if (callback != null) {
                callback.onError(ex);
            }
        }
    }
}
