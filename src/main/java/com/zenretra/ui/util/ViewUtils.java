package com.zenretra.ui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenretra.core.model.ChannelInfo;
import com.zenretra.e.c.oaid.DefaultOaidHelper;
import com.zenretra.e.c.oaid.ManufacturerTask;
import com.zenretra.e.c.task.BackgroundExecutor;
import com.zenretra.hads.device.AdJsonKeys;

import java.io.File;

/**
 * 视图尺寸、屏幕、版本号解析等工具
 */
public final class ViewUtils {

    public interface ResultCallback {
        void onResult(ChannelInfo channelInfo);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 视频等缓存文件的目录：外部缓存目录，不可用时为内部缓存目录
     */
    public static File getExternalCache(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static boolean hasActivityForIntent(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    /**
     * 视图已显示且至少一半面积在屏幕内
     */
    public static boolean isViewMostlyVisible(View view) {
        Rect rect = new Rect();
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        return (long) rect.width() * rect.height() * 2 >= (long) view.getWidth() * view.getHeight();
    }

    /**
     * 版本号最后一段，如 "4.600.1470" 为 1470；无法解析时为 0
     */
    public static int parseLastSegment(String version) {
        try {
            return Integer.parseInt(version.substring(version.lastIndexOf('.') + 1).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 按厂商读取 OAID，保存在 "self_oaid"
     */
    public static void requestOaid(Context context) {
        BackgroundExecutor.getInstance().execute(new ManufacturerTask(new DefaultOaidHelper(context),
                context, Build.MANUFACTURER.toUpperCase()));
    }

    /**
     * 按宽高比设置视图高度，如宽 1080、16:9 时高 607
     */
    public static void setAspectHeight(View view, int width, int ratioWidth, int ratioHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = width * ratioHeight / ratioWidth;
        view.setLayoutParams(params);
    }

    /**
     * 布局完成后在广告视图中查找带跳转提示文字的按钮，回调其屏幕区域；没有时 matched 为 false
     */
    public static void locateJumpAreaAsync(final View adView, final ResultCallback callback) {
        adView.post(new Runnable() {
            @Override
            public void run() {
                ChannelInfo info = new ChannelInfo();
                TextView button = findJumpButton(adView);
                if (button != null) {
                    info.matched = button.getGlobalVisibleRect(info.area);
                }
                callback.onResult(info);
            }
        });
    }

    private static TextView findJumpButton(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (!TextUtils.isEmpty(text) && (text.toString().contains(AdJsonKeys.clickJumpHint)
                    || text.toString().contains(AdJsonKeys.clickInfoHint))) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findJumpButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
