/*
 * Singleton that holds the host Application and SdkConfig and runs SDK startup. init checks both
 * arguments and initializes DeviceInfoStore. initSdk then copies config flags into LXCloud
 * statics, runs setup only in the main process, registers crash reporting through applyPrivacyMode
 * and, if an app key is stored, invokes a method by reflection. applyCompliance runs last, so its
 * flags overwrite the ones initSdk copied from config. It also stores identifiers supplied by the
 * host whenever the matching permission is refused.
 */
package com.lenovo.sdk.ads;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.lenovo.sdk.c.LXCloud;
import com.lenovo.sdk.download.DownloadService;
import com.lenovo.sdk.open.LXComplianceController;

public class AdSdkInitializer {

    /**
     * Both fields stay null until init succeeds, and the private helpers dereference them, so the
     * helpers must only run from init.
     */
    Application application;
    SdkConfig config;

    private AdSdkInitializer() {
    }

    public static AdSdkInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance is first called, and class initialization
     * guarantees a single instance across threads.
     */
    private static class InstanceHolder {
        private static final AdSdkInitializer INSTANCE = new AdSdkInitializer();
    }

    /**
     * 通过进程ID获取进程名
     *
     * @param context 上下文
     * @return 进程名，其中包括包名。
     */
    private String getCurrentProcessName(Context context) {
        // Scans the running processes for the one whose pid matches this process. If none matches,
        // or the lookup throws (a null process list fails in the loop and is caught), the empty
        // string is returned.
        int pid = android.os.Process.myPid();

        try {
            ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

            String processName = "";
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
            return processName;
        } catch (Exception e) {
            return "";
        }
    }

    private void applyPrivacyMode(int mode) {
        // Mode 1 turns foreign mode on and mode 2 turns it off; any other value keeps the config's
        // current setting. Crash reporting is registered in every case, after any mode change.
        if (mode == 1) {
            config.setForeignMode(true);
        } else if (mode == 2) {
            config.setForeignMode(false);
        }
        CrashReporter.getInstance().register(application, config.getReportSetting());
    }

    private void applyCompliance(LXComplianceController compliance) {
        // A null controller leaves the flags set by initSdk untouched.
        if (compliance != null) {
            LXCloud.eg = compliance.canUseLocation();
            LXCloud.ep = compliance.canUsePhoneState();
            LXCloud.ip = compliance.canUseInstalledPackages();

            AppStateManager.getInstance().updateCompliance(application, compliance);

            //location.
            Location location = compliance.getLocation();
            // When location use is refused, the location supplied by the host, passed through
            // DeviceUtils.round2, is stored instead.
            if (!compliance.canUseLocation() && location != null) {
                String lat = String.valueOf(DeviceUtils.round2(location.getLatitude()));
                String lng = String.valueOf(DeviceUtils.round2(location.getLongitude()));
                DeviceInfoStore.setLatitude(application, lat);
                DeviceInfoStore.setLongitude(application, lng);
            }
            //imei.
            if (!compliance.canUsePhoneState() && !TextUtils.isEmpty(compliance.getDevImei())) {
                DeviceInfoStore.setImei(application, compliance.getDevImei());
            }
            //android id.
            if (!compliance.canUsePhoneState() && !TextUtils.isEmpty(compliance.getAndroidId())) {
                DeviceInfoStore.setAndroidId(application, compliance.getAndroidId());
            }
            //oaid.
            if (!compliance.canUseOaid() && !TextUtils.isEmpty(compliance.getDevOaid())) {
                DeviceInfoStore.setOaid(application, compliance.getDevOaid());
            } else {

                if (TextUtils.isEmpty(DeviceInfoStore.getOaid(application))) {
                    AdConfigManager.getInstance().init(application);
                }
            }
            //wifi mac
            if (!compliance.canUsePhoneState() && !TextUtils.isEmpty(compliance.getMacAddress())) {
                DeviceInfoStore.setMacAddress(application, compliance.getMacAddress());
            }
            //imsi.
            if (!compliance.canUsePhoneState() && !TextUtils.isEmpty(compliance.getImsi())) {
                DeviceInfoStore.setImsi(application, compliance.getImsi());
            }

        }
    }

    private void initSdk() {
        // The flags assigned below are only defaults, because applyCompliance runs later in init
        // and may overwrite them.
        LXCloud.init(application);
        LXCloud.v = "3.2.25";
        LXCloud.c = 3225;
        LXCloud.d = config.isDebugEnabled();
        LXCloud.l = config.isDebugLogEnabled();
        LXCloud.m = config.getModeFlag();

        LXCloud.eg = config.isLocationAllowed();
        LXCloud.ep = config.isDeviceInfoAllowed();
        LXCloud.appName = config.getAppId();
        LXCloud.re(application);

        // Secondary processes skip this block. A failed name lookup returns "", which also counts
        // as not the main process.
        if (isMainProcess(application)) {
            MainProcessInitializer.init(application);
            DeviceInfoStore.initInMainProcess(application);

            DownloadService.init(application);
        }

        applyPrivacyMode(config.getPrivacyMode());

        // With a stored app key, method "i" is invoked by name on the class built from
        // LXCloud.LX_PKG, with a null target and the application plus the key as arguments.
        if (!TextUtils.isEmpty(DeviceInfoStore.getAppKey(application))) {
            String cls = LXCloud.LX_PKG+".s.o.a";
            Class<?>[] argTypes = {Context.class, String.class};
            Object[] args = {application, DeviceInfoStore.getAppKey(application)};
            ReflectUtils.invokeByNameWithArgs(cls, null, "i", argTypes, args);
        }
    }

    private boolean isMainProcess(Context context) {
        String packageName = context.getApplicationContext().getPackageName();
        String processName = getCurrentProcessName(context);
        // The main process is named exactly after the package. For example, package "com.example"
        // with process "com.example:remote" gives false.
        if (packageName.equals(processName)) {
            return true;
        }
        return false;
    }

    public void init(Application application, SdkConfig config) {
        // If either argument is null, a RuntimeException is thrown before any state changes. There
        // is no guard against repeated calls, so each call re-runs every startup step.
        if (application != null && config != null) {
            this.application = application;
            this.config = config;

            // DeviceInfoStore is initialized first because initSdk later reads the app key through
            // it.
            DeviceInfoStore.init(application);

            initSdk();

            applyCompliance(this.config.getComplianceController());

        } else {
            throw new RuntimeException("application or config is null !");
        }
    }
}
