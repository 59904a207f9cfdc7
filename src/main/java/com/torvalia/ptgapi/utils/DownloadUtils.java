/*
 * Downloads an APK through the system DownloadManager into the app's external downloads folder
 * and, once it finishes, opens the package installer for it. Each download call builds its own
 * DownloadTask: start checks the inputs, downloadAPK enqueues the request and registers a
 * completion receiver, and every broadcast that receiver gets makes checkStatus look up the stored
 * download id. On success the receiver is removed and installAPK launches the installer on the
 * saved path; on failure the receiver is only removed. downloadId and path are written by
 * downloadAPK and read by the later steps, so downloadAPK must run first.
 */
package com.torvalia.ptgapi.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.utils.Logger;

import java.io.File;
import java.io.IOException;

public class DownloadUtils {

    private DownloadUtils() {
    }

    /**
     * Uses the SDK-wide context, and each call registers a separate receiver for its own download.
     */
    public static void download(String appName, String url, String fileName) {
        new DownloadTask(PtgAdSdk.getContext(), appName, url, fileName).start();
    }

    private static class DownloadTask {
        private Context mContext;
        /**
         * path is set in downloadAPK and read by installAPK.
         */
        private String fileName, url, path;
        private DownloadManager downloadManager;
        private long downloadId; // 下载的id
        private String appName;
        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent is not inspected; checkStatus decides by querying the stored
                // downloadId.
                checkStatus();
            }
        };

        public DownloadTask(Context mContext, String appName, String url, String fileName) {
            this.appName = appName;
            this.mContext = mContext;
            this.fileName = fileName;
            this.url = url;
        }

        /**
         * 检查下载状态
         */
        private void checkStatus() {
            Cursor c = null;
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                c = downloadManager.query(query);
                // If no row matches the id, nothing happens and the receiver stays registered.
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (status) {
                        // Paused, pending and running leave the receiver registered to wait for a
                        // later broadcast.
                        case DownloadManager.STATUS_PAUSED:
                            break;
                        case DownloadManager.STATUS_PENDING:
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // 下载完成安装APK
                            mContext.unregisterReceiver(downloadReceiver);
                            installAPK();
                            break;
                        case DownloadManager.STATUS_FAILED:
                            Logger.e("下载失败");
                            // 下载失败时注销广播监听
                            mContext.unregisterReceiver(downloadReceiver);
                            break;
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a null downloadManager when nothing was enqueued, is
                // logged and swallowed here.
                e.printStackTrace();
                Logger.e(e.getMessage());
            } finally {
                try {
                    if (c != null) {
                        c.close();
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * 下载APK
         *
         * @param appName
         * @param fileName
         * @param url
         */
        private void downloadAPK(String appName, String fileName, String url) {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // 漫游时不允许下载
            request.setAllowedOverRoaming(false);
            // 下载时，通知栏显示途中
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            // 下载时，通知栏显示途中的标题
            request.setTitle(appName);
            request.setDescription(appName + "下载中");
            request.setVisibleInDownloadsUi(true);
            // 设置下载到该目录下
            File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(dir, fileName);
            // Rejects names that resolve outside dir: "a.apk" has dir as its parent and passes,
            // while "../a.apk" resolves one level up and fails. Returning here also skips
            // enqueueing and receiver registration.
            if (!isInside(dir, file)) {
                Logger.e("download fail, invalid file name");
                return;
            }
            Uri fileUri = Uri.fromFile(file);
            request.setDestinationUri(fileUri);
            path = file.getAbsolutePath();
            if (downloadManager == null) {
                downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            }
            // The id from enqueue is what checkStatus filters on; if the service is unavailable,
            // the receiver is still registered below and its lookups fail.
            if (downloadManager != null) {
                // 将下载请求Request放入队列中
                downloadId = downloadManager.enqueue(request);
            }
            // 注册下载完成监听广播
            mContext.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        /**
         * 安装App
         */
        private void installAPK() {
            // Runs chmod 777 on the file in a separate process without waiting for it; failures
            // are only logged.
            setPermission(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // This flag is needed because the context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N, passing a file URI to another app throws, so a FileProvider content
            // URI under packageName + ".fileProvider" is used with a read grant. getUriForFile
            // throws if no provider matches that authority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(path);
                String pkg = mContext.getPackageName();
                Uri apkUri = FileProvider.getUriForFile(mContext, pkg + ".fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                Uri uri = Uri.fromFile(new File(path));
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            mContext.startActivity(intent);
        }

        private static boolean isInside(File dir, File file) {
            try {
                // A null dir falls back to the canonical working directory. Canonical forms
                // resolve ".." and links before the loop compares each ancestor of the file with
                // the base.
                File base = (dir != null ? dir : new File("")).getCanonicalFile();
                for (File f = file.getCanonicalFile().getParentFile(); f != null; f = f.getParentFile()) {
                    if (f.equals(base)) {
                        return true;
                    }
                }
            } catch (IOException e) {
                Logger.e(e.getMessage());
            }
            return false;
        }

        private void setPermission(String absolutePath) {
            String command = "chmod 777 " + absolutePath;
            Runtime runtime = Runtime.getRuntime();
            try {
                runtime.exec(command);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
            }
        }

        public void start() {
            // appName is not checked and may be empty.
            if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(url)) {
                Logger.e("download fail, name or url is null");
                return;
            }
            // Errors thrown while building or enqueueing the request are logged, and the caller
            // gets no result either way.
            try {
                downloadAPK(appName, fileName, url);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("download fail, " + e.getMessage());
            }
        }
    }
}
