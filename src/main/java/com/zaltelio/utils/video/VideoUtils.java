package com.zaltelio.utils.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 播放器用到的 Activity、窗口和播放进度工具。进度只在 UBiXVideoAbstract.SAVE_PROGRESS 打开时保存。
 */
public class VideoUtils {
    private static final String PROGRESS_SP = "UBIX_VIDEO_PROGRESS";

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void setRequestedOrientation(Context context, int orientation) {
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    public static void hideSupportActionBar(Context context) {
        Activity activity = getActivity(context);
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null && UBiXVideoAbstract.TOOL_BAR_EXIST) {
                actionBar.hide();
            }
        }
    }

    public static void showSupportActionBar(Context context) {
        Activity activity = getActivity(context);
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null && UBiXVideoAbstract.TOOL_BAR_EXIST) {
                actionBar.show();
            }
        }
    }

    public static void hideSystemUi(Context context) {
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static void showSystemUi(Context context) {
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private static SharedPreferences progress(Context context) {
        return context.getApplicationContext().getSharedPreferences(PROGRESS_SP, Context.MODE_PRIVATE);
    }

    public static void saveProgress(Context context, Object url, long position) {
        if (!UBiXVideoAbstract.SAVE_PROGRESS || url == null) {
            return;
        }
        // 前 5 秒内的位置不保存，下次从头播放
        if (position < 5000) {
            position = 0;
        }
        progress(context).edit().putLong("newVersion:" + url, position).apply();
    }

    public static long getSavedProgress(Context context, Object url) {
        if (!UBiXVideoAbstract.SAVE_PROGRESS || url == null) {
            return 0;
        }
        return progress(context).getLong("newVersion:" + url, 0);
    }

    public static void clearSavedProgress(Context context, String url) {
        if (url == null) {
            progress(context).edit().clear().apply();
        } else {
            progress(context).edit().remove("newVersion:" + url).apply();
        }
    }
}
