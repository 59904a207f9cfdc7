/*
 * Keeps ad frequency caps, random sampling and assorted settings in SharedPreferences, through
 * static methods that open the prefs file again on every call. Per-ad interval state (event count,
 * event time, retry time) sits in "lx.sp.06" under keys built from the item's appName and iconUrl.
 * Day and hour counters sit in one of seven files chosen from the day index since the "_init_lx"
 * timestamp. initInitTime has to run first, because with no stored init time getInitTime returns 0
 * and both indexes count from the epoch. Each isDaily...Allowed check reads counters that its
 * matching record method increments, so a caller checks before the action and records after it.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;
import java.util.Random;

import org.json.JSONObject;

/**
 * Static helpers for ad frequency caps, sampling and stored settings. Most values live in the
 * "lx.sp.06" prefs file. Config values go in "lx.cg.06", the string cache in "lx.cd.06", and day
 * and hour counters in a file chosen by the day index since init.
 */
public class AdActionHelper {

    /**
     * Main prefs file name; it is also the prefix of the seven day-indexed counter files.
     */
    private static final String AndroidPrefName = "lx.sp.06";

    /**
     * 获取SharedPreferences的读写模式
     */
    public static int getPrefsMode() {
        try {
            // Every accessor in this class passes this mode, so all the files are opened with the
            // same flags: MODE_MULTI_PROCESS from API 14 on, otherwise MODE_PRIVATE.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
        } catch (Exception e) {
            return Context.MODE_PRIVATE;
        }
    }

    //region 随机数与概率采样
    public static int randomInRange(int min, int max) {
        // A max of zero or less returns min without drawing a random number.
        if (max <= 0) {
            return min;
        } else {
            int span = max - min + 1;
            // span is zero only when min equals max + 1.
            if (span == 0) {
                return min;
            } else {
                Random rand = new Random();
                // nextInt(max) yields 0..max-1, then % span + min shifts it. For min 0 and max
                // 100000, span is 100001, so the value passes through unchanged as 0..99999. For
                // min 5 and max 10, nextInt gives 0..9, % 6 gives 0..5, and the result is 5..10.
                return rand.nextInt(max) % span + min;
            }
        }
    }

    public static boolean isSampledIn(int probability) {
        // The draw is 0..99999, and the cutoff is 1000 per percent. Probability 30 passes when the
        // draw is below 30000, about 30% of the time. 100 or more always passes, and 0 or less
        // never passes.
        int random = randomInRange(0, 100000);
        return random < 1000 * probability;
    }

    /**
     * 按概率配置决定请求是否需要采样（仅概率决策，不封装业务名）
     * @param context  上下文
     * @param probability  可被发送的概率，0~100
     * @return  按配置概率决定是否发送
     */
    public static boolean shouldSample(Context context, int probability) {
        // context plays no part here; the result depends only on the probability.
        return isSampledIn(probability);
    }
    //endregion

    //region 事件间隔与时序控制
    /**
     * 判断按间隔（cache_time）的事件是否可发送
     * @param context  上下文
     * @param item  广告信息
     * @param currentTime  当前时间
     * @return  true可以发送
     */
    public static boolean isEventAllowed(Context context, AdItem item, long currentTime) {
        // The required gap grows with the stored event count. cacheTime 60 with count 3 needs more
        // than 180 seconds since the stored event time. A cacheTime or count of 0 makes the
        // product 0, which allows at once.
        int cacheTime = item.cacheTime * getEventCount(context, item);
        // With no stored event time the value read is 0, so the gap is measured from the epoch and
        // is very large.
        int diffSeconds = (int) ((currentTime - getEventTime(context, item)) / 1000);
        return cacheTime <= 0 || diffSeconds > cacheTime;
    }

    /**
     * 判断重试间隔（retry_interval）是否已过
     * @param context  上下文
     * @param item  广告信息
     * @param currentTime  当前时间
     * @return  true表示已过间隔可以重试
     */
    public static boolean isRetryIntervalPassed(Context context, AdItem item, long currentTime) {
        int diffSeconds = (int) ((currentTime - getRetryTime(context, item)) / 1000);
        // item.networkType is used as the retry gap in seconds. Zero or less means no wait, and an
        // unset retry time of 0 makes the gap very large.
        return item.networkType <= 0 || diffSeconds > item.networkType;
    }

