/*
 * Reads the JSON kept in a DownloadInfo's extra info, takes the sub-object named by the given
 * type, and sends the reports it lists. The "stat" array becomes one event sent through
 * DownloadHelper.reportEvent. Each "url" entry becomes an HTTP request through RequestDispatcher.
 * Entries in both arrays are ">>"-separated strings. The request callbacks call back into
 * checkApiResponse and isGdtUrl, which log an AdErrorReporter error when a gdt.qq.com URL answers
 * with a nonzero "ret". Any parse exception is printed and swallowed, so a malformed payload
 * simply stops the reporting.
 */
package com.lenovo.sdk.inf.ext;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.sdk.ads.AdErrorReporter;
import com.lenovo.sdk.ads.RequestDispatcher;
import com.lenovo.sdk.download.DownloadHelper;
import com.lenovo.sdk.inf.dl.DownloadInfo;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadExtras {


    private static void reportStats(Context appContext, JSONArray stat) {
        if (stat == null || stat.length() < 1) {
            return;
        }
        // Element 0 is the event type and the remaining elements are "key>>value" pairs. For
        // example, ["click","a>>1","b"] gives type "click" and params {a=1}, because "b" has no
        // separator and is skipped. A repeated key keeps its last value, and parts after the
        // second are dropped.
        String type = stat.optString(0, "");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < stat.length(); i++) {
            if (i > 0) {
                String item = stat.optString(i, "");
                String[] itemArray = item.split(">>");
                if (itemArray.length > 1) {
                    params.put(itemArray[0], itemArray[1]);
                }
            }
        }
        DownloadHelper.reportEvent(appContext, type, params);
    }

    private static void reportUrls(Context appContext, JSONArray url, String pid, String tpid) {
        if (url == null || url.length() < 1) {
            return;
        }

        for (int i = 0; i < url.length(); i++) {
            // Entries are routed by their number of parts. Exactly three parts send parts 1 and 2
            // to fetchWithParam. Two parts, or four or more, choose POST when part 0 is "post" and
            // GET otherwise. An entry with no ">>" is ignored.
            String item = url.optString(i, "");
            String[] items = item.split(">>");
            if (items.length == 3) {
                new RequestDispatcher().fetchWithParam(appContext, items[1], items[2], new StatReportCallback());
            } else if (items.length > 1) {
                if ("post".equals(items[0])) {
                    new RequestDispatcher().fetchWithFlagDefault(appContext, items[1],
                            isGdtUrl(items[1]), new PostReportCallback(items, pid, tpid, appContext));
                } else {
                    new RequestDispatcher().fetchWithFlag(appContext, items[1],
                            isGdtUrl(items[1]), new GetReportCallback(items, pid, tpid, appContext));
                }
            }

        }

    }

    public static void processExtraInfo(String type, Context appContext, DownloadInfo downInfo) {
        String extraInfo = downInfo.getExtraInfo();
        if (TextUtils.isEmpty(extraInfo)) {
            return;
        }
        try {

            JSONObject extraObj = new JSONObject(extraInfo);

            String pid = extraObj.optString("pid", "");
            String tpid = extraObj.optString("tpid", "");
            // The type, such as "install", selects the sub-object; when the key is absent nothing
            // is reported.
            JSONObject install = extraObj.optJSONObject(type);

            if (install == null) {
                return;
            }
            JSONArray stat = install.optJSONArray("stat");

            reportStats(appContext, stat);

            JSONArray url = install.optJSONArray("url");

            reportUrls(appContext, url, pid, tpid);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static void checkApiResponse(String res, String pid, String tpid, Context c) {
        try {
            if (TextUtils.isEmpty(res)) return;

            // A response that is not JSON throws here and is silently ignored.
            JSONObject resJson = new JSONObject(res);
            int ret = resJson.optInt("ret", 0);
            String msg = resJson.optString("msg", "");
            // A missing "ret" defaults to 0, so only an explicit nonzero code is reported, as
            // error 5030.
            if (ret != 0) {
                new AdErrorReporter(pid, tpid, 5030,
                        "API上报返回码非0错误: " + ret).report(c);
            }
        } catch (Exception e) {
        }
    }

    static boolean isGdtUrl(String url) {
        // This is a plain substring match anywhere in the URL, so a query parameter containing the
        // host also matches.
        return !TextUtils.isEmpty(url) && url.indexOf("gdt.qq.com") != -1;
    }
}
