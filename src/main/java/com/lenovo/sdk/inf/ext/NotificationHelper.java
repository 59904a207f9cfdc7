/*
 * Posts and updates one system notification per download, keyed by its createAt value cast to int.
 * It reuses one NotificationCompat.Builder per download id, so each update changes the same
 * notification. The first time a download is shown, an IconLoadTask thread starts and fills the
 * icons map; until it finishes, the app icon serves as the large icon. The download status decides
 * the title, progress bar and tap action. The tap action either sends DownloadService the id and a
 * type code, or opens or installs the finished file. All exceptions are printed and swallowed.
 */
package com.lenovo.sdk.inf.ext;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.lenovo.sdk.download.DownloadHelper;
import com.lenovo.sdk.download.DownloadService;
import com.lenovo.sdk.inf.dl.DownloadInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 下载通知
 *
 */
public class NotificationHelper {

    Context context;
    private NotificationManager notificationManager;
    private Map<String, NotificationCompat.Builder> builders = new HashMap<>();

    /**
     * Concurrent because IconLoadTask threads write to this map while showNotification reads and
     * removes entries.
     */
    ConcurrentMap<String, Bitmap> icons = new ConcurrentHashMap<>();

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void startIconLoad(DownloadInfo info) {
        if (context == null) {
            return;
        }
        new Thread(new IconLoadTask(this, info)).start();
    }

