// Replacement for OkServer's download task (e.h.a.f.b_2, obfuscated name; not served): downloads one
// request into a file on the manager's pool, picks up where it stopped after a pause (an HTTP Range
// request), and reports start, progress, error, finish and removal to its listeners on the main thread.
package e.h.a.f;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class b_2 implements Runnable {
    private static final long REPORT_INTERVAL_MS = 300;
    public final Progress progress = new Progress();
    private final Request request;
    private final Map<Object, a_2> listeners = new LinkedHashMap<>();
    private volatile Call call;

    public b_2(String tag, Request request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = e.h.a.b_2.g().getFolder();
    }

    /** Adds a listener, replacing one with the same tag. */
    public b_2 a(a_2 listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    /** Names the file to write. */
    public b_2 a(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    /** Keeps the task with the manager, under its tag. */
    public b_2 e() {
        e.h.a.b_2.g().put(this);
        return this;
    }

    /** Starts the download, unless it is waiting or running already. */
    public void f() {
        synchronized (progress) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
            progress.status = Progress.WAITING;
            progress.exception = null;
        }
        post(Progress.WAITING);
        e.h.a.b_2.g().c().getExecutor().execute(this);
    }

    /** Pauses: a waiting task leaves the queue, a running one stops its call. */
    public void b() {
        synchronized (progress) {
            if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) return;
            progress.status = Progress.PAUSE;
        }
        e.h.a.b_2.g().c().getExecutor().remove(this);
        Call running = call;
        if (running != null) running.cancel();
        post(Progress.PAUSE);
    }

    /** Stops the task and takes it off the manager; the file stays. */
    public void c() {
        b();
        e.h.a.b_2.g().remove(progress.tag);
        synchronized (progress) {
            progress.status = Progress.NONE;
        }
        post(Progress.NONE);
    }

    @Override
    public void run() {
        synchronized (progress) {
            if (progress.status != Progress.WAITING) return;
            progress.status = Progress.LOADING;
        }
        String fileName = progress.fileName;
        if (fileName == null || fileName.isEmpty()) {
            String url = progress.url;
            fileName = url.substring(url.lastIndexOf('/') + 1);
            int query = fileName.indexOf('?');
            if (query >= 0) fileName = fileName.substring(0, query);
        }
        File dir = new File(progress.folder);
        File file = new File(dir, fileName);
        progress.fileName = fileName;
        progress.filePath = file.getPath();
        long start = file.length() == progress.currentSize ? progress.currentSize : 0;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            request.removeHeader("Range");
            if (start > 0) request.headers("Range", "bytes=" + start + "-");
            call = request.getRawCall();
            if (progress.status != Progress.LOADING) call.cancel();
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                // a server that ignores the range sends the whole file again
                if (response.code() != 206) start = 0;
                ResponseBody body = response.body();
                progress.currentSize = start;
                progress.totalSize = body.contentLength() < 0 ? -1 : start + body.contentLength();
                post(Progress.LOADING);
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, start > 0)) {
                    byte[] buffer = new byte[8192];
                    long lastReport = System.currentTimeMillis();
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        progress.add(count);
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= REPORT_INTERVAL_MS) {
                            lastReport = now;
                            post(Progress.LOADING);
                        }
                    }
                }
            }
            synchronized (progress) {
                if (progress.status != Progress.LOADING) return;
                progress.fraction = 1f;
                progress.totalSize = progress.currentSize;
                progress.status = Progress.FINISH;
            }
            post(Progress.FINISH);
        } catch (IOException | RuntimeException e) {
            synchronized (progress) {
                // a pause or removal ends the call with an exception that is no error
                if (progress.status != Progress.LOADING) return;
                progress.status = Progress.ERROR;
                progress.exception = e;
            }
            post(Progress.ERROR);
        } finally {
            call = null;
        }
    }

    private void post(final int status) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a_2[] current;
                synchronized (listeners) {
                    current = listeners.values().toArray(new a_2[0]);
                    if (status == Progress.NONE) listeners.clear();
                }
                for (a_2 listener : current) {
                    if (status == Progress.WAITING) {
                        listener.onStart(progress);
                    } else if (status == Progress.LOADING || status == Progress.PAUSE) {
                        listener.onProgress(progress);
                    } else if (status == Progress.ERROR) {
                        listener.onError(progress);
                    } else if (status == Progress.FINISH) {
                        // the last progress is the whole file
                        listener.onProgress(progress);
                        listener.onFinish(new File(progress.filePath), progress);
                    } else {
                        listener.onRemove(progress);
                    }
                }
            }
        });
    }
}
