/*
 * Board background style with an Integer value, kept under the shared boardBackground key.
 */
package com.torvalia.adsdk.lib.style;

/**
 * 通知栏背景样式
 */
public class PtgBoardColorBackgroundStyle extends PtgBoardBackgroundStyle<Integer> {
    public PtgBoardColorBackgroundStyle(Integer value) {
        super(value);
    }
}
