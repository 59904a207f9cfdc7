/*
 * Helpers for JSON responses with a "data" field. The typed overload only checks that "data" is
 * present and non-empty, and then has Gson map the whole response string onto the class. The
 * string overload returns the raw "data" text.
 */
package com.video.lizhi.utils.views;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class BeansGsonProjectUttils {

    /**
     * data是对象
     */
    public static <T> T BeansStringToJson(String result, Class<T> cls) {
        // Returns null when the response is empty, "data" is missing or empty, or the text is not
        // valid JSON.
        try {
            if (TextUtils.isEmpty(result))
                return null;
            JSONObject jsonObject = new JSONObject(result);
            String data = jsonObject.optString("data");
            if (TextUtils.isEmpty(data))
                return null;
            Gson gson = new Gson();
            // This maps the whole result onto cls, not just the "data" value, so cls must model
            // the outer wrapper.
            T t = gson.fromJson(result, cls);
            return t;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取出外解data里面的结果
     */
    public static String BeansStringToJson(String result) {
        try {
            if (TextUtils.isEmpty(result))
                return null;
            JSONObject jsonObject = new JSONObject(result);
            return jsonObject.optString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
