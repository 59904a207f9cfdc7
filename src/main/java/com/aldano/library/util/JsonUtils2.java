/*
 * Converts JSON text with a new Gson per call: fromJson maps one document to cls, and the list
 * methods parse a top-level JSON array and map each element to cls in order, reversed in
 * fromJsonToReversedLinkedList.
 */
package com.aldano.library.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * json工具类
 */

public class JsonUtils2 {
    public static <T> T fromJson(String json, Class<T> cls) {
        Gson gson = new Gson();
        // For empty input Gson returns null; malformed text throws JsonSyntaxException.
        T t = gson.fromJson(json, cls);
        return t;
    }

    public static <T> LinkedList<T> fromJsonToLinkedList(String json, Class<T> cls) {
        LinkedList<T> list = new LinkedList<>();
        Gson g = new Gson();
        JsonElement element = new JsonParser().parse(json);
        JsonObject jsonObject = null;
        if (element.isJsonObject()) {
            jsonObject = element.getAsJsonObject();
        }
        JsonArray jsonArray = null;
        if (element.isJsonArray()) {
            jsonArray = element.getAsJsonArray();
        }
        // Callers must pass a top-level JSON array; for any other input jsonArray stays null and
        // this call throws a NullPointerException.
        Iterator it = jsonArray.iterator();
        while (it.hasNext()) {
            JsonElement e = (JsonElement) it.next();
            // Each element is converted on its own, so one element that Gson cannot map to cls
            // aborts the whole list.
            list.add(g.fromJson(e, cls));
        }
        return list;
    }

    public static <T> ArrayList<T> fromJsonToArrayList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        Gson g = new Gson();
        JsonElement element = new JsonParser().parse(json);
        JsonObject jsonObject = null;
        if (element.isJsonObject()) {
            jsonObject = element.getAsJsonObject();
        }
        JsonArray jsonArray = null;
        if (element.isJsonArray()) {
            jsonArray = element.getAsJsonArray();
        }
        Iterator it = jsonArray.iterator();
        while (it.hasNext()) {
            JsonElement e = (JsonElement) it.next();
            list.add(g.fromJson(e, cls));
        }
        return list;
    }

    public static <T> LinkedList<T> fromJsonToReversedLinkedList(String json, Class<T> cls) {
        LinkedList<T> list = new LinkedList<>();
        Gson g = new Gson();
        JsonElement element = new JsonParser().parse(json);
        JsonObject jsonObject = null;
        if (element.isJsonObject()) {
            jsonObject = element.getAsJsonObject();
        }
        JsonArray jsonArray = null;
        if (element.isJsonArray()) {
            jsonArray = element.getAsJsonArray();
        }
        Iterator it = jsonArray.iterator();
        while (it.hasNext()) {
            JsonElement e = (JsonElement) it.next();
            // Adding at the front reverses the order: [a, b, c] yields c, b, a.
            list.addFirst(g.fromJson(e, cls));
        }
        return list;
    }
}
