package com.briririx.ssp.base.model.http.url;

/**
 * The address a request goes to, and the host to name in its Host header when the address does
 * not carry it.
 */
public final class UrlInfo {
    public String url;
    public String host;
}
