package com.aldano.library.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible part of the content gets
 * shorter by more than a quarter of its height the keyboard counts as shown, with that difference
 * as its height; when it grows back the keyboard counts as closed. Each change is reported once.
 */
public class KeyboardHeightUtil {

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardClosed();
    }

    public static void registerKeyboardListener(Activity activity, final KeyboardListener listener) {
        final View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int height = content.getRootView().getHeight();
                int keyboardHeight = height - visible.bottom;
                boolean nowShown = keyboardHeight > height / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyboardShown(keyboardHeight);
                    } else {
                        listener.onKeyboardClosed();
                    }
                }
            }
        });
    }

    public static void addKeyboardListener(Activity activity, KeyboardListener listener) { registerKeyboardListener(activity, listener); }

    public static void register(Activity activity, KeyboardListener listener) { registerKeyboardListener(activity, listener); }

    public static void setKeyboardListener(Activity activity, KeyboardListener listener) { registerKeyboardListener(activity, listener); }
}
