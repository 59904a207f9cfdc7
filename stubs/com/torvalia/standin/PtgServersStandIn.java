/*
 * Stand-in for the torvalia SDK's servers, which cannot be had: media verification, the dispatch policy,
 * the ptgapi ad source, anti-spam, geo lookup, and the receivers of tracking reports, images and download
 * files. One local HTTP server on 127.0.0.1 answers in the SDK's own formats from the data it is given:
 * media (id, token, AES secret, policy), ads by code id, blocked device ids and geo codes by client address.
 * The SDK's URL settings (PtgSDKConfig) are pointed at url(...) of this server.
 */
package com.torvalia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import standin.Http;

import java.awt.Color;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PtgServersStandIn {
    private final HttpServer server;
    private final Map<String, String[]> media = new ConcurrentHashMap<>();
    private final Map<String, String> policies = new ConcurrentHashMap<>();
    private final Map<String, List<String>> ads = new ConcurrentHashMap<>();
    private final Set<String> blocked = ConcurrentHashMap.newKeySet();
    private final Map<String, Long> geoByAddress = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public PtgServersStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A media account: verification checks the token; the policy is served AES/CBC encrypted with the secret
     * (the secret is also the IV), as the SDK's HttpConfigPolicyLoader decrypts it.
     */
    public void addMedia(String mediaId, String token, String secret, String policyJson) {
        media.put(mediaId, new String[]{token, secret});
        policies.put(mediaId, policyJson);
    }

    /**
     * One ad (a JSON object) for a code id; "{base}" in it stands for this server's address.
     */
    public void addAd(String codeId, String adJson) {
        ads.computeIfAbsent(codeId, k -> new CopyOnWriteArrayList<>()).add(adJson);
    }

    /**
     * Device ids, packages or "vendor_slot" keys the anti-spam check rejects.
     */
    public void block(String value) {
        blocked.add(value);
    }

    public void setGeo(String clientAddress, long geoId) {
        geoByAddress.put(clientAddress, geoId);
    }

    /**
     * Paths with query of every request received, oldest first.
     */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public List<String> requests(String pathPrefix) {
        List<String> result = new ArrayList<>();
        for (String request : requests) {
            if (request.startsWith(pathPrefix)) {
                result.add(request);
            }
        }
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(path + (query == null ? "" : "?" + query));
        Map<String, String> params = parse(query);
        try {
            if (path.equals("/verify")) {
                verify(exchange);
            } else if (path.equals("/policy")) {
                policy(exchange, params);
            } else if (path.equals("/ad")) {
                ad(exchange, params);
            } else if (path.equals("/sm")) {
                antiSpam(exchange, params);
            } else if (path.equals("/geo")) {
                geo(exchange);
            } else if (path.startsWith("/img/")) {
                Http.send(exchange, 200, "image/png", Http.png(64, 36, new Color(path.hashCode() | 0x404040)));
            } else if (path.startsWith("/file/")) {
                byte[] file = new byte[64 * 1024];
                Arrays.fill(file, (byte) 7);
                Http.send(exchange, 200, "application/vnd.android.package-archive", file);
            } else if (path.startsWith("/track/") || path.startsWith("/landing")) {
                Http.send(exchange, 200, "text/plain", new byte[0]);
            } else {
                Http.send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            Http.send(exchange, 500, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void verify(HttpExchange exchange) throws Exception {
        String body = new String(Http.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String id = field(body, "id");
        String token = field(body, "token");
        String[] account = media.get(id);
        if (account == null || !account[0].equals(token)) {
            json(exchange, 403, "{\"code\":403,\"data\":\"\"}");
            return;
        }
        json(exchange, 200, "{\"code\":0,\"data\":\"" + url("/policy?media=" + id) + "\"}");
    }

    private void policy(HttpExchange exchange, Map<String, String> params) throws Exception {
        String id = params.get("media");
        String[] account = media.get(id);
        if (account == null) {
            Http.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] key = account[1].getBytes(StandardCharsets.US_ASCII);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        Http.send(exchange, 200, "application/octet-stream", cipher.doFinal(policies.get(id).getBytes(StandardCharsets.UTF_8)));
    }

    private void ad(HttpExchange exchange, Map<String, String> params) throws Exception {
        List<String> list = ads.get(params.get("si"));
        StringBuilder body = new StringBuilder("{\"code\":0,\"reqid\":\"").append(UUID.randomUUID())
                .append("\",\"version\":\"1\",\"ad\":[");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                body.append(i == 0 ? "" : ",").append(list.get(i).replace("{base}", url("")));
            }
        }
        json(exchange, 200, body.append("]}").toString());
    }

    /**
     * Score 0 (rejected) when any device id, the package, or the vendor and slot is blocked; 100 otherwise.
     */
    private void antiSpam(HttpExchange exchange, Map<String, String> params) throws Exception {
        boolean reject = blocked.contains(params.get("vendor") + "_" + params.get("slot"));
        for (String key : new String[]{"imei", "oaid", "mac", "pkgName"}) {
            String value = params.get(key);
            for (String item : blocked) {
                // imei and mac arrive as uppercase MD5, oaid uppercased
                if (value != null && (value.equals(item) || value.equals(md5(item)) || value.equals(item.toUpperCase()))) {
                    reject = true;
                }
            }
        }
        json(exchange, 200, "{\"code\":0,\"score\":" + (reject ? 0 : 100) + "}");
    }

    private void geo(HttpExchange exchange) throws Exception {
        String token = exchange.getRequestHeaders().getFirst("SA");
        boolean known = false;
        for (String[] account : media.values()) {
            known |= account[0].equals(token);
        }
        Long geo = geoByAddress.get(exchange.getRemoteAddress().getAddress().getHostAddress());
        if (!known || geo == null) {
            json(exchange, 200, "{\"code\":" + (known ? 404 : 401) + "}");
            return;
        }
        json(exchange, 200, "{\"code\":0,\"geo\":{\"geo_id\":" + geo + "}}");
    }

    private static String field(String json, String name) {
        int start = json.indexOf("\"" + name + "\":");
        if (start < 0) {
            return null;
        }
        start += name.length() + 3;
        int end = start;
        while (end < json.length() && json.charAt(end) != ',' && json.charAt(end) != '}') {
            end++;
        }
        return json.substring(start, end).replace("\"", "").trim();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static String md5(String text) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            builder.append(String.format("%02X", b & 0xff));
        }
        return builder.toString();
    }

    private static void json(HttpExchange exchange, int status, String body) throws IOException {
        Http.send(exchange, status, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }
}
