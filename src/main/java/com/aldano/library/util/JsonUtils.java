package com.aldano.library.util;

import java.util.ArrayList;

/** JSON arrays to lists, through JsonUtils2. */
public class JsonUtils extends JsonUtils2 {

    public static <T> ArrayList<T> jsonToList(String json, Class<T> cls) {
        return fromJsonToArrayList(json, cls);
    }

    public static <T> ArrayList<T> parseList(String json, Class<T> cls) {
        return fromJsonToArrayList(json, cls);
    }
}
