package com.lenovo.sdk.open;

import org.json.JSONObject;

/**
 * The app an ad downloads, as shown before the download: name, version, developer, size,
 * publish time, permissions and privacy policy.
 */
public class LXAppInfo {
    public String appName = "";
    public String versionName = "";
    public String authorName = "";
    public long fileSize;
    public long apkPublishTime;
    public String permissionsUrl = "";
    public String privacyAgreementUrl = "";

    /**
     * Reads {"ret":0,"data":{...}}; null when the json says ret 1 (no info) or cannot be read.
     */
    public static LXAppInfo getAppInfoFromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.optJSONObject("data");
            if (object.optInt("ret", 1) != 0 || data == null) {
                return null;
            }
            LXAppInfo info = new LXAppInfo();
            info.appName = data.optString("appName", "");
            info.versionName = data.optString("versionName", "");
            info.authorName = data.optString("authorName", "");
            info.fileSize = data.optLong("fileSize", 0);
            info.apkPublishTime = data.optLong("apkPublishTime", 0);
            info.permissionsUrl = data.optString("permissionsUrl", "");
            info.privacyAgreementUrl = data.optString("privacyAgreementUrl", "");
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return appName + " " + versionName + " (" + authorName + ")";
    }
}
