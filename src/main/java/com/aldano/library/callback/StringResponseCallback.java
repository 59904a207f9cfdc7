package com.aldano.library.callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TaggedStringResponseCallback without a tag, for the server's {code, message, data} envelope: a 200
 * reply reaches onStringResponse as its "data" text with the envelope's code and message, the way
 * JsonResponseCallback hands on "data"; failures keep TaggedStringResponseCallback's status and message
 * rules.
 */
public abstract class StringResponseCallback extends TaggedStringResponseCallback {

    public StringResponseCallback() {
        super(null);
    }

    @Override
    public boolean onStringResponse(String response, int errorId, String considered, int state, boolean isNewData, String tag) {
        if (response == null) {
            return onStringResponse(null, errorId, considered, state, isNewData);
        }
        try {
            JSONObject envelope = new JSONObject(response);
            int code = envelope.optInt("code", -1);
            String message = envelope.optString("message", envelope.optString("msg"));
            return onStringResponse(code == 200 ? envelope.optString("data", null) : null, code, message, state, isNewData);
        } catch (JSONException e) {
            return onStringResponse(null, -1, "网络异常啦~", state, isNewData);
        }
    }

    public abstract boolean onStringResponse(String response, int errorId, String considered, int state, boolean isNewData);
}
