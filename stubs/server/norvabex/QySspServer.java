package server.norvabex;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import standin.Http;

import java.awt.Color;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the servers of the norvabex SSP SDK (com.norvabex.sspsdk; an ad service, not
 * rebuilt), on 127.0.0.1. GET /mixer answers the SDK's ad request (slot, type, rid) in the SDK's
 * answer format with the order items held for the slot (none for an unknown slot), the slot's
 * roll settings and the settings in {@link #config}; GET /track and /etx (the SSP's own tracking)
 * and /tp/... (third-party tracking) record the hit; POST /scp and /mcp record the stat logs;
 * /img.png is a solid placeholder image, /landing a plain page, and /files/NAME the bytes put
 * there (videos, APKs), with byte ranges. {@link #addAd} makes a plain ad of its own, with
 * tracking urls back to this server for every event. Point the SDK at it with Config.setMixerUrl,
 * setScpUrl, setTrackUrl, setEtxUrl and Config.mcpUrl (see {@link #url}). A test may {@link #hold}
 * the answers to a path, to decide when they come.
 */
public final class QySspServer implements HttpHandler {
    private final HttpServer server;
    private final Map<String, JSONArray> inventory = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> slots = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** every GET as "path?query", oldest first */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** every POST as "path body", oldest first */
    public final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
    /** settings sent with every ad answer, or null */
    public volatile JSONObject config;
    private volatile String heldPath;
    private final CountDownLatch released = new CountDownLatch(1);

    private QySspServer(HttpServer server) {
        this.server = server;
    }

    public static QySspServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        QySspServer stand = new QySspServer(http);
        http.createContext("/", stand);
        http.start();
        return stand;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        released.countDown();
        server.stop(0);
    }

    /**
     * GETs of the path are recorded at once but answered only after {@link #release}.
     */
    public void hold(String path) {
        heldPath = path;
    }

    public void release() {
        released.countDown();
    }

    public void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    /**
     * The slot's roll settings: duration and timeLimit in seconds, countdownClosable.
     */
    public JSONObject slot(String slot) {
        JSONObject settings = slots.get(slot);
        if (settings == null) {
            settings = new JSONObject();
            slots.put(slot, settings);
        }
        return settings;
    }

    /**
     * Adds a plain ad to the slot and returns its order item, for the caller to change. The
     * template decides where the material goes (splash: portraitUrl/dynamicUrl; banner
     * mobile_flow_new, banner_pic, common_pause: url; roll: m400Url); a video is /files/video.mp4,
     * an image /img.png. Click types: "0" the landing page, "1" download /files/app.apk, "2" a
     * deeplink with the landing page as fallback.
     */
    public JSONObject addAd(String slot, String templateType, boolean video, String clickType) {
        try {
            String id = slot + "-" + (inventory.containsKey(slot) ? inventory.get(slot).length() + 1 : 1);
            String material = video ? url("/files/video.mp4") : url("/img.png");
            JSONObject creative = new JSONObject()
                    .put("renderType", video ? "video" : "image")
                    .put("title", "Plain ad " + id)
                    .put("clickTitle", "Plain ad " + id)
                    .put("clickDescription", "A plain ad of the stand-in")
                    .put("appName", "Plain App")
                    .put("appIcon", url("/img.png"))
                    .put("apkName", "com.example.plain")
                    .put("buttonTitle", "1".equals(clickType) ? "立即下载" : "了解详情")
                    .put("background", "")
                    .put("deeplink", "plainapp://open/" + id);
            if (video) {
                creative.put("dynamicUrl", material).put("m400Url", material).put("url", material);
            } else {
                creative.put("portraitUrl", material).put("gPhoneUrl", material).put("url", material);
            }
            JSONArray events = new JSONArray();
            for (String event : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete",
                    "trueView", "close", "conversion", "download", "downloaded", "installed"}) {
                events.put(new JSONObject().put("event", event).put("tracking", new JSONArray().put(url("/tp/" + event + "?ad=" + id + "&t=__CUPID_ETI__"))));
            }
            JSONArray cupidEvents = new JSONArray();
            for (int code = 1; code <= 13; code++) {
                cupidEvents.put(String.valueOf(code));
            }
            JSONObject item = new JSONObject()
                    .put("order", inventory.containsKey(slot) ? inventory.get(slot).length() + 1 : 1)
                    .put("timePosition", "0")
                    .put("creativeId", id)
                    .put("orderItemId", "oi-" + id)
                    .put("templateType", templateType)
                    .put("creativeType", video ? "video" : "image")
                    .put("creativeObject", creative)
                    .put("duration", 15)
                    .put("clickThroughType", clickType)
                    .put("clickThroughUrl", "1".equals(clickType) ? url("/files/app.apk") : url("/landing?ad=" + id))
                    .put("impressionTracking", new JSONObject().put("thirdPartyTracking", new JSONArray().put(url("/tp/impression?ad=" + id))))
                    .put("clickTracking", new JSONObject().put("thirdPartyTracking", new JSONArray().put(url("/tp/click?ad=" + id))))
                    .put("eventTracking", events)
                    .put("iqiyiTracking", new JSONObject().put("cupidTracking",
                            new JSONObject().put("events", cupidEvents).put("params", new JSONObject().put("ad", id))));
            synchronized (inventory) {
                JSONArray ads = inventory.get(slot);
                if (ads == null) {
                    ads = new JSONArray();
                    inventory.put(slot, ads);
                }
                ads.put(item);
            }
            return item;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = Http.readAll(exchange.getRequestBody());
        if ("POST".equals(exchange.getRequestMethod())) {
            posts.add(path + " " + new String(body, "UTF-8"));
            Http.send(exchange, 200, "text/plain", new byte[0]);
            return;
        }
        requests.add(query == null ? path : path + "?" + query);
        try {
            if (path.equals(heldPath)) {
                released.await(30, TimeUnit.SECONDS);
            }
            if (path.equals("/mixer")) {
                Http.send(exchange, 200, "application/json", answer(param(query, "slot"), param(query, "rid")).toString().getBytes("UTF-8"));
            } else if (path.equals("/track") || path.equals("/etx") || path.startsWith("/tp/")) {
                Http.send(exchange, 200, "image/gif", new byte[0]);
            } else if (path.equals("/img.png")) {
                Http.send(exchange, 200, "image/png", Http.png(64, 36, new Color(0x3F51B5)));
            } else if (path.equals("/landing")) {
                Http.send(exchange, 200, "text/html", "<html><body><h1>Plain ad</h1></body></html>".getBytes("UTF-8"));
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                sendFile(exchange, files.get(path.substring(7)));
            } else {
                Http.send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException | InterruptedException e) {
            Http.send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private JSONObject answer(String slot, String requestId) throws JSONException {
        JSONObject answer = new JSONObject()
                .put("code", 0)
                .put("requestId", requestId)
                .put("pbp", new JSONObject().put("slot", slot))
                .put("params", new JSONObject().put("w", "0"))
                .put("ads", inventory.containsKey(slot) ? inventory.get(slot) : new JSONArray());
        JSONObject settings = slots.get(slot);
        if (settings != null) {
            for (String key : new String[]{"duration", "timeLimit", "countdownClosable"}) {
                answer.putOpt(key, settings.opt(key));
            }
        }
        answer.putOpt("config", config);
        return answer;
    }

    private static String param(String query, String name) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return "";
    }

    private static void sendFile(HttpExchange exchange, byte[] bytes) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            int start = Integer.parseInt(range.substring(6, range.indexOf('-')));
            byte[] part = new byte[Math.max(0, bytes.length - start)];
            System.arraycopy(bytes, Math.min(start, bytes.length), part, 0, part.length);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (bytes.length - 1) + "/" + bytes.length);
            Http.send(exchange, 206, "application/octet-stream", part);
        } else {
            Http.send(exchange, 200, "application/octet-stream", bytes);
        }
    }
}
