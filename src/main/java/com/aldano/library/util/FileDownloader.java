/*
 * Downloads a file over HTTP into dirPath/fileName with the given headers and reports size,
 * progress and errors through DownloadCallback2. download first clears any earlier task, then
 * builds an OkGo GET request and hands it to a task object. If that task reports an error,
 * download falls back to downloadFile, a single OkGo FileCallback request. Setup exceptions in
 * download reach the caller as onError, while downloadFile swallows them without any callback.
 */
package com.aldano.library.util;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

/**
 * 文件下载
 */
public class FileDownloader {

    private e.h.a.b_2 downloadHelper = null;
    private e.h.a.f.b_2 currentTask = null;

    /**
     * onFinish receives the file length cast to int, onProgress the fraction from OkGo's Progress,
     * and onError carries no details.
     */
    public interface DownloadCallback2 {
        void onFinish(int filesize);

        void onProgress(float fraction);

        void onError();
    }

    public FileDownloader() {
        this.downloadHelper = e.h.a.b_2.g();
        this.downloadHelper.c().a(1);
    }

    public void download(final String serverUrl, final String dirPath, final String fileName, final HttpHeaders headers, final DownloadCallback2 callback) {
        try {
            if (this.currentTask != null) {
                this.currentTask.b();
                this.currentTask.c();
            } else if (this.downloadHelper != null) {
                this.downloadHelper.e();
                this.downloadHelper.d();
            }

            // A URL containing AesKeyHolder.key returns here without any callback, after the
            // earlier task has already been cleared.
            if (serverUrl.contains(AesKeyHolder.key)) {
                return;
            }
            this.downloadHelper.d(dirPath);
            final GetRequest getRequest = OkGo.get(serverUrl);
            // Clears headers already on the request, so only the supplied headers are sent.
            getRequest.removeAllHeaders();
            getRequest.headers(headers);
            this.currentTask = ((e.h.a.b_2) null).a(serverUrl, getRequest);
            this.currentTask.a(new e.h.a.f.a_2(serverUrl) {
                public void onFinish(File file, Progress progress) {
                    callback.onFinish((int) file.length());
                }

                public void onProgress(Progress progress) {
                    callback.onProgress(progress.fraction);
                }

                // Task errors do not reach onError directly; the fallback reuses the same
                // callback, so the final onFinish or onError comes from the direct request.
                public void onError(Progress progress) {
                    Log.e("下载通知", "下载异常11" + progress.exception);
                    // 断点下载失败时改用直接下载
                    downloadFile(serverUrl, headers, dirPath, fileName, callback);
                }

                public void onRemove(Progress progress) {
                }

                public void onStart(Progress progress) {
                }
            }).e();
            this.currentTask.a(fileName);
            this.currentTask.f();
        } catch (Exception e) {
            // Any exception thrown while setting up, including from the task calls, reaches the
            // caller as onError.
            Log.e("下载通知", "下载异常22");
            callback.onError();
        }

    }

    public void downloadFile(String serverUrl, HttpHeaders headers, String dirPath, String fileName, final DownloadCallback2 callback) {
        try {
            GetRequest getRequest = OkGo.get(serverUrl);
            getRequest.removeAllHeaders();
            getRequest.headers(headers);
            // The callback's onFinish is reported from onSuccess with the file size, because the
            // library calls onFinish after both success and error.
            getRequest.execute(new FileCallback(dirPath, fileName) {
                public void onSuccess(Response<File> response) {
                    // response.body() is the saved File, so its length is the size written to
                    // dirPath/fileName.
                    callback.onFinish((int) response.body().length());
                }

                public void downloadProgress(Progress progress) {
                    super.downloadProgress(progress);
                    callback.onProgress(progress.fraction);
                }

                public void onError(Response<File> response) {
                    super.onError(response);
                    callback.onError();
                    Log.e("下载通知", "下载异常22"+response.message());
                }

                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Does nothing before a task exists; download clears its predecessor itself, so stop only
     * matters for cancelling without starting another.
     */
    public void stop() {
        try {
            if (this.currentTask != null) {
                this.currentTask.b();
                this.downloadHelper.d();
                this.currentTask.c();
                this.downloadHelper.e();
            }
        } catch (Exception e) {
            Log.e("下载通知", "下载异常33");
        }

    }
}
