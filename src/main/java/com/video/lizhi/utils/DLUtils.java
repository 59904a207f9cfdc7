package com.video.lizhi.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

import jaygoo.library.m3u8downloader.bean.DownBean;

/**
 * The download list, kept in the settings as JSON. An episode is one entry, known by its web
 * address and episode name (wurl + vmname).
 */
public class DLUtils {
    private static final String KEY_DOWNLOAD_INFO = "download_info";
    private static DLUtils ins;

    public static DLUtils ins() {
        if (ins == null) ins = new DLUtils();
        return ins;
    }

    /** A new copy of the stored list: change it, then hand it back through setDownLoadInfo. */
    public LinkedList<DownBean> getDownLoadInfo() {
        String json = PreferenceHelper.ins().getStringShareData(KEY_DOWNLOAD_INFO, "");
        LinkedList<DownBean> list = TextUtils.isEmpty(json) ? null
                : new Gson().<LinkedList<DownBean>>fromJson(json, new TypeToken<LinkedList<DownBean>>() {
        }.getType());
        return list == null ? new LinkedList<>() : list;
    }

    public void setDownLoadInfo(LinkedList<DownBean> list) {
        PreferenceHelper.ins().storeShareStringData(KEY_DOWNLOAD_INFO, new Gson().toJson(list));
        PreferenceHelper.ins().commit();
    }

    private static boolean same(DownBean a, DownBean b) {
        return TextUtils.equals(a.getWurl() + a.getVmname(), b.getWurl() + b.getVmname());
    }

    /**
     * Adds the episode at the end of the list, or replaces its entry when it is there already;
     * the text for the user then says so (empty when it was added).
     */
    public String addDownLoad(DownBean bean) {
        LinkedList<DownBean> list = getDownLoadInfo();
        for (int i = 0; i < list.size(); i++) {
            if (same(list.get(i), bean)) {
                list.set(i, bean);
                setDownLoadInfo(list);
                return "该剧集已在缓存列表中";
            }
        }
        list.addLast(bean);
        setDownLoadInfo(list);
        return "";
    }

    /** Writes the entries a download screen shows (one show's episodes) back into the list. */
    public void setAdapterDownLoadInfo(LinkedList<DownBean> shown) {
        LinkedList<DownBean> list = getDownLoadInfo();
        for (DownBean bean : shown) {
            for (int i = 0; i < list.size(); i++) {
                if (same(list.get(i), bean)) {
                    list.set(i, bean);
                }
            }
        }
        setDownLoadInfo(list);
    }

    /** How many episodes of a show are in the list. */
    public int getIsCacheCount(String newsid) {
        int count = 0;
        for (DownBean bean : getDownLoadInfo()) {
            if (TextUtils.equals(newsid, bean.getNewsid())) {
                count++;
            }
        }
        return count;
    }
}
