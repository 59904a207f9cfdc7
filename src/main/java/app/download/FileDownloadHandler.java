/*
 * Takes the response to a DownloadRequest and streams its body into the item's save path,
 * appending to any earlier partial file. The shared DownloadItem carries the sizes, a version
 * marker and a numeric state: 1 while writing, 5 on completion and 4 on failure. States 3, 4 and 7
 * end the write as stopped. A changed marker resets the item and runs the task again. The
 * listener, if set, gets start, throttled progress, complete, stopped or failed callbacks.
 */
package app.download;

import android.text.TextUtils;

import app.download.callback.DownloadCallback;

import com.briririx.ssp.base.core.net.http.HttpRequest;
import com.briririx.ssp.base.core.net.http.HttpTask;
import com.briririx.ssp.base.core.net.http.response.HttpResponse;
import com.briririx.ssp.base.utils.FileUtils;
import com.briririx.ssp.base.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public final class FileDownloadHandler extends HttpTask {

    private DownloadCallback listener;
    private DownloadItem task;

    @Override
    public final void onNetworkError() {
        LogUtils.e("----- onNetworkError -----");
    }

    @Override
    public final void onResponse(HttpResponse response) throws Exception {
        BufferedInputStream bufferedSource = null;
        FileOutputStream fileOutputStream = null;
        try {
            String eTag = "";
            try {
                // If the header is missing or reading it fails, the download URL becomes the
                // version marker. A server without ETags then compares the same URL each time.
                eTag = response.getConnection().getHeaderField("ETag");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            long fileSize = response.getContentLength();
            if (TextUtils.isEmpty(eTag)) {
                eTag = task.getDownloadUrl();
            }
            // A zero total size marks a first response, and its length and marker are recorded for
            // later resumes.
            if (task.getCurrentFileSize() == 0) {
                task.setCurrentFileSize(fileSize);
                task.setETag(eTag);
            } else if (!eTag.equals(task.getETag())) {
                // 服务端文件已变化，从头重新下载
                task.setCurrentFileSize(0);
                task.setLocalFileSize(0);
                LogUtils.i("reDownLoad");
                // Both sizes are now zero, so the next request sends bytes=0- and this method runs
                // again for its response.
                execute();
                return;
            }
            // Any code other than 206 means the server ignored the range and sent the whole file.
            // Counting restarts at 0, with this response's length as the total.
            if (response.getCode() != HttpURLConnection.HTTP_PARTIAL) {
                task.setLocalFileSize(0);
                task.setCurrentFileSize(fileSize);
            }
            String savePath = task.getSavePath();
            File targetFile = new File(savePath);
            // A local size of 0 means writing from the start, so the old file is removed before
            // the append-mode stream opens. Otherwise new bytes extend the file, for example 1,024
            // existing bytes plus a 206 body.
            if (task.getLocalFileSize() == 0 && targetFile.exists()) {
                if (targetFile.delete()) {
                    LogUtils.d("删除文件成功");
                } else {
                    LogUtils.e("删除文件失败");
                }
            }
            if (null != listener) {
                listener.onDownloadStart(task);
            }
            task.setCurrentState(1);
            fileOutputStream = new FileOutputStream(targetFile, true);
            bufferedSource = new BufferedInputStream(response.getInputStream());
            byte[] buffer = new byte[2048];
            int len;
            // Starting at 0 makes the first chunk report progress at once. Later reports come at
            // most about once a second.
            long updateTime = 0;
            // 状态被外部改变后停止写入
            while ((len = bufferedSource.read(buffer)) != -1 && task.getCurrentState() == 1) {
                fileOutputStream.write(buffer, 0, len);
                task.setLocalFileSize(task.getLocalFileSize() + len);
                if (System.currentTimeMillis() - updateTime > 1000) {
                    if (null != listener) {
                        listener.onDownloadProgress(task);
                    }
                    updateTime = System.currentTimeMillis();
                }
            }
            // States 3, 4 and 7 mean writing was halted from outside and are reported as stopped.
            // Any other state counts as complete only if the total is non-zero and equals the
            // bytes written, for example 5,000 of 5,000.
            int state = task.getCurrentState();
            if (state != 3
                    && state != 4
                    && state != 7) {
                if (task.getCurrentFileSize() != 0 && task.getCurrentFileSize() == task.getLocalFileSize()) {
                    task.setCurrentState(5);
                    if (null != listener) {
                        listener.onDownloadComplete(task);
                    }
                } else {
                    notifyError("File Size Cannot Match !");
                }
            } else {
                if(null != listener) listener.onDownloadStopped(task);
            }
        } catch (IOException e) {
            notifyError("下载失败 : " + LogUtils.getThrowable(e));
            e.printStackTrace();
        } finally {
            FileUtils.close(bufferedSource);
            FileUtils.close(fileOutputStream);
        }
    }

    @Override
    protected final HttpRequest createRequest() {
        // Builds the request from the item's sizes as they are when this is called.
        return new DownloadRequest(task);
    }

    @Override
    public final void onError(String message, int code) {
        LogUtils.e("----- onErrorReceived -----");
        LogUtils.e("----- eroCode : " + code);
        LogUtils.e("----- eroMsg : " + message);
        notifyError("下载失败 : eroCode : " + code + " , eroMsg : " + message);
    }

    /**
     * Sets state 4 and passes the message plus the URL to the listener. Used for both IO failures
     * and server errors.
     */
    private void notifyError(String err) {
        LogUtils.e("下载失败:" + err + "\n DownloadUrl : " + task.getDownloadUrl());
        task.setCurrentState(4);
        if (null != listener) {
            listener.onDownloadFailed(task, err + "\n DownloadUrl : " + task.getDownloadUrl());
        }
    }

    public final void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    FileDownloadHandler(DownloadItem task) {
        this.task = task;
    }
}
