package server.valdanor;

import org.json.JSONArray;
import org.json.JSONObject;
import standin.Http;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SSP and tracking servers of the valdanor ad SDK (com.valdanor.amiibo), which
 * can't be had. One local port on 127.0.0.1 serves:
 * <ul>
 * <li>as an HTTPS proxy (CONNECT, then TLS with the certificate of the given SSLContext) for the
 * SDK's fixed hosts: /api/secret hands out an AES key and its timestamp, /api/config the slot
 * settings it holds, /api/ad decrypts the request payload with the key of its timestamp (as
 * app.util.EncryptManager encrypts it) and answers the ads it holds for the slot, or ret 40110
 * when it can't; /s.gif takes render stats;</li>
 * <li>directly: /track/... records tracking hits (a "ts!cipher" price decrypted), /img/NAME.png a
 * solid PNG, /video/NAME a placeholder file.</li>
 * </ul>
 * Point the SDK at it with the JVM's https.proxyHost/https.proxyPort and a client trusting the
 * certificate.
 */
public class SspServer {
    private final javax.net.ssl.SSLContext tls;
    private ServerSocket serverSocket;
    private final Map<Long, String> keys = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> ads = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> slotConfig = new ConcurrentHashMap<>();
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private final List<JSONObject> adRequests = new CopyOnWriteArrayList<>();
    private final AtomicInteger refusedSecrets = new AtomicInteger();
    private volatile boolean failTracking;

