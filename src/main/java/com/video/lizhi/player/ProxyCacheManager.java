/*
 * Links one BasePlayer to a video cache library. start keeps the URL in videoUrl and hands it,
 * with cacheListener, headers and params, to the library. clearCache, pause, stop and
 * updateProgress reuse that URL, so start must run first. cacheListener reports back through
 * player.notifyOnProxyCacheInfo, with status 4 from its b callback and 5 from d.
 */
package com.video.lizhi.player;

import androidx.annotation.NonNull;

import com.jeffmony.videocache.g_2;
import com.jeffmony.videocache.h.a_2;
import com.jeffmony.videocache.model.VideoCacheInfo;

import java.util.HashMap;
import java.util.Map;

public class ProxyCacheManager {

    private BasePlayer player;
    private String videoUrl;

    public ProxyCacheManager(@NonNull BasePlayer player) {
        this.player = player;
    }

    private a_2 cacheListener = new a_2() {
        @Override
        public void a(VideoCacheInfo videoCacheInfo, int percent) {

        }

        @Override
        public void b(VideoCacheInfo videoCacheInfo) {
            Map<String, Object> params = new HashMap<>();
            params.put("percent", videoCacheInfo.getPercent());
            params.put("cache_size", videoCacheInfo.getCachedSize());
            player.notifyOnProxyCacheInfo(4, params);
        }

        @Override
        public void c(VideoCacheInfo videoCacheInfo) {

        }

        @Override
        public void d(VideoCacheInfo videoCacheInfo) {
            Map<String, Object> params = new HashMap<>();
            // d always reports 100 percent with the total size, whatever percent the info object
            // itself holds.
            params.put("percent", 100.0f);
            params.put("total_size", videoCacheInfo.getTotalSize());
            player.notifyOnProxyCacheInfo(5, params);
        }

        @Override
        public void a(VideoCacheInfo videoCacheInfo) {

        }
    };

    public void clearCache() {
        g_2.b().j(videoUrl);
        g_2.b().f(videoUrl);
        g_2.b().e(com.jeffmony.videocache.m.g_2.a(videoUrl));
    }

    public void pause() {
        g_2.b().g(videoUrl);
    }

    public void start(String url, Map<String, String> headers, Map<String, Object> params) throws Exception{
        this.videoUrl = url;
        g_2.b().a(url, cacheListener);
        g_2.b().h(com.jeffmony.videocache.m.g_2.a(url));
        g_2.b().a(url, headers, params);
    }

    public void stop() {
        g_2.b().d(videoUrl);
    }

    public void updateProgress(long position) {
        long total = player.getDuration();
        // Skipped while the duration is zero or unknown. Otherwise the ratio is position over
        // duration, e.g. 30000 of 120000 ms gives 0.25.
        if (total > 0) {
            g_2.b().a(videoUrl, position * 1.0f / total);
        }
    }

}
