package com.jd.ad.sdk.touch;

/**
 * 一个触摸点：相对视图的坐标和事件时间
 */
public class TouchPoint {
    public final float x;
    public final float y;
    public final long time;

    public TouchPoint(float x, float y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }
}
