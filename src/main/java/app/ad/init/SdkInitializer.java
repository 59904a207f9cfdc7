/*
 * Turns the server's ad configuration into shared state, and starts individual ad SDKs with their
 * privacy settings. createTask pairs the static appId with an encoded device payload in an
 * InitDataTask. onResult sets AdConfigConstants.initStatus to 2 or 3 and passes a good reply to
 * applyConfig. applyConfig rebuilds HlAdClient.slotMap, resets initSuccessMap and initKey, and
 * sets Config.AD_TIME_OUT and hwTips; it may also post a BriririxInitTask, which reads initKey and
 * appId. The static init helpers don't depend on the request.
 */
package app.ad.init;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.core.task.http.HttpTask;
import com.ralvedor.core.task.http.HttpConnection;
import com.ralvedor.core.task.http.StringHttpTask;
import com.ralvedor.core.support.DeviceInfo;
import com.ralvedor.core.support.LogUtil;
import com.ralvedor.core.task.support.PayloadEncoder;
import com.ralvedor.sdk.HlAdClient;
import com.huawei.hms.ads.HwAds;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.zaltelio.core.api.UMNAdConfig;
import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.core.api.UMNPrivacyConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the remote ad configuration over HTTP, and also holds the static helpers that start each
 * ad SDK. appId and initKey are static, so they are shared across instances and read by
 * BriririxInitTask.
 */
public final class SdkInitializer extends StringHttpTask {
    static String appId;
    /**
     * Reset to "" at the start of each applyConfig, and set to Config.mAppId when any slot has a
     * non-sdk source. A non-empty value is what allows the BriririxInitTask post, and it is the
     * key that task checks and marks in initSuccessMap.
     */
    static String initKey = "";
    /**
     * Copied from config "hw_tips" on every applyConfig; a missing key gives 0 via optInt.
     */
    public static int hwTips = 0;

    /**
     * Overwrites the shared static appId, so the newest instance decides which id createTask and
     * BriririxInitTask use.
     */
    public SdkInitializer(String appId) {
        SdkInitializer.appId = appId;
    }

    /**
     * 初始化 UBiX 广告 SDK
     */
    public static void initUbixAd(String appId) {

        // All three privacy callbacks return false, so phone state, location and MAC address are
        // denied whatever HlAdClient.isGetAppInfo holds, unlike the controllers from
        // buildPrivateController and buildKsController.
        UMNAdConfig adConfig = new UMNAdConfig.Builder().setAppId(appId).setPrivacyConfig(new UMNPrivacyConfig() {
            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public boolean isCanUseMacAddress() {
                return false;
            }
        })
                .setDebug(false)
                .build();

        UMNAdManager.getInstance().init(MyUtils.getContext(), adConfig);

    }

