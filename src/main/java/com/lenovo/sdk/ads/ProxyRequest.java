package com.lenovo.sdk.ads;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A player's request to the video cache: which video (the path, url-encoded) and from which byte.
 */
class ProxyRequest {
    private static final Pattern RANGE = Pattern.compile("[R,r]ange:[ ]?bytes=(\\d+)-");
    private static final Pattern PATH = Pattern.compile("GET /(.*) HTTP");

    final String url;
    final long rangeOffset;
    final boolean partial;

    ProxyRequest(String request) {
        Matcher range = RANGE.matcher(request);
        long offset = -1;
        if (range.find()) {
            offset = Long.parseLong(range.group(1));
        }
        this.rangeOffset = Math.max(0, offset);
        this.partial = offset >= 0;
        Matcher path = PATH.matcher(request);
        String url = "";
        if (path.find()) {
            try {
                url = URLDecoder.decode(path.group(1), "utf-8");
            } catch (Exception ignore) {
            }
        }
        this.url = url;
    }

    static ProxyRequest read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder request = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            request.append(line).append('\n');
        }
        return new ProxyRequest(request.toString());
    }
}
