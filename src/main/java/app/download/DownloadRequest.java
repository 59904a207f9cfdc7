/*
 * Builds the GET request for one download item and resumes from the bytes already on disk through
 * an HTTP Range header. The item is shared with the handler, which updates its sizes as data
 * arrives.
 */
package app.download;

import com.briririx.ssp.base.core.net.http.HttpRequest;
import com.briririx.ssp.base.utils.LogUtils;

import java.io.File;
import java.net.HttpURLConnection;

final class DownloadRequest extends HttpRequest {

    private DownloadItem task;

    @Override
    protected final void setupConnection(HttpURLConnection httpURLConnection) {
        // The local size is re-read from the real file length, or set to 0 if the file is gone,
        // only when a total size is known. The resume offset then matches what was actually
        // written.
        if (task.getCurrentFileSize() != 0) {
            File file = new File(task.getSavePath());
            if (file.exists()) {
                LogUtils.e("fzapath:" + task.getSavePath() + " length:" + file.length() + "name: " + task.getFileName());
                task.setLocalFileSize(file.length());
            } else {
                task.setLocalFileSize(0);
            }
        }
        // bytes=N- asks for everything from offset N to the end. For example, a 1,024-byte file
        // gives bytes=1024-, and 0 asks for the whole file.
        httpURLConnection.setRequestProperty("Range", "bytes=" + task.getLocalFileSize() + "-");
    }

    @Override
    protected final String getUrl() throws Exception {
        return task.getDownloadUrl();
    }

    @Override
    public final java.lang.String getName() {
        return DownloadRequest.class.getSimpleName();
    }

    @Override
    protected final byte[] getBody() {
        return new byte[0];
    }

    DownloadRequest(DownloadItem task) {
        super(HttpRequest.Method.GET);
        this.task = task;
    }
}
