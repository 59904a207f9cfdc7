package com.torvalia.ptgapi.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

import java.util.HashMap;

public class MediaUtils {

    public interface FrameCallback {
        void onFrame(Bitmap bitmap);
    }

    private MediaUtils() {
    }

    /**
     * 在 IO 线程取视频第一帧，回调在主线程；取不到时为 null
     */
    public static void getImageForVideo(final String path, final FrameCallback callback) {
        ThreadUtils.runIO(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (path != null && path.startsWith("http")) {
                        retriever.setDataSource(path, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(path);
                    }
                    frame = retriever.getFrameAtTime(0);
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                final Bitmap result = frame;
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFrame(result);
                    }
                });
            }
        });
    }
}
