package com.lenovo.sdk.ads;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports one error of a slot (posId) and its third-party slot (tpid).
 */
public class AdErrorReporter extends ErrorReporter {

    public AdErrorReporter(String posId, String tpid, int code, String msg) {
        super(item(posId, tpid), errors(tpid, code, msg));
    }

    public AdErrorReporter(String posId, String tpid, int code, String msg, String key) {
        this(posId, tpid, code, msg);
        this.reportKey = key;
    }

    private static AdItem item(String posId, String tpid) {
        AdItem item = new AdItem();
        item.appName = posId;
        item.iconUrl = tpid;
        return item;
    }

    private static String errors(String tpid, int code, String msg) {
        JSONArray array = new JSONArray();
        try {
            array.put(new JSONObject().put("tpd", tpid).put("ec", code).put("em", msg));
        } catch (Exception ignore) {
        }
        return array.toString();
    }
}
