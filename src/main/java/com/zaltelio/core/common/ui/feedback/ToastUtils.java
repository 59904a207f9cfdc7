/*
 * Shows short messages as Android toasts, using the context from BaseUtils.getContext(). Every
 * method except showCustomToast goes through one lazily created static Toast, so consecutive calls
 * reuse and retext the same instance instead of building new ones. showCustomToast builds a fresh
 * Toast with its own styled TextView each time. The centered variants change gravity on the shared
 * toast's message view, and showLongToast changes the shared duration only around its own show()
 * call.
 */
package com.zaltelio.core.common.ui.feedback;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.zaltelio.core.R;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.DisplayUtils;

public class ToastUtils {

    /**
     * Created by the first show call other than showCustomToast and never cleared; its duration is
     * short between calls.
     */
    private static Toast toast;

    public static void showCustomToast(String message) {
        // Any Throwable while building or showing is caught and dropped, so callers never see a
        // failure and simply get no toast.
        try {
            // A new local Toast, separate from the shared field, so the styling here never reaches
            // the other methods.
            Toast toast = new Toast(BaseUtils.getContext());
            TextView toastView = new TextView(BaseUtils.getContext());
            toastView.setText(message);
            toastView.setTextColor(Color.WHITE);
            toastView.setBackgroundResource(R.drawable.ubix_feedback_toast_bg);
            // Padding is converted from dp, 16 horizontal and 8 vertical, so the spacing matches
            // across screen densities.
            toastView.setPadding(DisplayUtils.dp2px(16f), DisplayUtils.dp2px(8f), DisplayUtils.dp2px(16f), DisplayUtils.dp2px(8f));
            toast.setView(toastView);
            toast.show();
        } catch (Throwable e) {

        }
    }

    /**
     * 短时间显示Toast信息
     */
    public static void showShortToast(String message) {
        if (toast == null) {
            // The shared Toast keeps a short duration; showLongToast lengthens it only for its
            // own call.
            toast = Toast.makeText(BaseUtils.getContext(), null, Toast.LENGTH_SHORT);
            // Created with null text and then set, so both branches end in the same setText call.
            toast.setText(message);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * 短时间显示Toast信息(居中显示)
     */
    public static void showCenteredToast(@StringRes int message) {
        if (toast == null) {
            toast = Toast.makeText(BaseUtils.getContext(), null, Toast.LENGTH_SHORT);
            toast.setText(message);
        } else {
            toast.setText(message);
        }
        // Relies on the standard Toast view holding a TextView with android.R.id.message; when
        // getView() is null the text is shown without centering.
        TextView textView = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        if (textView != null) {
            textView.setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    /**
     * 长时间显示Toast信息
     */
    public static void showLongToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(BaseUtils.getContext(), null, Toast.LENGTH_LONG);
            toast.setText(message);
        } else {
            toast.setText(message);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        // The duration is switched back to short right after show() so that later calls on the
        // shared instance stay short.
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast信息
     */
    public static void showShortToastRes(@StringRes int message) {
        if (toast == null) {
            toast = Toast.makeText(BaseUtils.getContext(), null, Toast.LENGTH_SHORT);
            toast.setText(message);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * 短时间显示Toast信息(居中显示)
     */
    public static void showCenteredToastText(String message) {
        if (toast == null) {
            toast = Toast.makeText(BaseUtils.getContext(), null, Toast.LENGTH_SHORT);
            toast.setText(message);
        } else {
            toast.setText(message);
        }
        // Gravity set here stays on the shared toast's view, so later calls through the same
        // instance can also show centered text.
        TextView textView = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        if (textView != null) {
            textView.setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    /**
     * 短时间显示Toast信息
     */
    public static void showShortToastById(@StringRes int message) {
        if (toast == null) {
            toast = Toast.makeText(BaseUtils.getContext(), null, Toast.LENGTH_SHORT);
            toast.setText(message);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
