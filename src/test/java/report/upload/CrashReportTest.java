package report.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valdanor.amiibo.SspTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import app.sdk.report.ErrorReporter;

/**
 * The collector's payload key is not in the SDK (see sdk.core.crypto.PayloadEncryptor), so a report
 * goes as far as the encryption and no further.
 */
public class CrashReportTest extends SspTest {

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("Papm.Uploader.Wrapper").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void aReportStopsAtTheMissingPayloadKey() {
        initSdk();
        ErrorReporter.getInstance().report(new IllegalStateException("boom"));
        waitFor(() -> logged("block encrypt is empty error leave"));
        assertTrue(server.getHits().isEmpty());
    }

    @Test
    public void noReportInTheMakersOwnProcess() {
        initSdk();
        app.getApplicationInfo().processName = "com.valdanor.pinduoduo";
        ErrorReporter.getInstance().report(new IllegalStateException("refused"));
        app.getApplicationInfo().processName = app.getPackageName();
        ErrorReporter.getInstance().report(new IllegalStateException("taken"));
        waitFor(() -> logged("block encrypt is empty error leave"));
        assertEquals(1, ShadowLog.getLogsForTag("Papm.Uploader.Wrapper").stream().filter(log -> log.msg.startsWith("block encrypt")).count());
    }
}
