package adserver.zenretra;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import standin.Http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the zenretra SDK's own servers (an ad service, not rebuilt), on 127.0.0.1: the SDK
 * init (/req/init: the slot settings it holds, as {"code":200,"data":[...]}), the city lookup
 * (/cityjson, in the "var returnCitySN = {...};" form the SDK cuts the JSON out of), and the
 * "read news for reward" API: the scene's ad slots (/reward/ad/config), the channels
 * (/reward/article/largeClass) and one channel's news, a page at a time by the request's pageNum
 * and pageSize (/reward/article/newlist2). It also answers tracking urls (/track/...) and serves
 * an app file (/app.apk), and keeps the SDK's state and price reports (/cap/fail, /bid/p). Every
 * request is recorded as "METHOD path payload": the body, or its "data" parameter, opened with the
 * stand-in's DES keys when it was sealed with one. A house-ad request (to the slot's dspUrl) is
 * recorded and answered 404: its reply's keys are the SDK's hidden FieldKeys. Its start()
 * points the SDK at it through the system properties zenretra.ad.host, zenretra.city.url,
 * zenretra.news.host, zenretra.api.host and zenretra.report.host, and hands it the stand-in's own
 * keys through zenretra.des.key, zenretra.report.key and zenretra.rsa.key (an RSA key pair made at
 * start, whose public half seals the session tokens).
 */
public class ZenretraServer {
    public static final byte[] APK = new byte[16 * 1024];

    public final HttpServer server;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Slot settings for /req/init, channels ({"channelId","name"}), ad slots of the news scene ({"adid"}). */
    public final JSONArray settings = new JSONArray();
    public final JSONArray channels = new JSONArray();
    public final JSONArray sceneSlots = new JSONArray();
    /** News of each channel, in order: {"title","source","link","readCount","imgs"}. */
    public final JSONObject news = new JSONObject();
    public volatile String cityCode = "110105";
    /** The stand-in's keys: DES for settings, requests and reports, DES for error and price reports, RSA. */
    public final String desKey = randomKey();
    public final String reportKey = randomKey();
    public final KeyPair rsa;

    ZenretraServer(HttpServer server) throws IOException {
        this.server = server;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            rsa = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * One slot's settings as /req/init gives them: its id, space (cat: "_splash", "_nativeKp",
     * "_insters", ...), platform (coop_type: 0 house, 1 Baidu, 2 GDT, 4 OPPO, 5 Pangle, 6 Kuaishou,
     * 9 lenovo), the platform's app id and slot id.
     */
    public static JSONObject slot(String slotId, String cat, int coopType, String appId, String placementId) throws Exception {
        return new JSONObject().put("slotId", slotId).put("cat", cat).put("coop_type", coopType)
                .put("coop_appId", appId).put("coop_placementId", placementId).put("slotName", slotId + cat);
    }

    public static ZenretraServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ZenretraServer zenretra = new ZenretraServer(http);
        http.createContext("/", zenretra::handle);
        http.start();
        System.setProperty("zenretra.ad.host", zenretra.url());
        System.setProperty("zenretra.city.url", zenretra.url() + "/cityjson");
        System.setProperty("zenretra.news.host", zenretra.url());
        System.setProperty("zenretra.api.host", zenretra.url());
        System.setProperty("zenretra.report.host", zenretra.url());
        System.setProperty("zenretra.des.key", zenretra.desKey);
        System.setProperty("zenretra.report.key", zenretra.reportKey);
        System.setProperty("zenretra.rsa.key", Base64.getEncoder().encodeToString(zenretra.rsa.getPublic().getEncoded()));
        return zenretra;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The recorded requests whose path starts with the given one. */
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
        String body = new String(Http.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        String data = body.isEmpty() && query != null && query.matches("(.*&)?data=.*")
                ? URLDecoder.decode(query.replaceAll("(.*&)?data=([^&]*).*", "$2"), "UTF-8") : body;
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + open(data));
        try {
            if (path.equals("/req/init")) {
                reply(exchange, "text/plain", new JSONObject().put("code", 200).put("data", settings).toString());
            } else if (path.equals("/cityjson")) {
                reply(exchange, "text/plain", "var returnCitySN = " + new JSONObject().put("cip", "127.0.0.1")
                        .put("cid", cityCode).put("cname", "local") + ";");
            } else if (path.equals("/reward/ad/config")) {
                reply(exchange, "application/json", new JSONObject().put("code", 200)
                        .put("data", new JSONObject().put("_nativeModel", sceneSlots)).toString());
            } else if (path.equals("/reward/article/largeClass")) {
                reply(exchange, "application/json", new JSONObject().put("code", 200).put("data", channels).toString());
            } else if (path.equals("/reward/article/newlist2")) {
                reply(exchange, "application/json", newsPage(new JSONObject(body)).toString());
            } else if (path.startsWith("/track/") || path.equals("/cap/fail") || path.equals("/bid/p")) {
                reply(exchange, "text/plain", "ok");
            } else if (path.equals("/app.apk")) {
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                exchange.sendResponseHeaders(200, APK.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(APK);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    /** One page of a channel's news: pages counts pageSize-sized pages; an unknown channel has none. */
    private JSONObject newsPage(JSONObject request) throws Exception {
        JSONArray all = news.optJSONArray(request.optString("channelId"));
        if (all == null) {
            return new JSONObject().put("code", 404);
        }
        int pageNum = Math.max(1, request.optInt("pageNum", 1));
        int pageSize = Math.max(1, request.optInt("pageSize", 10));
        JSONArray page = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.length(), pageNum * pageSize); i++) {
            page.put(all.get(i));
        }
        int pages = Math.max(1, (all.length() + pageSize - 1) / pageSize);
        return new JSONObject().put("code", "200")
                .put("page", new JSONObject().put("pages", String.valueOf(pages)).put("pageNum", String.valueOf(pageNum)))
                .put("data", new JSONObject().put("news", page)
                        .put("config", new JSONObject().put("taskTitle", "read news").put("topDes", "read to earn")));
    }

    /** The text sealed with one of the stand-in's DES keys (hex), or the text itself. */
    private String open(String text) {
        for (String key : new String[]{desKey, reportKey}) {
            try {
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                        .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
                byte[] sealed = new byte[text.length() / 2];
                for (int i = 0; i < sealed.length; i++) {
                    sealed[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
                }
                String plain = new String(cipher.doFinal(sealed), StandardCharsets.UTF_8);
                if (plain.startsWith("{")) {
                    return plain;
                }
            } catch (Exception e) {
                // not sealed with this key
            }
        }
        return text;
    }

    private static String randomKey() {
        byte[] bytes = new byte[8];
        new SecureRandom().nextBytes(bytes);
        StringBuilder key = new StringBuilder();
        for (byte b : bytes) {
            key.append(String.format("%02x", b));
        }
        return key.toString();
    }

    private static void reply(HttpExchange exchange, String type, String text) throws IOException {
        Http.send(exchange, 200, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
