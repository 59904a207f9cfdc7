/*
 * Parses a JSON envelope whose data is an array. Its message key is "message", not "msg". The body
 * is used only when urlId is 200 and rawResult is a byte[]. A missing code becomes -1 with a fixed
 * network message. Any other urlId passes through with null data.
 */
package com.aldano.library.callback;

import android.text.TextUtils;

import com.aldano.library.log.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonArrayCallback extends ResponseCallback{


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
                if (rawResult != null && rawResult instanceof byte[] && !TextUtils.isEmpty(rawResult.toString())) {
                    // optJSONArray gives null when data is missing or is not an array, so
                    // subclasses get null with the real code.
                    onArrayResponse(jsonObject.optJSONArray("data"), code, considered, state, isNewData);
                } else {
                    onArrayResponse(null, code, considered, state, isNewData);
                }
                // Returns true whatever onArrayResponse returns on this path.
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.print((Object) "json parse error!");
                return onArrayResponse(null, -1, "", state, isNewData);
            }
        } else {
            if (urlId == -1) {
                // Unlike the object callbacks, a -1 urlId gets the fixed network message instead
                // of an empty one.
                considered = "网络异常，请检查网络是否畅通";
            }
            return onArrayResponse(null, urlId, considered, state, isNewData);
        }
    }

    public abstract boolean onArrayResponse(JSONArray response, int errorId, String considered, int state, boolean isNewData);
}
