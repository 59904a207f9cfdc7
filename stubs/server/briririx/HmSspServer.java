package server.briririx;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import standin.Http;

import java.awt.Color;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the briririx SSP and its IP lookup (an ad service, not rebuilt), on 127.0.0.1:
 * POST /ad answers the SDK's bid format ({"errorcode":0,"seatbid":[{"bid":[...]}]}) with
 * {@link #count} plain ads of its own (image, logo, texts, landing page, tracking urls for every
 * event; a video and an APK when asked), or no bid, or an error code; GET /ip answers
 * {"data":{"ip":...}} with the caller's address; /track/... records a tracking hit (or drops the
 * connection while {@link #dropTracking} is set); /img.png and /logo.png are solid placeholder
 * images, /video.mp4 and /app.apk the bytes given to it (the APK with an ETag and byte ranges),
 * /landing a plain page. The SDK's request bodies can't be read here (their key is not in the
 * SDK), so every request gets the same answer. Point the SDK at it with
 * System.setProperty("briririx.ssp.url", server.url() + "/ad") and "briririx.ip.url" (/ip).
 */
public class HmSspServer {

    private static final String[] TRACKS = {"imp_tracks", "click_tracks", "ad_close_tracks", "dp_tracks",
            "down_start_tracks", "down_complete_tracks", "install_start_tracks", "install_complete_tracks",
            "video_start_tracks", "video_complete_tracks", "video_play_first_quartile_tracks",
            "video_play_midpoint_tracks", "video_play_third_quartile_tracks", "video_mute_tracks",
            "video_unmute_tracks", "video_skip_tracks"};

    public final HttpServer server;
    /** every request as "METHOD /path?query" (and its Range header, if any), oldest first */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public volatile boolean fill = true;
    public volatile int errorCode;
    public volatile int count = 1;
    public volatile boolean download;
    public volatile boolean video;
    public volatile String deeplink = "";
    public volatile String source = "";
    public volatile boolean dropTracking;
    public volatile byte[] videoBytes = new byte[0];
    public volatile byte[] apkBytes = new byte[0];

    private HmSspServer(HttpServer server) {
        this.server = server;
    }

    public static HmSspServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final HmSspServer ssp = new HmSspServer(http);
        http.createContext("/", exchange -> ssp.handle(exchange));
        http.start();
        return ssp;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** the recorded tracking hits, "event?ad=id", oldest first */
    public List<String> tracks() {
        List<String> hits = new ArrayList<>();
        synchronized (requests) {
            for (String request : requests) {
                String uri = request.substring(request.indexOf(' ') + 1);
                if (uri.startsWith("/track/")) {
                    hits.add(uri.substring("/track/".length()));
                }
            }
        }
        return hits;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Http.readAll(exchange.getRequestBody());
        String range = exchange.getRequestHeaders().getFirst("Range");
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (range == null ? "" : " " + range));
        try {
            if (path.startsWith("/track/")) {
                if (dropTracking) {
                    exchange.close();
                } else {
                    Http.send(exchange, 200, "text/plain", new byte[0]);
                }
                return;
            }
            switch (path) {
                case "/ad":
                    Http.send(exchange, 200, "application/json; charset=utf-8", answer().getBytes("UTF-8"));
                    break;
                case "/ip":
                    String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
                    Http.send(exchange, 200, "application/json; charset=utf-8",
                            new JSONObject().put("data", new JSONObject().put("ip", ip)).toString().getBytes("UTF-8"));
                    break;
                case "/img.png":
                    Http.send(exchange, 200, "image/png", Http.png(640, 100, new Color(0x2E, 0x86, 0xC1)));
                    break;
                case "/logo.png":
                    Http.send(exchange, 200, "image/png", Http.png(24, 24, new Color(0xF3, 0x9C, 0x12)));
                    break;
                case "/video.mp4":
                    Http.send(exchange, 200, "video/mp4", videoBytes);
                    break;
                case "/app.apk":
                    sendApk(exchange);
                    break;
                case "/landing":
                    Http.send(exchange, 200, "text/html; charset=utf-8",
                            "<html><body><h1>Plain ad</h1></body></html>".getBytes("UTF-8"));
                    break;
                default:
                    Http.send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            Http.send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private String answer() throws JSONException {
        if (errorCode != 0) {
            return new JSONObject().put("errorcode", errorCode).toString();
        }
        JSONArray bids = new JSONArray();
        for (int i = 0; fill && i < count; i++) {
            bids.put(bid("ad" + i));
        }
        return new JSONObject().put("errorcode", 0)
                .put("seatbid", new JSONArray().put(new JSONObject().put("bid", bids))).toString();
    }

    private JSONObject bid(String id) throws JSONException {
        String base = url();
        JSONObject bid = new JSONObject()
                .put("id", id)
                .put("impid", "imp-" + id)
                .put("title", "Plain ad " + id)
                .put("des", "A plain stand-in ad")
                .put("logo", new JSONObject().put("url", base + "/logo.png"))
                .put("image", new JSONObject().put("url", base + "/img.png").put("w", 640).put("h", 100))
                .put("landing_url", base + "/landing")
                .put("is_download", download)
                .put("file_url", download ? base + "/app.apk" : "")
                .put("is_deep", !deeplink.isEmpty())
                .put("deeplink", deeplink)
                .put("source", source);
        for (String track : TRACKS) {
            String event = track.substring(0, track.lastIndexOf("_tracks"));
            bid.put(track, new JSONArray().put(base + "/track/" + event + "?ad=" + id + "&x=__DOWN_X__&w=__WIDTH__"));
        }
        if (video) {
            bid.put("video", new JSONObject().put("url", base + "/video.mp4").put("w", 720).put("h", 1280)
                    .put("duration", 15));
        }
        return bid;
    }

    private void sendApk(HttpExchange exchange) throws IOException {
        byte[] apk = apkBytes;
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Math.min(apk.length, Integer.parseInt(range.substring(6, range.length() - 1)));
        }
        exchange.getResponseHeaders().set("ETag", "\"apk-" + apk.length + "\"");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            Http.send(exchange, 206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, apk.length));
        } else {
            Http.send(exchange, 200, "application/vnd.android.package-archive", apk);
        }
    }
}