    public static long getRetryTime(Context context, AdItem item) {
        // Same key shape as setRetryTime: appName + "_ri_" + iconUrl. Returns 0 when it was never
        // set.
        return context.getSharedPreferences(AndroidPrefName, getPrefsMode()).getLong(item.appName + "_ri_" + item.iconUrl, 0);
    }

    public static void setRetryTime(Context context, AdItem item, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AndroidPrefName, getPrefsMode()).edit();
        editor.putLong(item.appName + "_ri_" + item.iconUrl, time);
        editor.apply();
    }
    //endregion

    //region 日/小时频控计数
    public static String getDailyPrefsName() {
        // Picks the suffix from the calendar day of week (1..7). The private overload below picks
        // from daysSinceInit % 7 + 1 instead, so the two can name different files on the same day.
        return AndroidPrefName + "_" + Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Example: daysSinceInit 9 gives 9 % 7 + 1 = 3, which is "lx.sp.06_3". Day 2 maps to the same
     * file, but its keys carry a different day suffix.
     */
    private static String getDailyPrefsName(long daysSinceInit) {
        // Picks one of seven files by the same day index that the counter keys carry.
        return AndroidPrefName + "_" + (daysSinceInit % 7 + 1);
    }

    public static long getHoursSinceInit(Context context) {
        long initTime = getInitTime(context);
        // Floor division by 3,600,000 ms, so 90 minutes after init gives 1.
        return (System.currentTimeMillis() - initTime) / 3600000;
    }

    /**
     * 获取初始化至今经过的天数（使用floor除法，未满一天返回0）
     */
    public static long getDaysSinceInit(Context context) {
        long initTime = getInitTime(context);
        // Example: 36 hours after init gives 1, and that number is the day suffix on every counter
        // key.
        return (System.currentTimeMillis() - initTime) / 86400000;
    }

    /**
     * 判断_dr/_hr计数是否未达到日/小时上限
     * @param context  上下文
     * @param adAppName  广告名+icon_url
     * @param source 来源
     * @param adObj  广告对象
     * @return  true可以请求
     */
    public static boolean isDailyRetryAllowed(Context context, String adAppName, String source, AdItem adObj) {
        long hoursSinceInit = getHoursSinceInit(context);
        long daysSinceInit = getDaysSinceInit(context);
        SharedPreferences prefs = context.getSharedPreferences(getDailyPrefsName(daysSinceInit), getPrefsMode());
        // Both keys embed the day index and the hourly key also embeds the hour index. When either
        // index moves on, a fresh key is read as 0, so counts reset without any clearing.
        int dailyCount = prefs.getInt(adAppName + "_dr" + source + "_" + daysSinceInit, 0);
        int hourlyCount = prefs.getInt(adAppName + "_hr" + source + "_" + daysSinceInit + "_" + hoursSinceInit, 0);
        // dpi is the daily cap and minWidth the hourly cap, and a cap of 0 or less means no limit.
        // Example: dpi 5 with a daily count of 5 blocks the request, while dpi 0 never blocks on
        // the daily count.
        return !(adObj.dpi > 0 && dailyCount >= adObj.dpi || adObj.minWidth > 0 && hourlyCount >= adObj.minWidth);
    }

    /**
     * 判断_dc/_hc计数是否未达到日/小时上限
     * @param context  上下文
     * @param adAppName  广告名+icon_url
     * @param source 来源
     * @param adObj  广告对象
     * @return  true可以点击
     */
    public static boolean isDailyCountAllowed(Context context, String adAppName, String source, AdItem adObj) {
        long hoursSinceInit = getHoursSinceInit(context);
        long daysSinceInit = getDaysSinceInit(context);
        SharedPreferences prefs = context.getSharedPreferences(getDailyPrefsName(daysSinceInit), getPrefsMode());
        int dailyCount = prefs.getInt(adAppName + "_dc" + source + "_" + daysSinceInit, 0);
        int hourlyCount = prefs.getInt(adAppName + "_hc" + source + "_" + daysSinceInit + "_" + hoursSinceInit, 0);
        // templateId acts as the daily cap and clickAction as the hourly cap. Either one at 0 or
        // less is ignored.
        return !(adObj.templateId > 0 && dailyCount >= adObj.templateId || adObj.clickAction > 0 && hourlyCount >= adObj.clickAction);
    }

    /**
     * 判断_ds/_hs计数是否未达到日/小时上限
     * @param context  上下文
     * @param adAppName  广告名+icon_url
     * @param mode 来源
     * @param adObj  广告对象
     * @return  true可以发送
     */
    public static boolean isDailySendAllowed(Context context, String adAppName, String mode, AdItem adObj) {
        long hoursSinceInit = getHoursSinceInit(context);
        long daysSinceInit = getDaysSinceInit(context);
        SharedPreferences prefs = context.getSharedPreferences(getDailyPrefsName(daysSinceInit), getPrefsMode());
        int dailyCount = prefs.getInt(adAppName + "_ds" + mode + "_" + daysSinceInit, 0);
        int hourlyCount = prefs.getInt(adAppName + "_hs" + mode + "_" + daysSinceInit + "_" + hoursSinceInit, 0);
        // sourceType acts as the daily cap and minHeight as the hourly cap. Each is ignored when 0
        // or less.
        boolean dayLimited = adObj.sourceType > 0 && dailyCount >= adObj.sourceType;
        boolean hourLimited = adObj.minHeight > 0 && hourlyCount >= adObj.minHeight;
        return !(dayLimited || hourLimited);
    }

    /**
     * 先判断_dc/_hc计数是否未达上限，再按概率采样决定是否允许
     * @param context 上下文
     * @param adAppName 广告名+icon_url
     * @param mode 来源
     * @param sdkMode 采样概率
     * @param adObj 广告对象
     * @return true可以发送
     */
    public static boolean isAllowedForAd(Context context, String adAppName, String mode, int sdkMode, AdItem adObj) {
        // The cap check runs first, so the random draw only happens while the ad is under its
        // _dc/_hc limits. sdkMode is then used as a percent from 0 to 100.
        if (!isDailyCountAllowed(context, adAppName, mode, adObj)) {
            return false;
        }
        return shouldSample(context, sdkMode);
    }

    /**
     * 记录_dr/_hr的日/小时计数
     * @param context  上下文
     * @param adAppName  广告名+icon_url
     * @param source 来源
     */
    public static void recordDailyRetry(Context context, String adAppName, String source) {
        long hoursSinceInit = getHoursSinceInit(context);
        long daysSinceInit = getDaysSinceInit(context);
        SharedPreferences prefs = context.getSharedPreferences(getDailyPrefsName(daysSinceInit), getPrefsMode());
        SharedPreferences.Editor editor = prefs.edit();
        // Increments happen in the file for the current day index. apply() writes to disk later, but the
        // in-memory prefs already hold the new counts for the next read.
        int dailyCount = prefs.getInt(adAppName + "_dr" + source + "_" + daysSinceInit, 0);
        int hourlyCount = prefs.getInt(adAppName + "_hr" + source + "_" + daysSinceInit + "_" + hoursSinceInit, 0);
        // These key strings must match the ones read in isDailyRetryAllowed exactly, or the check
        // keeps reading 0.
        editor.putInt(adAppName + "_dr" + source + "_" + daysSinceInit, dailyCount + 1);
        editor.putInt(adAppName + "_hr" + source + "_" + daysSinceInit + "_" + hoursSinceInit, hourlyCount + 1);
        editor.apply();
    }

    /**
     * 记录_dc/_hc的日/小时计数
     */
    public static void recordDailyCount(Context context, String adAppName, String source) {
        long hoursSinceInit = getHoursSinceInit(context);
        long daysSinceInit = getDaysSinceInit(context);
        SharedPreferences prefs = context.getSharedPreferences(getDailyPrefsName(daysSinceInit), getPrefsMode());
        SharedPreferences.Editor editor = prefs.edit();
        int dailyCount = prefs.getInt(adAppName + "_dc" + source + "_" + daysSinceInit, 0);
        int hourlyCount = prefs.getInt(adAppName + "_hc" + source + "_" + daysSinceInit + "_" + hoursSinceInit, 0);
        // Feeds the counters checked by isDailyCountAllowed and isAllowedForAd. The key layout
        // must stay the same in both places.
        editor.putInt(adAppName + "_dc" + source + "_" + daysSinceInit, dailyCount + 1);
        editor.putInt(adAppName + "_hc" + source + "_" + daysSinceInit + "_" + hoursSinceInit, hourlyCount + 1);
        editor.apply();
    }

    /**
     * 记录_ds/_hs的日/小时计数
     */
    public static void recordDailySend(Context context, String adAppName, String source) {
        long hoursSinceInit = getHoursSinceInit(context);
        long daysSinceInit = getDaysSinceInit(context);
        SharedPreferences prefs = context.getSharedPreferences(getDailyPrefsName(daysSinceInit), getPrefsMode());
        SharedPreferences.Editor editor = prefs.edit();
        int dailyCount = prefs.getInt(adAppName + "_ds" + source + "_" + daysSinceInit, 0);
        int hourlyCount = prefs.getInt(adAppName + "_hs" + source + "_" + daysSinceInit + "_" + hoursSinceInit, 0);
        // Feeds the counters that isDailySendAllowed reads, with the same day and hour suffixes.
        editor.putInt(adAppName + "_ds" + source + "_" + daysSinceInit, dailyCount + 1);
        editor.putInt(adAppName + "_hs" + source + "_" + daysSinceInit + "_" + hoursSinceInit, hourlyCount + 1);
        editor.apply();
    }

    public static long getInitTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AndroidPrefName, getPrefsMode());
        // Returns 0 until initInitTime has written the timestamp.
        return prefs.getLong("_init_lx", 0);
    }
    //endregion

    //region 事件计数与首发时间
    public static int getEventCount(Context context, AdItem item) {
        // isEventAllowed multiplies cacheTime by this count, so each increment lengthens the next
        // required gap.
        return context.getSharedPreferences(AndroidPrefName, getPrefsMode()).getInt(item.appName + "_ec_" + item.iconUrl, 0);
    }

    public static long getEventTime(Context context, AdItem item) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AndroidPrefName, getPrefsMode());
        return sharedPreferences.getLong(item.appName + "_ei_" + item.iconUrl, 0);
    }

    public static void incrementEventCount(Context context, AdItem item) {
        SharedPreferences prefs = context.getSharedPreferences(AndroidPrefName, getPrefsMode());
        SharedPreferences.Editor editor = prefs.edit();
        // Reads the stored count and writes back count + 1; a missing key starts from 0 and
        // becomes 1.
        int count = prefs.getInt(item.appName + "_ec_" + item.iconUrl, 0);
        editor.putInt(item.appName + "_ec_" + item.iconUrl, count + 1);
        editor.apply();
    }

    public static void removeEventCount(Context context, AdItem item) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AndroidPrefName, getPrefsMode()).edit();
        // With the key removed the count reads 0, so isEventAllowed allows the next event at once.
        editor.remove(item.appName + "_ec_" + item.iconUrl);
        editor.apply();
    }

    public static void setEventTime(Context context, AdItem item, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AndroidPrefName, getPrefsMode()).edit();
        editor.putLong(item.appName + "_ei_" + item.iconUrl, time);
        editor.apply();
    }

    public static void removeEventTime(Context context, AdItem item) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AndroidPrefName, getPrefsMode()).edit();
        editor.remove(item.appName + "_ei_" + item.iconUrl);
        editor.apply();
    }

    public static void initInitTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AndroidPrefName, getPrefsMode());
        // Writes only once. Later calls keep the first timestamp, so the day and hour indexes stay
        // steady across runs.
        if (prefs.getLong("_init_lx", 0) != 0) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("_init_lx", System.currentTimeMillis());
        editor.apply();
    }
    //endregion

    //region Prefs基础读写
    public static long getRpmdvTime(Context context, String prefix, String suffix) {
        // Key is prefix + "_rpmdv" + suffix in the main file, and it reads 0 when unset.
        return context.getSharedPreferences(AndroidPrefName, getPrefsMode()).getLong(prefix + "_rpmdv" + suffix, 0);
    }

    public static void setRpmdvTime(Context context, String prefix, String suffix, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AndroidPrefName, getPrefsMode()).edit();
        editor.putLong(prefix + "_rpmdv" + suffix, time);
        editor.apply();
    }

    public static void setPmdvValue(Context context, String prefix, String suffix, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AndroidPrefName, getPrefsMode()).edit();
        editor.putString(prefix + "_pmdv" + suffix, value);
        editor.apply();
    }

    public static String getPmdvValue(Context context, String prefix, String suffix) {
        // Unlike the other string getters, this one falls back to "0" rather than "".
        return context.getSharedPreferences(AndroidPrefName, getPrefsMode()).getString(prefix + "_pmdv" + suffix, "0");
    }

    public static void setSdkMode(Context context, int sdkMode) {
        // The SDK mode goes to the config file "lx.cg.06" under "_sm". getSdkMode reads 0 when it
        // is unset.
        SharedPreferences.Editor editor = context.getSharedPreferences("lx.cg.06", getPrefsMode()).edit();
        editor.putInt("_sm", sdkMode);
        editor.apply();
    }

    public static int getSdkMode(Context context) {
        return context.getSharedPreferences("lx.cg.06", getPrefsMode()).getInt("_sm", 0);
    }

    public static void setAndroidId(Context context, String id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AndroidPrefName, getPrefsMode()).edit();
        editor.putString("_and", id);
        editor.apply();
    }

    public static String getAndroidId(Context context) {
        return context.getSharedPreferences(AndroidPrefName, getPrefsMode()).getString("_and", "");
    }

    public static void setBlockKey(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("lx.cg.06", getPrefsMode()).edit();
        editor.putString("_bk", key);
        editor.apply();
    }

    public static String getBlockKey(Context context) {
        return context.getSharedPreferences("lx.cg.06", getPrefsMode()).getString("_bk", "");
    }

    public static void setKeyword(Context context, String keyword) {
        SharedPreferences.Editor editor = context.getSharedPreferences("lx.cg.06", getPrefsMode()).edit();
        editor.putString("_kw", keyword);
        editor.apply();
    }

    public static String getKeyword(Context context) {
        return context.getSharedPreferences("lx.cg.06", getPrefsMode()).getString("_kw", "");
    }

    public static void setIsValue(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("lx.cg.06", getPrefsMode()).edit();
        editor.putString("_is", value);
        editor.apply();
    }

    public static String getIsValue(Context context) {
        return context.getSharedPreferences("lx.cg.06", getPrefsMode()).getString("_is", "");
    }

    public static void setCiValue(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("lx.cg.06", getPrefsMode()).edit();
        editor.putString("_ci", value);
        editor.apply();
    }

    public static String getCiValue(Context context) {
        return context.getSharedPreferences("lx.cg.06", getPrefsMode()).getString("_ci", "");
    }

    public static void setFirstRunValue(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AndroidPrefName, getPrefsMode()).edit();
        editor.putString("_is1stt", value);
        editor.apply();
    }

    public static String getFirstRunValue(Context context) {
        return context.getSharedPreferences(AndroidPrefName, getPrefsMode()).getString("_is1stt", "");
    }

    public static void setClaValue(Context context, String value) {
        // This setter and the _clg, _cmc, _cim2 and _ua accessors return early on a null context.
        // The other accessors call the context directly.
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(AndroidPrefName, getPrefsMode()).edit();
        editor.putString("_cla", value);
        editor.apply();
    }

    public static void setClgValue(Context context, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(AndroidPrefName, getPrefsMode()).edit();
        editor.putString("_clg", value);
        editor.apply();
    }

    public static void setCmcValue(Context context, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(AndroidPrefName, getPrefsMode()).edit();
        editor.putString("_cmc", value);
        editor.apply();
    }

    public static String getCmcValue(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(AndroidPrefName, getPrefsMode()).getString("_cmc", "");
    }

    public static void setCim2Value(Context context, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(AndroidPrefName, getPrefsMode()).edit();
        editor.putString("_cim2", value);
        editor.apply();
    }

    public static String getCim2Value(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(AndroidPrefName, getPrefsMode()).getString("_cim2", "");
    }

    public static void setMsaValue(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AndroidPrefName, getPrefsMode()).edit();
        editor.putString("_msa", value);
        editor.apply();
    }

    public static String getMsaValue(Context context) {
        return context.getSharedPreferences(AndroidPrefName, getPrefsMode()).getString("_msa", "");
    }

    public static void setUaValue(Context context, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(AndroidPrefName, getPrefsMode()).edit();
        editor.putString("_ua", value);
        editor.apply();
    }

    public static String getUaValue(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(AndroidPrefName, getPrefsMode()).getString("_ua", "");
    }

    public static void setSValue(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("lx.cg.06", getPrefsMode()).edit();
        editor.putString("s_a", value);
        editor.apply();
    }

    public static String getSValue(Context context) {
        return context.getSharedPreferences("lx.cg.06", getPrefsMode()).getString("s_a", "");
    }

    public static void setTValue(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("lx.cg.06", getPrefsMode()).edit();
        editor.putString("t_a", value);
        editor.apply();
    }

    public static void setCheckTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences("lx.cg.06", getPrefsMode()).edit();
        editor.putLong("_ct", time);
        editor.apply();
    }

    public static long getCheckTime(Context context) {
        return context.getSharedPreferences("lx.cg.06", getPrefsMode()).getLong("_ct", 0);
    }

    public static boolean isSessionExpired(Context context) {
        if (context == null) {
            return false;
        }

        try {
            long checkTime = getCheckTime(context);
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - checkTime;
            // 1,800,000 ms is 30 minutes since the "_ct" check time. With no stored time (0), the
            // session counts as expired.
            return elapsed > 1800000;
        } catch (Throwable e) {

        }

        // A null context or any Throwable while reading gives false, meaning not expired.
        return false;
    }
    //endregion

    //region 字符串缓存（lx.cd.06）
    /**
     * 写入字符串缓存
     */
    public static void setStringCache(Context context, String value, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("lx.cd.06", getPrefsMode()).edit();
        // Note the parameter order: value comes before key. The stored key is key + "_s_cache" in
        // "lx.cd.06", and getStringCache returns "" when it is missing.
        editor.putString(key + "_s_cache", value);
        editor.apply();
    }

    /**
     * 移除字符串缓存
     */
    public static void removeStringCache(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("lx.cd.06", getPrefsMode()).edit();
        editor.remove(key + "_s_cache");
        editor.apply();
    }

    /**
     * 读取字符串缓存
     */
    public static String getStringCache(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("lx.cd.06", getPrefsMode());
        return prefs.getString(key + "_s_cache", "");
    }
    //endregion

    //region 启动任务与响应码补位
    /**
     * 在当前线程中执行启动任务
     */
    public static void runStartupTask(Context context) {
        // run() is called rather than start(), so StartupTask runs on the caller's thread and this
        // method returns only after it finishes.
        new Thread(new StartupTask(context)).run();
    }

    public static void patchResponseCodes(JSONObject data) {
        try {
            // A missing "hi" reads as 0 and leaves data unchanged. Only type 7 sets "nsr" and
            // "ncr" to 200. Failures, including a null data object, are caught and printed.
            int type = data.optInt("hi", 0);
            if (type == 7) {
                data.put("nsr", 200);
                data.put("ncr", 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion
}
