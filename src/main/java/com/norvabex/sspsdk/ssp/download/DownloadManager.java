/*
 * Tracks APK downloads for ads and tells listeners about status changes, grouped by download key.
 * Listeners are registered through getDownloadStatus and held weakly. Running DownloadControllers
 * are kept in downloadTasks, and their progress, pause and error events come back through
 * ApkDownloadCallback and fan out via notifyListeners. A package receiver, registered when the
 * singleton is built, handles installs: it reports an installed event, cancels and deletes the
 * matching download and sends status 7. Status codes used here are 0 for nothing known, 1 while
 * downloading, 2 paused, 5 with 100 percent, 6 for an empty key or error, and 7 for installed.
 */
package com.norvabex.sspsdk.ssp.download;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.appscan.AppScanner;
import com.norvabex.sspsdk.ui.ToastUtils;
import com.norvabex.sspsdk.download.ApkDownloadConfig;
import com.norvabex.sspsdk.download.ApkDownloadStore;
import com.norvabex.sspsdk.download.DownloadController;
import com.norvabex.sspsdk.download.DownloadDispatcher;
import com.norvabex.sspsdk.component.download.DownloadTaskListener;
import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.ssp.tracking.AdEventHandler;
import com.norvabex.sspsdk.util.ApkUtils;
import com.norvabex.sspsdk.util.ContextHolder;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载功能整合类
 *
 */
public class DownloadManager {

    private static volatile DownloadManager instance;

    /**
     * Keyed by download key, or by package name when an installed app has no stored record.
     */
    Map<String, List<WeakReference<DownloadListener>>> listeners = new ConcurrentHashMap<>();

    /**
     * One controller per download key, created by the first toggleDownload and removed when the
     * package is installed.
     */
    private Map<String, DownloadController> downloadTasks = new ConcurrentHashMap<>();

    private PackageEventReceiver.PackageEventListener packageListener = new PackageEventReceiver.PackageEventListener() {
        @Override
        public void onPackageEvent(String packageName, String action) {
            Logger.log("ssp_download", "registerInstallReceiver: ", packageName, ",action:", action);
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                // The store is queried with the package name; a match supplies the download key
                // whose listeners are notified.
                ApkDownloadConfig apkDownloadConfig = ApkDownloadStore.findByKey(packageName);

                // 7：已安装
                DownloadResult result = new DownloadResult(7, 0);
                result.setPackageName(packageName);

                if (apkDownloadConfig != null) {
                    String downloadKey = apkDownloadConfig.getDownloadKey();

                    HashMap<ExtraKey, Object> extra = new HashMap<>();
                    extra.put(ExtraKey.KEY_DOWNLOAD_TYPE, apkDownloadConfig.getRealDt());
                    AdEventHandler.getInstance().reportAppEvent(apkDownloadConfig.getTunnelData(), AdEventType.AD_EVENT_INSTALLED, extra);

                    // The task and its record are removed before listeners under the download key
                    // get status 7.
                    cancelDownloadTask(downloadKey);
                    ApkDownloadStore.deleteByKey(downloadKey);
                    notifyListeners(downloadKey, result);
                } else {
                    // Without a stored record, listeners registered under the package name itself
                    // are notified.
                    notifyListeners(packageName, result);
                }
                AppScanner.getInstance().onAppInstalled(packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                AppScanner.getInstance().onAppRemoved(packageName);
            }
        }
    };

    private ApkDownloadStore downloadRecordStore = ApkDownloadStore.getInstance(ContextHolder.getContext());

    private DownloadManager() {
        PackageEventReceiver packageReceiver = new PackageEventReceiver();
        packageReceiver.addListener(packageListener);

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            // A failed registration is only logged, and install events then never reach
            // packageListener.
            ContextHolder.getContext().registerReceiver(packageReceiver, filter);
        } catch (Exception e) {
            Logger.log("ssp_receiver", "register install re ex:", e);
        }

