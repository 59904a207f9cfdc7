package com.aldano.library.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.Locale;

/** 字符串工具：空白判断、号码格式、计数显示、剪贴板。 */
public class StringUtil {

    /** 11 digits starting with 1. */
    public static final String REGEX_MOBILE = "^1[0-9]{10}$";
    public static final String phonePattern = REGEX_MOBILE;
    /** 6 to 16 letters or digits. */
    public static final String REGEX_PASSWORD = "^[a-zA-Z0-9]{6,16}$";

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** Counts from 10000 on in 万 with one decimal: 12345 gives 1.2万, 9999 stays 9999. */
    public static String formatWan(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1f万", count / 10000.0);
    }

    public static String formatCount(long count) { return formatWan(count); }

    /** As formatWan, without a trailing .0: 20000 gives 2万. */
    public static String formatWanCompact(long count) {
        return formatWan(count).replace(".0万", "万");
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
