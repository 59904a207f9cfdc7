package adserver.lenovo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import standin.Http;

import java.awt.Color;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the lenovo SDK's ad server (an ad service, not rebuilt). It answers the SDK's own
 * requests on 127.0.0.1, each carrying its query Base64-encoded in "sign": the slot strategy
 * (/ad/get/stagy.do: one source, eCPM 120: the SDK's own ads, or GDT (position id "gdt-" + slot) for a
 * slot named with "gdt", with a bid floor of 100 for a slot named with "floor"; none for a slot
 * named "empty"), the ad
 * (/ad/get/request.do: one plain ad; a slot named with "dl" gets an app download ad, with
 * "video" a video ad), the app config (/ad/get/app/init.do), event reports
 * (/action/sdk/report.do) and crash logs (/action/sdk/app_crash.do). It also serves the ad's
 * tracking urls (/track/...), a solid image (/img.png), an app file (/app.apk) and a video file
 * (/video.mp4), both with byte ranges, and a landing page (/landing). Every request is recorded
 * as "METHOD path decoded-sign body". Point the SDK at it with
 * System.setProperty("lx.api.host", url()) and System.setProperty("lx.trace.host", url()).
 */
public class LenovoAdServer {
    public static final byte[] FILE = new byte[64 * 1024];
    /**
     * What /app.apk serves; FILE unless a test gives a real package.
     */
    public volatile byte[] apk = FILE;

    public final HttpServer server;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    LenovoAdServer(HttpServer server) {
        this.server = server;
    }

    public static LenovoAdServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        LenovoAdServer adServer = new LenovoAdServer(http);
        http.createContext("/", adServer::handle);
        http.start();
        System.setProperty("lx.api.host", adServer.url());
        System.setProperty("lx.trace.host", adServer.url());
        return adServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The recorded requests whose path starts with the given one.
     */
    public List<String> requests(String path) {
        List<String> result = new ArrayList<>();
        synchronized (requests) {
            for (String request : requests) {
                if (request.split(" ", 3)[1].startsWith(path)) {
                    result.add(request);
                }
            }
        }
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String sign = "";
        if (query != null && query.startsWith("sign=")) {
            String value = URLDecoder.decode(query.substring(5), "UTF-8");
            sign = new String(Base64.getUrlDecoder().decode(value), StandardCharsets.UTF_8);
        }
        String body = new String(Http.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + path + " " + sign + " " + body);
        try {
            if (path.startsWith("/ad/get/stagy.do")) {
                Http.send(exchange, 200, "application/json", strategy(param(sign, "pd")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/ad/get/request.do")) {
                Http.send(exchange, 200, "application/json", ad(param(sign, "pd")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/ad/get/app/init.do")) {
                Http.send(exchange, 200, "application/json", "{\"bk\":\"\",\"kw\":\"\",\"sm\":0}".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/img.png")) {
                Http.send(exchange, 200, "image/png", Http.png(160, 160, new Color(0x1E, 0x88, 0xE5)));
            } else if (path.equals("/app.apk")) {
                sendRange(exchange, "application/vnd.android.package-archive", apk);
            } else if (path.equals("/video.mp4")) {
                sendRange(exchange, "video/mp4", FILE);
            } else if (path.equals("/landing")) {
                Http.send(exchange, 200, "text/html", "<html><body>ad landing page</body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                Http.send(exchange, 200, "application/json", "{\"ret\":0}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Http.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A value of the SDK's sorted query "k=v&k=v"; "" when absent.
     */
    static String param(String query, String key) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return "";
    }

    private String strategy(String slot) throws Exception {
        JSONArray items = new JSONArray();
        if (!slot.equals("empty")) {
            boolean gdt = slot.contains("gdt");
            items.put(new JSONObject().put("pd", slot).put("tpd", (gdt ? "gdt-" : "lx-") + slot).put("df", gdt ? 2 : 1)
                    .put("pt", gdt ? 1 : 0).put("wt", 1).put("at", slot.contains("video") ? "2" : "1").put("st", 5)
                    .put("pr", 120).put("bp", slot.contains("floor") ? 100 : 0));
        }
        return new JSONObject().put("code", 0).put("data", new JSONObject().put("items", items)).toString();
    }

    private String ad(String slot) throws Exception {
        boolean download = slot.contains("dl");
        JSONObject material = new JSONObject()
                .put("title", "LX ad " + slot).put("description", "a plain ad for " + slot)
                .put("img_url", url() + "/img.png").put("icon_url", url() + "/img.png")
                .put("img_width", 640).put("img_height", 360)
                .put("interaction_type", download ? 2 : 1).put("creative_type", slot.contains("video") ? 8 : 1)
                .put("app_name", "LX app").put("app_version", "1.0").put("app_package", "com.lx.sample")
                .put("developer", "LX").put("app_size", 64).put("private_url", url() + "/privacy");
        if (slot.contains("video")) {
            material.put("video_url", url() + "/video.mp4").put("video_duration", 15);
        }
        JSONObject ad = new JSONObject().put("material", material)
                .put("click_url", url() + "/landing")
                .put("package_url", download ? url() + "/app.apk" : "")
                .put("impression_links", new JSONArray().put(url() + "/track/imp?slot=" + slot))
                .put("click_links", new JSONArray().put(url() + "/track/click?slot=" + slot))
                .put("close_links", new JSONArray().put(url() + "/track/close?slot=" + slot));
        if (slot.contains("video")) {
            ad.put("video_play_links", new JSONArray().put(url() + "/track/play?slot=" + slot))
                    .put("video_finish_links", new JSONArray().put(url() + "/track/finish?slot=" + slot));
        }
        JSONObject data = new JSONObject().put("pos_id", slot).put("ads_num", 1).put("ads", new JSONArray().put(ad));
        return new JSONObject().put("code", "0").put("msg", "ok").put("data", data).toString();
    }

    private void sendRange(HttpExchange exchange, String type, byte[] file) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int start = 0;
        int end = file.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String from = range.substring(6, range.indexOf('-'));
            String to = range.substring(range.indexOf('-') + 1);
            start = from.isEmpty() ? 0 : Integer.parseInt(from);
            end = to.isEmpty() ? end : Math.min(end, Integer.parseInt(to));
        }
        byte[] data = new byte[Math.max(0, end - start + 1)];
        System.arraycopy(file, start, data, 0, data.length);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
        }
        Http.send(exchange, range != null ? 206 : 200, type, data);
    }
}
