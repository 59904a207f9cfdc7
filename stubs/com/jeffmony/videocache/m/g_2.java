// Replacement for JeffMony VideoCache's ProxyCacheUtils (com.jeffmony.videocache.m.g_2, obfuscated
// name; not served): the md5 a url is cached under, and its proxy url.
package com.jeffmony.videocache.m;

import com.danikula.videocache.LocalProxyServer;

import java.util.Map;

public class g_2 {
    /** The address put in proxy urls: this device, or its LAN address for a cast device. */
    public static String b = "127.0.0.1";

    public static String a(String url) {
        return LocalProxyServer.md5(url);
    }

    /** The proxy url of url; its headers go with the origin requests. */
    public static String a(String url, Map<String, String> headers, Map<String, Object> params) {
        LocalProxyServer server = com.jeffmony.videocache.g_2.b().c();
        server.setHeaders(url, headers != null ? headers : d_2.b);
        return server.proxyUrl(b, url);
    }
}
