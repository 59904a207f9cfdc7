package com.lenovo.sdk.ads;

import android.content.Context;

import org.json.JSONObject;

/**
 * Request parameters whose JSON body is decided by the subclass.
 */
public abstract class InfoProviderBase extends RequestParams {

    public abstract JSONObject toJson(Context context);

    @Override
    public JSONObject build(Context context) {
        return toJson(context);
    }
}
