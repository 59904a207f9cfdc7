/*
 * Decides how an app-promoting ad is acted on: if the ad's package is installed and its dp URL
 * resolves to an activity, that activity is launched; otherwise the file at the ad URL is
 * downloaded through DownloadManager, optionally after a confirmation dialog picked by network
 * type and SDK config. Download events are relayed to the caller's listener on the main thread,
 * and a completed download opens the system package installer and queues a package-added callback.
 * When that package is added, the listener hears onInstalled and the dp URL is tried again one
 * second later. The pending callbacks live in static maps on InstalledReceiver, which are changed
 * only on the main thread.
 */
package com.torvalia.ptgapi.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.tracking.DpTrackingManager;
import com.torvalia.adsdk.lib.tracking.PtgTrackManager;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.NetWorkUtils;
import com.torvalia.adsdk.lib.utils.ThreadUtils;
import com.torvalia.ptgapi.activity.PtgLandingPageActivity;
import com.torvalia.ptgapi.download.DownloadCallback;
import com.torvalia.ptgapi.download.DownloadManager;
import com.torvalia.ptgapi.download.DownloadResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * deeplink工具类
 */
public class DpUtil {

    /**
     * 检查app是否安装
     */
    public static boolean checkAppExist(Ad ad, Context context) {
        // pkg starts empty so that a missing app object or package name falls through to the false
        // return below.
        String pkg = "";
        if (ad.getApp() != null && !TextUtils.isEmpty(ad.getApp().getPackage_name())) {
            pkg = ad.getApp().getPackage_name();
        }

        if (TextUtils.isEmpty(pkg)) {
            return false;
        }

        try {
            // Scans the whole installed list rather than asking for one package; any exception
            // from the package manager is swallowed and treated as not installed.
            List<PackageInfo> pkgList = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < pkgList.size(); i++) {
                PackageInfo pI = pkgList.get(i);
                if (pI.packageName.equals(pkg)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * @param ad
     * @param slot
     * @param context
     * @param listener 可以为null
     */
    public static void checkDownload(final Ad ad, final AdSlot slot, final Context context, final PtgAppDownloadListener listener) {

        // A null ad does nothing at all, so the listener receives no callback.
        if (ad == null) {
            return;
        }

        // Only action 0 reaches the install, dp and download logic; every other action returns
        // here.
        if (ad.getAction() != 0) {
            //action不为0时不处理
            return;
        }

        String dpUrl = ad.getDp_url();
        // An installed app whose dp URL launches ends the flow, since lookup has already started
        // the activity and tracked the click. Installed with an empty or unresolvable dp URL still
        // falls through to a fresh download.
        if (checkAppExist(ad, context)) {//已安装
            if (!TextUtils.isEmpty(dpUrl) && lookup(context, slot, dpUrl, ad)) {//已安装且可以唤起
                //已经通过deeplink跳转到app,不进行下载
                return;
            }
        }

        // Stays null when there is no listener; the wrapper built in startDownload accepts a null
        // callback, so the download still runs silently.
        DownloadCallback downloadCallback = null;
        if (listener != null) {
            downloadCallback = new DownloadCallback() {

                // Per-download flag that only limits the "downloading" log to once;
                // onDownloadActive still fires on every progress event. It is read and written
                // only inside main-thread runnables.
                boolean hasStart = false;

                @Override
                public void onDownloadStart(final DownloadResult fileInfo) {
                    if (listener == null) {
                        return;
                    }
                    // Each event is posted to the main thread, so listener code may touch UI
                    // whatever thread DownloadManager reports on.
                    ThreadUtils.runMain(new Runnable() {
                        @Override
                        public void run() {
                            // A start is reported as ordinary active progress; the listener has no
                            // separate start event.
                            listener.onDownloadActive(fileInfo.totalBytes, fileInfo.currentBytes, fileInfo.fileName, fileInfo.title);
                            Logger.d("DownloadManager start [" + fileInfo.fileName + "]");
                        }
                    });
                }

                @Override
                public void onDownloading(final DownloadResult fileInfo, int progress) {
                    if (listener == null) {
                        return;
                    }
                    ThreadUtils.runMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadActive(fileInfo.totalBytes, fileInfo.currentBytes, fileInfo.fileName, fileInfo.title);
                            // Progress is forwarded before this check, so only the log line is
                            // skipped after the first event.
                            if (hasStart) {
                                return;
                            }
                            hasStart = true;
                            Logger.d("DownloadManager downloading [" + fileInfo.fileName + "]");
                        }
                    });
                }

                @Override
                public void onDownloadPause(final DownloadResult fileInfo, int progress) {
                    if (listener == null) {
                        return;
                    }
                    ThreadUtils.runMain(new Runnable() {
                        @Override
                        public void run() {
                            // The int progress argument is dropped; the listener gets the raw byte
                            // counts from the DownloadResult instead.
                            listener.onDownloadPaused(fileInfo.totalBytes, fileInfo.currentBytes, fileInfo.fileName, fileInfo.title);
                            Logger.d("DownloadManager pause [" + fileInfo.fileName + "]");
                        }
                    });
                }

                @Override
                public void onDownloadError(final DownloadResult fileInfo, Throwable e) {
                    if (listener == null) {
                        return;
                    }
                    ThreadUtils.runMain(new Runnable() {
                        @Override
                        public void run() {
                            // The Throwable is not forwarded, so the listener only learns the byte
                            // counts, file name and title of the failed download.
                            listener.onDownloadFailed(fileInfo.totalBytes, fileInfo.currentBytes, fileInfo.fileName, fileInfo.title);
                            Logger.d("DownloadManager error [" + fileInfo.fileName + "]");
                        }
                    });
                }

                @Override
                public void onDownloadCompleted(final DownloadResult fileInfo) {
                    if (listener == null) {
                        return;
                    }
                    ThreadUtils.runMain(new Runnable() {
                        @Override
                        public void run() {
                            // Completion passes the total size only, without a current byte count.
                            listener.onDownloadFinished(fileInfo.totalBytes, fileInfo.fileName, fileInfo.title);
                            Logger.d("DownloadManager completed [" + fileInfo.fileName + "]");
                        }
                    });
                }

                @Override
                public void onDownloadWaiting(final DownloadResult fileInfo) {
                    if (listener == null) {
                        return;
                    }
                    ThreadUtils.runMain(new Runnable() {
                        @Override
                        public void run() {
                            // A waiting download maps to onIdle, which carries no file details.
                            listener.onIdle();
                            Logger.d("DownloadManager idle [" + fileInfo.fileName + "]");
                        }
                    });
                }
            };
        }

        final String url = ad.getUrl();
        // Fallback display name used both in the dialog text and as the download task title when
        // the app or its name is missing.
        String appName = "应用";
        if (ad.getApp() != null && !TextUtils.isEmpty(ad.getApp().getName())) {
            appName = ad.getApp().getName();
        }
        final String title = appName;
        // With no URL there is nothing to download, and the listener, although a callback was
        // built for it, hears nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean needConfirm;
        // The confirm rule depends on the connection: on a mobile network with direct mobile
        // download disallowed in the config, needConfirm is true; on a non-mobile network the
        // Wi-Fi flag decides.
        boolean isMobile = NetWorkUtils.isMobileType(context);
        if (isMobile) {
            needConfirm = !PtgAdSdk.getConfig().isAllowDirectDownloadOverMobileNetwork();
        } else {
            needConfirm = !PtgAdSdk.getConfig().isAllowDirectDownloadOverWifiNetwork();
        }
        // The dialog needs an Activity, so a non-Activity context skips confirmation and downloads
        // at once even when needConfirm is true.
        if (context instanceof Activity && needConfirm) {
            // Copied into a final local so the anonymous click listener can capture it.
            final DownloadCallback finalDownloadCallback = downloadCallback;
            //弹窗提醒用户
            AlertDialogUtils.showDialog((Activity) context, "是否开始下载" + title, "下载", "取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Only the positive button starts the download; cancelling leaves the listener
                    // without any callback.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        //开始下载并安装
                        handleDownloadAndDp(ad, slot, title, url, context, finalDownloadCallback, listener);
                    }
                }
            });
        } else {
            //开始下载并安装
            handleDownloadAndDp(ad, slot, title, url, context, downloadCallback, listener);
        }
    }

    /**
     * 尝试通过deeplink唤起app，失败时打开落地页
     */
    public static void checkDp(Ad ad, AdSlot slot, Context context) {
        // lookup runs only when the dp URL is non-empty, and it launches the app itself on
        // success; the landing page opens only on an empty or failed dp URL, and only if the ad
        // has a URL.
        if (TextUtils.isEmpty(ad.getDp_url()) || !lookup(context, slot, ad.getDp_url(), ad)) {
            if (TextUtils.isEmpty(ad.getUrl())) {
                return;
            }
            String url = ad.getUrl();
            Intent intent = new Intent(context, PtgLandingPageActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * 检测deeplink链接可否跳转
     */
    public static boolean checkDpEnable(String url, Context context) {
        // Only resolves, never launches: true when some activity matches the VIEW intent with the
        // default category. A parse or package-manager Throwable yields false.
        boolean result = false;
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            final PackageManager pm = context.getPackageManager();
            final ResolveInfo resolveInfo = pm.resolveActivity(myIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                result = true;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Chains download, install and the later dp launch; the nested InstalledCallback fires only
     * after the package-added broadcast.
     */
    private static void handleDownloadAndDp(final Ad ad, final AdSlot slot, final String title, final String url, final Context context, final DownloadCallback callback, final PtgAppDownloadListener listener) {

        startDownload(title, url, context, callback, new InstalledCallback() {
            @Override
            public void onInstalled(final String fileName, final String title) {
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        // The listener hears onInstalled before the dp URL is checked, so it is
                        // told even when no launch follows.
                        if (listener != null) {
                            listener.onInstalled(fileName, title);
                        }
                        final String dpUrl = ad.getDp_url();
                        // A quick resolvability check before scheduling; lookup resolves again
                        // when the delayed task runs and returns false quietly if it no longer
                        // resolves.
                        if (TextUtils.isEmpty(dpUrl) || !checkDpEnable(dpUrl, context)) {
                            return;
                        }
                        // Posted with a 1000 ms delay after the install broadcast instead of
                        // launching inside this runnable.
                        ThreadUtils.runMain(new Runnable() {
                            @Override
                            public void run() {
                                lookup(context, slot, dpUrl, ad);
                            }
                        }, 1000);
                        Logger.d("DownloadManager installed [" + fileName + "]");
                    }
                });
            }
        });
    }

    /**
     * Wraps the string in a VIEW intent, starts the resolved activity, then tracks the dp click
     * only when the resolved activity reports a package name. It returns true once the activity
     * has started, even if tracking was skipped; any Throwable, from parsing or from
     * startActivity, gives false.
     */
    public static boolean lookup(Context context, AdSlot slot, String mMarket, Ad ad) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mMarket));
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                // Starting first means a throwing startActivity returns false with no click
                // tracked.
                context.startActivity(intent);
                if (resolveInfo.activityInfo != null && !TextUtils.isEmpty(resolveInfo.activityInfo.packageName)) {
                    DpTrackingManager.getInstance().track(slot, resolveInfo.activityInfo.packageName);
                    PtgTrackManager.doDpClk(ad);
                }
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }


    /**
     * 查询可以处理Uri的Activity数量
     *
     * @param context
     * @param url
     * @return
     */
    public static int queryActiviesNumber(Context context, String url) {
        try {
            // Unlike lookup, the intent is built from the string itself with Intent.parseUri; only
            // URISyntaxException maps to 0, and other exceptions reach the caller.
            Intent intent = Intent.parseUri(url, 1);
            final PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // A null result list counts as zero handlers.
            return list == null ? 0 : list.size();
        } catch (URISyntaxException e) {
            return 0;
        }
    }

    /**
     * Called by InstalledBundleCallback.notifyInstalled with the file name and title of the
     * finished download.
     */
    interface InstalledCallback {
        void onInstalled(String fileName, String title);
    }

    /**
     * Returns false for a null context, an empty path or any exception; the install receiver is
     * registered only after the installer activity has started.
     */
    private static boolean startInstall(Context context, String path, DownloadResult result, InstalledCallback callback) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File apkFile = new File(path);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // From API 24 a file URI may not be passed to another app, so a content URI from
            // FileProvider with read and write grants is used. The authority is the host package
            // name plus ".fileProvider" and must match a provider declared in the manifest, or
            // getUriForFile throws and false is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                // Older releases accept a plain file URI for the installer.
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);

            // Registration follows startActivity, so a failed launch never leaves a pending
            // callback behind.
            registerInstalledReceiver(context, path, result, callback);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
        return false;
    }

    private static void registerInstalledReceiver(Context context, String path, DownloadResult result, InstalledCallback callback) {
        try {
            // The package name is read from the downloaded archive rather than from the ad; if the
            // archive cannot be parsed, info is null, nothing is registered and onInstalled never
            // fires.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
            String pkgName = null;
            if (info != null) {
                pkgName = info.packageName;
            }
            if (!TextUtils.isEmpty(pkgName)) {
                InstalledReceiver.register(context, pkgName, result, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the optional caller callback so null is allowed and adds the install step on
     * completion.
     */
    private static void startDownload(final String title, final String url, final Context context, final DownloadCallback callback, final InstalledCallback installedCallback) {

        DownloadCallback myCallback = new DownloadCallback() {
            @Override
            public void onDownloadStart(DownloadResult result) {
                if (callback != null) {
                    callback.onDownloadStart(result);
                }
            }

            @Override
            public void onDownloading(DownloadResult result, int progress) {
                if (callback != null) {
                    callback.onDownloading(result, progress);
                }
            }

            @Override
            public void onDownloadPause(DownloadResult result, int progress) {
                if (callback != null) {
                    callback.onDownloadPause(result, progress);
                }
            }

            @Override
            public void onDownloadError(DownloadResult result, Throwable e) {
                if (callback != null) {
                    callback.onDownloadError(result, e);
                }
            }

            @Override
            public void onDownloadCompleted(DownloadResult result) {
                if (callback != null) {
                    callback.onDownloadCompleted(result);
                }
                // The SDK's stored context is used for the install and the receiver registration,
                // not the context passed in, and the caller's completion callback runs first.
                startInstall(PtgAdSdk.getContext(), result.getFilePath(), result, installedCallback);
            }

            @Override
            public void onDownloadWaiting(DownloadResult result) {
                if (callback != null) {
                    callback.onDownloadWaiting(result);
                }
            }
        };
        // The task is built with the title and URL and submitted with the caller's context.
        DownloadManager.getInstance().addTask(title, url, myCallback, true).submit(context);
    }

    /**
     * Pairs a package name with its callback and download data; onReceive matches the broadcast
     * package against pkgName. No equals is defined, so every registration adds its own entry to a
     * set.
     */
    private static class InstalledBundleCallback {
        private final String pkgName;
        private final InstalledCallback callback;
        private final DownloadResult downloadResult;

        public InstalledBundleCallback(String pkgName, InstalledCallback callback, DownloadResult downloadResult) {
            this.pkgName = pkgName;
            this.callback = callback;
            this.downloadResult = downloadResult;
        }

        public void notifyInstalled() {
            // Both the callback and the download data are required, because the file name and
            // title come from the DownloadResult.
            if (callback != null && downloadResult != null) {
                callback.onInstalled(downloadResult.fileName, downloadResult.title);
            }
        }
    }

    /**
     * One shared instance handles every pending install; all bookkeeping is in the static fields
     * below.
     */
    public static class InstalledReceiver extends BroadcastReceiver {
        /**
         * Registration is posted to the main looper, the thread onReceive runs on, so the
         * unsynchronized maps are changed from one thread only.
         */
        private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
        /**
         * Weak keys let an entry disappear once its Context is collected, dropping its callbacks
         * with it.
         */
        private static final Map<Context, Set<InstalledBundleCallback>> sCallbackMap = new WeakHashMap<>();
        /**
         * Maps a package name to the contexts waiting for its install; values hold weak references
         * so waiting does not keep a Context alive.
         */
        private static final Map<String, Set<WeakReference<Context>>> sReferences = new HashMap<>();
        /**
         * Ensures only one receiver is registered at a time; onReceive resets it on unregistering,
         * so the next registration registers again.
         */
        private static final AtomicBoolean sHasRegister = new AtomicBoolean();

        private static void register(final Context context, final String pkgName, final DownloadResult result, final InstalledCallback callback) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    registerOnMain(context, pkgName, result, callback);
                }
            });
        }

        private static void registerOnMain(final Context context, final String pkgName, final DownloadResult result, final InstalledCallback callback) {

            // A null context, empty package or null result registers nothing.
            if (context == null || TextUtils.isEmpty(pkgName) || result == null) {
                return;
            }

            if (sHasRegister.compareAndSet(false, true)) {
                IntentFilter filter = new IntentFilter();
                // Replaced and removed broadcasts are received as well; onReceive acts only on
                // added ones, but they still reach the unregister check at its end.
                filter.addAction("android.intent.action.PACKAGE_ADDED");
                filter.addAction("android.intent.action.PACKAGE_REPLACED");
                filter.addAction("android.intent.action.PACKAGE_REMOVED");
                // These broadcasts carry a package: data URI, and a filter with actions but no
                // matching scheme would not match them.
                filter.addDataScheme("package");
                context.registerReceiver(new InstalledReceiver(), filter);
            }

            Set<WeakReference<Context>> weakReferences = sReferences.get(pkgName);
            if (weakReferences == null) {
                weakReferences = new HashSet<>();
                sReferences.put(pkgName, weakReferences);
            }
            boolean exist = false;
            // Prunes cleared references and checks by identity whether this context already waits
            // for the package, so one context is stored once per package.
            for (Iterator<WeakReference<Context>> iterator = weakReferences.iterator(); iterator.hasNext(); ) {
                WeakReference<Context> contextRef = iterator.next();
                if (contextRef == null || contextRef.get() == null) {
                    iterator.remove();
                    continue;
                }
                if (contextRef.get() == context) {
                    exist = true;
                }
            }
            if (!exist) {
                weakReferences.add(new WeakReference<>(context));
            }

            Set<InstalledBundleCallback> callbacks = sCallbackMap.get(context);
            if (callbacks == null) {
                callbacks = new HashSet<>();
                sCallbackMap.put(context, callbacks);
            }

            // One context's set may hold callbacks for several packages; onReceive picks out only
            // those matching the broadcast.
            callbacks.add(new InstalledBundleCallback(pkgName, callback, result));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // For a data URI such as package:com.example.app, getSchemeSpecificPart returns
            // com.example.app.
            if (intent != null && TextUtils.equals("android.intent.action.PACKAGE_ADDED", intent.getAction())
                    && intent.getData() != null) {
                String packageName = intent.getData().getSchemeSpecificPart();
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }

                Set<Context> contexts = new HashSet<>();
                if (!TextUtils.isEmpty(packageName) && sReferences.get(packageName) != null) {
                    // Removing the entry makes one install notify its waiters once; later
                    // registrations for the package start a fresh set.
                    Set<WeakReference<Context>> contextRefs = sReferences.remove(packageName);
                    for (WeakReference<Context> contextRef : new HashSet<>(contextRefs)) {
                        if (contextRef != null && contextRef.get() != null) {
                            contexts.add(contextRef.get());
                        }
                    }
                }

                Set<InstalledBundleCallback> allCallbacks = new HashSet<>();
                for (Context item : contexts) {
                    Set<InstalledBundleCallback> callbacks = sCallbackMap.get(item);
                    if (item != null && callbacks != null && !callbacks.isEmpty()) {
                        for (Iterator<InstalledBundleCallback> iterator = callbacks.iterator(); iterator.hasNext(); ) {
                            InstalledBundleCallback callback = iterator.next();
                            // Callbacks for other packages stay in place for their own broadcast.
                            if (callback == null || !packageName.equals(callback.pkgName)) {
                                continue;
                            }
                            allCallbacks.add(callback);
                            // Removed through the iterator so the set can change while it is
                            // walked.
                            iterator.remove();
                        }
                    }
                    // Empty per-context sets are dropped so an empty map really means no work is
                    // pending.
                    if (callbacks.isEmpty()) {
                        sCallbackMap.remove(item);
                    }
                }
                // Callbacks run only after both maps are updated, so work they start is not mixed
                // into this pass.
                for (InstalledBundleCallback callback : allCallbacks) {
                    if (callback != null) {
                        callback.notifyInstalled();
                    }
                }
            }

            // Runs for every received intent: once either map is empty the receiver unregisters
            // and clears the flag. For example, with one pending install, its added broadcast
            // empties both maps and the receiver is removed.
            if (sCallbackMap.isEmpty() || sReferences.isEmpty()) {
                context.unregisterReceiver(this);
                sHasRegister.set(false);
            }
        }
    }
}
