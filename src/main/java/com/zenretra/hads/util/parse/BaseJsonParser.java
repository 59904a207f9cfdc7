package com.zenretra.hads.util.parse;

import org.json.JSONObject;

/**
 * 把一次请求的响应文本解析为结果对象；opt* 读取缺失的字段时给出默认值
 */
public abstract class BaseJsonParser<T> {

    public abstract Object parse(Object object);

    protected static String optString(JSONObject json, String key) {
        return json.optString(key);
    }

    protected static int optInt(JSONObject json, String key) {
        return json.optInt(key);
    }

    protected static boolean optBoolean(JSONObject json, String key) {
        return json.optBoolean(key);
    }
}
