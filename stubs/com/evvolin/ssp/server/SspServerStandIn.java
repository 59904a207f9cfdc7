package com.evvolin.ssp.server;

import com.evvolin.ssp.ad.bid.AdBid;
import com.evvolin.ssp.ad.bid.AdConfig;
import com.evvolin.ssp.ad.bid.AdResponse;
import com.evvolin.ssp.ad.bid.AdSlot;
import com.evvolin.ssp.ad.bid.BidRequest;
import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import standin.Http;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the evvolin SSP's servers, which can't be had: a plain local HTTP server on
 * 127.0.0.1 (port 0) that answers with protobuf built from the SDK's own message classes.
 * POST {base}v2/endpoint reads a BidRequest and bids, for each slot that has a creative in the
 * inventory, with that creative; GET {base}v3/init?aid=.. answers the held AdConfig; any other path
 * serves the file put there (material images, videos, apks, tracking urls), else 404. The SDK is
 * pointed at it through its "server_replace_url" setting.
 */
public class SspServerStandIn implements HttpHandler {
    public static final String BASE_PATH = "/mob/sdk/";

    private final HttpServer server;
    private final Map<String, AdBid.Creative> inventory = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Every request line served, as path plus query, in order.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<BidRequest> bidRequests = new CopyOnWriteArrayList<>();
    public volatile AdConfig config = new AdConfig();

    public SspServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String baseUrl() {
        return url(BASE_PATH);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void addCreative(String slotId, AdBid.Creative creative) {
        inventory.put(slotId, creative);
    }

    public void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        requests.add(query == null ? path : path + "?" + query);
        byte[] body = Http.readAll(exchange.getRequestBody());
        if (path.equals(BASE_PATH + "v2/endpoint") && "POST".equals(exchange.getRequestMethod())) {
            Http.send(exchange, 200, null, MessageNano.toByteArray(bid(BidRequest.parseFrom(body))));
        } else if (path.equals(BASE_PATH + "v3/init") && query != null && query.contains("aid=")) {
            Http.send(exchange, 200, null, MessageNano.toByteArray(config));
        } else if (files.containsKey(path)) {
            Http.send(exchange, 200, null, files.get(path));
        } else {
            Http.send(exchange, 404, null, new byte[0]);
        }
    }

    private AdResponse bid(BidRequest request) {
        bidRequests.add(request);
        List<AdBid> bids = new ArrayList<>();
        for (AdSlot slot : request.ubixAdSlots) {
            AdBid.Creative creative = inventory.get(slot.ubixId);
            if (creative == null) {
                continue;
            }
            AdBid bid = new AdBid();
            bid.ubixAdId = slot.ubixId + "-" + bidRequests.size();
            bid.ubixCreative = creative;
            bids.add(bid);
        }
        AdResponse response = new AdResponse();
        response.ubixRequestId = request.ubixRequestId;
        response.ubixAds = bids.toArray(new AdBid[0]);
        response.ubixExpirationTimestamp = System.currentTimeMillis() + 30 * 60 * 1000L;
        return response;
    }
}
