/*
 * Tracks APK download tasks and carries each one through download, install and app launch, while
 * posting one status notification per task and sending tracking URLs at each stage. The task list
 * is loaded from DownloadDao when the singleton is built, and the trackers map holds the
 * TrackingRecord for each download URL. download() puts prepareAndDownload on a single executor;
 * that method merges the request with any stored task for the same URL, saves it, and then
 * downloads, installs or opens the app depending on its state. FileDownloadHandler callbacks
 * refresh the notification, save progress, report tracking and notify the listener. onAppInstalled
 * takes a package name, marks the matching task installed, then tries the deep link in its source
 * tag or launches the app. The static context is set by each getInstance call, so getInstance must
 * run before any static helper here is used.
 */
package app.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.briririx.ssp.base.utils.FileUtils;
import com.briririx.ssp.base.utils.KeyUtil;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.NetworkUtils;
import com.briririx.ssp.base.utils.Utils;

import ad.bid.request.TrackingRecord;
import ad.cache.ErrorMsgCache;
import ad.cache.TrackRecord;
import ad.click.ExecutorHolder;
import ad.track.TrackReporter;

import app.download.callback.DownloadCallback;
import app.download.callback.AppDownloadListener;
import download.db.DownloadDao;

import java.io.File;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 应用下载管理类(单例模式)
 */
public final class AppDownloadManager {
    /**
     * Created lazily in getInstance, which holds the class lock.
     */
    private static AppDownloadManager instance = null;
    /**
     * 下载任务集合
     */
    private ArrayList<DownloadItem> tasks = new ArrayList<>();
    /**
     * The value passed in is always an int, so the output has no decimals or grouping and the
     * result can be given to Integer.parseInt.
     */
    private DecimalFormat percentFormat = new DecimalFormat("#0.##");
    /**
     * Replaced on every getInstance call. The static helpers isAppInstalled, launchApp, getAppName
     * and reportTrack read it, so it must be set first.
     */
    private static Context context;
    /**
     * 通知渠道id
     */
    private String channelId = "ssp_notification_id";
    /**
     * Used only on Android O and later, when updateNotification registers the channel.
     */
    private String channelName = "ssp_notification_name";

    /**
     * 每个下载地址对应的广告记录
     */
    private final Map<String, TrackingRecord> trackers = new HashMap<>();

    /**
     * Reads the static context, which is why getInstance assigns context before calling this
     * constructor. The list loaded from the database replaces the empty initial list.
     */
    private AppDownloadManager() {
        tasks = DownloadDao.getInstance(context).loadTasks();


        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.getActiveNetworkInfo();

    }

