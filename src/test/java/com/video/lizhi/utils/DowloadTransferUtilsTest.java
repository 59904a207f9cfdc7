package com.video.lizhi.utils;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.f_2;
import jaygoo.library.m3u8downloader.g_2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An m3u8 episode handed to the download dispatcher: its address is checked, then the downloader
 * (the M3U8 replacement) saves every segment and joins them under a local playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class DowloadTransferUtilsTest {

    @Test
    public void anM3u8EpisodeIsSavedSegmentBySegmentUnderALocalPlaylist() throws Exception {
        byte[][] segments = {"segment-0".getBytes(StandardCharsets.UTF_8), "segment-1".getBytes(StandardCharsets.UTF_8)};
        HttpServer origin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        origin.createContext("/v/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(3);
            byte[] body = name.equals("index.m3u8")
                    ? "#EXTM3U\n#EXTINF:2,\nseg0.ts\n#EXTINF:2,\nseg1.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8)
                    : segments[name.charAt(3) - '0'];
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        origin.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // the downloads' folder, as MainActivity sets it when it starts
            g_2.a(activity.getApplicationContext()).a(activity.getCacheDir().getPath() + "/m3u8Downloader");
            String url = "http://127.0.0.1:" + origin.getAddress().getPort() + "/v/index.m3u8";
            DownBean episode = new DownBean();
            episode.setPath(url);
            episode.setDloadType(0);
            DowloadTransferUtils.Companion.get().DowloadTruns(episode, activity);

            File local = new File(f_2.f().c(url));
            for (int i = 0; i < 100 && !(local.exists() && !f_2.f().b()); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("#EXTM3U\n#EXTINF:2,\n0.ts\n#EXTINF:2,\n1.ts\n#EXT-X-ENDLIST\n",
                    new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < segments.length; i++) {
                assertArrayEquals(segments[i], Files.readAllBytes(new File(local.getParentFile(), i + ".ts").toPath()));
            }
        } finally {
            origin.stop(0);
        }
    }
}
