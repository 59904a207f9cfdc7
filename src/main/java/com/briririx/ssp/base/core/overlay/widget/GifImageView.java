package com.briririx.ssp.base.core.overlay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * An ImageView that also plays GIF bytes, scaled to the size it is given.
 */
public class GifImageView extends ImageView {

    public enum LoadState {
        WAIT_FINISH, FINISH
    }

    private Movie movie;

    private long startTime;

    private int viewWidth;

    private int viewHeight;

    private LoadState loadState = LoadState.FINISH;

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * WAIT_FINISH draws nothing until GIF bytes arrive.
     */
    public void setLoadState(LoadState loadState) {
        this.loadState = loadState;
        invalidate();
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void setGifBytes(byte[] bytes) {
        movie = bytes == null ? null : Movie.decodeByteArray(bytes, 0, bytes.length);
        startTime = 0;
        loadState = LoadState.FINISH;
        invalidate();
    }

    public void stopGif() {
        movie = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (loadState == LoadState.WAIT_FINISH) {
            return;
        }
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - startTime) % duration));
        int width = viewWidth > 0 ? viewWidth : getWidth();
        int height = viewHeight > 0 ? viewHeight : getHeight();
        canvas.save();
        canvas.scale((float) width / movie.width(), (float) height / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        invalidate();
    }
}
