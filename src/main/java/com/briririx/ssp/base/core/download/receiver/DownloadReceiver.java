/*
 * Receives broadcasts about app downloads and passes them to AppDownloadManager: actions that
 * pause, resume, install, open or cancel a download, package-installed events and connectivity
 * changes. One static instance is registered dynamically under up to three intent filters. The
 * filter fields also act as flags, so repeated registerReceiver calls do not register a filter
 * twice. Each broadcast is handled on an executor, where the URL extra is resolved to a
 * DownloadItem before the code branches on the action.
 */
package com.briririx.ssp.base.core.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.briririx.ssp.base.utils.LogUtils;

import ad.click.ExecutorHolder;
import app.download.DownloadItem;
import app.download.AppDownloadManager;

/**
 * @describtion: 文件下载广播接收者
 */
public class DownloadReceiver extends BroadcastReceiver
{

    /**
     * Senders of these custom actions attach the download URL under EXTRA_DOWNLOAD_URL so that
     * onReceive can find the matching task.
     */
    public static final String ACTION_DOWNLOAD_PAUSE = "com.ssp.download.action.ACTION_DOWNLOAD_PAUSE";

    public static final String ACTION_DOWNLOAD_CONTINUE = "com.ssp.download.action.ACTION_DOWNLOAD_CONTINUE";

    public static final String ACTION_DOWNLOAD_INSTALL = "com.ssp.download.action.ACTION_DOWNLOAD_INSTALL";

    public static final String ACTION_DOWNLOAD_OPEN = "com.ssp.download.action.ACTION_DOWNLOAD_OPEN";

    public static final String ACTION_CANCEL_DOWNLOAD = "com.ssp.download.action.ACTION_CANCEL_DOWNLOAD";

    public static final String EXTRA_DOWNLOAD_URL = "download_url";

    public static final String EXTRA_PACKAGE_NAME = "package_name";

    public static final String EXTRA_NOTIFICATION_ID = "notification_id";

    // 安装广播
    private static IntentFilter packageFilter;

    // 下载广播
    private static IntentFilter downloadFilter;

    // 网络状态监听
    private static IntentFilter connectivityFilter;

    // 实例自身
    private static DownloadReceiver instance = new DownloadReceiver();

    /**
     * @description: 监听器注册
     */
    public static synchronized void registerReceiver(final Context context)
    {
        // Synchronized with unregisterReceiver so the field checks and registrations cannot
        // interleave; an exception stops the remaining registrations and is only printed.
        try
        {
            if (packageFilter == null)
            {
                packageFilter = new IntentFilter();
                // The package scheme is required because ACTION_PACKAGE_ADDED broadcasts carry a
                // package: data URI, and a filter without a matching scheme would not match them.
                packageFilter.addDataScheme("package");
                packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
                context.registerReceiver(instance, packageFilter);
            }

            if (downloadFilter == null)
            {
                downloadFilter = new IntentFilter();
                downloadFilter.addAction(ACTION_DOWNLOAD_PAUSE);
                downloadFilter.addAction(ACTION_DOWNLOAD_CONTINUE);
                downloadFilter.addAction(ACTION_DOWNLOAD_INSTALL);
                downloadFilter.addAction(ACTION_DOWNLOAD_OPEN);
                downloadFilter.addAction(ACTION_CANCEL_DOWNLOAD);
                // Only this app can send the pause, continue, install, open and cancel actions: from
                // Android 13 the receiver is registered as not exported, before that the sender must
                // hold the app's own signature permission (declared in the manifest).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                {
                    context.registerReceiver(instance, downloadFilter, Context.RECEIVER_NOT_EXPORTED);
                }
                else
                {
                    context.registerReceiver(instance, downloadFilter,
                            context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }
            }

            if (connectivityFilter == null)
            {
                connectivityFilter = new IntentFilter();
                connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(instance, connectivityFilter);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @description: 卸载监听器
     */
    public static synchronized void unregisterReceiver(final Context context)
    {
        // Clearing the fields lets a later registerReceiver register all three filters again, and
        // one unregisterReceiver call removes the instance from every filter. If the instance is
        // not registered, the platform throws IllegalArgumentException, which is caught and
        // printed.
        try
        {
            if (packageFilter != null)
            {
                packageFilter = null;
            }

            if (downloadFilter != null)
            {
                downloadFilter = null;
            }

            if (connectivityFilter != null)
            {
                connectivityFilter = null;
            }
            context.unregisterReceiver(instance);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        if (context == null || intent == null)
        {
            return;
        }

        // The work moves to the ExecutorHolder executor so that download-manager calls do not run
        // inside onReceive on the main thread.
        ExecutorHolder.getDefaultSingleExecutor().execute(new Runnable()
        {

            @Override
            public void run()
            {
                final String action = intent.getAction();
                // Package-added broadcasts have no URL extra, so url is null there, and that
                // branch does not use item.
                String url = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
                final DownloadItem item = AppDownloadManager
                        .getInstance(context).findTaskByUrl(url);

                // Actions with no case here, such as connectivity changes, skip straight to the
                // log line.
                switch (action)
                {
                    case ACTION_DOWNLOAD_PAUSE:
                        AppDownloadManager.getInstance(context);
                        if (item != null)
                        {
                            // Pausing only changes the matched item's state code and does nothing
                            // when no task matches the URL.
                            item.setCurrentState(3);
                        }
                        break;
                    case ACTION_DOWNLOAD_CONTINUE:
                        // Continue, install and cancel pass the item even when it is null, leaving
                        // that case to AppDownloadManager.
                        AppDownloadManager.getInstance(context).startDownload(
                                item);
                        break;
                    case ACTION_DOWNLOAD_INSTALL: // 安装APK
                        AppDownloadManager.getInstance(context).installApk(item);
                        break;
                    case ACTION_DOWNLOAD_OPEN: // 打开APP
                        String packageName = intent
                                .getStringExtra(EXTRA_PACKAGE_NAME);
                        int notificationId = intent.getIntExtra(
                                EXTRA_NOTIFICATION_ID, -1);
                        AppDownloadManager.getInstance(context);
                        // The notification id is -1 when the extra is absent.
                        AppDownloadManager.launchApp(
                                packageName, notificationId);
                        break;
                    case ACTION_CANCEL_DOWNLOAD:
                        AppDownloadManager.getInstance(context).cancelDownload(
                                item);
                        break;
                    case Intent.ACTION_PACKAGE_ADDED:
                        Uri downloadUri = intent.getData();
                        // For a package: URI the scheme-specific part is the package name, for
                        // example "package:com.example.app" gives "com.example.app".
                        String packageNameStr = downloadUri
                                .getSchemeSpecificPart();
                        AppDownloadManager.getInstance(context).onAppInstalled(
                                packageNameStr);
                        break;
                 }

                LogUtils.d("DownloadReceiver Action   :  " + action);
            }
        });

    }

}
