package com.torvalia.adsdk.lib.tracking;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.core.SdkConfig;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.utils.CollectionsUtils;
import com.torvalia.adsdk.lib.utils.CommonUtil;
import com.torvalia.adsdk.lib.utils.DeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 上报中心：替换上报地址中的宏并发送，同时按动作通知 TrackingActionCallback（如频次统计）。
 */
public class TrackingManager {
    private static final TrackingManager INSTANCE = new TrackingManager();
    private final Set<TrackingActionCallback> callbacks = new CopyOnWriteArraySet<>();

    private TrackingManager() {
    }

    public static TrackingManager get() {
        return INSTANCE;
    }

    public void registerActionTracking(TrackingActionCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void doActionTracking(List<String> urls, String action, TrackingData trackingData) {
        doActionTracking(urls, action, trackingData, null);
    }

    public void doActionTracking(List<String> urls, String action, TrackingData trackingData, String ext) {
        if (trackingData == null) {
            return;
        }
        notifyAction(action, trackingData);
        if (CollectionsUtils.isEmpty(urls)) {
            return;
        }
        List<String> reports = new ArrayList<>();
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                reports.add(replaceMacro(url, action, trackingData, ext));
            }
        }
        NetUtils.asyncSimpleReport(reports);
    }

    /**
     * ptgapi 广告的曝光：上报第一条广告的 imp_tracking 与 imp 中 "0" 对应的地址
     */
    public void doTrackImp(AdObject object) {
        if (object == null || object.getAd() == null || object.getAd().isEmpty()) {
            return;
        }
        Ad ad = object.getAd().get(0);
        if (ad == null) {
            return;
        }
        List<String> urls = new ArrayList<>();
        if (!CollectionsUtils.isEmpty(ad.getImp_tracking())) {
            urls.addAll(ad.getImp_tracking());
        }
        if (!CollectionsUtils.isEmpty(ad.getImp())) {
            urls.addAll(ad.getImp());
        }
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(ad.getUa())) {
            header.put("User-Agent", ad.getUa());
        }
        NetUtils.asyncSimpleReport(header, urls);
    }

    private void notifyAction(String action, TrackingData data) {
        for (TrackingActionCallback callback : callbacks) {
            switch (action) {
                case "inAppBid":
                    callback.onBid(data);
                    break;
                case "inAppBidSuc":
                    callback.onBidSuc(data);
                    break;
                case "bidSel":
                    callback.onBidSel(data);
                    break;
                case "inAppImp":
                    callback.onImp(data);
                    break;
                case "inAppClick":
                    callback.onClk(data);
                    break;
                case "inAppErr":
                    callback.onErr(data);
                    break;
                case "inAppVp":
                    callback.onVp(data);
                    break;
                default:
                    break;
            }
        }
    }

    private static String replaceMacro(String url, String action, TrackingData data, String ext) {
        DeviceInfo device = SdkConfig.device;
        String packageName = PtgAdSdk.getContext() == null ? "" : PtgAdSdk.getContext().getPackageName();
        Map<String, String> values = new HashMap<>();
        values.put(TrackingConstant.MACRO_ACTION, action);
        values.put(TrackingConstant.MACRO_OS, TrackingConstant.OS_ANDROID);
        values.put(TrackingConstant.MACRO_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        values.put(TrackingConstant.MACRO_SOLT_ID, data.getPtgSlotId());
        values.put(TrackingConstant.MACRO_CONSUMER_SOLT_ID, data.getCodeId());
        values.put(TrackingConstant.MACRO_REQUEST_ID, data.getRequestId());
        values.put(TrackingConstant.MACRO_AD, data.getAdKey());
        values.put(TrackingConstant.MACRO_ERROR_CODE, String.valueOf(data.getErrorCode()));
        values.put(TrackingConstant.MACRO_DATA, data.getData().toJSON().toString());
        values.put(TrackingConstant.MACRO_EXT, ext);
        values.put(TrackingConstant.MACRO_APP, packageName);
        values.put(TrackingConstant.MACRO_CLIENTTYPE, SdkConfig.device_type);
        values.put(TrackingConstant.MACRO_OAID, DeviceManager.getOaidByCache());
        values.put(TrackingConstant.MACRO_IMEI, DeviceManager.getImeiByCache());
        values.put(TrackingConstant.MACRO_MAC, device == null ? "" : device.getMac());
        values.put(TrackingConstant.MACRO_ANDROID_ID, device == null ? "" : device.getAndroid_id());
        values.put(TrackingConstant.MACRO_LBS, device == null || device.getGps() == null ? ""
                : device.getGps().getLat() + "," + device.getGps().getLng());
        for (String macro : new String[]{TrackingConstant.MACRO_PRICE, TrackingConstant.MACRO_IDFA,
                TrackingConstant.MACRO_ADID, TrackingConstant.MACRO_IP}) {
            values.put(macro, "");
        }
        String result = url;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (result.contains(entry.getKey())) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                result = result.replace(entry.getKey(), CommonUtil.encodingUTF8(value));
            }
        }
        return result;
    }
}
