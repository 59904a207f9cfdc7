package com.lenovo.sdk.ads;

import android.content.Context;

import org.json.JSONObject;

/**
 * An event request: the report url with its encoded event, and the common parameters sent along.
 */
public interface ParamSource {
    String encodeParams(Context context);

    JSONObject getCommonParams(Context context);
}
