package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.SparseArray;

import com.briririx.ssp.base.utils.FileUtils;
import com.briririx.ssp.base.utils.KeyUtil;
import com.briririx.ssp.sdk.HmSdkTest;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.bid.request.TrackingRecord;
import app.download.callback.AppDownloadListener;

public class AppDownloadManagerTest extends HmSdkTest {

    private final byte[] apk = new byte[4096];

    /**
     * The installer intents, once there are that many (they are started from worker threads).
     */
    private List<Intent> awaitInstalls(int count) {
        List<Intent> installs = new ArrayList<>();
        await(() -> {
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next != null) {
                installs.add(next);
            }
            return installs.size() == count;
        });
        return installs;
    }

    private static TrackingRecord record() {
        TrackingRecord record = new TrackingRecord();
        record.trackingUrls = new SparseArray<>();
        return record;
    }

    private DownloadItem partlyDownloaded(String eTag) throws Exception {
        new Random(7).nextBytes(apk);
        server.apkBytes = apk;
        DownloadItem task = new DownloadItem();
        task.setDownloadUrl(server.url() + "/app.apk");
        // where the manager keeps the APK of this url
        task.setSavePath(FileUtils.getDownloadDir() + KeyUtil.getMD5(task.getDownloadUrl()) + ".apk");
        FileUtils.createDirs(FileUtils.getDownloadDir());
        Files.write(new File(task.getSavePath()).toPath(), Arrays.copyOf(apk, 1000));
        task.setCurrentFileSize(apk.length);
        task.setETag(eTag);
        task.setCurrentState(3);
        return task;
    }

    @Test
    public void aPausedDownloadGoesOnFromWhereItStopped() throws Exception {
        initSdk();
        DownloadItem task = partlyDownloaded("\"apk-4096\"");
        AppDownloadManager.getInstance(activity).download(task, record());
        await(() -> task.getCurrentState() == 5);
        awaitInstalls(1);
        assertEquals("GET /app.apk bytes=1000-", server.requests.get(server.requests.size() - 1));
        assertArrayEquals(apk, Files.readAllBytes(new File(task.getSavePath()).toPath()));
    }

    @Test
    public void aFileThatChangedOnTheServerIsFetchedAgainFromTheStart() throws Exception {
        initSdk();
        DownloadItem task = partlyDownloaded("\"an older file\"");
        AppDownloadManager.getInstance(activity).download(task, record());
        await(() -> task.getCurrentState() == 5);
        awaitInstalls(1);
        assertEquals("GET /app.apk bytes=0-", server.requests.get(server.requests.size() - 1));
        assertArrayEquals(apk, Files.readAllBytes(new File(task.getSavePath()).toPath()));
    }

    @Test
    public void aFinishedDownloadIsInstalledAgainWithoutFetchingIt() throws Exception {
        initSdk();
        server.apkBytes = apk;
        TrackingRecord record = record();
        DownloadItem first = new DownloadItem();
        first.setDownloadUrl(server.url() + "/app.apk");
        AppDownloadManager manager = AppDownloadManager.getInstance(activity);
        manager.download(first, record);
        await(() -> first.getCurrentState() == 5);

        AtomicBoolean completed = new AtomicBoolean();
        DownloadItem again = new DownloadItem();
        again.setDownloadUrl(server.url() + "/app.apk");
        again.setListener(new AppDownloadListener() {
            @Override
            public void onDownloadStart(DownloadItem item, TrackingRecord ad) {
            }

            @Override
            public void onDownloadComplete(DownloadItem item, TrackingRecord ad) {
                completed.set(true);
            }

            @Override
            public void onDownloadError(String error) {
            }

            @Override
            public void onInstalled(DownloadItem item, TrackingRecord ad) {
            }

            @Override
            public void onOpened() {
            }
        });
        manager.download(again, record);
        await(completed::get);
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("GET /app.apk")).count());
        // both downloads end in the installer
        assertEquals(Intent.ACTION_VIEW, awaitInstalls(2).get(1).getAction());
    }

    @Test
    public void twoDownloadsReportTheirStartToTheirOwnAds() {
        initSdk();
        server.apkBytes = apk;
        AppDownloadManager manager = AppDownloadManager.getInstance(activity);
        for (String ad : new String[]{"ad1", "ad2"}) {
            DownloadItem item = new DownloadItem();
            item.setDownloadUrl(server.url() + "/app.apk?for=" + ad);
            TrackingRecord record = record();
            record.trackingUrls.put(4, new String[]{server.url() + "/track/down_start?ad=" + ad});
            manager.download(item, record);
        }
        await(() -> server.tracks().contains("down_start?ad=ad1") && server.tracks().contains("down_start?ad=ad2"));
    }
}
