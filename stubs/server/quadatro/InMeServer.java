package server.quadatro;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import standin.Http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the servers of the InMe mediation SDK (com.quadatro, com.poly), which can't be had.
 * On 127.0.0.1 it answers POST /mediation/sdk/getPlacementMapping with the placement configs and
 * the networks to start that it holds (encrypted with this stand-in's own AES key, AES_KEY and AES_IV,
 * which the SDK's CipherHelper must be given),
 * and takes the reports: POST /mediation/sdk/reportEvent (ad and SDK events, encrypted in the form
 * field or header "cipher") and POST /sdk/crash/trace (crash reports as JSON, custom events as a
 * form), and GET /appinfo with the app details of a download ad. Point the SDK at it with
 * System.setProperty("inme.server", server.url()).
 */
public class InMeServer {
    /** This stand-in's own AES key and IV (AES/CBC/PKCS5, in Base64), the settings CipherHelper.AES_KEY and AES_IV. */
    public static final String AES_KEY = "inme-local-key01";
    public static final String AES_IV = "inme-local-iv001";

    public final HttpServer server;
    /** The placement configs handed out, as the SDK reads them ("config"). */
    public final JSONArray placements = new JSONArray();
    /** The networks the SDK starts, by channel name ("initSdkList"). */
    public final JSONObject initSdkList = new JSONObject();
    /** Whether the config request succeeds (code 0). */
    public volatile boolean configAvailable = true;
    /** Whether reports are taken (otherwise answered with 503). */
    public volatile boolean reportsAvailable = true;
    /** The app details a network's download dialog reads from GET /appinfo (GDT's format). */
    public volatile String appInfo = "{\"ret\":1}";
    /** The decrypted config requests, the reported events and the crash and custom reports. */
    public final List<JSONObject> configRequests = Collections.synchronizedList(new ArrayList<JSONObject>());
    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** The decrypted events of the reports answered with 503, one for each attempt. */
    public final List<JSONObject> refusedEvents = Collections.synchronizedList(new ArrayList<JSONObject>());

    private InMeServer(HttpServer server) {
        this.server = server;
    }

    public static InMeServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        InMeServer inMeServer = new InMeServer(http);
        http.createContext("/", inMeServer::handle);
        http.start();
        return inMeServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Adds a placement: its id, ad type (1 splash, 2 in-feed, 3 interstitial, 5 banner, 6 rewarded,
     * 9 native) and the networks of its bidding and waterfall groups.
     */
    public JSONObject addPlacement(String placementId, int type, JSONArray bidding, JSONArray waterfall) {
        JSONObject placement = new JSONObject();
        try {
            placement.put("placementId", placementId).put("type", type).put("isReport", 1)
                    .put("bidding", bidding).put("waterfall", waterfall)
                    .put("biddingTimeout", 8000).put("waterfallTimeout", 8000).put("totalTimeout", 15000)
                    .put("waterfallConcurrentNum", 1).put("placementGroupId", 1).put("placementGroupName", "default");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        placements.put(placement);
        return placement;
    }

    /**
     * One network of a group: its channel, its placement id and price (in cents).
     */
    public static JSONObject network(String channel, String placementId, int price) {
        try {
            return new JSONObject().put("tripartitePlatformName", channel)
                    .put("tripartitePlatformPlacementId", placementId).put("price", price).put("revenueShare", 1.0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public List<String> eventTypes() {
        return eventTypes(events);
    }

    public static List<String> eventTypes(List<JSONObject> events) {
        List<String> types = new ArrayList<>();
        synchronized (events) {
            for (JSONObject event : events) {
                types.add(event.optString("eventType"));
            }
        }
        return types;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(Http.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> form = parseForm(body);
        String answer = "{\"code\":0}";
        try {
            if (path.endsWith("/mediation/sdk/getPlacementMapping")) {
                configRequests.add(new JSONObject(decrypt(form.get("cipher"))));
                if (!configAvailable) {
                    answer = "{\"code\":1,\"msg\":\"unavailable\"}";
                } else {
                    JSONObject data = new JSONObject().put("updateTime", 10)
                            .put("config", placements).put("initSdkList", initSdkList);
                    answer = new JSONObject().put("code", 0)
                            .put("data", encrypt(data.toString())).toString();
                }
            } else if (path.endsWith("/appinfo")) {
                answer = appInfo;
            } else if (!reportsAvailable) {
                if (path.endsWith("/mediation/sdk/reportEvent")) {
                    refusedEvents.add(new JSONObject(decrypt(cipher(form, exchange))));
                }
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
                return;
            } else if (path.endsWith("/mediation/sdk/reportEvent")) {
                events.add(new JSONObject(decrypt(cipher(form, exchange))));
            } else if (path.endsWith("/sdk/crash/trace")) {
                if (body.trim().startsWith("{")) {
                    Map<String, String> report = new HashMap<>();
                    JSONObject json = new JSONObject(body);
                    for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        report.put(key, json.optString(key));
                    }
                    reports.add(report);
                } else {
                    reports.add(form);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        Http.send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** An event report's encrypted event, in the form field or the header "cipher". */
    private static String cipher(Map<String, String> form, HttpExchange exchange) {
        return form.containsKey("cipher") ? form.get("cipher") : exchange.getRequestHeaders().getFirst("cipher");
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    private static String encrypt(String plain) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    private static String decrypt(String encrypted) throws GeneralSecurityException {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (body.trim().startsWith("{")) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