    /**
     * Collects identifiers and device facts into JSON and returns
     * PayloadEncoder.encode(currentDate, json) as InitDataTask's body. Any exception while
     * building or encoding yields "", and InitDataTask writes nothing for an empty body.
     */
    private static String buildDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // oaid, did, dpid, mac and carrier come only from HlAdClient.mConfigInfo. If it is
            // empty or not valid JSON they are left out, and the device fields below are still
            // added; a missing key becomes "" via optString.
            if (!TextUtils.isEmpty(HlAdClient.mConfigInfo)) {
                try {
                    JSONObject appSetting = new JSONObject(HlAdClient.mConfigInfo);
                    String oaId = appSetting.optString("oaId");
                    String did = appSetting.optString("did");
                    String dpId = appSetting.optString("dpid");
                    String mac = appSetting.optString("mac");
                    String imsi = appSetting.optString("imsi");
                    jsonObject.put("oaid", oaId);
                    jsonObject.put("did", did);
                    jsonObject.put("dpid", dpId);
                    jsonObject.put("mac", mac);
                    jsonObject.put("carrier", DeviceInfo.getCarrierType(imsi));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            jsonObject.put("make", DeviceInfo.getBrand());
            jsonObject.put("model", DeviceInfo.getModel());
            jsonObject.put("os", 2);
            jsonObject.put("osv", DeviceInfo.getOsRelease());
            jsonObject.put("w", DeviceInfo.getScreenWidth());
            jsonObject.put("h", DeviceInfo.getScreenHeight());
            jsonObject.put("store_ver", DeviceInfo.getMarketVersionCode());
            jsonObject.put("boot_mark", DeviceInfo.getBootId());
            jsonObject.put("update_mark", DeviceInfo.getDataDirTime());
            // getNetworkLevel can be below zero; Math.max clamps it, so -1 is sent as 0 while 3
            // stays 3.
            jsonObject.put("connection_type", Math.max(0, HttpConnection.getNetworkLevel(MyUtils.getContext())));
            jsonObject.put("device_type", DeviceInfo.getScreenType());

            String date = DeviceInfo.getCurrentDate();

            return PayloadEncoder.encode(date, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    public static void initHuawei() {
        HwAds.init(MyUtils.getContext());

    }

    /**
     * Success needs HTTP 200 and a body status of 0. initStatus becomes 2 before applyConfig runs,
     * and the reply is cached only after applyConfig returns. Any other code, a non-zero status,
     * invalid JSON or an exception from applyConfig ends with initStatus 3 and nothing cached.
     */
    @Override
    public void onResult(int code, String value) {
        Log.d("InitDataProcessor", "finish" + code + "---" + value);

        if (code == 200) {
            try {
                JSONObject object = new JSONObject(value);
                // optInt gives 0 when "status" is missing or not numeric, so such a reply takes
                // the success branch.
                int errorCode = object.optInt("status");
                LogUtil.error("fs_sdk errorCode:" + errorCode);
                if (errorCode == 0) {
                    LogUtil.error("fs_sdk object:" + object);
                    AdConfigConstants.initStatus = 2;
                    applyConfig(object);
                    MyUtils.getSp().edit().putString("result", object.toString()).apply();
                } else {
                    AdConfigConstants.initStatus = 3;
                }
            } catch (Exception e) {
                LogUtil.error("fs_sdk 初始化未知异常异常:");
                e.printStackTrace();
                AdConfigConstants.initStatus = 3;
            }
        } else {
            AdConfigConstants.initStatus = 3;
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.e("fs_sdk初始化失败 ", "code:  " + errorCode + " content: " + errorMsg);
        // An errorCode of -1 leaves initStatus as it was; every other code marks the init as
        // failed with 3.
        if (errorCode != -1) {
            AdConfigConstants.initStatus = 3;
        }
    }

    /**
     * Calls buildDeviceInfo each time a task is created, so the body reflects the device and
     * HlAdClient.mConfigInfo at that moment. It uses the appId stored by the newest constructor.
     */
    @Override
    protected HttpTask createTask() {
        return new InitDataTask(appId, buildDeviceInfo());
    }

    /**
     * The three listed privacy-info keys are always false, while the privacy-strategy and
     * install-status flags follow HlAdClient.isGetAppInfo.
     */
    public static void initGdtAd(Context context, String appId) {
        GDTAdSdk.init(context, appId);
        Map<String, Boolean> agreeReadPi = new HashMap<>();
        agreeReadPi.put("mac_address", false);
        agreeReadPi.put("android_id", false);
        agreeReadPi.put("soate", false);
        GlobalSetting.setAgreeReadPrivacyInfo(agreeReadPi);
        GlobalSetting.setAgreePrivacyStrategy(HlAdClient.isGetAppInfo);
        GlobalSetting.setEnableCollectAppInstallStatus(HlAdClient.isGetAppInfo);
    }

    /**
     * Clears slotMap, containApiMap and initSuccessMap and empties initKey before reading
     * anything. Clearing initSuccessMap means a later BriririxInitTask calls AdManager.init again.
     * object must hold a "data" object containing "slot" and "config"; if not, a
     * NullPointerException is thrown after the maps are already empty.
     */
    public static void applyConfig(JSONObject object) {
        HlAdClient.slotMap.clear();
        HlAdClient.containApiMap.clear();
        HlAdClient.initSuccessMap.clear();
        initKey = "";
        JSONObject data = object.optJSONObject("data");
        JSONObject adSlot = data.optJSONObject("slot");
        JSONObject other = data.optJSONObject("config");
        data.optString("ip");
        other.optInt("applist");
        int tmax = other.optInt("tmax");

        hwTips = other.optInt("hw_tips");
        // A positive tmax is used as is, so 3000 stays 3000. Zero, a negative value or a missing
        // key (read as 0 by optInt) falls back to 2500.
        if (tmax > 0) {
            Config.AD_TIME_OUT = tmax;
        } else {
            Config.AD_TIME_OUT = 2500;
        }
        try {
            // Each key under "slot" is a slot id. Only JSONArray values become slotMap entries;
            // other values get no entry, and an empty array stores an empty list.
            Iterator<String> iterator = adSlot.keys();
            while (iterator.hasNext()) {
                String slotId = iterator.next();
                Object objects = adSlot.get(slotId);
                if (objects != null && !objects.equals("null") && (objects instanceof JSONArray)) {
                    JSONArray array = (JSONArray) objects;
                    List<AdSlot> list = new ArrayList<>();
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            // A failing element is skipped by this inner catch and the rest still
                            // load. index is list.size() just before adding, so kept slots stay
                            // numbered without gaps: if element 1 of 3 fails, the others get 0 and
                            // 1.
                            try {
                                AdSlot slot = new AdSlot();
                                JSONObject json = array.getJSONObject(i);
                                String slotID = json.optString("slotId");
                                String adSlotId = json.optString("adSlotId");
                                String adAppId = json.optString("adAppId");
                                String adFrom = json.optString("adFrom");
                                int slotType = json.optInt("slotType");
                                String extendStr = json.optString("extendStr");
                                String version = json.optString("version");
                                String appName = json.optString("appName");
                                String packageName = json.optString("package");
                                int minPrice = json.optInt("minPrice");
                                // optString gives "" when adFrom is missing, and "" contains no
                                // "sdk", so such a slot also sets initKey to Config.mAppId.
                                if (adFrom.equals("sdk_gdt")) {
                                } else if (adFrom.contains("sdk")) {
                                    if (adFrom.equals("sdk_jzt") || adFrom.equals("sdk_csj") || adFrom.equals("sdk_kuaishou") || adFrom.equals("sdk_baidu") || adFrom.equals("sdk_xunfei") || adFrom.equals("sdk_yky") || adFrom.equals("sdk_ubix") || adFrom.equals("sdk_mtg") || adFrom.equals("sdk_huawei") || adFrom.equals("sdk_sigmob")) {
                                    } else if (adFrom.equals("sdk_lianxiang")) {
                                    }
                                } else {
                                    // 非 sdk 来源以应用 id 作为初始化标识
                                    initKey = Config.mAppId;
                                }
                                // Each value is stored under two names: appId repeats adAppId,
                                // posId repeats adSlotId and adId repeats slotId.
                                slot.slotId = slotID;
                                slot.adSlotId = adSlotId;
                                slot.adAppId = adAppId;
                                slot.appId = adAppId;
                                slot.posId = adSlotId;
                                slot.adId = slotID;
                                slot.adStyle = json.optString("adStyle");
                                slot.adFrom = adFrom;
                                slot.slotType = slotType;
                                slot.extendStr = extendStr;
                                slot.version = version;
                                slot.appName = appName;
                                slot.packageName = packageName;
                                slot.index = list.size();
                                slot.minPrice = minPrice;
                                list.add(slot);
                            } catch (JSONException exception) {
                                exception.printStackTrace();
                            }

                        }
                    }
                    HlAdClient.slotMap.put(slotId, list);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // From Android P, processes can't share one WebView data directory, so a process whose
        // name differs from the package name gets its own suffix. The call must come before that
        // process first uses WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = DeviceInfo.getRunningProcessName(MyUtils.getContext());
            String packName = DeviceInfo.getPackageName();
            if (!packName.equals(processName)) {
                // 非主进程使用独立的 WebView 数据目录
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // Posts the AdManager init only when this config produced a non-empty initKey and
        // HlAdClient.mTypeList contains Config.JuHeAdType.API. Any exception from posting is
        // printed and ignored.
        if (!TextUtils.isEmpty(initKey) && HlAdClient.mTypeList.contains(Config.JuHeAdType.API)) {
            try {
                MyUtils.post(new BriririxInitTask());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void initJdAd(String appId) {
        JADYunSdkConfig jadYunSdkConfig = new JADYunSdkConfig.Builder()
                .setAppId(appId)
                .setPrivateController(buildPrivateController())
                .build();

        JADYunSdk.init(MyUtils.getContext(), jadYunSdkConfig);
    }

    /**
     * Reads oaId from HlAdClient.mConfigInfo once, when the controller is built, and keeps it (""
     * if the config is empty or not JSON). The phone-state and location answers read
     * HlAdClient.isGetAppInfo every time they are asked.
     */
    private static JADPrivateController buildPrivateController() {
        String oaId = "";
        String did = "";
        String dpId = "";
        String mac = "";
        if (!TextUtils.isEmpty(HlAdClient.mConfigInfo)) {
            try {
                JSONObject appSetting = new JSONObject(HlAdClient.mConfigInfo);
                oaId = appSetting.optString("oaId");
                did = appSetting.optString("did");
                dpId = appSetting.optString("dpid");
                mac = appSetting.optString("mac");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        String finalOaId = oaId;

        return new JADPrivateController() {

            @Override
            public boolean isCanUsePhoneState() {
                return HlAdClient.isGetAppInfo;
            }

            @Override
            public boolean isCanUseLocation() {
                return HlAdClient.isGetAppInfo;
            }

            @Override
            public String getOaid() {
                return finalOaId;
            }

        };
    }

    public static void initKsAd(Context context, String appId) {
        KsAdSDK.init(
                context,
                new SdkConfig.Builder()
                        .appId(appId)
                        .customController(buildKsController())
                        .nightThemeStyleAssetsFileName("ks_adsdk_night_styles.xml")
                        .showNotification(true)
                        .debug(true)
                        .build()
        );

    }

    /**
     * Copies oaId, did, dpid and mac from HlAdClient.mConfigInfo into final locals the anonymous
     * controller captures; each stays "" when mConfigInfo is empty or invalid. The identifiers are
     * fixed at build time, while the five can* answers read HlAdClient.isGetAppInfo on each call.
     */
    private static KsCustomController buildKsController() {
        String oaId = "";
        String did = "";
        String dpId = "";
        String mac = "";
        if (!TextUtils.isEmpty(HlAdClient.mConfigInfo)) {
            try {
                JSONObject appSetting = new JSONObject(HlAdClient.mConfigInfo);
                oaId = appSetting.optString("oaId");
                did = appSetting.optString("did");
                dpId = appSetting.optString("dpid");
                mac = appSetting.optString("mac");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        String finalOaId = oaId;
        String finalDid = did;
        String finalDpId = dpId;
        String finalMac = mac;
        return new KsCustomController() {
            @Override
            public boolean canUsePhoneState() {
                return HlAdClient.isGetAppInfo;
            }

            @Override
            public boolean canReadLocation() {
                return HlAdClient.isGetAppInfo;
            }

            @Override
            public boolean canUseNetworkState() {
                return HlAdClient.isGetAppInfo;
            }

            @Override
            public boolean canUseOaid() {
                return HlAdClient.isGetAppInfo;
            }

            @Override
            public boolean canUseMacAddress() {
                return HlAdClient.isGetAppInfo;
            }

            // getImei returns the did value, and getAndroidId returns the dpid value.
            @Override
            public String getImei() {
                return finalDid;
            }

            @Override
            public String getAndroidId() {
                return finalDpId;
            }

            @Override
            public String getOaid() {
                return finalOaId;
            }

            @Override
            public String getMacAddress() {
                return finalMac;
            }
        };
    }

    /**
     * With isGetAppInfo true, four permissions are switched on and storage, app list, app update
     * and running-app keep whatever state they had. With it false, all eight listed permissions
     * are switched off before init runs.
     */
    public static void initBaiduAd(String appId) {
        if (HlAdClient.isGetAppInfo) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            MobadsPermissionSettings.setPermissionLocation(true);
            MobadsPermissionSettings.setPermissionOAID(true);
            MobadsPermissionSettings.setPermissionDeviceInfo(true);
        } else {
            MobadsPermissionSettings.setPermissionReadDeviceID(false);
            MobadsPermissionSettings.setPermissionLocation(false);
            MobadsPermissionSettings.setPermissionStorage(false);
            MobadsPermissionSettings.setPermissionAppList(false);
            MobadsPermissionSettings.setPermissionOAID(false);
            MobadsPermissionSettings.setPermissionDeviceInfo(false);
            MobadsPermissionSettings.setPermissionAppUpdate(false);
            MobadsPermissionSettings.setPermissionRunningApp(false);
        }
        BDAdConfig build = new BDAdConfig.Builder().setAppsid(appId).setDialogParams(new BDDialogParams.Builder().setDlDialogType(0)
                .setDlDialogAnimStyle(0)
                .build()).setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
            @Override
            public void success() {
                Log.e("11111", "===bdSuccess===");
            }

            @Override
            public void fail() {
                Log.e("11111", "===bdFail===");
            }
        }).build(MyUtils.getContext());
        build.init();
    }
}
