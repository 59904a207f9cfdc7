package com.baidu.video.adsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.video.adsdk.BDADSDK;
import com.baidu.video.adsdk.core.AdSdkConstants;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HttpSchedulerTest {
    private HttpServer server;
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        // an ad endpoint answering gzip, as the SDK's servers do
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad", exchange -> {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(("ad for " + exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, zipped.size());
            try (OutputStream body = exchange.getResponseBody()) {
                zipped.writeTo(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private HttpTask task(final String url) {
        HttpTask task = new HttpTask() {
            @Override
            protected HttpUriRequest createRequest() {
                return url == null ? null : new HttpGet(url);
            }
        };
        task.listener = new HttpCallback() {
            public void onStart(HttpTask task) {
                results.add("start");
            }

            public void onResponse(HttpTask task, HttpResponse response) {
                try {
                    results.add(HttpResponseUtil.readResponseBody(response));
                } catch (Exception e) {
                    results.add(e.toString());
                }
            }

            public void onError(HttpTask task, ExceptionType ex, Exception cause) {
                results.add(ex.name());
            }
        };
        return task;
    }

    private String next() throws InterruptedException {
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void runsTasksOnItsWorkersAndHandsBackTheUnzippedBody() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BDADSDK.init(context);
        AdSdkConstants.pid = "p7";
        String url = HttpResponseUtil.replacePidPlaceholder("http://127.0.0.1:" + server.getAddress().getPort() + "/ad?pid={pid}&")
                + QueryStringBuilder.buildQuery(Arrays.asList(new BasicNameValuePair("slot", "splash 1")));
        HttpScheduler scheduler = HttpSchedulerHolder.getScheduler(context);

        assertTrue(scheduler.asyncConnect(task(url)));
        assertEquals("start", next());
        assertEquals("ad for pid=p7&slot=splash+1", next());

        // a worker that has finished is replaced, so a later task runs too
        assertTrue(scheduler.asyncConnect(task(url)));
        assertEquals("start", next());
        assertEquals("ad for pid=p7&slot=splash+1", next());
    }

    @Test
    public void reportsTasksWithoutARequestAndFailedConnections() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BDADSDK.init(context);
        HttpScheduler scheduler = HttpSchedulerHolder.getScheduler(context);

        HttpTask checkedHere = task(null);
        checkedHere.removeFlags(1);
        assertFalse(scheduler.asyncConnect(checkedHere));
        assertEquals("INVALID_EXCEPTION", next());

        assertTrue(scheduler.asyncConnect(task(null)));
        assertEquals("INVALID_EXCEPTION", next());

        int closedPort = server.getAddress().getPort();
        server.stop(0);
        assertTrue(scheduler.asyncConnect(task("http://127.0.0.1:" + closedPort + "/ad")));
        assertEquals("start", next());
        assertEquals("UNKNOW_EXCEPTION", next());
    }
}
