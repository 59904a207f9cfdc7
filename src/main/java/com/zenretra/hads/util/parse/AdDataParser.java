package com.zenretra.hads.util.parse;

import com.zenretra.crypto.CryptoKeys;
import com.zenretra.crypto.DesCipher;
import com.zenretra.hads.model.AdData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 自有广告的请求结果：先解密，再按字段读出一条广告素材
 */
public final class AdDataParser extends BaseJsonParser<AdData> {

    @Override
    public final Object parse(Object object) {
        AdData adData = new AdData();
        try {
            String decrypt = DesCipher.decryptDes(object.toString(), CryptoKeys.key);
            JSONObject json = new JSONObject(decrypt);
            adData.code = optInt(json, new String(FieldKeys.CODE));
            adData.message = optString(json, new String(FieldKeys.MSG));
            JSONObject data = json.getJSONObject(new String(FieldKeys.DATA));
            adData.title = optString(data, new String(FieldKeys.TITLE));
            adData.iconUrl = optString(data, new String(FieldKeys.ICON_IMAGE));
            adData.imageUrl = optString(data, new String(FieldKeys.MAIN_IMAGE));
            adData.clickUrl = optString(data, new String(FieldKeys.CLICK_URL));
            adData.deepLink = optString(data, new String(FieldKeys.DEEP_LINK));
            adData.packageName = optString(data, new String(FieldKeys.PACKAGE_NAME));
            adData.appName = optString(data, new String(FieldKeys.APP_NAME));
            adData.adType = optInt(data, new String(FieldKeys.AD_TYPE));
            adData.reportType = optInt(data, new String(FieldKeys.REPORT_TYPE));
            adData.htmlSnippet = optString(data, new String(FieldKeys.HTML_SNIPPET));
            adData.adInfo = optString(data, new String(FieldKeys.AD_INFO));
            readList(data, FieldKeys.SHOW_FOLLOW_URLS, adData.showFollowUrls);
            readList(data, FieldKeys.CLICK_FOLLOW_URLS, adData.clickFollowUrls);
            readList(data, FieldKeys.DOWNLOAD_START_FOLLOW_URLS, adData.downloadStartFollowUrls);
            readList(data, FieldKeys.DOWNLOAD_FINISH_FOLLOW_URLS, adData.downloadFinishFollowUrls);
            readList(data, FieldKeys.INSTALL_START_FOLLOW_URLS, adData.installStartFollowUrls);
            readList(data, FieldKeys.INSTALL_FINISH_FOLLOW_URLS, adData.installFinishFollowUrls);
            readList(data, FieldKeys.APP_ACTIVE_FINISH_FOLLOW_URLS, adData.appActiveFinishFollowUrls);
        } catch (Exception e) {
            adData.message = String.valueOf(e.getMessage());
        }
        return adData;
    }

    private static void readList(JSONObject data, byte[] key, List<String> out) throws Exception {
        JSONArray trackers = data.optJSONArray(new String(key));
        for (int i = 0; trackers != null && i < trackers.length(); i++) {
            out.add(trackers.getString(i));
        }
    }
}
