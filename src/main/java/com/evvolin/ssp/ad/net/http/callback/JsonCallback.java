/*
 * Callback interface that receives a tag with a parsed JSON object.
 */
package com.evvolin.ssp.ad.net.http.callback;

import org.json.JSONObject;

/**
 * 返回Json格式的数据
 */
public interface JsonCallback {
    void call(String tag, JSONObject json);
}
