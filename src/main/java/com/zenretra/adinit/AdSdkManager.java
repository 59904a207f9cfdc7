/*
 * Builds an app and device description, posts it to a configuration server, and starts up to three
 * third-party ad SDKs from the DES-encrypted configuration cached under setting_info. init2 sends
 * the request, then calls initSdks either at once or after a 300 ms main-thread delay, depending
 * on the age of tag_time. InitResponseHandler stores the server reply and may also call initSdks;
 * its body runs at most once per process because of initStarted. The static configMap is shared
 * with that handler and read by requestAd, which posts onRequestReady to the main thread when an
 * entry exists for the joined key.
 */
package com.zenretra.adinit;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.oppo.mobad.api.MobAdManager;
import com.zenretra.nativesplash.SplashCallback;
import com.zenretra.nativesplash.SplashEventListener;
import com.zenretra.ads.util.AdConfigParser;
import com.zenretra.crypto.CryptoKeys;
import com.zenretra.crypto.DesCipher;
import com.zenretra.common.net.HttpClient;
import com.zenretra.ui.util.ExceptionReporter;
import com.zenretra.ui.util.ViewUtils;
import com.zenretra.core.model.AdConfigGroup;
import com.zenretra.core.model.AdInfo;
import com.zenretra.data.model.DeviceInfo;
import com.zenretra.hads.util.parse.StringParser;
import com.qq.e.comm.managers.status.SDKStatus;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 向服务器请求广告配置，并根据缓存的配置初始化第三方广告平台（优量汇、OPPO、头条）。
 * 缓存的配置超过3小时则延迟初始化，等待服务器返回新配置。
 */
public abstract class AdSdkManager {

    private static Context appContext;
    private static com.zenretra.api.comm.NavParams appConfig;
    /**
     * Set by the first initSdks call and never cleared in this class, so every later call returns
     * at once.
     */
    private static boolean initStarted = false;
    /**
     * Millisecond timestamp from tag_time, which is written each time a parse yields a non-empty
     * config.
     */
    private static long lastConfigTime = 0l;
    /**
     * Becomes true once initSdks has run, whether or not the cached config parsed.
     */
    public static boolean configLoaded = false;
    /**
     * An empty map means no config has been applied yet; init2, the delayed runnable and
     * InitResponseHandler all test for size 0 before calling initSdks. The map is replaced as a
     * whole, never merged.
     */
    public static HashMap<String, AdConfigGroup> configMap;
    private Handler mainHandler = null;
    public static int appId;
    /**
     * Set by MobAdInitListener and TtInitCallback, and cleared together when initSdks finds no
     * usable config.
     */
    public static boolean mobAdReady;
    public static boolean ttAdReady;
    /**
     * Notified once per parse attempt, either from initSdks or from InitResponseHandler.
     */
    public static AdInitCallback callback;

    public static AdInitCallback getCallback() {
        return callback;
    }

