package com.video.lizhi.player;

import com.jeffmony.videocache.g_2;
import com.sun.net.httpserver.HttpServer;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/**
 * A video the server says to play through the cache: the player is given the local proxy's address,
 * which serves the origin's bytes, and the cache keeps the whole body. The main screen starts the proxy
 * when the server's settings say so (is_open_server).
 */
public class ProxyCacheManagerTest extends ScreensTestBase {

    @Test
    public void aServerPlayedVideoIsServedThroughTheLocalProxyAndCached() throws Exception {
        byte[] playlist = "#EXTM3U\n#EXTINF:2,\nseg0.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8);
        HttpServer origin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        origin.createContext("/v/index.m3u8", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
            exchange.sendResponseHeaders(200, playlist.length);
            exchange.getResponseBody().write(playlist);
            exchange.close();
        });
        origin.start();
        try {
            reply("configuration/promoteRotation", "{\"is_open_server\":1,\"dns_host_list\":{}}");
            MainActivity activity = open(MainActivity.class, main);
            await(() -> {
                try {
                    return g_2.b().c() != null;
                } catch (IllegalStateException notYet) {
                    return false;
                }
            });
            String url = "http://127.0.0.1:" + origin.getAddress().getPort() + "/v/index.m3u8";
            SuperPlayerModel model = new SuperPlayerModel();
            model.videoURL = url;
            model.isSerVerPlay = true;
            MySuperPlayerView player = new MySuperPlayerView(activity);
            player.playWithMode(model, 1, 0, 0, 0, true);
            await(() -> player.videoURL != null && g_2.b().c().isCached(url));

            URL proxied = new URL(player.videoURL);
            assertTrue(proxied.getPort() == g_2.b().c().getPort());
            // the proxy listens on every interface; the player is given this device's LAN address
            URL local = new URL("http", "127.0.0.1", proxied.getPort(), proxied.getFile());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = local.openStream()) {
                for (int b; (b = in.read()) != -1; ) {
                    body.write(b);
                }
            }
            assertArrayEquals(playlist, body.toByteArray());
            assertTrue(g_2.b().c().isCached(url));
        } finally {
            origin.stop(0);
        }
    }
}
