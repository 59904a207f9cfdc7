package app.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.papmkey.CrashKeyProvider;
import app.sdk.report.ErrorReporter;
import sdk.core.apm.AppStorage;
import sdk.core.filter.ProcessFilter;

@RunWith(RobolectricTestRunner.class)
public class CrashUploadLimiterTest {

    @Before
    public void setUp() {
        AppStorage.getInstance().init(RuntimeEnvironment.getApplication(), null);
        // two uploads a day, one minute apart
        ErrorReporter.getInstance().setProcessFilter(new ProcessFilter() {
            public int getLimit(int size) { return 2; }
            public void reset() { }
            public boolean isAllowed(List<String> list) { return true; }
            public long getInterval(int size) { return 60_000; }
        });
    }

    @Test
    public void countsTodaysUploadsPerTypeUpToTheDailyLimit() {
        assertTrue(CrashUploadLimiter.canUpload(1));
        assertTrue(CrashUploadLimiter.canUpload(1));
        assertFalse(CrashUploadLimiter.canUpload(1));
        assertFalse(CrashUploadLimiter.canUpload(1));
        // another type has its own count
        assertTrue(CrashUploadLimiter.canUpload(2));
        assertEquals("{\"crash\":2,\"anr\":1}",
                AppStorage.getInstance().getPrefs().getString(CrashKeyProvider.getKey(), ""));
    }

    @Test
    public void waitsTheIntervalAfterTheLastUploadOfTheProcess() {
        String process = CrashUploadLimiter.getProcessType("com.video.lizhi:titan");
        assertEquals("titan", process);
        assertTrue(CrashUploadLimiter.canUploadFrequent(process, 1, 1_000_000));

        CrashUploadLimiter.recordUpload(process, 1, 1_000_000);
        assertFalse(CrashUploadLimiter.canUploadFrequent(process, 1, 1_059_999));
        assertTrue(CrashUploadLimiter.canUploadFrequent(process, 1, 1_060_000));
        // another type, and a process with no record, are not held back
        assertTrue(CrashUploadLimiter.canUploadFrequent(process, 2, 1_000_001));
        assertTrue(CrashUploadLimiter.canUploadFrequent("main", 1, 1_000_001));
    }

    @Test
    public void anUploadOfAnotherProcessKeepsTheFirstOnesTime() {
        CrashUploadLimiter.recordUpload("main", 1, 1_000_000);
        CrashUploadLimiter.recordUpload("titan", 1, 1_000_100);
        assertFalse(CrashUploadLimiter.canUploadFrequent("main", 1, 1_000_200));
    }

    @Test
    public void processTypeIsTheFirstKnownNameItContains() {
        assertEquals("main", CrashUploadLimiter.getProcessType("com.video.lizhi"));
        assertEquals("support", CrashUploadLimiter.getProcessType("com.video.lizhi:support_lifecycle"));
    }
}
