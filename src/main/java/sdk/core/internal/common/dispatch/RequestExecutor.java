package sdk.core.internal.common.dispatch;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import sdk.core.internal.common.http.HttpClient;
import sdk.core.internal.common.http.HttpRequest;

/**
 * Sends RTB requests in parallel (request mode 1).
 */
public class RequestExecutor {
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4);

    public static void execute(final HttpRequest req) {
        executor.execute(() -> HttpClient.sendQuietly(req));
    }

    /**
     * Sends when the request's delay has passed, counted from its request time.
     */
    public static void executeDelayed(final HttpRequest req) {
        long delay = Math.max(0, req.requestTime + req.delayReportTime - System.currentTimeMillis());
        executor.schedule(() -> HttpClient.sendTimed(req), delay, TimeUnit.MILLISECONDS);
    }
}
