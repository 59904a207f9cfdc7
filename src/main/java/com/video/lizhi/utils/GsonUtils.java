package com.video.lizhi.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Gson helpers for server replies. Text that does not parse gives null; an empty value (a
 * preference not yet written) gives an empty list.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T json2Bean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> ArrayList<T> jsonToList(String json, Class<T> cls) {
        try {
            ArrayList<T> list = new ArrayList<>();
            if (json == null || json.trim().isEmpty()) {
                return list;
            }
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(gson.fromJson(element, cls));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
