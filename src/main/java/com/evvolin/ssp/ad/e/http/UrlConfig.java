/*
 * Builds service endpoint URLs from constant defaults, an override stored in shared preferences,
 * and the SDK's network environment setting.
 */
package com.evvolin.ssp.ad.e.http;

import android.content.Context;
import android.text.TextUtils;

import com.evvolin.ssp.ad.codec.AdUtils;
import com.evvolin.ssp.ad.codec.PreferenceHelper;
import com.evvolin.ssp.open.UBiXInitManger;

public class UrlConfig {

    public static final String baseUrl = "https://entry.ubixioe.com/mob/sdk/";
    public static final String testUrl = "http://entry-test.ubixioe.com/mob/sdk/";
    public static final String adPath = "v2/endpoint";
    public static final String initSdkPath = "v3/init";

    public static final String trackUrl = "https://sdk-data.ubixioe.com/tx";

    /**
     * In ONLINE mode, a non-empty stored replacement wins, otherwise the production base is used.
     * In any other mode, it returns the replacement or else the test base. Any exception, such as
     * a failure reading preferences, falls back to the production base.
     */
    public static String getBaseUrl() {
        String url = baseUrl;
        try {
            Context context = AdUtils.getContext();
            String replae_url = PreferenceHelper.getString(context, "ubix_sp_tower", "server_replace_url");
            System.out.println("------sNetEnvironment: " + UBiXInitManger.sNetEnvironment);
            if (UBiXInitManger.sNetEnvironment == UBiXInitManger.NetEnvironment.ONLINE) {
                if (!TextUtils.isEmpty(replae_url)) {
                    url = replae_url;
                }
            } else {
                url = TextUtils.isEmpty(replae_url) ? testUrl : replae_url;
            }
            return url;
        } catch (Exception e) {
            return baseUrl;
        }
    }


    /**
     * Unlike getBaseUrl, any non-ONLINE environment uses a fixed test address and ignores the
     * stored collection override. An exception returns the default track address.
     */
    public static String getTrackUrl() {
        String url = UrlConfig.trackUrl;
        try {
            Context context = AdUtils.getContext();
            String events_report_url = PreferenceHelper.getString(context, "ubix_sp_tower", "collection_server_url");
            if (UBiXInitManger.sNetEnvironment == UBiXInitManger.NetEnvironment.ONLINE) {
                if (!TextUtils.isEmpty(events_report_url)) {
                    url = events_report_url;
                }
            } else {
                url = "https://sdk-data-test.ubixioe.com/ssp";
            }
            return url;
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * Joins the two strings by plain concatenation, so the base is expected to end in '/', as both
     * defaults do.
     */
    public static String requestUrl() {
        return getBaseUrl() + adPath;
    }

    public static String getSdkInitUrl(String appId) {
        int dt = AdUtils.getPhoneType();
        StringBuilder sb = new StringBuilder(getBaseUrl());
        sb.append(initSdkPath);
        sb.append("?");
        sb.append("sv").append("=").append("2.1.4.03");
        sb.append("&").append("aid").append("=").append(appId);
        sb.append("&").append("dt").append("=").append(dt);
        sb.append("&").append("os").append("=").append("android");
        return sb.toString();
    }

}
