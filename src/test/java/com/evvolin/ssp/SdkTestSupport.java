package com.evvolin.ssp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evvolin.ssp.server.SspServerStandIn;

import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in with the SDK's url setting pointed at it, and waits for answers that
 * arrive on the main looper.
 */
public final class SdkTestSupport {

    public static SspServerStandIn startServer(Context context) throws Exception {
        SspServerStandIn server = new SspServerStandIn();
        context.getSharedPreferences("ubix_sp_tower", Context.MODE_PRIVATE).edit()
                .putString("server_replace_url", server.baseUrl()).commit();
        return server;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
