package com.lenovo.sdk.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.lenovo.sdk.c.LXCloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

/**
 * The device, app and network blocks every request carries, as the compliance settings allow.
 */
public class DeviceInfo {
    private static DeviceInfo instance;
    private final String sessionId = UUID.randomUUID().toString();
    private String uniqueId;

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public JSONObject toDeviceJson(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("os", "android");
        json.put("osv", Build.VERSION.RELEASE);
        json.put("brand", Build.BRAND);
        json.put("model", Build.MODEL);
        json.put("sw", ScreenUtils.getScreenWidth(context));
        json.put("sh", ScreenUtils.getScreenHeight(context));
        json.put("ua", DeviceUtils.getUserAgent(context));
        String oaid = DeviceInfoStore.getOaid(context);
        json.put("oaid", oaid);
        if (LXCloud.ep) {
            json.put("imei", DeviceUtils.getImei(context));
            json.put("aid", DeviceUtils.getAndroidId(context));
            json.put("mac", DeviceUtils.getMacAddress(context));
        } else {
            json.put("imei", DeviceInfoStore.getImei(context));
            json.put("aid", DeviceInfoStore.getAndroidId(context));
            json.put("mac", DeviceInfoStore.getMacAddress(context));
        }
        if (!LXCloud.eg) {
            json.put("lat", DeviceInfoStore.getLatitude(context));
            json.put("lng", DeviceInfoStore.getLongitude(context));
        }
        json.put("ps", AppStateManager.getInstance().getPersonalizedState());
        json.put("pg", AppStateManager.getInstance().getProgrammaticState());
        return json;
    }

    public JSONObject toPackageJson(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pkg", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("vn", info.versionName);
            json.put("vc", info.versionCode);
        } catch (Exception ignore) {
        }
        json.put("sv", LXCloud.v);
        json.put("an", LXCloud.appName);
        return json;
    }

    public JSONObject toNetworkJson(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("nt", DeviceUtils.getNetworkTypeCode(context));
        json.put("op", DeviceUtils.getOperatorCode(LXCloud.ep ? DeviceUtils.getImsi(context) : DeviceInfoStore.getImsi(context)));
        return json;
    }

    /**
     * The installed packages the compliance controller supplied, when the SDK may not read them.
     */
    public JSONArray toInstallJson(Context context) {
        JSONArray array = new JSONArray();
        if (!LXCloud.ip && AppStateManager.getInstance().getCompliance() != null) {
            List<String> packages = AppStateManager.getInstance().getCompliance().getInstalledPackages();
            if (packages != null) {
                for (String pkg : packages) {
                    array.put(pkg);
                }
            }
        }
        return array;
    }

    /**
     * The id this install is known by: the OAID when there is one, else a random id kept for the
     * process.
     */
    public synchronized String getUniqueId() {
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = LXCloud.context != null && !TextUtils.isEmpty(DeviceInfoStore.getOaid(LXCloud.context))
                    ? DeviceInfoStore.getOaid(LXCloud.context) : UUID.randomUUID().toString();
        }
        return uniqueId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
