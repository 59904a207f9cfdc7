// Replacement for M3U8Downloader's downloader (jaygoo.library.m3u8downloader, not served; the
// obfuscated names are the ones the app calls). One download at a time: it reads the item's
// playlist (following a master playlist to its first stream), saves each segment into the item's
// folder (h_2.a(address)), skipping segments saved before, so that a paused download resumes, and
// writes a local playlist over the saved segments. The listener hears of it on the main thread.
package jaygoo.library.m3u8downloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.p.h_2;

public class f_2 {
    private static final String TAG = "M3U8Downloader";
    private static final f_2 INSTANCE = new f_2();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private k_2 listener;
    private volatile M3U8Task current;
    private volatile boolean pausing;

    public static f_2 f() {
        return INSTANCE;
    }

    public void a(k_2 listener) {
        this.listener = listener;
    }

    /** Whether a download runs. */
    public boolean b() {
        return current != null;
    }

    /** Whether bean's playlist is the one downloading. */
    public boolean a(DownBean bean) {
        M3U8Task task = current;
        return task != null && bean != null && TextUtils.equals(task.getUrl(), bean.getPath());
    }

    /** The local playlist of a downloaded address. */
    public String c(String url) {
        return h_2.a(url) + File.separator + "local.m3u8";
    }

    /** Pauses the download that runs, after the segment it is saving. */
    public void c() {
        if (current != null) {
            pausing = true;
        }
    }

    /** Downloads bean's playlist (its path, with its headers); a download that runs is left alone. */
    public synchronized void b(DownBean bean) {
        if (current != null || bean == null || TextUtils.isEmpty(bean.getPath())) {
            return;
        }
        final M3U8Task task = new M3U8Task(bean.getPath());
        final Map<String, String> headers = bean.getHeader();
        current = task;
        pausing = false;
        task.setState(M3U8Task.PREPARE);
        post(() -> listener.c(task));
        new Thread(() -> download(task, headers), TAG).start();
    }

    private void download(final M3U8Task task, Map<String, String> headers) {
        try {
            String playlistUrl = task.getUrl();
            String playlist = new String(fetch(playlistUrl, headers), StandardCharsets.UTF_8);
            String stream = firstStream(playlist);
            if (stream != null) {
                playlistUrl = new URL(new URL(playlistUrl), stream).toString();
                playlist = new String(fetch(playlistUrl, headers), StandardCharsets.UTF_8);
            }
            List<String> segments = new ArrayList<>();
            StringBuilder local = new StringBuilder();
            for (String line : playlist.split("\r?\n")) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (line.startsWith("#")) {
                    local.append(line).append('\n');
                } else {
                    local.append(segments.size()).append(".ts\n");
                    segments.add(new URL(new URL(playlistUrl), line).toString());
                }
            }
            if (segments.isEmpty()) {
                throw new IOException("no segments in " + playlistUrl);
            }
            File dir = new File(h_2.a(task.getUrl()));
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("can't make " + dir);
            }
            task.setState(M3U8Task.DOWNLOADING);
            post(() -> listener.b(task));
            for (int i = 0; i < segments.size(); i++) {
                if (pausing) {
                    task.setState(M3U8Task.PAUSE);
                    finish(() -> listener.a(task));
                    return;
                }
                File file = new File(dir, i + ".ts");
                if (!file.exists() || file.length() == 0) {
                    long start = System.currentTimeMillis();
                    byte[] data = fetch(segments.get(i), headers);
                    File part = new File(dir, i + ".ts.part");
                    try (OutputStream out = new FileOutputStream(part)) {
                        out.write(data);
                    }
                    if (!part.renameTo(file)) {
                        throw new IOException("can't save " + file);
                    }
                    final long speed = data.length * 1000L / Math.max(1, System.currentTimeMillis() - start);
                    final int done = i + 1;
                    final int count = segments.size();
                    post(() -> listener.a(task, speed, done, count));
                }
                task.setProgress((i + 1) / (float) segments.size());
                post(() -> listener.d(task));
            }
            try (OutputStream out = new FileOutputStream(new File(dir, "local.m3u8"))) {
                out.write(local.toString().getBytes(StandardCharsets.UTF_8));
            }
            task.setState(M3U8Task.SUCCESS);
            finish(() -> listener.e(task));
        } catch (final Exception e) {
            if (g_2.debug) {
                Log.w(TAG, "download failed: " + task.getUrl(), e);
            }
            task.setState(M3U8Task.ERROR);
            finish(() -> listener.a(task, e));
        }
    }

    /** The first stream a master playlist names, or null for a media playlist. */
    private static String firstStream(String playlist) {
        boolean streamInfo = false;
        for (String line : playlist.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                streamInfo = true;
            } else if (streamInfo && !line.isEmpty() && !line.startsWith("#")) {
                return line;
            }
        }
        return null;
    }

    private static byte[] fetch(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The download ends: the next may start once the listener has heard. */
    private void finish(Runnable event) {
        current = null;
        pausing = false;
        post(event);
    }

    private void post(Runnable event) {
        mainHandler.post(() -> {
            if (listener != null) {
                event.run();
            }
        });
    }
}
