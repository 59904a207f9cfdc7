// Replacement for OkGo's FileCallback (com.lzy.okgo, not served): writes the body into a file,
// reporting downloadProgress on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private static final long REPORT_INTERVAL_MS = 300;
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String url = response.request().url().toString();
        String fileName = destFileName;
        if (fileName == null || fileName.isEmpty()) {
            fileName = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, fileName);
        ResponseBody body = response.body();
        final Progress progress = new Progress();
        progress.url = url;
        progress.folder = dir.getPath();
        progress.fileName = fileName;
        progress.filePath = file.getPath();
        progress.totalSize = body.contentLength();
        progress.status = Progress.LOADING;
        Runnable report = new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        };
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long lastReport = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                progress.add(count);
                long now = System.currentTimeMillis();
                if (now - lastReport >= REPORT_INTERVAL_MS) {
                    lastReport = now;
                    HttpUtils.runOnUiThread(report);
                }
            }
        }
        progress.fraction = 1f;
        progress.status = Progress.FINISH;
        HttpUtils.runOnUiThread(report);
        return file;
    }
}
