/*
 * Downloads one thread's byte range into the shared target file, resuming from the progress
 * already stored on its DownloadThreadInfo. run calls download again up to the configured maximum,
 * sleeping ten seconds after each DownloadException; a finished or paused download ends the
 * thread, while running out of attempts sets status 6 and reports the stored exception through the
 * callback. Progress goes into threadInfo under a lock on the progress listener, which is told
 * after every chunk and once more when the stream ends.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

import com.lenovo.sdk.download.DownloadHelper;
import com.lenovo.sdk.inf.dl.DownloadInfo;
import com.lenovo.sdk.inf.dl.DownloadThreadInfo;
import com.lenovo.sdk.inf.exp.DownloadException;
import com.lenovo.sdk.inf.exp.DownloadPauseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

public class DownloadThread implements Runnable {

    private final DownloadConfig downloadConfig;
    private final DownloadInfo downloadInfo;
    private final DownloadThreadInfo threadInfo;
    private final DownloadCallback downloadCallback;
    private final DownloadProgressListener progressListener;

    /**
     * Kept in a field so both the success path and the finally block can close it; set to null
     * once closed.
     */
    private InputStream inputStream;
    private Context context;
    /*** 已经下载的字节数 */
    private long downloadedBytes;
    /*** 重试次数 */
    private int retryCount = 0;

    public DownloadThread(Context context,DownloadThreadInfo threadInfo,
                          DownloadCallback downloadCallback, DownloadConfig downloadConfig,
                          DownloadInfo downloadInfo, DownloadProgressListener progressListener) {
        this.context = context;
        this.threadInfo = threadInfo;
        this.downloadCallback = downloadCallback;
        this.downloadConfig = downloadConfig;
        this.downloadInfo = downloadInfo;
        this.progressListener = progressListener;
    }

    /**
     * 检查下载任务是否被暂停
     *
     * @throws DownloadPauseException 被暂停后抛出异常
     */
    private void checkNotPaused() throws DownloadPauseException {
        // Checked before every read and once after the finish notice; download catches the
        // exception and returns true.
        if (downloadInfo.isPause()) {
            throw new DownloadPauseException(7);
        }
    }

    /**
     * 执行下载
     *
     * @return true代表下载结束（完成或被暂停），出现错误时抛出异常
     * @throws DownloadException
     */
    private boolean download() throws DownloadException {

        HttpURLConnection conn = null;
        RandomAccessFile accessFile = null;

        try {

            // Resume point: with range start 1000 and 500 bytes saved, the request asks for
            // bytes=1500 up to the range end.
            downloadedBytes = threadInfo.getProgress();
            File saveDir = DownloadHelper.getApkDir(context);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            String url = threadInfo.getUri();

            String rangeStr = "";
            // 不支持范围请求时，客户端下载这个对象的全部内容，服务器也会返回200而不是206
            if (downloadInfo.isSupportRanges()) {
                long start = threadInfo.getStart();
                long startPos = start + downloadedBytes;
                long endPos = threadInfo.getEnd();
                // HTTP byte ranges include their end, so getEnd is the last byte this thread
                // fetches.
                rangeStr = "bytes=" + startPos + "-" + endPos;
            }
            conn = DownloadHelper.openConnection2(downloadConfig.getMethod(), url,
                    downloadConfig.getConnectTimeout(), downloadConfig.getSocketTimeout(), rangeStr);
            int code = conn.getResponseCode();
            DownloadHelper.logDebug("excuteDownload code=====>" + code);
            // Only 206 and 200 are accepted; any other code becomes DownloadException 8, which run
            // counts as a failed attempt.
            if (code == HttpURLConnection.HTTP_PARTIAL || code == HttpURLConnection.HTTP_OK) {

                long start = threadInfo.getStart();
                // A 200 carries the whole resource, so saved progress is discarded and writing
                // restarts at the range start.
                if (code == HttpURLConnection.HTTP_OK) {
                    downloadedBytes = 0;
                }
                this.inputStream = conn.getInputStream();
                // Mode rwd writes content changes to storage synchronously; seeking lets each
                // thread fill its own part of the same file.
                accessFile = new RandomAccessFile(downloadInfo.getPath(), "rwd");
                accessFile.seek(start + downloadedBytes);
                int count = 0;
                byte[] bytes = new byte[4096];
                DownloadHelper.logDebug("excuteDownload content length=====>" + conn.getContentLength());
                while(true)
                {
                    checkNotPaused();
                    int size = inputStream.read(bytes);
                    if(size == -1)
                        break;
                    accessFile.write(bytes, 0, size);
                    count += size;
                    // Locks on the listener object, so threads sharing one listener update
                    // progress and notify it one at a time.
                    synchronized (progressListener) {
                        // Progress counts from the resume point: 500 bytes saved plus 4096 read in
                        // this attempt stores 4596.
                        threadInfo.setProgress(downloadedBytes + count);

                        progressListener.onProgressUpdated();
                    }
                }
                // 先释放连接、输入流和文件，再通知下载结束
                conn.disconnect();
                conn = null;
                if (this.inputStream != null) {
                    try {
                        this.inputStream.close();
                        this.inputStream = null;
                    } catch (IOException e) {}
                }
                try {
                    accessFile.close();
                    accessFile = null;
                } catch (IOException e) {}
                progressListener.onDownloadFinished();
                checkNotPaused();
                return true;
            } else {
                throw new DownloadException(8,
                        "UnSupported response code:" + code);
            }

        } catch (ProtocolException e) {
            // ProtocolException, a subclass of IOException, must stay before it; protocol errors
            // map to code 4, other IO errors to 5, anything else to 9.
            e.printStackTrace();
            throw new DownloadException(4,
                    "Protocol error " + e.getMessage(), e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new DownloadException(5, "IO error " + e.getMessage(), e);
        } catch (DownloadPauseException e) {
            // 暂停时结束本次下载，不再重试
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DownloadException(9,
                    "other error " + e.getMessage(), e);
        } finally {
            // Closes whatever the success path did not close and null out, such as after an
            // exception in the middle of a read.
            if(conn != null)
                conn.disconnect();
            if (this.inputStream != null) {
                try {
                    this.inputStream.close();
                    this.inputStream = null;
                } catch (IOException e) {}
            }
            if(accessFile != null)
            {
                try {
                    accessFile.close();
                } catch (IOException e) {}
            }
        }
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // If the task is already paused, the thread ends here before any attempt.
        if (downloadInfo.isPause()) {
            return;
        }
        boolean isFinish = false;
        // With maxRetries 3, up to four attempts run, at retryCount 0, 1, 2 and 3; download either
        // returns true or throws, so only a failure loops again.
        while (retryCount <= downloadConfig.getMaxRetries()) {
            try {
                isFinish = download();
            } catch (DownloadException e) {
                e.printStackTrace();
                retryCount++;
                downloadInfo.setException(e);
                try {
                    // The wait also follows the last failed attempt, before the error is reported.
                    Thread.sleep(10000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            if(isFinish) {
                return;
            }
        }
        // Reached only after every attempt failed; the reported exception is the one last passed
        // to setException.
        downloadInfo.setStatus(6);
        downloadCallback.onDownloadStatus(downloadInfo);
        downloadCallback.onDownloadError(downloadInfo, downloadInfo.getException());

    }

    /**
     * Called on the download thread: onProgressUpdated after each chunk while the listener's lock
     * is held, and onDownloadFinished once the stream is drained and closed.
     */
    public interface DownloadProgressListener {
        void onProgressUpdated();
        void onDownloadFinished();
    }

}
