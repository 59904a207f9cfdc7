package sdk.core.internal.common.dispatch;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import sdk.core.internal.common.http.HttpClient;
import sdk.core.internal.common.http.HttpRequest;

/**
 * Sends RTB requests one at a time, in order (any request mode but 1).
 */
public class RequestQueue {
    private static final ScheduledExecutorService queue = Executors.newSingleThreadScheduledExecutor();

    public static void enqueue(final HttpRequest req) {
        queue.execute(() -> HttpClient.sendQuietly(req));
    }

    /**
     * Sends when the request's delay has passed, counted from its request time.
     */
    public static void enqueueDelayed(final HttpRequest req) {
        long delay = Math.max(0, req.requestTime + req.delayReportTime - System.currentTimeMillis());
        queue.schedule(() -> HttpClient.sendTimed(req), delay, TimeUnit.MILLISECONDS);
    }
}
