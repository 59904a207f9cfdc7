/*
 * Decides whether a view in ImpressionParams counts as seen. The screen must be on, the view shown
 * and attached, each side at least minSize, and the visible share of its area at least
 * minVisiblePercent. On success it writes the time, the visible rect, and the view size back into
 * the params.
 */
package com.norvabex.sspsdk.ssp.award;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class VisibilityChecker {

    /**
     * Calls PowerManager.isScreenOn by reflection; a missing service, method or result, or a
     * reflection failure, all give false, so no impression is counted.
     */
    private static boolean isScreenOn(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            Method method = null;
            if (powerManager != null) {
                method = powerManager.getClass().getMethod("isScreenOn");
            }
            Object result = null;
            if (method != null) {
                result = method.invoke(powerManager);
            }
            return (Boolean)(result == null ? false : result);
        } catch (NoSuchMethodException e) {
            Logger.error("", e);
        } catch (IllegalAccessException e) {
            Logger.error("", e);
        } catch (InvocationTargetException e) {
            Logger.error("", e);
        }
        return false;
    }

    public static boolean isImpressed(@NonNull ImpressionParams params) {
        boolean impressed;
        try {
            View view = params.view;
            final int limitSize = params.minSize;
            final int limitPercent = params.minVisiblePercent;

            // isShown also requires every ancestor to be visible, not only this view.
            if (view == null || !view.isShown()) {
                return false;
            }
            if (!VisibilityChecker.isScreenOn(view.getContext())) {
                impressed = false;
                return impressed;
            }
            // Both sides must reach minSize; with the Builder default of 100, a 100 x 99 view
            // fails.
            if (view.getWidth() < limitSize || view.getHeight() < limitSize) {
                impressed = false;
                return impressed;
            }
            // A view that is not VISIBLE or has no parent fails here.
            if (view == null || view.getVisibility() != View.VISIBLE
                    || view.getParent() == null) {
                impressed = false;
                return impressed;
            }

            Rect rect = new Rect();
            // false means no part of the view is on screen, e.g. scrolled fully out of view.
            final boolean result = view.getGlobalVisibleRect(rect);
            if (!result) {
                impressed = false;
                return impressed;
            }

            // 可见面积需达到最小可见比例
            final long area = (long) rect.height() * rect.width();
            final long viewArea = (long) view.getHeight() * view.getWidth();
            // Worked example with the default 50 percent: a 200 x 200 view gives 40000, and a
            // visible rect of 200 x 90 gives 18000, so 1800000 < 2000000 and the check fails. The
            // long values keep the products from overflowing, and a zero view area always fails.
            if (viewArea <= 0 || area * 100 < limitPercent * viewArea) {
                impressed = false;
                return impressed;
            }

            // These values are written only on success, so a failed check leaves the previous
            // values in the params.
            params.timestamp = CryptoUtils.now();
            params.positionInfo = CryptoUtils.formatRect(rect);
            params.viewWidth = view.getWidth();
            params.viewHeight = view.getHeight();

            impressed = true;

            return impressed;
        } catch (Throwable ignored) {
        }
        // Any exception during the check counts as not impressed, so a failure never reports an
        // impression.
        return false;
    }
}
