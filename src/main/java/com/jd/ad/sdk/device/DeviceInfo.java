/*
 * Collects device and runtime properties for the SDK: build fields, CPU, memory, disk, battery,
 * lock, screen, foreground and emulator state. Each getter first checks whether its key is in
 * CollectConfig's enabled key set, and returns "" or -1 when the key is absent. Values that rarely
 * change go through the shared PropertyCache under that same key: a cache hit is returned,
 * otherwise the value is read once and stored. Charging, lock, screen, foreground, free disk, plug
 * type and battery level are read fresh on every call and never cached. getMachineType and
 * getHwVersion call other getters, so their results also depend on the "em" and "make" keys.
 */
package com.jd.ad.sdk.device;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.format.Formatter;

import com.jd.ad.sdk.cache.PropertyCache;
import com.jd.ad.sdk.device2.AppContext;
import com.jd.ad.sdk.device2.RomBrands;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Holds only static methods; the shared state is the PropertyCache and CollectConfig singletons,
 * so call order between getters matters only through what each one has cached.
 */
public class DeviceInfo {

    /* -------------------- 设备信息包 -------------------- */
    // 每项先检查是否允许采集，已缓存时直接取缓存值，否则读取后写入缓存

    public static String getBoard() {
        // The key checked here is the same string used as the cache key below, so disabling a key
        // also stops its cache from being read or written.
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("board")) {
            return "";
        }
        String key = "board";
        String value;
        // On a cache hit the stored object is cast to String; on a miss Build.BOARD is read and
        // stored, so later calls skip the read.
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = (String) PropertyCache.Holder.INSTANCE.get(key);
        } else {
            value = Build.BOARD;
            PropertyCache.Holder.INSTANCE.put(key, value);
        }
        return value;
    }

    public static String getBootloader() {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("bootloader")) {
            return "";
        }
        String key = "bootloader";
        String value;
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = (String) PropertyCache.Holder.INSTANCE.get(key);
        } else {
            value = Build.BOOTLOADER;
            PropertyCache.Holder.INSTANCE.put(key, value);
        }
        return value;
    }

    public static String getCpuType() {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("cpuType")) {
            return "";
        }
        String key = "cpuType";
        String value;
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = PropertyCache.Holder.INSTANCE.getString(key);
        } else {
            value = "";
            try {
                // SUPPORTED_ABIS exists from API 21, and its first entry is the preferred ABI,
                // e.g. ["arm64-v8a", "armeabi-v7a"] gives "arm64-v8a"; older releases fall back to
                // the single CPU_ABI field, and an empty array leaves "".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String[] abis = Build.SUPPORTED_ABIS;
                    if (null != abis && abis.length > 0) {
                        value = abis[0];
                    }
                } else {
                    value = Build.CPU_ABI;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The value is cached even when it is still "" after an exception, so a failed read is
            // not retried on later calls.
            PropertyCache.Holder.INSTANCE.put(key, value);
        }
        return value;
    }

    public static String getHardware() {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("hardware")) {
            return "";
        }
        String key = "hardware";
        String value;
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = PropertyCache.Holder.INSTANCE.getString(key);
        } else {
            value = Build.HARDWARE;
            PropertyCache.Holder.INSTANCE.put(key, value);
        }
        return value;
    }

    public static int getChargingState(Context context) {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("rc")) {
            return -1;
        }
        if (context == null) {
            return -1;
        }
        boolean isCharging = false;
        // A null receiver returns the current sticky battery broadcast without registering
        // anything, so there is nothing to unregister afterwards.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), null, null);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging; a missing status extra gives -1, which maps to 0.
        isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        return isCharging ? 1 : 0;
    }

    public static int getKeyguardState(Context context) {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("sl")) {
            return -1;
        }
        if (context == null) {
            return -1;
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Returns 1 while the keyguard restricts input (the device is locked), and 0 otherwise.
        return keyguardManager.inKeyguardRestrictedInputMode() ? 1 : 0;
    }

    public static String getMachineType() {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("machineType")) {
            return "";
        }
        String key = "machineType";
        String value;
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = PropertyCache.Holder.INSTANCE.getString(key);
        } else {
            // If "em" is disabled, isEmulator returns -1, which is not 1, so the value becomes
            // "phone", and that result is cached under machineType.
            value = isEmulator() == 1 ? "模拟器" : "phone";
            PropertyCache.Holder.INSTANCE.put(key, value);
        }
        return value;
    }

    public static String getManufacturer() {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("make")) {
            return "";
        }
        String key = "make";
        String value;
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = PropertyCache.Holder.INSTANCE.getString(key);
        } else {
            value = Build.MANUFACTURER;
            PropertyCache.Holder.INSTANCE.put(key, value);
        }
        return value;
    }

    public static int getScreenState(Context context) {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("sof")) {
            return -1;
        }
        if (context == null) {
            return -1;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Read on every call and not cached, because screen state changes at runtime.
        boolean screenOn = pm.isScreenOn();
        return screenOn ? 1 : 0;
    }


    public static String getMaxCpuFrequency() {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("maxCpuFrequency")) {
            return "";
        }
        String key = "maxCpuFrequency";
        String value;
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = PropertyCache.Holder.INSTANCE.getString(key);
        } else {
            // Only cpu0's sysfs frequency file is read; the result, including any failure value
            // from readCpuFrequency, is cached.
            value = com.jd.ad.sdk.device2.HardwareInfo.readCpuFrequency("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            PropertyCache.Holder.INSTANCE.put(key, value);
        }
        return value;
    }

    public static String getMinCpuFrequency() {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("minCpuFrequency")) {
            return "";
        }
        String key = "minCpuFrequency";
        String value;
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = PropertyCache.Holder.INSTANCE.getString(key);
        } else {
            value = com.jd.ad.sdk.device2.HardwareInfo.readCpuFrequency("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
            PropertyCache.Holder.INSTANCE.put(key, value);
        }
        return value;
    }

    public static String getModel() {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("model")) {
            return "";
        }
        String key = "model";
        String value;
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = PropertyCache.Holder.INSTANCE.getString(key);
        } else {
            value = Build.MODEL;
            PropertyCache.Holder.INSTANCE.put(key, value);
        }
        return value;
    }

    public static int getPhysicalCpuCount() {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("physicalCpu")) {
            return -1;
        }
        String key = "physicalCpu";
        int value;
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = PropertyCache.Holder.INSTANCE.getInt(key);
        } else {
            // availableProcessors is the count the VM reports on the first call; later calls
            // return that cached number, even if cores come online or go offline.
            value = Runtime.getRuntime().availableProcessors();
            PropertyCache.Holder.INSTANCE.put(key, value);
        }
        return value;
    }

    // 格式化为 XX.XX GB
    public static String getTotalMemory() {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("sysMemory")) {
            return "";
        }
        String key = "sysMemory";
        String value = "";
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = PropertyCache.Holder.INSTANCE.getString(key);
        } else {
            FileReader fr = null;
            BufferedReader br = null;
            try {
                File file = new File("/proc/meminfo");
                fr = new FileReader(file);
                br = new BufferedReader(fr, 4 * 1024);
                // meminfo 首行为总内存，单位 kB
                String totalMemory = br.readLine().split("\\s+")[1];
                double mem = 0.0;
                // 单位换算
                if (null != totalMemory) {
                    // kB -> GB，保留 2 位小数
                    double memGb = new Float(Float.valueOf(totalMemory) / (float)(1024 * 1024)).doubleValue();
                    DecimalFormat df = new DecimalFormat("0.00");
                    mem = Double.parseDouble(df.format(memGb));
                }
                // This is reached only after a successful parse; on any exception value stays "".
                value = mem + " GB";
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both readers are closed in finally so the file handle is released even when
                // parsing throws; each close has its own try so one failure does not skip the
                // other.
                try {
                    if (null != br) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    if (null != fr) {
                        fr.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The result is cached whether or not the read succeeded, so a failed read stays ""
            // for later calls.
            PropertyCache.Holder.INSTANCE.put(key, value);
        }
        return value;
    }

    public static int isAppInForeground() {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("af")) {
            return -1;
        }
        // The application context is taken from AppContext rather than from a parameter; a missing
        // context returns 0, not the -1 used for a disabled key.
        Context context = AppContext.getContext();
        if (context == null) {
            return 0;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        boolean inForeground = false;
        // The first process whose name equals the package name decides the result; if none
        // matches, the result is 0.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                inForeground = appProcess.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                break;
            }
        }
        return inForeground ? 1 : 0;
    }

    public static int isEmulator() {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("em")) {
            return -1;
        }
        String key = "em";
        // 默认 1
        int value = 1;
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = PropertyCache.Holder.INSTANCE.getInt(key);
        } else {
            String FINGERPRINT = Build.FINGERPRINT;
            // Any single hint marks an emulator: a fingerprint starting with "generic" or
            // containing "vbox" or "test-keys", an SDK or emulator model name, a Genymotion
            // manufacturer, a "sdk" product, or a brand and device that both start with "generic".
            // For example, a fingerprint containing "test-keys" gives 1 even on a physical device.
            if (!FINGERPRINT.startsWith("generic")
                    && !FINGERPRINT.toLowerCase().contains("vbox")
                    && !FINGERPRINT.toLowerCase().contains("test-keys")) {
                String MODEL = Build.MODEL;
                if (!MODEL.contains("sdk")
                        && !MODEL.contains("Emulator")
                        && !MODEL.contains("Android SDK built for x86")) {
                    if (!Build.MANUFACTURER.contains("Genymotion")
                            && (!Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic"))
                            && !"sdk".equals(Build.PRODUCT)) {
                        value = 0;
                    } else {
                        value = 1;
                    }
                } else {
                    value = 1;
                }
            } else {
                value = 1;
            }
            PropertyCache.Holder.INSTANCE.put(key, value);
        }
        return value;
    }

    public static String getHwMachine() {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("hwMachine")) {
            return "";
        }
        String key = "hwMachine";
        String value;
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = (String) PropertyCache.Holder.INSTANCE.get(key);
        } else {
            // Build.ID is stored under the hwMachine key.
            value = Build.ID;
            PropertyCache.Holder.INSTANCE.put(key, value);
        }
        return value;
    }

    public static String getHwModel() {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("hwModel")) {
            return "";
        }
        String key = "hwModel";
        String value;
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = PropertyCache.Holder.INSTANCE.getString(key);
        } else {
            value = Build.DEVICE;
            PropertyCache.Holder.INSTANCE.put(key, value);
        }
        return value;
    }

    public static String getHwVersion() {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("hwv")) {
            return "";
        }
        String key = "hwv";
        String value = "";
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = PropertyCache.Holder.INSTANCE.getString(key);
        } else {
            // getManufacturer is itself gated by "make"; when that key is disabled it returns "",
            // which matches no brand, so the default property name is used.
            String brand = getManufacturer();
            String defProp;
            // Only the first entry of each RomBrands array is compared, case-insensitively, and
            // the first match chooses the property to read.
            if (brand.equalsIgnoreCase(RomBrands.BRAND_MEIZU[0])) {
                defProp = "ro.meizu.hardware.version";
            } else if (brand.equalsIgnoreCase(RomBrands.BRAND_PRODUCT_HW[0])) {
                defProp = "ro.product.hardwareversion";
            } else if (brand.equalsIgnoreCase(RomBrands.BRAND_BUILD_HW[0])) {
                defProp = "ro.build.hardware.version";
            } else if (brand.equalsIgnoreCase(RomBrands.BRAND_ROM_VERSION[0])) {
                defProp = "ro.rom.version";
            } else if (brand.equalsIgnoreCase(RomBrands.BRAND_OPPO[0])) {
                defProp = "ro.build.version.opporom";
            } else {
                defProp = "ro.boot.hardware.revision";
            }
            try {
                // SystemProperties is not public SDK API, so it is reached by reflection; get is
                // static, so the receiver passed to invoke is ignored, and "" is returned for an
                // unset property.
                Class<?> clzSystemProperties = Class.forName("android.os.SystemProperties");
                Method getMethod = clzSystemProperties.getMethod("get", String.class, String.class);
                value = (String) getMethod.invoke(clzSystemProperties, defProp, "");
            } catch (Exception e) {
                // 读取失败时保持空值
            }
            // Whatever was read, including "" after a reflection failure, is cached and not
            // retried.
            PropertyCache.Holder.INSTANCE.put(key, value);
        }
        return value;
    }

    public static String getFreeDiskSpace(Context context) {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("freeDiskSpace")) {
            return "";
        }
        String value = "";
        if (context != null) {
            // Free space on the data partition is measured on every call and never cached; the
            // context is used only for formatting.
            File path = Environment.getDataDirectory();
            StatFs statFs = new StatFs(path.getPath());
            // The int block size and block count are stored in long variables before multiplying,
            // so the byte total is computed in long and cannot overflow int.
            long blockSizeLong = statFs.getBlockSize();
            long availableBlocksLong = statFs.getAvailableBlocks();
            // formatFileSize returns a localized, human-readable size string, not a raw byte
            // count.
            value = Formatter.formatFileSize(context, blockSizeLong * availableBlocksLong);
        }
        return value;
    }

    public static int getPluggedType(Context context) {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("plugged")) {
            return -1;
        }
        if (context == null) {
            return -1;
        }
        JSONObject battery = com.jd.ad.sdk.device2.HardwareInfo.getBatteryInfo(context);
        // optInt yields 0 when the battery info has no "plugged" entry, so 0 stands for both
        // unplugged and unknown.
        return battery.optInt("plugged");
    }

    public static String getTotalDiskSize(Context context) {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("sysDiskSize")) {
            return "";
        }
        String key = "sysDiskSize";
        String value = "";
        if (PropertyCache.Holder.INSTANCE.has(key, true)) {
            value = PropertyCache.Holder.INSTANCE.getString(key);
        } else {
            // With a null context nothing is cached, so a later call that passes a context can
            // still fill the cache.
            if (context != null) {
                File path = Environment.getDataDirectory();
                StatFs statFs = new StatFs(path.getPath());
                long blockSizeLong = statFs.getBlockSize();
                long totalBlocksLong = statFs.getBlockCount();
                // The cache stores the formatted string, so the locale at the first call fixes the
                // text that later calls return.
                value = Formatter.formatFileSize(context, blockSizeLong * totalBlocksLong);
                PropertyCache.Holder.INSTANCE.put(key, value);
            }
        }
        return value;
    }

    public static int getBatteryLevel(Context context) {
        if (!CollectConfig.Holder.INSTANCE.enabledKeys.contains("remainingBatteryLevel")) {
            return -1;
        }
        if (context == null) {
            return -1;
        }
        JSONObject battery = com.jd.ad.sdk.device2.HardwareInfo.getBatteryInfo(context);
        // The raw "level" value is returned as it is, with 0 when the key is missing; a disabled
        // key or a null context gives -1.
        return battery.optInt("level");
    }
}
