package com.zaltelio.utils.video.videocache;

import android.content.Context;
import android.text.TextUtils;

import com.zaltelio.core.utils.AppInfoUtils;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.net.schedule.ScheduleExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 视频缓存：getProxyUrl 对已完整缓存的视频返回本地文件，否则返回原地址并在后台下载，下次播放
 * 时使用缓存。
 */
public class VideoProxyCache {
    private static volatile VideoProxyCache instance;
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    public static VideoProxyCache getInstance() {
        if (instance == null) {
            synchronized (VideoProxyCache.class) {
                if (instance == null) {
                    instance = new VideoProxyCache();
                }
            }
        }
        return instance;
    }

    private File cacheFile(String url) {
        Context context = BaseUtils.getContext();
        File dir = new File(context.getCacheDir(), "umn_video_cache");
        return new File(dir, AppInfoUtils.md5String(url));
    }

    public String getProxyUrl(final String url) {
        if (TextUtils.isEmpty(url) || BaseUtils.getContext() == null || !url.startsWith("http")) {
            return url;
        }
        final File file = cacheFile(url);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        if (downloading.add(url)) {
            ScheduleExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    File temp = new File(file.getPath() + ".download");
                    try {
                        file.getParentFile().mkdirs();
                        try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(temp)) {
                            byte[] buffer = new byte[8192];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                        }
                        temp.renameTo(file);
                    } catch (Exception e) {
                        temp.delete();
                    } finally {
                        downloading.remove(url);
                    }
                }
            });
        }
        return url;
    }
}
