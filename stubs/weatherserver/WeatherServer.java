package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the weather servers (the weather API, the geo lookup, the historical data and the
 * authorisation hosts, which can't be had here). On 127.0.0.1 it answers the requests of
 * app.weather.request from the data in weather.txt beside this file, in the compact line format
 * that their parsers read: the status on the first line ("200", "204" when it holds nothing for the
 * request), then one line a data section, each field a 3-hex-digit length and the value, entries
 * split by '|'. A request must carry the account's name and a valid signature (the parameters
 * sorted, joined as name=value with '&', the key appended, MD5), or the status is "401".
 * POST /sdk/authorize grants a token as JSON. Paths are the real ones: /v7/sdk/... for weather and
 * historical data, /v2/sdk/... for lookups. Every request is recorded as path?params (sorted).
 */
public class WeatherServer {

    private static final Pattern FORECAST = Pattern.compile("(weather|air|weather-poi)/(\\d+)[dh]");

    public final HttpServer server;
    public final String url;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** A reply to send as it is for a path (e.g. "/v7/sdk/minutely/5m"), in place of the data */
    public final Map<String, String> replies = new ConcurrentHashMap<>();
    private final String username;
    private final String key;
    /** data lines by "path key" or by path alone */
    private final Map<String, List<String>> data = new LinkedHashMap<>();

    private WeatherServer(HttpServer server, String username, String key) throws IOException {
        this.server = server;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort();
        this.username = username;
        this.key = key;
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                WeatherServer.class.getResourceAsStream("weather.txt"), StandardCharsets.UTF_8));
        List<String> lines = null;
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.startsWith("[")) {
                // [path path ... key key ...]: tokens with a '/' are paths, the others keys
                lines = new ArrayList<>();
                List<String> paths = new ArrayList<>(), keys = new ArrayList<>();
                for (String token : line.substring(1, line.indexOf(']')).trim().split("\\s+")) {
                    (token.contains("/") ? paths : keys).add(token);
                }
                for (String path : paths) {
                    if (keys.isEmpty()) {
                        data.put(path, lines);
                    }
                    for (String k : keys) {
                        data.put(path + " " + k, lines);
                    }
                }
            } else if (lines != null && !line.trim().isEmpty() && !line.startsWith("#")) {
                lines.add(line.trim());
            }
        }
        reader.close();
    }

    /**
     * Starts a server that accepts the account username (the public id) with its key.
     */
    public static WeatherServer start(String username, String key) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final WeatherServer weatherServer = new WeatherServer(http, username, key);
        http.createContext("/", exchange -> weatherServer.handle(exchange));
        http.start();
        return weatherServer;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new TreeMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        StringBuilder record = new StringBuilder(path).append('?');
        for (Map.Entry<String, String> entry : params.entrySet()) {
            record.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        requests.add(record.substring(0, record.length() - 1));

        String reply = replies.get(path);
        if (reply == null && path.equals("/sdk/authorize")) {
            reply = signed(params)
                    ? "{\"status\":\"ok\",\"token\":\"" + UUID.randomUUID() + "\",\"time\":\""
                    + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "\"}"
                    : "{\"status\":\"401\"}";
        } else if (reply == null) {
            if (!path.startsWith("/v7/sdk/") && !path.startsWith("/v2/sdk/")) {
                send(exchange, 404, "not found", false);
                return;
            }
            reply = signed(params) ? answer(path.substring(8), params) : "401";
        }
        send(exchange, 200, reply, "y".equals(params.get("gzip")));
    }

    private boolean signed(Map<String, String> params) {
        if (!username.equals(params.get("username")) || params.get("sign") == null) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!entry.getKey().equals("sign")) {
                text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((text + key).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(params.get("sign"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The data for the path under a key that is one of the request's values, else under the path
     * alone. A forecast gives as many days or hours as its path asks, of those it holds.
     */
    private String answer(String path, Map<String, String> params) {
        List<String> lines = null;
        for (String value : params.values()) {
            if (lines == null) {
                lines = data.get(path + " " + value);
            }
        }
        if (lines == null) {
            lines = data.get(path);
        }
        if (lines == null) {
            return "204";
        }
        Matcher forecast = FORECAST.matcher(path);
        int count = forecast.matches() ? Integer.parseInt(forecast.group(2)) : Integer.MAX_VALUE;
        StringBuilder reply = new StringBuilder("200");
        for (String line : lines) {
            int space = line.indexOf(' ');
            String tag = space < 0 ? line : line.substring(0, space);
            String rest = space < 0 ? "" : line.substring(space + 1).trim();
            reply.append('\n');
            if (tag.equals("RS") || tag.equals("RL") || tag.equals("SDA")) {
                reply.append(tag).append(rest);
                continue;
            }
            // "-" is a line without a tag; entries split by " | ", an entry's sub-records by " @ "
            reply.append(tag.equals("-") ? "" : tag);
            String[] entries = rest.split(" \\| ");
            boolean counted = tag.equals("F") || tag.equals("H");
            for (int i = 0; i < entries.length && (!counted || i < count); i++) {
                reply.append(i > 0 ? "|" : "");
                String[] parts = entries[i].split(" @ ");
                reply.append(fields(parts[0]));
                for (int p = 1; p < parts.length; p++) {
                    String[] sub = parts[p].trim().split(" ", 2);
                    reply.append('@').append(sub[0]).append(fields(sub.length > 1 ? sub[1] : ""));
                }
            }
        }
        return reply.toString();
    }

    /**
     * Fields split by ';', each written as its length in three hex digits and the value.
     */
    private static String fields(String text) {
        StringBuilder out = new StringBuilder();
        for (String field : Arrays.asList(text.split(";", -1))) {
            field = field.trim();
            out.append(String.format("%03x", field.length())).append(field);
        }
        return out.toString();
    }

    private static void send(HttpExchange exchange, int status, String body, boolean gzip) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (gzip) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            GZIPOutputStream out = new GZIPOutputStream(zipped);
            out.write(bytes);
            out.close();
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
