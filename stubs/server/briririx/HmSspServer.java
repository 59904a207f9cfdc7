package server.briririx;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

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
        readAll(exchange.getRequestBody());
        String range = exchange.getRequestHeaders().getFirst("Range");
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (range == null ? "" : " " + range));
        try {
            if (path.startsWith("/track/")) {
                if (dropTracking) {
                    exchange.close();
                } else {
                    send(exchange, 200, "text/plain", new byte[0]);
                }
                return;
            }
            switch (path) {
                case "/ad":
                    send(exchange, 200, "application/json; charset=utf-8", answer().getBytes("UTF-8"));
                    break;
                case "/ip":
                    String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
                    send(exchange, 200, "application/json; charset=utf-8",
                            new JSONObject().put("data", new JSONObject().put("ip", ip)).toString().getBytes("UTF-8"));
                    break;
                case "/img.png":
                    send(exchange, 200, "image/png", png(640, 100, new Color(0x2E, 0x86, 0xC1)));
                    break;
                case "/logo.png":
                    send(exchange, 200, "image/png", png(24, 24, new Color(0xF3, 0x9C, 0x12)));
                    break;
                case "/video.mp4":
                    send(exchange, 200, "video/mp4", videoBytes);
                    break;
                case "/app.apk":
                    sendApk(exchange);
                    break;
                case "/landing":
                    send(exchange, 200, "text/html; charset=utf-8",
                            "<html><body><h1>Plain ad</h1></body></html>".getBytes("UTF-8"));
                    break;
                default:
                    send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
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
            send(exchange, 206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, apk.length));
        } else {
            send(exchange, 200, "application/vnd.android.package-archive", apk);
        }
    }

    private static byte[] png(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
