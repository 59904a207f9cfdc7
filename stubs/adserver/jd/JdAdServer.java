package adserver.jd;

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the JD ad server (an ad service, not rebuilt). It answers the SDK's own requests
 * (com.jd.ad.sdk.net.Request) on 127.0.0.1: POST /init with the SDK settings, POST /ad with one
 * plain ad (or no bid when fill is off), POST /event, GET /exposure and POST /click (the ad's
 * monitor urls), GET /img.png (a solid placeholder image) and GET /landing. Every request is
 * recorded. Point the SDK at it with System.setProperty("jad.server", server.url()).
 */
public class JdAdServer {
    /** SDK settings returned by /init: every collectable device key, native templates */
    public static final String DEFAULT_SETTINGS = "{\"code\":0,\"data\":{"
            + "\"render\":{\"dynamicRenderFlag\":\"1\"},"
            + "\"collect\":[\"board\",\"bootloader\",\"cpuType\",\"hardware\",\"rc\",\"sl\",\"machineType\",\"make\","
            + "\"sof\",\"maxCpuFrequency\",\"minCpuFrequency\",\"model\",\"physicalCpu\",\"sysMemory\",\"af\",\"em\","
            + "\"hwMachine\",\"hwModel\",\"hwv\",\"freeDiskSpace\",\"plugged\",\"sysDiskSize\","
            + "\"remainingBatteryLevel\",\"cpuFrequency\"],"
            + "\"shake\":17,\"swipe\":1,\"slots\":{},\"forbid\":{}}}";

    public final HttpServer server;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public volatile String settings = DEFAULT_SETTINGS;
    public volatile boolean fill = true;
    public volatile double price = 120;
    public volatile int interactionType = 0;
    public volatile String imagePath = "/img.png";

    public JdAdServer(HttpServer server) {
        this.server = server;
    }

    public static JdAdServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final JdAdServer adServer = new JdAdServer(http);
        http.createContext("/", exchange -> adServer.handle(exchange));
        http.start();
        return adServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Bodies of the recorded requests to a path, oldest first
     */
    public List<String> bodies(String path) {
        List<String> result = new ArrayList<>();
        synchronized (requests) {
            for (String request : requests) {
                String[] parts = request.split(" ", 3);
                if (parts[1].equals(path) || parts[1].startsWith(path + "?")) {
                    result.add(parts.length > 2 ? parts[2] : "");
                }
            }
        }
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(Http.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        try {
            switch (path) {
                case "/init":
                    Http.send(exchange, 200, "application/json; charset=utf-8", settings.getBytes(StandardCharsets.UTF_8));
                    break;
                case "/ad":
                    Http.send(exchange, 200, "application/json; charset=utf-8",
                            ad(new JSONObject(body)).getBytes(StandardCharsets.UTF_8));
                    break;
                case "/img.png":
                    Http.send(exchange, 200, "image/png", Http.png(64, 32, new Color(0xE4, 0x39, 0x3C)));
                    break;
                case "/event":
                case "/exposure":
                case "/click":
                case "/landing":
                    Http.send(exchange, 200, "text/plain", new byte[0]);
                    break;
                default:
                    Http.send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            Http.send(exchange, 400, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    private String ad(JSONObject request) throws JSONException {
        JSONArray bids = new JSONArray();
        if (fill) {
            String base = url();
            String requestId = request.optString("adrid");
            JSONObject item = new JSONObject()
                    .put("id", "item-" + requestId)
                    .put("title", "Plain ad")
                    .put("desc", "A plain stand-in ad")
                    .put("img", base + imagePath)
                    .put("click_url", base + "/landing")
                    .put("exposal_urls", new JSONArray().put(base + "/exposure?adrid=" + requestId))
                    .put("click_monitor_urls", new JSONArray().put(base + "/click"))
                    .put("img_width", 64)
                    .put("img_height", 32);
            JSONObject adm = new JSONObject()
                    .put("items", new JSONArray().put(item))
                    // 4: the single-image splash template
                    .put("templateStyleId", request.optInt("adt") == 1 ? 4 : 0)
                    .put("interactionType", interactionType);
            bids.put(new JSONObject()
                    .put("id", "bid-" + requestId)
                    .put("impid", requestId)
                    .put("price", price)
                    .put("adm", adm));
        }
        return new JSONObject().put("code", 0).put("data", new JSONObject().put("bids", bids)).toString();
    }
}
