/*
 * Parses a JSON envelope and hands its data object to subclasses. The body is used only when urlId
 * is 200 and rawResult is a byte[]. It reads code and "message". Code 200 passes data, which may
 * be null. Other codes pass null with the message. Any exception passes -1 with a fixed message,
 * and a non-200 urlId passes through with a blank message for -1.
 */
package com.aldano.library.callback;

import com.aldano.library.log.LogUtil;

import org.json.JSONObject;

public abstract class JsonResponseCallback extends ResponseCallback {

    public abstract boolean onJsonResponse(JSONObject response, int errorId, String considered, int state, boolean isNewData);


    @Override
    public boolean onResponse(Object rawResult, int urlId, String considered, int state, boolean isNewData) {
        if (urlId == 200 && rawResult != null && rawResult instanceof byte[]) {
            try {
                String result = new String((byte[]) rawResult);
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code", -1);
                considered = jsonObject.optString("message");
                if (code == -1) {
                    considered = "网络异常，请检查网络是否畅通";
                }
                // optJSONObject yields null when data is missing, so code 200 can reach the
                // subclass with a null object instead of failing.
                JSONObject jsonData = jsonObject.optJSONObject("data");
                if (code == 200) {
                    return onJsonResponse(jsonData, code, considered, state, isNewData);
                } else {
                    return onJsonResponse(null, code, considered, state, isNewData);
                }
            } catch (Exception mE) {
                mE.printStackTrace();
                LogUtil.print((Object) "json parse error!");
                LogUtil.printError((Object) ("打印返回dddd" + mE));
                return onJsonResponse(null, -1, "网络异常啦~", state, isNewData);
            }
        } else {
            if (urlId == -1) {
                considered = "";
            }
            return onJsonResponse(null, urlId, considered, state, isNewData);
        }
    }
}
