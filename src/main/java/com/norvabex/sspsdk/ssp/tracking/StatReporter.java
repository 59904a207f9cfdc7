package com.norvabex.sspsdk.ssp.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.dispatch.Config;
import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.net.HttpUtils;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.tracking.model.AdRequestInfo;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONStringer;

/**
 * The SDK's stat logs. Ad logs wait until flush, which posts them in one JSON body, with the
 * device's common parameters (ReportPayload), to the stat url (Config.getScpUrl). The daily-active
 * log goes at once with whatever waits; a request's log goes once, at its first impression, to
 * Config.mcpUrl.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class StatReporter {
    private static final StatReporter instance = new StatReporter();
    private final List<TrackingParams> pending = new ArrayList<>();

    public static StatReporter getInstance() {
        return instance;
    }

    public void reportAdStatLog(@NonNull EventType event, @NonNull AdItem ad) {
        add(event, ad, "ad");
    }

    public void reportCommonStatLog(@NonNull EventType event, @NonNull AdItem ad) {
        add(event, ad, "common");
    }

    public void report(@NonNull EventType event) {
        synchronized (pending) {
            pending.add(new TrackingParams.Builder().setEventId(event.code).setEventName(event.name())
                    .setExtras(new HashMap<String, Object>()).build());
        }
        flush();
    }

    public void reportRequest(AdRequestInfo requestInfo) {
        if (requestInfo == null || requestInfo.markConsumed()) {
            return;
        }
        JSONStringer json = new JSONStringer();
        try {
            json.object();
            new ReportPayload(requestInfo).writeJson(json);
            json.key("t").value(requestInfo.getAdType().getValue());
            json.endObject();
        } catch (Exception e) {
            Logger.error("ssp_stat", "request log: ", e);
            return;
        }
        post(Config.mcpUrl, json.toString());
    }

    /**
     * Sends the waiting logs, on the tracking scheduler; nothing when none wait.
     */
    public void flush() {
        final List<TrackingParams> logs;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            logs = new ArrayList<>(pending);
            pending.clear();
        }
        JSONStringer json = new JSONStringer();
        try {
            json.object();
            new ReportPayload(null).writeJson(json);
            json.key("logs").array();
            for (TrackingParams log : logs) {
                json.object().key("ev").value(log.eventId).key("n").value(log.eventName)
                        .key("t").value(log.adPosition != null ? log.adPosition.getValue() : "");
                for (Map.Entry<String, Object> extra : log.extras.entrySet()) {
                    json.key(extra.getKey()).value(extra.getValue());
                }
                json.endObject();
            }
            json.endArray().endObject();
        } catch (Exception e) {
            Logger.error("ssp_stat", "flush: ", e);
            return;
        }
        post(Config.getScpUrl(), json.toString());
    }

    private void add(EventType event, AdItem ad, String logType) {
        Map<String, Object> extras = new HashMap<>(4);
        extras.put("lt", logType);
        extras.put("k", ad.buildReportKey());
        String text = ad.getEventText(event);
        if (!StringUtils.isEmpty(text)) {
            extras.put("txt", text);
        }
        TrackingParams log = new TrackingParams.Builder().setEventId(event.code).setEventName(event.name())
                .setAdPosition(ad.getAdType()).setExtras(extras).build();
        synchronized (pending) {
            pending.add(log);
        }
    }

    private static void post(final String url, final String body) {
        TaskExecutor.tracking().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = HttpUtils.openConnection(url, "POST", StringUtils.toBytes(body));
                    Logger.log("ssp_stat", url, " -> ", connection.getResponseCode());
                } catch (Exception e) {
                    Logger.error("ssp_stat", "post ", url, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
