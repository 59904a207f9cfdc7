package com.norvabex.sspsdk.appscan;

import android.content.pm.PackageInfo;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.util.ContextHolder;
import com.norvabex.sspsdk.util.Logger;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Knows the apps installed on the device: a scan when started, then the install and removal
 * broadcasts DownloadManager passes on.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AppScanner {
    private static final AppScanner instance = new AppScanner();
    private final Set<String> installed = ConcurrentHashMap.newKeySet();

    public static AppScanner getInstance() {
        return instance;
    }

    /**
     * Milliseconds between the SDK's start and its background work.
     */
    public long getScanInterval() {
        return 30 * 1000L;
    }

    public void start() {
        TaskExecutor.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PackageInfo info : ContextHolder.getContext().getPackageManager().getInstalledPackages(0)) {
                        installed.add(info.packageName);
                    }
                } catch (Exception e) {
                    Logger.error("ssp_scanner", "scan: ", e);
                }
            }
        });
    }

    public void onAppInstalled(String packageName) {
        installed.add(packageName);
    }

    public void onAppRemoved(String packageName) {
        installed.remove(packageName);
    }
}
