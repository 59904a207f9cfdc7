package com.ralvedor.core.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.ralvedor.core.support.LogUtil;

public final class MyUtils {
    private static Context mContext;

    public static void init(Context context, boolean isDebug) {
        mContext = context.getApplicationContext();
        LogUtil.setLevel(isDebug ? 1 : 0);
    }

    public static Context getContext() {
        return mContext;
    }

    public static Resources getResources() {
        return mContext.getResources();
    }

    public static SharedPreferences getSp() {
        return mContext.getSharedPreferences("hl_sdk", Context.MODE_PRIVATE);
    }

    // 在主线程执行
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static int getScreenWidthDip(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density);
    }
}