    public SspServer(javax.net.ssl.SSLContext tls) {
        this.tls = tls;
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    new Thread(() -> serve(socket), "ssp-standin").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ssp-standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** An address of this server for links handed out in ads. */
    public String url(String path) {
        return "http://127.0.0.1:" + getPort() + path;
    }

    public void putAd(String posId, JSONObject ad) {
        ads.computeIfAbsent(posId, k -> new CopyOnWriteArrayList<>()).add(ad);
    }

    public void putSlotConfig(String posId, JSONObject config) {
        slotConfig.put(posId, config);
    }

    /** The next n key requests are answered 503. */
    public void refuseSecrets(int n) {
        refusedSecrets.set(n);
    }

    /** While set, tracking hits are recorded but answered 500. */
    public void setFailTracking(boolean failTracking) {
        this.failTracking = failTracking;
    }

    public int getSecretsToRefuse() {
        return refusedSecrets.get();
    }

    /** Forgets every key handed out, as when the keys are rotated. */
    public void forgetKeys() {
        keys.clear();
    }

    public int keysIssued() {
        return keys.size();
    }

    /** Decrypted payloads of the ad requests, in order. */
    public List<JSONObject> getAdRequests() {
        return adRequests;
    }

    /** Tracking hits and render stats, as "path?query" with prices decrypted. */
    public List<String> getHits() {
        return hits;
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            String requestLine = readLine(in);
            Map<String, String> headers = readHeaders(in);
            if (requestLine.startsWith("CONNECT ")) {
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                String host = requestLine.split(" ")[1].split(":")[0];
                javax.net.ssl.SSLSocket tlsSocket = (javax.net.ssl.SSLSocket) tls.getSocketFactory().createSocket(socket, host, 443, true);
                tlsSocket.setUseClientMode(false);
                InputStream tlsIn = tlsSocket.getInputStream();
                String line = readLine(tlsIn);
                respond(tlsSocket.getOutputStream(), line, readHeaders(tlsIn), tlsIn);
                tlsSocket.close();
            } else {
                respond(socket.getOutputStream(), requestLine, headers, in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void respond(OutputStream out, String requestLine, Map<String, String> headers, InputStream in) throws Exception {
        String[] parts = requestLine.split(" ");
        String method = parts[0];
        String target = parts[1];
        // a proxied plain request names the whole url
        if (target.startsWith("http://")) {
            target = target.substring(target.indexOf('/', 7));
        }
        int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
        byte[] body = in.readNBytes(length);
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));

        int status = 200;
        String type = "application/json";
        byte[] answer;
        if (path.equals("/api/secret")) {
            if (refusedSecrets.getAndUpdate(n -> Math.max(0, n - 1)) > 0 || query.get("app_id") == null) {
                status = 503;
                answer = "{}".getBytes(StandardCharsets.UTF_8);
            } else {
                String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                long ts = System.currentTimeMillis() / 1000 + keys.size();
                keys.put(ts, key);
                JSONObject data = new JSONObject().put("key", key).put("ts", ts);
                answer = new JSONObject().put("code", 0).put("data", data).toString().getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.equals("/api/config")) {
            answer = new JSONObject().put("data", new JSONObject(slotConfig)).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/api/ad") && method.equals("POST")) {
            answer = answerAd(new JSONObject(new String(body, StandardCharsets.UTF_8))).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/s.gif") || path.startsWith("/track/")) {
            StringBuilder hit = new StringBuilder(path.substring(1));
            String params = path.equals("/s.gif") ? new String(body, StandardCharsets.UTF_8) : target.substring(q < 0 ? target.length() : q + 1);
            if (!params.isEmpty()) {
                hit.append('?');
                for (String pair : params.split("&")) {
                    int eq = pair.indexOf('=');
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    int bang = value.indexOf('!');
                    if (bang > 0 && value.substring(0, bang).matches("\\d+")) {
                        String key = keys.get(Long.parseLong(value.substring(0, bang)));
                        value = key == null ? "?" : decrypt(key, Long.parseLong(value.substring(0, bang)), value.substring(bang + 1));
                    }
                    hit.append(hit.charAt(hit.length() - 1) == '?' ? "" : "&").append(eq < 0 ? pair : pair.substring(0, eq) + "=" + value);
                }
            }
            hits.add(hit.toString());
            status = failTracking ? 500 : 200;
            type = "image/gif";
            answer = new byte[0];
        } else if (path.startsWith("/img/")) {
            type = "image/png";
            answer = Http.png(64, 64, new Color(0x8FB8DE));
        } else if (path.startsWith("/video/")) {
            type = "video/mp4";
            answer = new byte[1024];
        } else {
            status = 404;
            answer = new byte[0];
        }
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + answer.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(answer);
        out.flush();
    }

    /**
     * The payload is decrypted with the key handed out for its timestamp; up to ad_count ads held
     * for its pos_id are answered.
     */
    private JSONObject answerAd(JSONObject request) throws Exception {
        long ts = request.optLong("ts");
        String key = keys.get(ts);
        JSONObject params;
        try {
            params = new JSONObject(decrypt(key, ts, request.getString("data")));
        } catch (Exception e) {
            return new JSONObject().put("ret", 40110).put("msg", "invalid key");
        }
        adRequests.add(params);
        String posId = params.getString("pos_id");
        List<JSONObject> held = ads.getOrDefault(posId, new ArrayList<>());
        JSONArray list = new JSONArray();
        for (int i = 0; i < held.size() && i < Math.max(1, params.optInt("ad_count")); i++) {
            list.put(held.get(i));
        }
        JSONObject data = new JSONObject();
        if (list.length() > 0) {
            data.put(posId, new JSONObject().put("list", list));
        }
        return new JSONObject().put("ret", 0).put("request_id", UUID.randomUUID().toString()).put("data", data);
    }

    /**
     * AES/CBC/PKCS5 with key md5(key + ts) and iv md5(ts + key), both the first 16 hex digits in
     * lower case; the text is URL-safe Base64.
     */
    private static String decrypt(String key, long ts, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5Prefix(key + ts), "AES"), new IvParameterSpec(md5Prefix(ts + key)));
        byte[] bytes = Base64.getUrlDecoder().decode(text.replaceAll("\\s", ""));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8).trim();
    }

    private static byte[] md5Prefix(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format(Locale.US, "%02x", b));
        }
        return hex.substring(0, 16).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        String line;
        while (!(line = readLine(in)).isEmpty()) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
        }
        return headers;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
