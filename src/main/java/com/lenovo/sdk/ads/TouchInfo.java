package com.lenovo.sdk.ads;

/**
 * One touch on an ad: where it landed, where the finger went down, and what the click report
 * carries with it (slot index, view size, density, tags).
 */
public class TouchInfo {
    float x;
    float y;
    float downX;
    float downY;
    int index;
    float density;
    int viewWidth;
    int viewHeight;
    long time;
    String info = "";
    String extra = "";
    String tag = "";

    public TouchInfo(float x, float y) {
        this.x = x;
        this.y = y;
        this.time = System.currentTimeMillis();
    }

    public TouchInfo(float x, float y, String info) {
        this(x, y);
        this.info = info;
    }

    public TouchInfo(float x, float y, long time) {
        this(x, y);
        this.time = time;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPosition(float downX, float downY) {
        this.downX = downX;
        this.downY = downY;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
