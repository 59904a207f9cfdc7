/*
 * Downloads one URL into a given file on whatever thread runs it, then reports the result through
 * a ResourceDownloadListener. It first opens a connection only to read the content length, then
 * fails early if the length is not positive or the download cache directory lacks that much free
 * space. A second connection to the same URL streams the body into the file from byte 0. On
 * success the file is renamed by cutting off its last extension and onComplete receives the new
 * path. Every failure sets status to FAIL and calls onFail with a null path.
 */
package com.evvolin.ssp.ad.resource;

import com.evvolin.ssp.ad.codec.FileUtil;
import com.evvolin.ssp.ad.codec.Logger;
import com.evvolin.ssp.ad.codec.error.RenderErrors;
import com.evvolin.ssp.ad.codec.AdUtils;
import com.evvolin.ssp.ad.e.http.HttpClient;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

//下载任务类 (需要的参数有下载链接地址,下载到本地时的文件对象,回调接口)
class ResourceDownloadTask implements Runnable {
    public static final String TAG = "ResourceDownloadManager";
    //标识任务状态
    public static final int DOING = 1;
    public static final int COMPLETE = 2;
    public static final int FAIL = 3;
    // 下载地址
    private String url;
    // 保存文件
    private File file;
    // 是否已暂停
    private boolean paused;
    // 回调接口
    private ResourceDownloadListener callback;
    // 任务状态
    private int status;

    // 构造器
    public ResourceDownloadTask(String url, File file, ResourceDownloadListener callback) {
        this.url = url;
        this.file = file;
        this.callback = callback;
    }

    // 返回任务状态
    public int getStatus() {
        // Returns 0 until run starts, since no status constant is zero; afterwards DOING, then
        // COMPLETE or FAIL.
        return status;
    }

    @Override
    public void run() {
        InputStream is = null;
        RandomAccessFile raFile = null;
        HttpURLConnection urlConnection = null;
        try {
            // 写入起始位置
            long currentByte;
            // Status is set before any network work, so a task blocked on the connection already
            // reads as DOING.
            status = DOING;
            urlConnection = HttpClient.getHttpURLConnection(url);
            URL oldUrl = urlConnection.getURL();
            // 获取文件大小
            // 服务器返回请求完整的实体内容的长度

            long size = urlConnection.getContentLength();
            // getContentLength returns -1 when the length is unknown, so such responses take the
            // failure branch below. This connection is only used for the length and is dropped
            // here; the body comes from a new one.
            urlConnection.disconnect();
            if (size <= 0) {
                // 删除下载的残留文件
                if (file.exists()) {
                    file.delete();
                }
                Logger.dNoClassName(TAG,"文件大小 = " + size + "\t, 终止下载过程");
                // 更新任务状态为失败状态
                status = FAIL;
                // 发送下载失败消息
                if (null != callback) {
                    callback.onFail(url, RenderErrors.getRenderLoadError(5, "资源下载错误"), null);
                }
                return;
            }

            Logger.dNoClassName(TAG,"文件大小 = " + size);
            // Writes always start at offset 0. The space check below compares the full content
            // length with free space in the download cache directory.
            currentByte = 0;
            //下载目录可用空间不足
            if (FileUtil.getAvailableSize(FileUtil.getDownloadCacheFile(AdUtils.getContext()).getPath()) < size)
            {
                Logger.dNoClassName("磁盘空间不足，available=" + FileUtil.getAvailableSize(FileUtil.getDownloadCacheFile(AdUtils.getContext()).getPath()) + ";need=" + size);
                status = FAIL;
                // 发送下载失败消息
                if (null != callback) {
                    callback.onFail(url, RenderErrors.getRenderLoadError(8, "本地空间不足"), null);
                }
                return;
            }
            // Mode "rwd" makes each write's file content reach the storage device before write
            // returns.
            raFile = new RandomAccessFile(file, "rwd");
            // Reopens from the URL object the first connection reported rather than re-resolving
            // the string.
            urlConnection = (HttpURLConnection) oldUrl.openConnection();
            is = urlConnection.getInputStream();
            byte[] buffer = new byte[8192];
            int len = -1;
            raFile.seek(currentByte);
            // Copies the body in 8 KB chunks until read returns -1 at end of stream.
            while ((len = is.read(buffer)) != -1) {
                if (paused) {
                    Logger.dNoClassName(TAG,"下载过程 设置了 暂停");
                    // 已暂停
                    urlConnection.disconnect();
                    raFile.close();
                    is.close();
                    return;
                }
                raFile.write(buffer, 0, len);
            }

            // Strips the last extension, e.g. "/cache/ad.mp4.tmp" becomes "/cache/ad.mp4". A path
            // with no dot gives lastIndexOf -1, so substring throws and the catch below reports
            // failure.
            File newFile = new File(file.getPath().substring(0, file.getPath().lastIndexOf(".")));
            // If the rename fails, the downloaded file is deleted and the task fails with the same
            // error as other download errors.
            if (file.renameTo(newFile)) {
                // 更新任务状态为完成
                status = COMPLETE;
                // 发送下载完成消息
                if (null != callback) {
                    callback.onComplete(url, newFile.getPath());
                }
            } else {
                // 删除下载的残留文件
                if (file.exists()) {
                    file.delete();
                }
                // 更新任务状态为失败状态
                status = FAIL;
                // 发送下载失败消息
                if (null != callback) {
                    callback.onFail(url, RenderErrors.getRenderLoadError(5, "资源下载错误"), null);
                }
            }

        } catch (Exception e) {
            // Any exception, including I/O errors and the substring one above, ends here with
            // status FAIL and error code 5.
            e.printStackTrace();
            // 更新任务状态为失败状态
            status = FAIL;
            // 发送下载失败消息
            if (null != callback) {
                callback.onFail(url, RenderErrors.getRenderLoadError(5, "资源下载错误"), null);
            }
        } finally {
            // Closes whatever was opened. After the early returns above, some of these objects are
            // closed a second time here.
            try {
                if (raFile != null) {
                    raFile.close();
                }
                if (is != null) {
                    is.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                Logger.eNoClassName(TAG, "关闭文件过程中 发生异常");
                e.printStackTrace();
            }

        }

    }
}
