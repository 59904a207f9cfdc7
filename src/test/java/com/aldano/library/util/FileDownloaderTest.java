package com.aldano.library.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.model.HttpHeaders;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** FileDownloader through the OkGo and OkServer replacements, against a file server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private final byte[] body = new byte[200 * 1024];
    private final List<String> tokens = new ArrayList<>();
    private HttpServer server;
    private String base;
    private File dir;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 7);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            tokens.add(exchange.getRequestHeaders().getFirst("X-Token"));
            boolean found = exchange.getRequestURI().getPath().equals("/video.mp4");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static class Recorder implements FileDownloader.DownloadCallback2 {
        final List<String> calls = new ArrayList<>();
        float fraction;

        @Override
        public void onFinish(int filesize) {
            calls.add("finish " + filesize);
        }

        @Override
        public void onProgress(float fraction) {
            this.fraction = fraction;
        }

        @Override
        public void onError() {
            calls.add("error");
        }
    }

    private static void waitFor(Recorder recorder, int calls) throws InterruptedException {
        for (int i = 0; i < 500 && recorder.calls.size() < calls; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void downloadsTheFileWithTheCallersHeaders() throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-Token", "t1");
        Recorder recorder = new Recorder();

        new FileDownloader().download(base + "/video.mp4", dir.getPath(), "video.mp4", headers, recorder);
        waitFor(recorder, 1);

        assertEquals("[finish " + body.length + "]", recorder.calls.toString());
        assertEquals(1f, recorder.fraction, 0f);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "video.mp4").toPath()));
        assertEquals("[t1]", tokens.toString());
    }

    @Test
    public void aFailedDownloadIsTriedOnceMoreDirectlyThenReportsOnlyTheError() throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-Token", "t2");
        Recorder recorder = new Recorder();

        new FileDownloader().download(base + "/missing.mp4", dir.getPath(), "missing.mp4", headers, recorder);
        waitFor(recorder, 1);

        assertEquals("[error]", recorder.calls.toString());
        assertEquals("[t2, t2]", tokens.toString());
        assertTrue(!new File(dir, "missing.mp4").exists() || new File(dir, "missing.mp4").length() == 0);
    }
}
