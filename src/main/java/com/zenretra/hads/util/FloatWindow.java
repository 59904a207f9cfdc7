package com.zenretra.hads.util;

/**
 * 广告页上的悬浮窗。本 SDK 中没有显示悬浮窗的入口，因此没有可关闭的窗口。
 */
public final class FloatWindow {

    public static void dismiss(boolean animate) {
    }
}