    /**
     * 判断某个应用是否已安装
     *
     * @param packageName
     * @return
     */
    public static boolean isAppInstalled(String packageName) {
        // An empty or null name returns false without querying the package manager.
        if (TextUtils.isEmpty(packageName))
            return false;
        PackageManager packageManager = context.getPackageManager();
        // Scans every installed application for an exact package name match.
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
        for (ApplicationInfo info : packages) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新下载通知栏
     *
     * @param downloadItem
     */
    private synchronized void updateNotification(DownloadItem downloadItem) {
        // A null item is ignored.
        if (downloadItem == null)
            return;
        try {
            // No notification is posted below Jelly Bean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                return;
            }
            Intent btnContinueIntent = new Intent();
            Intent btnCancelIntent = new Intent();
            String contentStr = "";
            String tickerStr = "";
            String infoStr = "";
            int smallIcon = android.R.drawable.stat_sys_download_done;
            int progressMax = 100;
            // The ratio is truncated to a whole percent. For example, 3,500,000 of 10,000,000
            // bytes gives 35.0, then 35, then "35". If the expected size is 0, the double division
            // gives Infinity (or NaN when nothing is local), which the int cast turns into
            // Integer.MAX_VALUE (or 0).
            String percent = percentFormat.format(
                    (int) ((double)
                            downloadItem.getLocalFileSize() /
                            downloadItem.getCurrentFileSize() * 100));

            int percentNumber = Integer.parseInt(percent);
            // State codes as used in this class: 1 downloading, 2 waiting, 3 paused, 4 ready, 5
            // downloaded, 6 installed, 7 cancelled (set by cancelDownload). State 7 and unknown
            // codes post nothing, so any existing notification stays as it was.
            switch (downloadItem.getCurrentState()) {
                case 2:
                    // 等待下载中
                    contentStr = "等待下载中";
                    tickerStr = contentStr;
                    // Clamped to 0–100 so that odd size values, such as a zero expected size,
                    // still show a sensible percentage.
                    infoStr = (percentNumber > 100 ? 100 : (percentNumber < 0 ? 0 : percentNumber)) + "%";
                    btnContinueIntent.setAction("com.ssp.download.action.ACTION_DOWNLOAD_PAUSE");
                    break;
                case 4:
                    // 准备开始下载
                    contentStr = "点击开始下载";
                    tickerStr = "准备开始下载";
                    btnContinueIntent.setAction("com.ssp.download.action.ACTION_DOWNLOAD_CONTINUE");
                    // For states without a progress bar, a max of 0 is passed to setProgress.
                    progressMax = 0;
                    break;
                case 1:
                    // 下载中
                    contentStr = "点击暂停下载";
                    tickerStr = "正在下载";
                    smallIcon = android.R.drawable.stat_sys_download;
                    infoStr = (percentNumber > 100 ? 100 : (percentNumber < 0 ? 0 : percentNumber)) + "%";
                    btnContinueIntent.setAction("com.ssp.download.action.ACTION_DOWNLOAD_PAUSE");
                    btnCancelIntent.setAction("com.ssp.download.action.ACTION_CANCEL_DOWNLOAD");
                    break;
                case 3:
                    // 暂停状态
                    contentStr = "点击继续下载";
                    tickerStr = "暂停下载";
                    infoStr = (percentNumber > 100 ? 100 : (percentNumber < 0 ? 0 : percentNumber)) + "%";
                    btnContinueIntent.setAction("com.ssp.download.action.ACTION_DOWNLOAD_CONTINUE");
                    break;
                case 5:
                    // 点击安装
                    contentStr = "点击安装";
                    tickerStr = "下载完成";
                    btnContinueIntent.setAction("com.ssp.download.action.ACTION_DOWNLOAD_INSTALL");
                    progressMax = 0;
                    break;
                case 6:
                    // 点击打开应用
                    contentStr = "点击打开应用";
                    tickerStr = "应用安装完成";
                    btnContinueIntent.setAction("com.ssp.download.action.ACTION_DOWNLOAD_OPEN");
                    // The open action carries the package name and the notification id. The id is
                    // the URL hash, the same value used in notify below.
                    btnContinueIntent.putExtra("package_name", downloadItem.resolvePackageName(context));
                    btnContinueIntent.putExtra("notification_id", downloadItem.getDownloadUrl().hashCode());
                    progressMax = 0;
                    break;
                case 7:
                    return;
                default:
                    return;

            }
            // The download URL is the key for a task throughout this class (findTaskByUrl,
            // trackers), so both intents carry it.
            btnContinueIntent.putExtra("download_url", downloadItem.getDownloadUrl());
            btnCancelIntent.putExtra("download_url", downloadItem.getDownloadUrl());

            // Both PendingIntents use the URL hash as request code but have different actions, so
            // they stay distinct. FLAG_UPDATE_CURRENT replaces the extras of an existing one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, downloadItem.getDownloadUrl().hashCode(), btnContinueIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntentForCancel = PendingIntent.getBroadcast(context, downloadItem.getDownloadUrl().hashCode(), btnCancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The builder is cached on the item. The first call sets the timestamp, and later
            // calls reuse the builder and overwrite the fields that change with state.
            if (downloadItem.getNotificationBuilder() == null) {
                downloadItem.setNotificationBuilder(new NotificationCompat.Builder(context));
                NotificationCompat.Builder builder = downloadItem.getNotificationBuilder();
                builder.setTicker(tickerStr)
                        .setSmallIcon(smallIcon)
                        .setWhen(System.currentTimeMillis()).setContentTitle(downloadItem.getFileName())
                        .setContentText(contentStr)
                        .setContentInfo(infoStr)
                        .setDefaults(32)
                        .setProgress(progressMax, percentNumber, false)
                        .setContentIntent(pendingIntent)
                        .setDeleteIntent(pendingIntentForCancel);


                if (downloadItem.getIcon() != null) {
                    builder.setLargeIcon(downloadItem.getIcon());
                }
            } else {
                NotificationCompat.Builder builder = downloadItem.getNotificationBuilder();
                builder.setProgress(progressMax, percentNumber, false)
                        .setSmallIcon(smallIcon)
                        .setTicker(tickerStr)
                        .setContentText(contentStr)
                        .setContentIntent(pendingIntent)
                        .setDeleteIntent(pendingIntentForCancel)
                        .setDefaults(32)
                        .setContentInfo(infoStr)
                        .setContentTitle(downloadItem.getFileName());

                if (downloadItem.getIcon() != null) {
                    builder.setLargeIcon(downloadItem.getIcon());
                }
            }

            // The notification id is the URL hash, so each update replaces the single notification
            // for that URL.
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Recreating an existing channel has no effect. Turning off sound and vibration
                // keeps the frequent progress updates silent.
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                channel.enableVibration(false);
                manager.createNotificationChannel(channel);
                downloadItem.getNotificationBuilder().setChannelId(channelId);
            } else {
                // Before O there are no channels, so sound and vibration are turned off on the
                // builder instead.
                downloadItem.getNotificationBuilder().setSound(null);
                downloadItem.getNotificationBuilder().setVibrate(new long[]{0});
            }
            Notification notification = downloadItem.getNotificationBuilder().build();
            manager.notify(downloadItem.getDownloadUrl().hashCode(), notification);


        } catch (Exception e) {
            // Any failure while building or posting the notification is only printed and never
            // reaches callers.
            e.printStackTrace();
        }
    }

    /**
     * 是否启动新任务
     *
     * @param downloadItem
     */
    private synchronized void prepareAndDownload(DownloadItem downloadItem, TrackingRecord record) {


        //点击回调
        AppDownloadListener listener = downloadItem.getListener();

        // An empty URL stops here, before a tracker is recorded or the item is stored.
        if (TextUtils.isEmpty(downloadItem.getDownloadUrl())) {
            LogUtils.w("downLoadUrl is Empty");
            return;
        }

        // A later request for the same URL replaces the earlier record. startDownload,
        // installApk(DownloadItem) and onAppInstalled look the record up by URL.
        trackers.put(downloadItem.getDownloadUrl(), record);
        String fileDir = FileUtils.getDownloadDir();
        // The file name is the MD5 of the URL, so the same URL always maps to the same file. This
        // lets an earlier complete file be found again by the size check below.
        String fileName = KeyUtil.getMD5(downloadItem.getDownloadUrl()) + ".apk";
        downloadItem.setSavePath(fileDir + fileName);

        // On failure the method returns after setting the save path but before the item is added
        // to tasks or saved.
        if (!FileUtils.createDirs(fileDir)) {
            LogUtils.e("创建目录失败，中断下载任务");
            ErrorMsgCache.getInstance();
            new TrackRecord();
            String.format("创建%s目录失败，中断下载任务", fileDir);
            return;
        }

        // The lookup depends on DownloadItem.equals.
        int index = tasks.indexOf(downloadItem);

        if (index == -1) {
            tasks.add(downloadItem);
        } else {
            DownloadItem dbTask = tasks.get(index);
            // The stored task is kept unless it is installed (6) with a non-empty package that is
            // no longer installed. In that case it is replaced by the new item, so the app is
            // handled again as a fresh request.
            if (6 != dbTask.getCurrentState() || TextUtils.isEmpty(dbTask.resolvePackageName(context)) || isAppInstalled(dbTask.resolvePackageName(context))) {
                //更新最新的参数

                //监测地址
                dbTask.setClickTracker(downloadItem.getClickTracker());
                // The latest ad parameters are copied onto the stored task, while its own state
                // and progress are kept.
                dbTask.setIconUrl(downloadItem.getIconUrl());
                dbTask.setDownloadedTracker(downloadItem.getDownloadedTracker());
                dbTask.setTitle(downloadItem.getTitle());
                dbTask.setInstalledTracker(downloadItem.getInstalledTracker());
                dbTask.setOpenTracker(downloadItem.getOpenTracker());
                dbTask.setReferrer(downloadItem.getReferrer());
                dbTask.setSourceTag(downloadItem.getSourceTag());
                dbTask.setRetryCount(downloadItem.getRetryCount());

                // From here on the method works on the stored task, not the caller's object.
                downloadItem = dbTask;
            } else {
                tasks.remove(dbTask);
                tasks.add(downloadItem);
            }

        }

        try {
            // A database failure is printed and the flow continues with the in-memory task.
            DownloadDao.getInstance(context).insertTask(downloadItem);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        // The caller's listener, saved before downloadItem was reassigned, is attached only if the
        // stored task has none.
        if (downloadItem.getListener() == null && listener != null) {
            downloadItem.setListener(listener);

        }
        // Downloading or waiting tasks are left alone, so repeated clicks do not start a second
        // download.
        switch (downloadItem.getCurrentState()) {
            // 下载中
            case 1:
            // 等待下载中
            case 2:
                //do nothing
                break;
            // 下载完成
            case 5: {

                File file = new File(downloadItem.getSavePath());
                // A completed task counts only if the file exists with exactly the expected size.
                // Otherwise it is downloaded again.
                if (file.exists() && file.length() == downloadItem.getCurrentFileSize()) {
                    updateNotification(downloadItem);
                    if (downloadItem.getListener() != null) {
                        downloadItem.getListener().onDownloadComplete(downloadItem, record);
                    }
                    // The single-argument installApk finds the record stored above by URL.
                    installApk(downloadItem);
                } else {
                    startDownload(downloadItem);
                    return;
                }

                break;
            }
            // 已安装
            case 6:
                // The notification is refreshed to "open app", and the app is launched only if its
                // package is actually installed.
                updateNotification(downloadItem);
                if (isAppInstalled(downloadItem.resolvePackageName(context)))
                    openAppIfInstalled(downloadItem, record);
                break;
            default:
                // Every other state, such as paused (3) or ready (4), starts a new download.
                startDownload(downloadItem);
        }
    }


    /**
     * 全局唯一，当前的AppDownloadManager
     *
     * @return
     */
    public synchronized static AppDownloadManager getInstance(Context con) {
        // The context is replaced even when the instance already exists. The whole method holds
        // the class lock.
        context = con;
        if (instance == null) {
            instance = new AppDownloadManager();
        }
        return instance;
    }

    /**
     * 启动一些检查
     * 1.应用是否安装
     * 2.是否存在下载任务
     * 3.下载任务是否是已完成状态 ， 跳转到安装页面
     * 4.启动下载任务
     *
     * @param downloadItem
     */
    public void download(final DownloadItem downloadItem, final TrackingRecord record) {
        // The single executor runs requests one at a time, and prepareAndDownload is also
        // synchronized on the instance.
        ExecutorHolder.getDefaultSingleExecutor().execute(new Runnable() {
            @Override
            public void run() {
                prepareAndDownload(downloadItem, record);
            }
        });
    }


    private void openAppIfInstalled(DownloadItem task, TrackingRecord record) {
        try {
            // The notification id is the URL hash, which launchApp cancels if the launch fails.
            if (task != null && launchApp(task.resolvePackageName(context), task.getDownloadUrl().hashCode())) {
                // Only after a successful launch is the open tracking sent and the task removed
                // from both the database and memory.
                reportTrack(task, record, "open_tracker");
                // 开启应用后，删除下载任务
                DownloadDao.getInstance(context).deleteTask(task);
                tasks.remove(task);
                if (task.getListener() != null)
                    task.getListener().onOpened();
            }
        } catch (Exception e) {
            // This catch covers failures outside launchApp's own catch, such as a null download
            // URL.
            LogUtils.d("应用启动失败");
            e.printStackTrace();
            LogUtils.w("应用启动失败");
        }

    }


    /**
     * 开始下载一个任务
     *
     * @param task 下载任务实体
     */
    public void startDownload(final DownloadItem task) {
        // If the task is null or there is no network, the call returns without changing state or
        // notifying anyone.
        if (task == null)
            return;
        if (!NetworkUtils.isNetworkConnected(context)) {
            return;
        }
        // This is null if no prepareAndDownload has stored a record for this URL. reportTrack then
        // does nothing.
        final TrackingRecord record = trackers.get(task.getDownloadUrl());
        // The task is marked waiting (2), so the notification appears before the handler reports
        // the start.
        task.setCurrentState(2);
        updateNotification(task);
        // Each call creates a new handler for the task. Its callbacks do the saving, notifying and
        // reporting below.
        FileDownloadHandler fileDownloadHandler = new FileDownloadHandler(task);
        fileDownloadHandler.setListener(new DownloadCallback() {

            @Override
            public void onDownloadStart(DownloadItem downloadItem) {

                // The task is saved when the download starts, then the start tracking URLs are
                // sent and the listener is told.
                DownloadDao.getInstance(context).updateTask(downloadItem);
                updateNotification(downloadItem);
                reportTrack(downloadItem, record, "down_start_tracks");
                if (task.getListener() != null) {
                    task.getListener().onDownloadStart(downloadItem, record);
                }
            }

            @Override
            public void onDownloadProgress(DownloadItem downloadItem) {
                updateNotification(downloadItem);
                // Progress is saved on every callback so a restart can resume from the stored
                // state.
                DownloadDao.getInstance(context).updateTask(downloadItem);
            }

            @Override
            public void onDownloadComplete(DownloadItem downloadItem) {
                try {
                    // The app's label and icon are read from the downloaded archive. If the file
                    // cannot be parsed this returns null, and the name and icon stay unchanged.
                    PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(downloadItem.getSavePath(), PackageManager.GET_ACTIVITIES);
                    Resources reser = context.getResources();
                    if (packageArchiveInfo != null) {


                        ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;

                        // Resources built on an AssetManager pointed at the APK resolve the
                        // archive's own resource ids rather than this app's.
                        AssetManager assetManager = createAssetManager(downloadItem.getSavePath());
                        reser = new Resources(assetManager, reser.getDisplayMetrics(), reser.getConfiguration());
                        CharSequence labelResCharSq = null;
                        Drawable iconResDra = null;
                        Bitmap iconResBitName = null;
                        // Fallback order for the label: resource label, then nonLocalizedLabel,
                        // then package name.
                        if (applicationInfo.labelRes != 0) {
                            try {
                                labelResCharSq = reser.getText(applicationInfo.labelRes);
                            } catch (Resources.NotFoundException e) {
                                // 取不到名称时使用下面的备选名称
                            }
                        }

                        if (labelResCharSq == null) {
                            labelResCharSq = applicationInfo.nonLocalizedLabel != null ? applicationInfo.nonLocalizedLabel
                                    : applicationInfo.packageName;
                        }


                        // Fallback order for the icon: the APK icon, then the system default
                        // activity icon.
                        if (applicationInfo.icon != 0) {
                            try {
                                iconResDra = reser.getDrawable(applicationInfo.icon);
                                //判断是否为一个Bitmap
                                iconResBitName = Utils.Drawable2BitMap(iconResDra);
                            } catch (Resources.NotFoundException e) {
                                // 取不到图标时使用默认图标
                            }
                        }
                        if (iconResDra == null) {
                            iconResBitName = Utils.Drawable2BitMap(context.getPackageManager().getDefaultActivityIcon());
                        }

                        // The icon is replaced only when conversion to a bitmap succeeds.
                        if (iconResBitName != null) {
                            downloadItem.setIcon(iconResBitName);
                        }


                        // The title the notification shows becomes the app's label.
                        downloadItem.setFileName(labelResCharSq.toString());

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                // The installer is launched first (installApk sends the install-start tracking),
                // then the notification, database row and download-complete tracking are updated.
                installApk(downloadItem, record);
                updateNotification(downloadItem);
                DownloadDao.getInstance(context).updateTask(downloadItem);
                reportTrack(downloadItem, record, "down_complete_tracks");
                if (task.getListener() != null) {
                    task.getListener().onDownloadComplete(downloadItem, record);
                }
            }

            @Override
            public void onDownloadFailed(DownloadItem downloadItem, String error) {
                // The notification is redrawn from the item's current state, and the error text is
                // forwarded to the listener.
                updateNotification(downloadItem);
                if (task.getListener() != null) {
                    task.getListener().onDownloadError(error);
                }
            }

            // The no-argument constructor and addAssetPath are reached by reflection. Any
            // Throwable gives null.
            private AssetManager createAssetManager(String filePath) {
                AssetManager assetManager = null;
                try {
                    assetManager = AssetManager.class.newInstance();
                    AssetManager.class.getDeclaredMethod("addAssetPath", String.class).invoke(assetManager, filePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                    assetManager = null;
                }
                return assetManager;
            }

            @Override
            public void onDownloadStopped(DownloadItem downloadItem) {
                // A stop only refreshes the notification.
                updateNotification(downloadItem);
            }
        });
        // The download begins only after the callbacks are attached.
        fileDownloadHandler.start();

    }

    /**
     * 取消下载
     *
     * @param downloadItem 下载任务实体
     */
    public void cancelDownload(DownloadItem downloadItem) {
        if (downloadItem != null) {
            // State 7 makes updateNotification ignore this task from now on. It is then removed
            // from the database and the list.
            downloadItem.setCurrentState(7);
            DownloadDao.getInstance(context).deleteTask(downloadItem);
            tasks.remove(downloadItem);
        }
    }


    /**
     * 从下载任务集合查找是否有下载任务
     *
     * @param downloadUrl 下载链接
     * @return 存在的下载任务实体或者null
     */
    public DownloadItem findTaskByUrl(String downloadUrl) {
        // A null or empty URL returns null. Otherwise this is a linear scan that returns the first
        // task with an equal URL.
        if (TextUtils.isEmpty(downloadUrl))
            return null;
        for (DownloadItem item : tasks) {
            if (downloadUrl.equals(item.getDownloadUrl()))
                return item;
        }
        return null;
    }

    /**
     * Returns true only if startActivity was called. Any exception gives false, and if
     * notificationId is not -1 the notification with that id is cancelled.
     */
    public static boolean launchApp(String pkgName, int notificationId) {
        try {
            if (TextUtils.isEmpty(pkgName)) {
                return false;
            }


            PackageManager pm = context.getPackageManager();

            // The package's own launch intent is preferred. If there is none, launcher activities
            // are queried and an explicit component is built from the first result.
            Intent intent = pm.getLaunchIntentForPackage(pkgName);
            if (intent == null) {
                intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(pkgName);

                // An empty query result makes next() throw NoSuchElementException, which is
                // handled by the catch below.
                ResolveInfo mainActivity = pm.queryIntentActivities(
                        intent, 0).iterator().next();

                if (mainActivity == null) {
                    return false;
                }
                String className = mainActivity.activityInfo.packageName;
                pkgName = mainActivity.activityInfo.name;
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(className, pkgName));
            }
            // NEW_TASK is needed because the stored context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            if (notificationId != -1) {
                NotificationManager manager = (NotificationManager) Utils.getContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notificationId);
            }
            ErrorMsgCache.getInstance();
            new TrackRecord();
            new StringBuilder("打开应用失败 , ").append(LogUtils.getThrowable(e));
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 发送一些统计：
     * 1)下载开始数据统计
     * 2)下载结束数据统计
     * 3)安装开始数据统计
     * 4)安装结束数据统计
     *
     * @param dbDownloadTask
     * @param tag
     */
    private static void reportTrack(DownloadItem dbDownloadTask, TrackingRecord record, String tag) {
        // Nothing is sent if the task or record is null.
        if (dbDownloadTask != null && record != null) {
            Set<String> trackUrls = null;
            // The tag selects a numeric code for buildTrackingUrls. An unknown tag leaves
            // trackUrls null, so nothing is sent.
            switch (tag) {
                case "click_tracks":
                    trackUrls = record.buildTrackingUrls(1);
                    break;
                case "down_start_tracks":
                    trackUrls = record.buildTrackingUrls(4);
                    break;
                case "down_complete_tracks":
                    trackUrls = record.buildTrackingUrls(5);
                    break;
                case "install_complete_tracks":
                    trackUrls = record.buildTrackingUrls(6);
                    break;
                case "install_start_tracks":
                    trackUrls = record.buildTrackingUrls(7);
                    break;
                case "open_tracker":
                    trackUrls = record.buildTrackingUrls(8);
                    break;
                case "dp_tracks":
                    trackUrls = record.buildTrackingUrls(9);


            }


            // If sending throws, clearTrack is skipped and only a warning is logged.
            if (trackUrls != null) {
                try {
                    sendMonitorUrls(trackUrls);
                    //发送完成后需要将数据库中的数据删除
                    DownloadDao.getInstance(context).clearTrack(dbDownloadTask, tag);
                } catch (Exception e) {
                    LogUtils.w("发送监播时发生错误");
                    ErrorMsgCache.getInstance();
                    new TrackRecord();
                    LogUtils.getThrowable(e);
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * 安装APK
     *
     * @param downloadItem
     */
    public void installApk(DownloadItem downloadItem) {
        // Uses the record stored for this URL, which may be null. In that case the install-start
        // tracking is not sent.
        installApk(downloadItem, trackers.get(downloadItem.getDownloadUrl()));
    }

    private void installApk(DownloadItem downloadItem, TrackingRecord record) {
        LogUtils.d("");
        try {
            File file = new File(downloadItem.getSavePath());
            // A missing file causes a new download instead of an install attempt.
            if (!file.exists()) {
                startDownload(downloadItem);
                return;
            }
            // Install-start tracking is sent before the installer is launched, even if the launch
            // then fails.
            reportTrack(downloadItem, record, "install_start_tracks");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String type = "application/vnd.android.package-archive";
            Uri data = null;
            file = new File(downloadItem.getSavePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = context.getPackageName() + ".fileprovider";
                data = FileProvider.getUriForFile(context, authority, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Older versions accept a plain file URI.
                data = Uri.fromFile(file);
            }
            intent.setDataAndType(data, type);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("自动调起安装界面失败");
            e.printStackTrace();
        }
    }

    /**
     * http请求URL
     *
     * @param trackUrls
     */
    private static void sendMonitorUrls(Set<String> trackUrls) throws Exception {
        // Exceptions from the reporter reach reportTrack, which catches them.
        TrackReporter.getInstance().send(trackUrls);
    }

    /**
     * Returns null when the package is not installed.
     */
    private static String getAppName(String packageName) {

        String appName = null;
        PackageManager pm = context.getPackageManager();
        try {
            appName = pm.getApplicationLabel(
                    pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA))
                    .toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appName;
    }

    /**
     * Finds the task whose resolved package name matches, holding the instance lock. If none
     * matches, the install is recorded in the database with its label and package, and the method
     * returns.
     */
    public void onAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName))
            return;
        DownloadItem task = null;
        synchronized (this) {
            for (DownloadItem item : tasks) {
                if (packageName.equals(item.resolvePackageName(context))) {
                    task = item;
                    break;
                }
            }
        }
        if (task == null) {

            try {
                DownloadDao.getInstance(context).recordInstallFailure(getAppName(packageName), packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LogUtils.d(String.format("没有找到AppName : %s 的下载任务", getAppName(packageName)));
            return;
        }
        TrackingRecord tracker = trackers.get(task.getDownloadUrl());
        // The task is marked installed (6), so the notification offers to open the app.
        task.setCurrentState(6);
        AppDownloadManager.getInstance(context).updateNotification(task);
        reportTrack(task, tracker, "install_complete_tracks");
        if (task.getListener() != null) {
            task.getListener().onInstalled(task, tracker);
        }
        // DeepLink 的跳转
        String deepLinkUrl = task.getSourceTag();
        // The source tag is treated as an intent URI for a deep link.
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            try {

                Intent intent = Intent.parseUri(deepLinkUrl, Intent.URI_INTENT_SCHEME);
                // The BROWSABLE category is added and the component and selector are cleared, so
                // the intent reaches only activities found by normal resolution, not a component
                // named in the URI.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The activity is started only if resolution finds one. Otherwise a warning is
                // logged and the plain app launch below is used.
                if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    context.startActivity(intent);
                    LogUtils.d("DeepLink 2 跳转成功   ：  " + deepLinkUrl);
                    // A successful deep link sends both the deep-link and open tracking and
                    // removes the task, the same cleanup as openAppIfInstalled.
                    reportTrack(task, tracker, "dp_tracks");
                    reportTrack(task, tracker, "open_tracker");
                    DownloadDao.getInstance(context).deleteTask(task);
                    tasks.remove(task);
                    if (task.getListener() != null)
                        task.getListener().onOpened();
                    LogUtils.d("DeepLink 2 跳转成功   ：  " + deepLinkUrl);
                    return;
                } else {
                    LogUtils.w("DeepLink 2 NotFound  :  " + deepLinkUrl);
                }
            } catch (ActivityNotFoundException e) {
                // Deep-link failures are logged, and the method goes on to the plain launch below.
                ErrorMsgCache.getInstance();
                new TrackRecord();
                LogUtils.w("DeepLink 2 NotFound  :  " + deepLinkUrl);

            } catch (URISyntaxException e) {
                e.printStackTrace();
                ErrorMsgCache.getInstance();
                new TrackRecord();
                LogUtils.w("DeepLink 2 NotFound  :  " + deepLinkUrl);

            }
        }

        // Reached when there is no deep link or it did not start. The app's normal launcher entry
        // is tried.
        AppDownloadManager.getInstance(context).openAppIfInstalled(task, tracker);

    }
}