    /**
     * Returns the bitmap loaded for this id if present, otherwise the app icon; any exception
     * gives null.
     */
    private Bitmap loadLargeIcon(DownloadInfo info) {
        try {
            Bitmap bm = icons.get(info.getId());
            if (bm != null) {
                return bm;
            }
            return DownloadHelper.getAppIconBitmap(context);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 显示通知
     *
     * @param info
     */
    public void showNotification(DownloadInfo info) {
        try {
            // Downloads created without the notify flag never produce a notification.
            if (!info.isWithNotify()) {
                return;
            }
            String icon = info.getIcon();

            String title;
            String appName = info.getTitle();
            if (!TextUtils.isEmpty(appName)) {
                title = appName;
            } else {
                title = "精彩内容";
            }
            long total = info.getSize();
            long cur = info.getProgress();
            String ticker = appName;
            String content = "";
            Intent taskIntent = null;
            PendingIntent intent = null;
            // Build.VERSION.SDK is the API level as a string; below level 11 nothing is posted.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                NotificationCompat.Builder builder = builders.get(info.getId());
                if (builder == null) {
                    startIconLoad(info);
                    // Android 8.0 and later require a channel id, so the builder is bound to
                    // "lxdl" there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        builder = new NotificationCompat.Builder(context, "lxdl");
                    } else {
                        builder = new NotificationCompat.Builder(context);
                    }
                    builders.put(info.getId(), builder);
                }

                builder.setLargeIcon(loadLargeIcon(info));

                // Locale.US keeps '.' as the decimal separator; under a locale that formats with
                // ',' the parseFloat calls below would throw.
                DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

                // Bytes are converted to MB and rounded to two decimals: 1572864 bytes is 1.5 MB,
                // formatted "1.50", parsed back to 1.5f, and shown as "1.5".
                float curFile = Float.parseFloat(df.format(info.getProgress() / 1024.0f / 1024.0f));
                float totalFile = Float.parseFloat(df.format(info.getSize() / 1024.0f / 1024.0f));

                String curDesc = curFile + "";
                String totalDesc = totalFile + "";
                if (totalFile < 1 && !String.valueOf(totalFile).contains("0.")) {
                    totalDesc = "0." + totalFile;
                }
                if (curFile < 1 && !String.valueOf(curFile).contains("0.")) {
                    curDesc = "0." + curFile;
                }

                String size = "总大小:" + totalDesc + "MB";
                curDesc = "已完成:" + curDesc + "MB,";

                File downFile = new File(info.getPath());

                Bundle extras = new Bundle();
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
                // Status codes match the case labels below. Case 1 returns before notify, so a
                // newly added download shows nothing.
                switch (info.getStatus()) {
                    case 1: // added
                        ticker = "开始下载 " + title;
                        return;
                    case 4: // paused
                        // Tapping the paused notification sends DownloadService this download's id
                        // with type 102.
                        taskIntent = new Intent(context, DownloadService.class);
                        taskIntent.putExtra("id", info.getId());
                        taskIntent.putExtra("type", 102);
                        // The request code is the notification id, so each download keeps its
                        // own PendingIntent and its own extras.
                        intent = PendingIntent.getService(context, (int) info.getCreateAt(), taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        content = "继续下载";
                        break;
                    case 6: // failed
                        ticker = title + " 下载失败";
                        // The builder stays in builders, so no new icon load starts, and later
                        // updates for this id use the app icon.
                        if (icons != null) {
                            icons.remove(info.getId());
                        }
                        break;
                    case 2: // downloading
                        ticker = "正在下载 " + title;
                        // Progress is shown in percent so that files of 2 GiB or more fit in an int.
                        builder.setProgress(100, total > 0 ? (int) (cur * 100 / total) : 0, false);
                        // For example, 1.5 MB of 3 MB gives "已完成:1.5MB,总大小:3.0MB".
                        content = curDesc + size;
                        taskIntent = new Intent(context, DownloadService.class);
                        taskIntent.putExtra("id", info.getId());
                        // Tapping while downloading sends type 101 instead of the paused state's
                        // 102.
                        taskIntent.putExtra("type", 101);
                        intent = PendingIntent.getService(context, (int) info.getCreateAt(), taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        break;
                    case 3: // waiting
                        ticker = "等待下载 " + title;
                        break;
                    case 5: // completed
                        ticker = title + " 下载完成";
                        builder.setProgress(100, 100, false);
                        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);

                        if (icons != null) {
                            icons.remove(info.getId());
                        }
                        // The cached icon file is no longer needed once the download is complete,
                        // so it is deleted.
                        if (!TextUtils.isEmpty(icon)) {
                            DownloadHelper.deleteFile(DownloadHelper.getCachePath(context, icon));
                        }

                        String filePath = info.getPath();

                        // When the downloaded file is gone, the method returns without posting, so
                        // the previous notification stays as it was.
                        if (!downFile.exists()) {
                            return;
                        }

                        PackageInfo packageInfo = DownloadHelper.getApkPackageInfo(context, filePath);

                        // A file that does not parse as an APK gets an open-file intent instead of
                        // an install intent.
                        if (packageInfo == null) {
                            taskIntent = DownloadHelper.createOpenFileIntent(context, filePath);
                            if (taskIntent == null) {
                                notificationManager.cancel((int) info.getCreateAt());
                            }
                        } else {

                            // Without auto-install the case ends here with no new tap action
                            // built.
                            if (info.isAutoInstall()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // Android 8.0 and later need user permission to install
                                    // unknown apps; it is requested if missing, but the install
                                    // intent is built either way.
                                    boolean b = context.getPackageManager().canRequestPackageInstalls();
                                    if (!b) {
                                        DownloadHelper.requestInstallPermission(context);
                                    }
                                }
                                taskIntent = DownloadHelper.createInstallIntent(context, downFile);
                            } else {
                                break;
                            }
                        }

                        intent = PendingIntent.getActivity(context, 0, taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        break;
                    default:
                        break;
                }
                // A content intent is set only when one of the cases above built a tap action.
                if (taskIntent != null) {
                    builder.setContentIntent(intent);
                }

                builder.setAutoCancel(true);

                builder.setContentTitle(ticker).setContentText(content);
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
                Notification notification = builder.getNotification();
                // Using createAt as the id makes every update for a download replace its earlier
                // notification.
                notificationManager.notify((int) info.getCreateAt(), notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
