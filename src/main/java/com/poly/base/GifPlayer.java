package com.poly.base;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

// GifPlayer : Movie(android.graphics.Movie)与View的交互类
public class GifPlayer implements GifDrawable {
    public Movie movie;
    public GifCallback listener;
    public volatile boolean paused;
    public Runnable invalidateTask;
    public int frameTime;
    public long startTime;

    public GifPlayer(String gifPath) throws IOException {
        this.frameTime = 0;
        this.paused = false;
        File gifFile = new File(gifPath);
        // The whole file is loaded into memory. Decoding uses the bytes actually read, which may
        // be fewer than the file length.
        byte[] gifData = new byte[(int) gifFile.length()];
        FileInputStream fin = new FileInputStream(gifFile);
        int read = fin.read(gifData); // 获取全部gif流数据
        fin.close();

        this.movie = Movie.decodeByteArray(gifData, 0, read);
        // A file the decoder cannot parse fails construction here rather than on the first draw.
        if (this.movie == null) {
            throw new IllegalStateException("Cannot decode gif byte array");
        }
    }

    @Override
    public void drawFrame(Canvas canvas, float left, float top) {
        this.movie.draw(canvas, left, top);
        // invalidateTask is created by initRestartTask, which must run before the first draw.
        SingleThreadExecutors.getSingleThreadExecutor().execute(invalidateTask);
    }

    @Override
    public void advanceFrame() {
        long now = SystemClock.uptimeMillis();
        // Zero means not started, so the first call anchors playback to now.
        if (startTime == 0L) {
            startTime = now;
        }

        int duration = this.movie.duration();
        // A zero duration would make the modulo below divide by zero, so 1000 ms is used instead.
        if (duration == 0) {
            duration = 1000;
        }

        // Elapsed time wraps within the duration: 2500 ms elapsed on a 1000 ms GIF gives frame
        // time 500.
        this.frameTime = (int) ((now - startTime) % duration);
        this.movie.setTime(this.frameTime);
    }

    @Override
    public boolean isPlaying() {
        return !this.paused;
    }

    @Override
    public void initRestartTask(){
        this.invalidateTask = new Runnable() {
            @Override
            public void run() {
                // Being within 20 ms of the end counts as finished and schedules a restart.
                if (frameTime + 20 >= movie.duration()){
                    restart();
                }
            }
        };
    }

    @Override
    public int getWidth() {
        return this.movie.width();
    }

    public void restart() {
        // Posted to the main looper so the reset and invalidation run on the main thread rather
        // than the executor thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 播放到结尾后从头开始
                frameTime = 0;
                paused = false;
                if (!paused){
                    startTime = SystemClock.uptimeMillis() - frameTime;
                }
                if (listener != null) {
                    listener.invalidateGifView();
                }
            }
        });
    }


    @Override
    public int getHeight() {
        return this.movie.height();
    }

    @Override
    public void setListener(GifCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
        // Resuming moves startTime back by frameTime so playback continues where it stopped:
        // frameTime 300 at uptime 10000 gives startTime 9700.
        if (!this.paused) {
            this.startTime = SystemClock.uptimeMillis() - (long) this.frameTime;
        }

        if (this.listener != null) {
            this.listener.invalidateGifView();
        }

    }
}