    /**
     * Binds a handler to the main looper so RequestRunnable always runs on the UI thread, whatever
     * thread requestAd is called from.
     */
    public AdSdkManager() {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Decrypts and parses setting_info; only a non-empty result replaces configMap, so an empty,
     * unreadable or unparsable cache leaves the current map untouched and every exception is
     * swallowed.
     */
    public static void loadCache(final Context context) {
        try {
            String setting = (String) ExceptionReporter.getValue(context, "setting_info", "");
            if (TextUtils.isEmpty(setting)) return;
            HashMap<String, AdConfigGroup> settingInfo = AdConfigParser.parseSettings(DesCipher.decryptDes(setting, CryptoKeys.key));
            if (settingInfo != null && settingInfo.size() > 0) {
                configMap = settingInfo;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Must run before requestAd so that configMap is non-null and CryptoKeys is initialised. Any
     * exception in the body is swallowed, so a failure part-way can leave the request unsent and
     * initSdks uncalled.
     */
    public static void init2(com.zenretra.api.comm.NavParams config, final Context context) {
        appConfig = config;
        appId = config.getType();
        appContext = context;
        // Keeps an existing map, for example one filled by loadCache; a fresh empty map is the
        // state that lets initSdks run from the branches below.
        if (configMap == null)
            configMap = new HashMap<String, AdConfigGroup>();
        try {
            CryptoKeys.init(context);
            config = appConfig;
            HashMap<String, Object> appInfo = new HashMap<String, Object>();
            appInfo.put("pkgName", DeviceInfo.getInstance(context).getPackageName());
            appInfo.put("appVersion", DeviceInfo.getInstance(context).getAppVersion());
            appInfo.put("versionCode", DeviceInfo.getInstance(context).getVersionCode());
            appInfo.put("appKey", String.valueOf(config.getType()));
            appInfo.put("channel", config.getName());
            appInfo.put("activateTime", config.getTimestamp());
            appInfo.put("secret", config.getExtra());

            HashMap<String, Object> devInfo = new HashMap<String, Object>();
            devInfo.put("anId", DeviceInfo.getInstance(context).getAndroidId());
            devInfo.put("imei", DeviceInfo.getInstance(context).getImei());
            DeviceInfo.getInstance(context);
            devInfo.put("osv", Build.VERSION.RELEASE);
            // 通过系统属性识别ROM，结果缓存在 self_rom 中
            DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
            String romStr = (String) ExceptionReporter.getValue(deviceInfo.context, "self_rom", "");
            if (TextUtils.isEmpty(romStr)) {
                // Probes run in order MIUI, EMUI, OPPO, VIVO, Smartisan, then Build.DISPLAY, and
                // each probe also stores its result in romVersion. The FLYME default survives only
                // when DISPLAY contains FLYME; otherwise the uppercased manufacturer is used, or
                // UNKONW if that is blank. Example: no property matches, DISPLAY is "ABC" and the
                // manufacturer is "acme", giving ACME.
                String romName = "FLYME";
                if (!TextUtils.isEmpty(deviceInfo.romVersion = DeviceInfo.getSystemProperty("ro.miui.ui.version.name"))) {
                    romName = "MIUI";
                } else if (!TextUtils.isEmpty(deviceInfo.romVersion = DeviceInfo.getSystemProperty("ro.build.version.emui"))) {
                    romName = "EMUI";
                } else if (!TextUtils.isEmpty(deviceInfo.romVersion = DeviceInfo.getSystemProperty("ro.build.version.opporom"))) {
                    romName = "OPPO";
                } else if (!TextUtils.isEmpty(deviceInfo.romVersion = DeviceInfo.getSystemProperty("ro.vivo.os.version"))) {
                    romName = "VIVO";
                } else if (!TextUtils.isEmpty(deviceInfo.romVersion = DeviceInfo.getSystemProperty("ro.smartisan.version"))) {
                    romName = "SMARTISAN";
                } else if (!(deviceInfo.romVersion = Build.DISPLAY).toUpperCase().contains("FLYME")) {
                    deviceInfo.romVersion = "unknown";
                    if (TextUtils.isEmpty(Build.MANUFACTURER.toUpperCase())) {
                        romName = "UNKONW";
                    } else {
                        romName = Build.MANUFACTURER.toUpperCase();
                    }
                }
                deviceInfo.romName = romName;
                ExceptionReporter.putValue(deviceInfo.context, "self_rom", romName);
                romStr = deviceInfo.romName;
            }
            devInfo.put("romStr", romStr);
            devInfo.put("deBrand", DeviceInfo.getInstance(context).getBrand());
            devInfo.put("deModel", DeviceInfo.getInstance(context).getModel());
            devInfo.put("deOaid", (String) ExceptionReporter.getValue(context, "self_oaid", ""));

            HashMap<String, Object> gpsInfo = new HashMap<String, Object>();
            // Province and city codes come from LocationResponseHandler; before it first succeeds
            // they are empty strings.
            gpsInfo.put("pCode", ExceptionReporter.getValue(context, "area_pro", ""));
            gpsInfo.put("cCode", ExceptionReporter.getValue(context, "area_ct", ""));

            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("sdkVersion", com.zenretra.api.comm.SdkVersion.getVersion());
            param.put("appInfo", appInfo);
            param.put("devInfo", devInfo);
            param.put("gpsInfo", gpsInfo);

            // The host can be overridden through a JVM system property, with the built-in host as
            // the default.
            String ad_url = System.getProperty("zenretra.ad.host", "https://ad.adserver.example");
            // Request code 0x106 is the value InitResponseHandler compares against mcr.code to
            // recognise this reply.
            HttpClient.post(ad_url + "/req/init", AdConfigParser.toJson(param).toString(), 0x106, new StringParser(), new InitResponseHandler(context));

            lastConfigTime = (Long) ExceptionReporter.getValue(context, "tag_time", 0L);
            // A missing tag_time reads as 0, so the age becomes the full epoch time and falls
            // outside the window.
            long curTime = System.currentTimeMillis() - lastConfigTime;
            // 配置过期时间为3小时
            if (curTime <= 3 * 60 * 60 * 1000 && curTime > 0) {
                // With 0 < age ≤ 10,800,000 ms, initSdks runs immediately, but only if nothing is
                // applied yet. A negative age, such as one caused by a clock set backward, takes
                // the delayed branch.
                if (configMap != null && configMap.size() == 0) {
                    initSdks(context);
                }
            } else {
                // For a stale or missing config, this waits 300 ms so a fast server reply can be
                // handled first. If InitResponseHandler already called initSdks, initStarted turns
                // this into a no-op.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (configMap == null)
                            return;
                        if (configMap.size() == 0) {
                            initSdks(context);
                        }
                    }
                }, 300);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Under the class lock, this first reparses setting_info to update configMap and notify the
     * callback. It then parses the same value again to choose which SDKs to start.
     */
    static void initSdks(Context context) {
        synchronized (AdSdkManager.class) {
            if (initStarted)
                return;
            initStarted = true;
            // An empty cache reports failure. tag_time is refreshed only on a non-empty parse,
            // which restarts the three-hour window that init2 checks.
            String setting = (String) ExceptionReporter.getValue(context, "setting_info", "");
            if (!TextUtils.isEmpty(setting)) {
                try {
                    HashMap<String, AdConfigGroup> settingInfo = AdConfigParser.parseSettings(DesCipher.decryptDes(setting, CryptoKeys.key));
                    if (settingInfo != null && settingInfo.size() > 0) {
                        ExceptionReporter.putValue(context, "tag_time", System.currentTimeMillis());
                        configMap = settingInfo;
                        if (callback != null)
                            callback.onSuccess();
                    } else if (callback != null) {
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    if (callback != null)
                        callback.onFailure();
                }
            } else {
                if (callback != null)
                    callback.onFailure();
            }
            configLoaded = true;
            // A parse failure leaves settings null, which reaches the branch that clears both
            // ready flags.
            String settingInfo = (String) ExceptionReporter.getValue(context, "setting_info", "");
            HashMap<String, AdConfigGroup> settings = null;
            if (!TextUtils.isEmpty(settingInfo)) {
                try {
                    settings = AdConfigParser.parseSettings(DesCipher.decryptDes(settingInfo, CryptoKeys.key));
                } catch (Exception e) {
                    settings = null;
                }
            }
            if (settings != null && settings.size() > 0) {
                AdInfo mobAd = null, ttAd = null, gdtAd = null;
                // For each dspType, the last match in HashMap iteration order wins, and that order
                // is unspecified. The qa_gdt entry is used only when its initFlag is 1.
                for (String key : settings.keySet()) {
                    if (key == null)
                        continue;
                    if (settings.get(key).adInfo.dspType.equals("qa_oppo")) {
                        mobAd = settings.get(key).adInfo;
                    }
                    if (settings.get(key).adInfo.dspType.equals("qa_tt")) {
                        ttAd = settings.get(key).adInfo;
                    }
                    if (settings.get(key).adInfo.dspType.equals("qa_gdt") && settings.get(key).adInfo.initFlag == 1) {
                        gdtAd = settings.get(key).adInfo;
                    }
                }

                if (gdtAd != null) {
                    try {
                        String sdkV = SDKStatus.getIntegrationSDKVersion();
                        // The int derived from the SDK version selects the entry point. Values
                        // 1080 to 1309 go through GDTADManager.getInstance().initWith, 1310 and
                        // above go through GDTAdSdk.init, and values below 1080 start nothing. For
                        // example, 1200 takes the first path and 1310 the second.
                        int gdt_l = ViewUtils.parseLastSegment(sdkV);
                        // 不同版本的优量汇SDK初始化入口不同，通过反射调用
                        if (gdt_l >= 1080 && gdt_l < 1310) {
                            // Looking classes up by name avoids a compile-time dependency on
                            // either entry point. A missing class or method throws, is caught
                            // below, and skips only this SDK.
                            Class<?> cls = Class.forName("com.qq.e.comm.managers.GDTADManager");
                            Constructor<?> init = cls.getDeclaredConstructor();
                            init.setAccessible(true);
                            Object gdtManager = init.newInstance();
                            Method getInstance = cls.getDeclaredMethod("getInstance");
                            Object instance = getInstance.invoke(gdtManager);
                            Method initWith = cls.getDeclaredMethod("initWith", Context.class, String.class);
                            initWith.invoke(instance, context, gdtAd.appId);
                        }
                        if (gdt_l >= 1310) {
                            Class<?> cls = Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                            Object gdtManager = cls.newInstance();
                            Method initWith = cls.getDeclaredMethod("init", Context.class, String.class);
                            initWith.invoke(gdtManager, context, gdtAd.appId);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (mobAd != null) {
                    try {
                        // MobAdInitListener records the outcome in mobAdReady.
                        MobAdManager.getInstance().init(context, mobAd.appId, new MobAdInitListener());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (ttAd != null) {
                    try {
                        // TtInitCallback records the outcome in ttAdReady; the TextureView option
                        // is off, notifications are allowed, and multi-process support is off.
                        TTAdSdk.init(context, new TTAdConfig.Builder().appId(ttAd.appId).useTextureView(false).allowShowNotify(true).supportMultiProcess(false).build(), new TtInitCallback());
                    } catch (Throwable e) {
                    }
                }
            } else {
                // The GDT path has no ready flag, so only the other two flags are cleared.
                mobAdReady = ttAdReady = false;
            }
        }
    }

    /**
     * Returns 0 when configMap has an entry for the key, and -1 when the map is null or empty or
     * the key is absent.
     */
    private static int hasConfig(String key) {
        int result = 0;
        if (configMap == null || configMap.size() == 0) {
            return -1;
        }
        if (configMap.get(key) == null)
            return -1;
        return result;
    }

    /**
     * The lookup key is the two parts concatenated, so "splash" plus "01" gives "splash01". On
     * success, onRequestReady is posted to the main thread; a missing entry, a missing adInfo or
     * any exception is reported as "Request error".
     */
    protected final void requestAd(AdSdkManager sdkms, String keyA, String keyB, SplashCallback listener) {
        try {
            String key = keyA + keyB;
            int i = hasConfig(key);
            if (i == -1) { // 无配置
                listener.onError("Request error");
                return;
            }
            AdInfo adinfo = getAdInfo(configMap.get(key));
            if (adinfo == null) {
                listener.onError("Request error");
                return;
            }
            mainHandler.post(new RequestRunnable(sdkms, key));
        } catch (Exception e) {
            listener.onError("Request error");
        }
    }

    /**
     * Same steps as the SplashCallback overload, but for a different listener type; both overloads
     * need to stay in step.
     */
    protected final void requestAd(AdSdkManager sdkms, String keyA, String keyB, SplashEventListener listener) {
        try {
            String key = keyA + keyB;
            int i = hasConfig(key);
            if (i == -1) { // 无配置
                listener.onError("Request error");
                return;
            }
            AdInfo adinfo = getAdInfo(configMap.get(key));
            if (adinfo == null) {
                listener.onError("Request error");
                return;
            }
            mainHandler.post(new RequestRunnable(sdkms, key));
        } catch (Exception e) {
            listener.onError("Request error");
        }
    }

    private final static AdInfo getAdInfo(AdConfigGroup config) {
        if (config != null)
            return config.adInfo;
        return null;
    }

    /**
     * Called on the main thread once for each successful requestAd, unless the manager was
     * reclaimed before the post ran.
     */
    protected abstract void onRequestReady();

    /**
     * 在主线程中触发请求，只持有管理器的软引用
     */
    protected static final class RequestRunnable implements Runnable {
        private String key;
        /**
         * A soft reference keeps a pending post from holding the manager alive; if the referent is
         * cleared, run does nothing.
         */
        private SoftReference<AdSdkManager> managerRef;

        public RequestRunnable(AdSdkManager manager, String key) {
            this.key = key;
            managerRef = new SoftReference<AdSdkManager>(manager);
        }

        @Override
        public final void run() {
            AdSdkManager manager = managerRef.get();
            if (manager != null) {
                manager.onRequestReady();
            }
        }
    }

}
