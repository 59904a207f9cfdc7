package com.zenretra.hads.util;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONArray;

import java.util.List;

/**
 * 提示与上报地址列表的存储格式（JSON 数组文本）
 */
public final class CommonUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static String joinToString(List<String> urls) {
        return urls == null ? "" : new JSONArray(urls).toString();
    }
}
