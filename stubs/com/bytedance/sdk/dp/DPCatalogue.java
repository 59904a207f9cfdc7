// Replacement for the drama service of the Pangle short-drama content SDK (com.bytedance.sdk.dp), not the vendor's code:
// the catalogue is dramas.json beside this file; its covers and episode videos are paths on the media server that the
// system property "dp.server" names (the start and the tests point it at the backend replacement on this machine).
// The dramas watched, each with its last episode, are kept on the device (the app's preferences, from DPSdk.init).
package com.bytedance.sdk.dp;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class DPCatalogue {
    private static final String HISTORY = "history";
    private static JSONArray dramas;

    private DPCatalogue() {
    }

    private static synchronized JSONArray dramas() {
        if (dramas == null) {
            try (InputStream in = DPCatalogue.class.getResourceAsStream("dramas.json")) {
                dramas = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("dramas");
            } catch (Exception e) {
                throw new IllegalStateException("the drama catalogue dramas.json can't be read", e);
            }
        }
        return dramas;
    }

    private static String url(String path) {
        return System.getProperty("dp.server", "") + path;
    }

    /** The drama of that id at that episode, a new copy each time; null for an id not in the catalogue. */
    static DPDrama drama(long id, int index) {
        JSONObject item = find(id);
        if (item == null) {
            return null;
        }
        DPDrama drama = new DPDrama();
        drama.id = id;
        drama.title = item.optString("title");
        drama.coverImage = url(item.optString("cover"));
        drama.desc = item.optString("desc");
        drama.type = item.optString("type");
        drama.status = item.optInt("status");
        drama.total = item.optInt("total");
        drama.index = index;
        return drama;
    }

    private static JSONObject find(long id) {
        JSONArray all = dramas();
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optLong("id") == id) {
                return all.optJSONObject(i);
            }
        }
        return null;
    }

    static String video(long id, int index) {
        return url(find(id).optString("video")) + "?drama=" + id + "&episode=" + index;
    }

    /** Page page (from 1) of count dramas, each at its first episode. */
    static List<DPDrama> page(int page, int count) {
        List<DPDrama> list = new ArrayList<>();
        JSONArray all = dramas();
        for (int i = (Math.max(page, 1) - 1) * count; i < all.length() && i < Math.max(page, 1) * count; i++) {
            list.add(drama(all.optJSONObject(i).optLong("id"), 1));
        }
        return list;
    }

    private static SharedPreferences prefs() {
        return DPSdk.context == null ? null : DPSdk.context.getSharedPreferences("dp_drama_history", Context.MODE_PRIVATE);
    }

    /** The dramas watched, the latest first, each at the last episode played. */
    static List<DPDrama> history() {
        List<DPDrama> list = new ArrayList<>();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            try {
                JSONArray watched = new JSONArray(prefs.getString(HISTORY, "[]"));
                for (int i = 0; i < watched.length(); i++) {
                    DPDrama drama = drama(watched.getJSONObject(i).getLong("id"), watched.getJSONObject(i).getInt("index"));
                    if (drama != null) {
                        list.add(drama);
                    }
                }
            } catch (JSONException e) {
                // nothing readable kept
            }
        }
        return list;
    }

    /** Keeps that the drama was played at that episode, first in the history. */
    static void watched(long id, int index) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        try {
            JSONArray watched = new JSONArray(prefs.getString(HISTORY, "[]"));
            JSONArray kept = new JSONArray().put(new JSONObject().put("id", id).put("index", index));
            for (int i = 0; i < watched.length(); i++) {
                if (watched.getJSONObject(i).getLong("id") != id) {
                    kept.put(watched.getJSONObject(i));
                }
            }
            prefs.edit().putString(HISTORY, kept.toString()).apply();
        } catch (JSONException e) {
            // only this class writes it
        }
    }
}
