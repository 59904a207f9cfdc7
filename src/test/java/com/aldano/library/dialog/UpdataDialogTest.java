package com.aldano.library.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.aldano.library.R;
import com.aldano.library.util.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The APK update dialogs against an APK server on 127.0.0.1 (plain sockets: Aria reads
 * "Content-Length" by its exact name, which com.sun.net.httpserver would send as "Content-length").
 */
@RunWith(RobolectricTestRunner.class)
public class UpdataDialogTest {
    private final byte[] apk = new byte[300 * 1024];
    private ServerSocket server;
    private String base;
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 13);
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    serve(socket);
                } catch (Exception ignored) {
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        base = "http://127.0.0.1:" + server.getLocalPort();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(StorageUtil.getDir(RuntimeEnvironment.getApplication()), 100000, 50000, 50000);
        // FileProvider keeps each authority's roots in a static cache, and every test has new folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void serve(Socket socket) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String[] request = in.readLine().split(" ");
        int from = -1;
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            if (line.toLowerCase().startsWith("range: bytes=")) from = Integer.parseInt(line.substring(13, line.indexOf('-')));
        }
        OutputStream out = socket.getOutputStream();
        if (!request[1].endsWith(".apk")) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            return;
        }
        int start = Math.max(from, 0);
        String head = (from < 0 ? "HTTP/1.1 200 OK\r\n" : "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes "
                + start + "-" + (apk.length - 1) + "/" + apk.length + "\r\n")
                + "Content-Type: application/vnd.android.package-archive\r\nContent-Length: " + (apk.length - start)
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equals(request[0])) out.write(apk, start, apk.length - start);
        out.flush();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private void assertInstallerOpensTheDownloaded(String name) throws Exception {
        Intent install = null;
        for (int i = 0; i < 1000 && install == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the installer opens", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.video.lizhi.fileProvider", install.getData().getAuthority());
        assertEquals(name, install.getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(new File(StorageUtil.getDir(activity), name).toPath()));
    }

    @Test
    public void updateButtonDownloadsTheApkShowsProgressAndOpensTheInstaller() throws Exception {
        UpdataDialog dialog = new UpdataDialog(activity, base + "/app-release.apk");
        dialog.setTextDes("新版本\\n修复问题", "1.2.0");
        dialog.setButton1(() -> { dialog.updata(); return true; });
        dialog.show();
        dialog.findViewById(R.id.update_iv_btn).performClick();

        assertInstallerOpensTheDownloaded("app-release.apk");
        assertEquals("新版本\n修复问题", ((TextView) dialog.findViewById(R.id.tv_des)).getText().toString());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.download_progress)).getProgress());
        assertEquals("下载完毕，点我安装", ((TextView) dialog.findViewById(R.id.download_size)).getText().toString());
    }

    @Test
    public void gameDownloadClosesItselfAndOpensTheInstaller() throws Exception {
        GameDownDialog dialog = new GameDownDialog(activity, base + "/app-game.apk");
        dialog.show();
        dialog.updata();

        assertInstallerOpensTheDownloaded("app-game.apk");
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.download_progress)).getProgress());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closingXInKaDuringTheDownloadMovesItsProgressToANotification() throws Exception {
        XInKaDialog dialog = new XInKaDialog(activity, base + "/app-xinka.apk", false);
        dialog.setButton1(() -> { dialog.updata(); return true; });
        dialog.show();
        dialog.findViewById(R.id.update_iv_btn).performClick();
        dialog.findViewById(R.id.rl_close).performClick();

        assertInstallerOpensTheDownloaded("app-xinka.apk");
        assertFalse(dialog.isShowing());
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("notification", 65);
        assertEquals("文件已下载：100%", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("下载完毕，点我安装", ((TextView) dialog.findViewById(R.id.download_size)).getText().toString());
    }
}
