/*
 * Keeps a watch history of dramas in shared preferences under the key video_history, as a JSON
 * list with the newest first. addVideo reads that list, drops entries with the same id, puts the
 * given drama at the front and writes the list back, and the static beans field holds the last
 * list it worked on.
 */
package com.video.lizhi.utils;

import android.text.TextUtils;

import com.bytedance.sdk.dp.DPDrama;
import com.google.gson.Gson;
import com.aldano.library.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 添加观看记录
 */
public class AddVideoHistoryUtils {

    private static List<DPDrama> beans = new ArrayList<>();

    public static void addVideo(final DPDrama video) {

        String sp = PreferenceHelper.ins().getStringShareData("video_history", "");
        if (!TextUtils.isEmpty(sp)) {
            beans = JsonUtils.jsonToList(sp, DPDrama.class);
            // If the stored JSON cannot be turned into a list, nothing is written and the history
            // stays as it was.
            if (beans != null) {
                // 已保存的记录是最新在前，先还原为时间顺序
                Collections.reverse(beans);
                for (int i = 0; i < beans.size(); i++) {
                    if (beans.get(i).id == video.id) {
                        beans.remove(i);
                    }
                }
                beans.add(video);
                List<DPDrama> cloudCollectBeans1 = new ArrayList<>();
                // Example: stored [C, B, A] is reversed to [A, B, C], and watching B gives [A, C,
                // B], so this loop writes back [B, C, A].
                for (int i = beans.size() - 1; i >= 0; i--) {
                    cloudCollectBeans1.add(beans.get(i));
                }
                Gson gson = new Gson();
                String json = gson.toJson(cloudCollectBeans1);
                PreferenceHelper.ins().storeShareStringData("video_history", json);
                PreferenceHelper.ins().commit();
            }
        } else {
            Gson gson = new Gson();
            beans = new ArrayList<>();
            beans.add(video);
            String json = gson.toJson(beans);
            PreferenceHelper.ins().storeShareStringData("video_history", json);
            PreferenceHelper.ins().commit();
        }
    }

}
