/*
 * Runs download commands in a background service that keeps one shared download controller. Static
 * helpers such as download, pauseById, resumeById and resumeAll build an Intent with an integer
 * "type" code, plus an "id" string or a serialized DownloadInfo under "data", and start this
 * service. onStartCommand creates the controller on first use and routes each code to it. The
 * static fields are shared across calls: lastStartTime throttles repeated starts, and downloader
 * lives until onDestroy. init creates the notification channel on Android O and later and starts
 * the cache clean task.
 */
package com.lenovo.sdk.download;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.lenovo.sdk.inf.dl.DownloadInfo;
import com.lenovo.sdk.ads.DownloadController;
import com.lenovo.sdk.ads.DownloadControllerFactory;

public class DownloadService extends Service {

    /**
     * checkPermission checks both permissions, and requestStoragePermissions asks for both in one
     * call.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static boolean isRunning;
    /**
     * Time in milliseconds of the last download request that reached startService; both download
     * and resumeAll drop calls made within 1000 ms of it.
     */
    private static long lastStartTime = 0;
    /**
     * Created lazily in onStartCommand and shared by every command until onDestroy releases it and
     * sets it back to null.
     */
    private static DownloadController downloader;

    public DownloadService() {
    }

    private static void requestStoragePermissions(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request code is what the activity's permission result callback receives.
            context.requestPermissions(storagePermissions,10);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Below Android M this returns on the first pass without requesting anything. On M and later,
     * the first permission found missing triggers a single request for both permissions, and the
     * loop then stops.
     */
    public static void checkPermission(Activity act) {
        for (String str : storagePermissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (act.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    DownloadHelper.logError("request permission=====>");
                    requestStoragePermissions(act);
                    break;
                }
            } else {
                return;
            }
        }
    }

    public static void download(Context context, DownloadInfo info) {
        try {
            // If the last start was at 5000 ms and this call comes at 5600 ms, 600 < 1000, so the
            // request is dropped silently.
            if (System.currentTimeMillis() - lastStartTime < 1000) {
                return;
            }
            Intent intent = new Intent(context, DownloadService.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",info);
            intent.putExtras(bundle);
            intent.putExtra("type", 100);
            context.startService(intent);
            // The timestamp is stored only after startService returns, so a start that throws does
            // not block a retry within the window.
            lastStartTime = System.currentTimeMillis();
        } catch (Exception | Error e) {
            // Failures are logged but not rethrown, so callers cannot see them.
            DownloadHelper.logError("start download service failed: " + e);
        }
    }

    /**
     * Failures to start the service are swallowed, with no log entry.
     */
    public static void findInfoById(Context context,String id) {
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("id", id);
            intent.putExtra("type", 106);
            context.startService(intent);
        } catch (Exception | Error e) {
        }
    }

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, "lxdl", "LX_DOWNLOAD", NotificationManager.IMPORTANCE_MIN);
        }
        DownloadHelper.runCacheCleanTask(context);
    }

    public static void pauseById(Context context, String id) {
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("id", id);
            intent.putExtra("type", 101);
            context.startService(intent);
        } catch (Exception | Error e) {
        }
    }

    public static void resumeAll(Context context) {
        try {
            // This uses the same 1000 ms window as download but does not update lastStartTime
            // itself.
            if (System.currentTimeMillis() - lastStartTime < 1000) {
                return;
            }
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("type", 104);
            context.startService(intent);
        } catch (Exception | Error e) {
        }
    }

    public static void resumeById(Context context, String id) {
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("id", id);
            intent.putExtra("type", 102);
            context.startService(intent);
        } catch (Exception | Error e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (downloader != null) {
            downloader.onDestroy();
            downloader = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        // The controller must exist before the null-intent branch below reads its task list.
        if (downloader == null) {
            downloader = DownloadControllerFactory.createDownloadController(this, null);
        }
        // A null intent arrives when the system restarts this sticky service, so stored tasks are
        // resumed, but only when there are any.
        if (null == intent) {
            // 启动时下载历史任务
            if (downloader.getTasks().size() > 0) {
                downloader.resumeAll();
            }
            return START_STICKY;
        }

        final int type = intent.getIntExtra("type", 0);

        // Codes outside 100–105 are ignored. This includes 0, which is what getIntExtra returns
        // when no "type" extra is set.
        if (type < 100 || type > 105) {
            // 若非以上定义指令将忽略执行
            return START_STICKY;
        }
        Bundle bundle = intent.getExtras();
        DownloadInfo info = null;
        if (null != bundle) {
            // The payload is read for every code but only used by 100 (download) and 103 (remove).
            info = (DownloadInfo) bundle.getSerializable("data");
        }
        final String id = intent.getStringExtra("id");

        switch (type) {
            case 105:
                downloader.pauseAll();
                break;
            case 100:
                // A command whose required payload is missing is dropped, and the service keeps
                // running.
                if (info == null) {
                    return START_STICKY;
                }
                downloader.download(info);
                break;
            case 101:
                if (null == id) {
                    return START_STICKY;
                }
                downloader.pause(id);
                break;
            case 102:
                if (null == id) {
                    return START_STICKY;
                }
                downloader.resume(id);
                break;
            case 103:
                if (info == null) {
                    return START_STICKY;
                }

                downloader.remove(info);
                break;
            case 104:
                if (downloader.getTasks().size() > 0) {
                    downloader.resumeAll();
                }
                break;
            default:
                break;
        }

        // START_STICKY asks the system to restart the service after it is killed, which brings
        // back the null-intent path above.
        return START_STICKY;
    }
}