        // 补报已安装应用的安装事件
        TaskExecutor.io().execute(DownloadManager::reportInstalledApks);
    }

    /**
     * The instance field is volatile, so the double-checked lock hands other threads a fully built
     * manager.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;

    }

    /**
     * 添加直接下载任务
     *
     * @param adDownloadConfig 产品数据
     */
    public static int addApkDownloadTask(@NonNull ApkDownloadConfig adDownloadConfig) {
        Logger.log("ssp_download", "addApkDownloadTask: ", adDownloadConfig.getDownloadUrl());
        // Returns 6 for an empty key and 7 when the app is already installed; otherwise it
        // dispatches the download and returns 1.
        if (StringUtils.isEmpty(adDownloadConfig.getDownloadKey())) {
            return 6;
        }

        if (ApkUtils.isInstalled(adDownloadConfig.getApkName())) {
            return 7;
        }

        DownloadDispatcher.dispatch(adDownloadConfig.getFirstDt(), adDownloadConfig.getDtt(), adDownloadConfig);
        return 1;
    }

    public void removeListener(@NonNull ApkDownloadConfig adDownloadConfig, DownloadListener listener) {
        String key = adDownloadConfig.getDownloadKey();
        if (StringUtils.isEmpty(key)) {
            return;
        }

        List<WeakReference<DownloadListener>> group = listeners.get(key);
        if (group == null) {
            return;
        }

        // Removes only the first reference to this exact listener object; copies added by repeated
        // getDownloadStatus calls stay.
        for (int i = 0; i < group.size(); i++) {
            WeakReference<DownloadListener> listenerRef = group.get(i);
            if (listenerRef.get() == listener) {
                group.remove(i);
                return;
            }
        }
    }

    /**
     * 获取当前下载状态
     */
    public DownloadResult getDownloadStatus(@NonNull ApkDownloadConfig adDownloadConfig, DownloadListener listener) {
        String key = adDownloadConfig.getDownloadKey();
        if (StringUtils.isEmpty(key)) {
            return new DownloadResult(6, 0);
        }

        if (ApkUtils.isInstalled(adDownloadConfig.getApkName())) {
            return new DownloadResult(7, 0);
        }

        // Each call with a valid key adds a reference, even if the same listener is already there;
        // an empty key or an installed app returns before anything is registered.
        List<WeakReference<DownloadListener>> group = listeners.get(key);
        if (group == null) {
            group = new ArrayList<>();
            group.add(new WeakReference<>(listener));
            listeners.put(key, group);
        } else {
            group.add(new WeakReference<>(listener));
        }

        // A live controller takes priority; otherwise the stored record decides the result.
        DownloadController downloadTask = downloadTasks.get(key);
        if (downloadTask != null) {
            return new DownloadResult(downloadTask.getStatus(), downloadTask.getProgress());
        } else {
            ApkDownloadConfig storedApk = ApkDownloadStore.findByKey(key);
            if (storedApk == null) {
                return new DownloadResult(0, 0);
            } else {
                int dt = storedApk.getRealDt();
                // Stored records whose real download type is 3 or more report (0, 0).
                if (dt >= 3) {
                    return new DownloadResult(0, 0);
                }
                int status = storedApk.getStatus();
                // For example, a stored status 5 gives (5, 100), while stored status 1 at 40
                // percent gives (2, 40), the same code onPaused sends.
                if (status == 5) {
                    return new DownloadResult(5, 100);
                }
                return new DownloadResult(2, storedApk.getDownloadPercent());
            }
        }
    }

    static void reportInstalledApks() {
        // Each pending record whose app is now installed is reported and deleted, so a later run
        // skips it.
        List<ApkDownloadConfig> apkDownloadConfigList = ApkDownloadStore.queryPending();
        for (ApkDownloadConfig config : apkDownloadConfigList) {
            String apkName = config.getApkName();
            int dt = config.getRealDt();

            if (ApkUtils.isInstalled(apkName)) {
                HashMap<ExtraKey, Object> extra = new HashMap<>();
                extra.put(ExtraKey.KEY_DOWNLOAD_TYPE, dt);
                AdEventHandler.getInstance().reportAppEvent(config.getTunnelData(), AdEventType.AD_EVENT_INSTALLED, extra);

                ApkDownloadStore.deleteByKey(config.getDownloadKey());
            }
        }
    }

    /**
     * 开始、暂停或者恢复下载
     */
    public boolean toggleDownload(@NonNull ApkDownloadConfig adDownloadConfig) {
        // The first toggle creates and starts a controller; later toggles pause it when its status
        // is 1 and start it again otherwise, showing a short toast each time.
        DownloadController downloadTask = downloadTasks.get(adDownloadConfig.getDownloadKey());
        if (downloadTask == null) {
            downloadTask = new DownloadController(ContextHolder.getContext(), adDownloadConfig, new ApkDownloadCallback(this));
            downloadTasks.put(adDownloadConfig.getDownloadKey(), downloadTask);
            downloadTask.start();
        } else {
            if (downloadTask.getStatus() == 1) {
                ToastUtils.showToastForDuration(ContextHolder.getContext(), "下载暂停", 1);
                downloadTask.pause();
            } else {
                ToastUtils.showToastForDuration(ContextHolder.getContext(), "应用下载中", 1);
                downloadTask.start();
            }
        }

        return true;
    }

    private void cancelDownloadTask(String key) {
        DownloadController downloadTask = downloadTasks.get(key);
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        // The key is removed from the map whether or not a controller existed.
        downloadTasks.remove(key);
    }

    private void notifyListeners(String key, DownloadResult result) {
        List<WeakReference<DownloadListener>> group = listeners.get(key);
        if (group == null) {
            listeners.size();
            return;
        }
        // Cleared weak references are pruned while iterating; live listeners are called on the
        // calling thread.
        Iterator<WeakReference<DownloadListener>> iterator = group.iterator();
        while (iterator.hasNext()) {
            WeakReference<DownloadListener> listenerRef = iterator.next();
            listenerRef.hashCode();
            DownloadListener listener = listenerRef.get();
            if (listener != null) {
                listener.onDownloadStatus(result);
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * Turns controller events into DownloadResult notifications for the manager's listeners;
     * onStarted and onStopped send nothing.
     */
    final class ApkDownloadCallback implements DownloadTaskListener {
        final DownloadManager outer;

        ApkDownloadCallback(DownloadManager outer) {
            this.outer = outer;
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onDownloading(String key, float progress) {
            DownloadResult result = new DownloadResult(1, progress);
            outer.notifyListeners(key, result);
        }

        @Override
        public void onError(String key, String message) {
            // This error result is built from the message text alone rather than from a status
            // code.
            DownloadResult result = new DownloadResult(message);
            outer.notifyListeners(key, result);
        }

        @Override
        public void onError(String key) {
            DownloadResult result = new DownloadResult(6, 0);
            outer.notifyListeners(key, result);
        }

        @Override
        public void onPaused(String key, float downloadPercent) {
            DownloadResult result = new DownloadResult(2, downloadPercent);
            outer.notifyListeners(key, result);
        }
    }

    public interface DownloadListener {
        void onDownloadStatus(DownloadResult downloadResult);
    }
}
