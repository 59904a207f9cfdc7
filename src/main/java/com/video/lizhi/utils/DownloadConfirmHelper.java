package com.video.lizhi.utils;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own confirm dialog before an ad's app downloads (USE_CUSTOM_DIALOG), and the app
 * details the ad network gives for it.
 */
public class DownloadConfirmHelper {
    public static boolean USE_CUSTOM_DIALOG = true;

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack) {
            new DownloadApkConfirmDialog(activity, infoUrl, callBack).show();
        }
    };

    public static class ApkInfo {
        public String iconUrl;
        public String appName;
        public String versionName;
        public String authorName;
        public List<String> permissions;
        public String privacyAgreementUrl;
    }

    /** The details JSON ({"ret":0,"data":{...}}) of the app to download; null when unreadable. */
    public static ApkInfo getAppInfoFromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.optInt("ret", -1) != 0) return null;
            JSONObject data = object.optJSONObject("data");
            if (data == null) return null;
            ApkInfo info = new ApkInfo();
            info.iconUrl = data.optString("iconUrl");
            info.appName = data.optString("appName");
            info.versionName = data.optString("versionName");
            info.authorName = data.optString("authorName");
            info.privacyAgreementUrl = data.optString("privacyAgreement");
            JSONArray permissions = data.optJSONArray("permissions");
            if (permissions != null) {
                info.permissions = new ArrayList<>();
                for (int i = 0; i < permissions.length(); i++) {
                    info.permissions.add(permissions.optString(i));
                }
            }
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
