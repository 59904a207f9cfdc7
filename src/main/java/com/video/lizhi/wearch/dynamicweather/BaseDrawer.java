package com.video.lizhi.wearch.dynamicweather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.Random;

/**
 * Base of the animated weather drawers: the weather kinds (day and night), the sky colours a
 * drawer fills behind its particles, and the random helpers the particles use. Speeds are given
 * for a 1080 px wide screen and scaled to the real width.
 */
public abstract class BaseDrawer {

    public enum Type {
        DEFAULT, CLEAR_D, CLEAR_N, RAIN_D, RAIN_N, DAYU_D, DAYU_N, SNOW_D, SNOW_N, RAIN_SNOW_D, RAIN_SNOW_N,
        CLOUDY_D, CLOUDY_N, OVERCAST_D, OVERCAST_N, FOG_D, FOG_N, HAZE_D, HAZE_N, SAND_D, SAND_N,
        WIND_D, WIND_N, LEIYU_D, LEIYU_N
    }

    /** Sky gradients, top to bottom. */
    public static class Palette {
        public static final int[] dayColors = new int[]{0xFF4A7EB5, 0xFF88B6E0};
        public static final int[] nightColors = new int[]{0xFF0D1A2C, 0xFF2A3F5A};
    }

    private static final Random random = new Random();

    protected final Context context;
    protected final boolean isNight;
    protected int width, height;

    public BaseDrawer(Context context, boolean isNight) {
        this.context = context;
        this.isNight = isNight;
    }

    protected void onSizeChanged(int w, int h) {
        width = w;
        height = h;
    }

    protected abstract int[] getColors();

    /** Draws one frame; times (0 to 1) fades the drawer in and out. True while it has more to draw. */
    public abstract boolean draw(Canvas canvas, float times);

    protected float scaleSpeed(float speed) {
        return width == 0 ? speed : speed * width / 1080f;
    }

    public static float randomValue(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    public static float randomFloat(float min, float max) {
        return randomValue(min, max);
    }

    /** color with its alpha replaced by alpha (0 to 1). */
    public static int withAlpha(float alpha, int color) {
        int a = Math.max(0, Math.min(255, (int) (alpha * 255)));
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}
