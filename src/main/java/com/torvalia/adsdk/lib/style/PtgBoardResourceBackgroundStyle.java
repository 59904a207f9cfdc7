/*
 * Board background style holding an Integer under the shared boardBackground key.
 */
package com.torvalia.adsdk.lib.style;

/**
 * 通知栏背景资源id类型样式
 */
public class PtgBoardResourceBackgroundStyle extends PtgBoardBackgroundStyle<Integer> {
    public PtgBoardResourceBackgroundStyle(Integer value) {
        super(value);
    }
}
