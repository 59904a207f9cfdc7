package com.torvalia.adsdk.lib.model;

/**
 * 四个角的圆角半径
 */
public class RectRound {
    public float topLeft;
    public float topRight;
    public float bottomRight;
    public float bottomLeft;

    public RectRound(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }
}
