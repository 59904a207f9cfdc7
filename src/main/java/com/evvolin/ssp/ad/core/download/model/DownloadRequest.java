package com.evvolin.ssp.ad.core.download.model;

import com.evvolin.ssp.ad.bid.AdBid;

/**
 * What a download was asked for: the file url, where the request came from, and the creative it
 * belongs to.
 */
public class DownloadRequest {
    public final String url;
    public final String source;
    public final AdBid.Creative creative;

    public DownloadRequest(String url, String source, AdBid.Creative creative) {
        this.url = url;
        this.source = source;
        this.creative = creative;
    }
}
