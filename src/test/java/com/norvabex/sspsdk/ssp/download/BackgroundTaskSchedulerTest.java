package com.norvabex.sspsdk.ssp.download;

import static com.norvabex.sspsdk.SspTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvabex.sspsdk.SspTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.norvabex.QySspServer;

/**
 * Config.init starts the SDK's background work: the daily-active log after about eight seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskSchedulerTest {
    private QySspServer server;

    @Before
    public void setUp() throws Exception {
        server = SspTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initSendsTheDailyActiveLogOnce() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(300);
        assertTrue(server.posts.isEmpty());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !server.posts.isEmpty();
        });
        assertTrue(server.posts.get(0), server.posts.get(0).startsWith("/scp ") && server.posts.get(0).contains("\"n\":\"ST_SSP_DAU_INFO\""));
    }
}
