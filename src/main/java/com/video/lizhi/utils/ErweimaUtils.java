/*
 * Holds two QR bitmap builders that return null whatever they are given, and a private helper that
 * draws a logo over the centre of a bitmap.
 */
package com.video.lizhi.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ErweimaUtils {

    // 二维码生成未实现，始终返回 null
    public static Bitmap createQRCodeBitmap(String content, int bitmapWidth,
                                             int bitmapHeight, String character_set, String error_level,
                                             String margin, int bgColor, int color) {
        return null;
    }

    // 二维码生成未实现，始终返回 null
    public static Bitmap createQRCodeBitmap(String content, int bitmapWidth,
                                             int bitmapHeight, String character_set, String error_level,
                                             String margin, int bgColor, int color, Bitmap logoBitmap, float logoPercent) {
        return null;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo, float logoPercent) {
        // A null source gives null, and a null logo returns the source bitmap itself. A percent
        // outside 0 to 1 becomes 0.2.
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }

        if (logoPercent < 0 || logoPercent > 1)
            logoPercent = 0.2f;

        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        //创建一个bitmap
        Bitmap newBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        //将该图片作为画布
        Canvas canvas = new Canvas(newBitmap);
        //在画布 0，0坐标上开始绘制原始图片
        canvas.drawBitmap(src, 0, 0, null);
        //在画布上绘制logo
        float sx = 1f * src.getWidth() * logoPercent / logo.getWidth();
        // The logo is drawn at its own size, centred on the source. The canvas is scaled about the
        // source centre so the logo fills logoPercent of each side. For a 400 by 400 source, a 100
        // by 100 logo and 0.2, the scale is 0.8 and the logo spans 160 to 240, which is 80 pixels.
        float sy = 1f * src.getHeight() * logoPercent / logo.getHeight();
        canvas.scale(sx, sy, src.getWidth() / 2, src.getHeight() / 2);
        canvas.drawBitmap(logo, src.getWidth() / 2 - logo.getWidth() / 2, src.getHeight() / 2 - logo.getHeight() / 2, null);

        return newBitmap;
    }
}
