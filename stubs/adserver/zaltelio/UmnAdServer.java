package adserver.zaltelio;

import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zaltelio.pb.api.nano.AdRequest;
import com.zaltelio.pb.api.nano.AdResponse;
import com.zaltelio.pb.api.nano.CountMapInfo;
import com.zaltelio.pb.api.nano.IntValueInfo;
import com.zaltelio.pb.api.nano.MixedValueInfo;
import com.zaltelio.pb.api.nano.TaggedStringInfo;
import com.zaltelio.pb.data.daq.nano.DaqBatch;
import com.zaltelio.pb.data.daq.nano.DaqRecord;
import com.zaltelio.pb.init.nano.InitConfig;
import standin.Http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the UMN mediation server (an ad service, not rebuilt). It answers the SDK's own
 * protobuf requests on 127.0.0.1 with the SDK's message classes: GET /mob/mediation/v2/init (the
 * cloud config in initConfig), POST /mob/mediation/v2/ad (the ad sources set for the slot with
 * slot(); none gives a reply without items), POST /mob/mediation/material/wlist and /blist (the
 * creative white and black lists), POST /mob/mediation/material/chk (status 2 when a signature is
 * blacklisted, else 1) and POST /mob/mediation/daq (telemetry, kept in records). Every request
 * path is recorded. Point the SDK at it with System.setProperty("umn.server", server.url()).
 */
public class UmnAdServer {
    public final HttpServer server;
    public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    public final List<AdRequest> adRequests = Collections.synchronizedList(new ArrayList<AdRequest>());
    public final List<DaqRecord> records = Collections.synchronizedList(new ArrayList<DaqRecord>());
    public final Map<String, AdResponse.AdItem> slots = new ConcurrentHashMap<>();
    public final Map<String, Integer> whiteList = new ConcurrentHashMap<>();
    public final Map<String, Integer> blackList = new ConcurrentHashMap<>();
    public volatile InitConfig initConfig = new InitConfig();

    public UmnAdServer(HttpServer server) {
        this.server = server;
        initConfig.code = 1;
    }

    public static UmnAdServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final UmnAdServer adServer = new UmnAdServer(http);
        http.createContext("/", exchange -> adServer.handle(exchange));
        http.start();
        return adServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * One ad source of a slot. bidding sources are priced by the network; waterfall sources carry
     * price and are tried by priority, each group waited for timeoutMs.
     */
    public static MixedValueInfo source(int platformId, String appId, String slotId, boolean bidding, long price, int priority, int timeoutMs) {
        MixedValueInfo source = new MixedValueInfo();
        source.code = platformId;
        source.key = appId;
        source.label = slotId;
        source.height = bidding ? 1 : 0;
        source.timestamp = price;
        source.priority = priority;
        source.retries = timeoutMs;
        return source;
    }

    /**
     * Sets the reply for a slot of an ad type: its sources, the total timeout, the material review
     * mode (1 none, 2 white list, 3 black list) and whether its fills may be cached (1 yes, 2 no).
     */
    public AdResponse.AdItem slot(String slotId, int adType, int totalTimeoutMs, int reviewMode, int useCache, MixedValueInfo... sources) {
        AdResponse.AdItem item = new AdResponse.AdItem();
        item.name = slotId;
        item.type = adType;
        item.width = totalTimeoutMs;
        item.bitrate = 7;
        item.paddingTop = reviewMode;
        item.size = new AdResponse.AdItem.Dimensions();
        item.size.top = useCache;
        item.extras = sources;
        slots.put(slotId, item);
        return item;
    }

    /**
     * Names of the telemetry events received so far
     */
    public List<String> events() {
        List<String> names = new ArrayList<>();
        synchronized (records) {
            for (DaqRecord record : records) {
                names.add(record.eventName);
            }
        }
        return names;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = Http.readAll(exchange.getRequestBody());
        paths.add(path);
        switch (path) {
            case "/mob/mediation/v2/init":
                Http.send(exchange, 200, "application/x-protobuf", MessageNano.toByteArray(initConfig));
                break;
            case "/mob/mediation/v2/ad": {
                AdRequest request = AdRequest.parseFrom(body);
                adRequests.add(request);
                AdResponse response = new AdResponse();
                AdResponse.AdItem item = slots.get(request.name);
                if (item != null) {
                    response.items = new AdResponse.AdItem[]{item};
                } else {
                    response.message = "unknown slot " + request.name;
                }
                Http.send(exchange, 200, "application/x-protobuf", MessageNano.toByteArray(response));
                break;
            }
            case "/mob/mediation/material/wlist":
            case "/mob/mediation/material/blist": {
                CountMapInfo list = new CountMapInfo();
                list.countsByKey = new HashMap<>(path.endsWith("wlist") ? whiteList : blackList);
                Http.send(exchange, 200, "application/x-protobuf", MessageNano.toByteArray(list));
                break;
            }
            case "/mob/mediation/material/chk": {
                TaggedStringInfo check = TaggedStringInfo.parseFrom(body);
                IntValueInfo result = new IntValueInfo();
                result.status = 1;
                for (String md5 : check.signature.split(",")) {
                    if (blackList.containsKey(md5)) {
                        result.status = 2;
                    }
                }
                Http.send(exchange, 200, "application/x-protobuf", MessageNano.toByteArray(result));
                break;
            }
            case "/mob/mediation/daq":
                Collections.addAll(records, DaqBatch.parseFrom(body).records);
                Http.send(exchange, 200, "application/x-protobuf", new byte[0]);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
        }
    }
}
