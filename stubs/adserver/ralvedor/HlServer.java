package adserver.ralvedor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import standin.Http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the init and statistics servers of the Hl mediation SDK (com.ralvedor, an ad
 * service, not rebuilt), on 127.0.0.1. POST /init answers the slot config the SDK applies: status
 * (0 is success), data.slot (each slot id's ad sources, set with source()), data.config (tmax,
 * hw_tips). POST /statis (one event, answered with statisCode), /reportStart and /reportApiStart
 * (a slot's batch of source results) are kept in posts as "path body". Every request line is kept
 * in requests. Point the SDK at it with System.setProperty("ralvedor.server", server.url()).
 */
public class HlServer {
    public final HttpServer server;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
    public final JSONObject slots = new JSONObject();
    public final JSONObject config = new JSONObject();
    public volatile int status;
    // the HTTP code /statis answers with
    public volatile int statisCode = 200;

    private HlServer(HttpServer server) {
        this.server = server;
    }

    public static HlServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        HlServer hlServer = new HlServer(http);
        http.createContext("/", exchange -> hlServer.handle(exchange));
        http.start();
        return hlServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Adds an ad source to a slot: its platform (adFrom, e.g. sdk_gdt, or api), the platform's app
     * and slot ids, and its style
     */
    public synchronized void source(String slotId, String adFrom, String adAppId, String adSlotId, String adStyle) {
        try {
            JSONArray sources = slots.optJSONArray(slotId);
            if (sources == null) {
                sources = new JSONArray();
                slots.put(slotId, sources);
            }
            sources.put(new JSONObject().put("slotId", slotId).put("adFrom", adFrom).put("adAppId", adAppId)
                    .put("adSlotId", adSlotId).put("adStyle", adStyle));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The bodies posted to a path so far
     */
    public List<String> posts(String path) {
        List<String> bodies = new ArrayList<>();
        synchronized (posts) {
            for (String post : posts) {
                if (post.startsWith(path + " ")) {
                    bodies.add(post.substring(path.length() + 1));
                }
            }
        }
        return bodies;
    }

    private synchronized String initReply() throws JSONException {
        return new JSONObject().put("status", status)
                .put("data", new JSONObject().put("ip", "127.0.0.1").put("slot", slots).put("config", config)).toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(Http.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        try {
            if (path.equals("/init")) {
                Http.send(exchange, 200, null, initReply().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/statis") || path.equals("/reportStart") || path.equals("/reportApiStart")) {
                posts.add(path + " " + body);
                Http.send(exchange, path.equals("/statis") ? statisCode : 200, null, "{\"status\":0}".getBytes(StandardCharsets.UTF_8));
            } else {
                Http.send(exchange, 404, null, new byte[0]);
            }
        } catch (JSONException e) {
            Http.send(exchange, 500, null, new byte[0]);
        }
    }
}
