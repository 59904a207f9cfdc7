/*
 * Keeps one ad cache per slot combination and drives a background preload of ad data and its image
 * resources under daily limits. getInstance hands out a pooled manager keyed by stype, slot id and
 * consumer slot id, or a shared default that refuses every public operation through isLegal.
 * reportRequestAd stores the last request record and schedules preloadTask. Each run calls
 * preload, which loads ads through SimpleAdSource, downloads their image URLs on a single
 * background thread, and then reschedules itself while enableSetPreloadTask allows. The daily
 * preload count and downloaded bytes live in the global config file "ad_cache_global_config",
 * which every instance uses, so these limits apply across all slots together.
 */
package com.torvalia.ptgapi.source;

import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;
import com.torvalia.adsdk.lib.utils.BatchDownloadImageTask;
import com.torvalia.adsdk.lib.utils.DownloadImageTask;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.LruDiskUtils;
import com.torvalia.adsdk.lib.utils.NetWorkUtils;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused"})
public class AdCacheManager extends BaseAdPool {
    // Daily byte budget of 1024 * 1024 = 1,048,576 bytes. It is compared with the sum kept by
    // recordTodayDownloadSize, and whatever is left is passed as the cap for the batch download.
    private static final long PRELOAD_MAX_DOWNLOAD_SIZE = 1024 * 1024;// 第三方资源缓存每日至多可下载容量,单位 bytes 目前:1M
    // Minimum gap of 30,000 ms between preloads. enablePreload uses it to refuse a preload, and
    // countNextPreloadDelayTime uses it to compute the next delay.
    private static final long PRELOAD_INTERVAL_TIME = 30 * 1000;//预加载间隔时间 单位 ms
    // Preloads allowed per calendar day. recordTodayPreloadCount counts each one before its load
    // starts.
    private static final long PRELOAD_EXECUTE_COUNT_EVERYDAY = 3;//每日预加载次数 3
    // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int. Once the last recorded
    // ad request is this old, no new run is scheduled and enablePreload clears the record.
    private static final long PRELOAD_INTERVAL_INVALID_TIME = 7 * 24 * 60 * 60 * 1000;//预加载有效时间 单位 ms

    // Fallback storage. isLegal compares against it by identity, so any manager backed by it does
    // nothing.
    private static final AdObjectsStorage DEFAULT_AD_STORAGE;
    private static final AdCacheManager DEFAULT_AD_CACHE;
    // Guarded by synchronized (CACHE_POOL) in getInstance, so the get-then-put pair runs as one
    // step and each key gets a single manager.
    private static final Map<String, AdCacheManager> CACHE_POOL;

    static {
        DEFAULT_AD_STORAGE = new AdObjectsStorage("ad_cache_global_config", "ad_cache_for_default" + "_" + "default");
        DEFAULT_AD_CACHE = new AdCacheManager(0, "default", "default", DEFAULT_AD_STORAGE);
        CACHE_POOL = new ConcurrentHashMap<>();
    }

    // A single thread, so resource scans and batch downloads queued by successive successful loads
    // run one after another.
    private final ExecutorService mResourcePool = Executors.newSingleThreadExecutor();
    private final int mSType;
    private final String mSlotId;
    private final String mConsumerSlotId;
    private final AdObjectsStorage mStorage;
    // Serializes the read-modify-write of the download-size record between getTodayDownloadSize
    // and the download callback, which run on different threads.
    private final Object mDownloadSizeLocker = new Object();
    // Self-rescheduling task: it passes `this` so the same Runnable is queued again after
    // countNextPreloadDelayTime. Because the reschedule sits inside the try, an exception from
    // preload ends the chain until startPreloadTask is called again.
    private final Runnable preloadTask = new Runnable() {
        @Override
        public void run() {
            try {
                preload();
                if (enableSetPreloadTask()) {
                    ThreadUtils.runMainOnlyTask(this, countNextPreloadDelayTime());
                }
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    };


    private AdCacheManager(int stype, String slotId, String conSlotId, AdObjectsStorage storage) {
        this.mSType = stype;
        this.mSlotId = slotId;
        this.mConsumerSlotId = conSlotId;
        // A null storage falls back to the default, which makes isLegal false for this manager.
        this.mStorage = storage == null ? DEFAULT_AD_STORAGE : storage;
        // Hands mStorage to the inherited init and addSourceChangedListener. AdObjectsStorage
        // implements AdPool.InitLoader and AdPool.SourceChangedListener, so it both supplies the
        // stored ads and receives later changes.
        init(mStorage);
        addSourceChangedListener(mStorage);
    }

    public static AdCacheManager getInstance(AdSlot slot) {
        return getInstance(slot.getStype(), slot.getPtgSlotID(), slot.getCodeId());
    }

    private static AdCacheManager getInstance(int stype, String slotId, String conSlotId) {
        synchronized (CACHE_POOL) {
            AdCacheManager cache = DEFAULT_AD_CACHE;
            // Returns the default manager when stype is 0 or either id is empty. Example: stype 6,
            // "s1", "c1" gives key "6_s1_c1" and config file "ad_cache_for_s1_c1". The stype is
            // not part of the file name, so equal ids with different stypes share storage files.
            if (stype != 0 && !TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(conSlotId)) {
                String key = stype + "_" + slotId + "_" + conSlotId;
                cache = CACHE_POOL.get(key);
                if (cache == null) {
                    cache = new AdCacheManager(stype, slotId, conSlotId, new AdObjectsStorage("ad_cache_global_config", "ad_cache_for_"
                            + slotId + "_" + conSlotId));
                    CACHE_POOL.put(key, cache);
                }
            }
            return cache;
        }
    }

    @VisibleForTesting
    public void clearDownloadCache() {
        if (isLegal()) {
            LruDiskUtils.get(PtgAdSdk.getContext()).clear();
        }
    }

    public void preload() {
        // Checks run from cheapest to dearest: default manager, network, stored request record,
        // then the dispatch and daily limits in enablePreload.
        if (!isLegal()) return;
        if (!NetWorkUtils.isConnected(PtgAdSdk.getContext())) return;
        AdLoadRecord record = getLastRequestAdRecord();
        if (record == null) return;
        if (enablePreload()) {
            // The count and timestamp are written before the load starts, so a failed load still
            // uses up one of the three daily runs and restarts the 30 s gap.
            recordTodayPreloadCount();
            // Loads with the codeId saved in the stored record rather than mConsumerSlotId, and
            // passes this manager as the pool for the result.
            SimpleAdSource.get().load(mSType, record.codeId, this, 0, new Callback<AdObject>() {
                @Override
                public void onError(AdError adError) {
                    Logger.e(adError.getMessage());
                }

                @Override
                public void onSuccess(AdObject adObject) {
                    // On success it takes everything now held by the inherited pool, not only the
                    // new AdObject, and queues resource downloads for it.
                    List<AdObject> adObjectList = all();
                    checkAndPreDownloadResources(adObjectList);
                }
            });
        }
    }

    public void reportRequestAd() {
        if (!isLegal()) return;
        // Stamped with the current time. The record is not legal if either id is empty, and then
        // nothing is stored or scheduled.
        AdLoadRecord record = new AdLoadRecord(mSlotId, mConsumerSlotId, System.currentTimeMillis());
        if (record.isLegal) {
            mStorage.putConfig("last_ad_slot_id", record.toConfig());
            // The 60,000 ms applies only when countNextPreloadDelayTime returns 0, meaning no
            // preload today or the 30 s gap has passed; otherwise the remaining gap is used.
            startPreloadTask(60000);
        }
    }

    private boolean isLegal() {
        return this != DEFAULT_AD_CACHE && mStorage != DEFAULT_AD_STORAGE;
    }

    // Decides whether to queue another run. Unlike enablePreload, it skips the 30 s gap check,
    // because the scheduling delay covers that, and it never clears the record.
    private boolean enableSetPreloadTask() {
        AdLoadRecord record = getLastRequestAdRecord();
        if (record == null) return false;
        boolean ptgApiAdConsumer = false;
        DispatchManager manager = PtgAdSdkInternal.getInstance().getGlobalDispatcherManager();
        if (manager != null) {
            // The slot counts as a ptgapi consumer only if a policy item has consumer type
            // "ptgapi" and a consumer slot id equal to the stored codeId. With no dispatch
            // manager, the answer is false.
            for (DispatchPolicyCustomerItem item : manager.getPolicy(record.slotId)) {
                if ("ptgapi".equals(item.getConsumerType()) && record.codeId.equals(item.getConsumerSlotId())) {
                    ptgApiAdConsumer = true;
                    break;
                }
            }
        }

        if (ptgApiAdConsumer) {
            long flag = System.currentTimeMillis();
            long lastRequestTime = record.requestTime;
            // Math.abs also stops scheduling when the stored time is more than 7 days ahead of the
            // clock.
            if (Math.abs(flag - lastRequestTime) >= PRELOAD_INTERVAL_INVALID_TIME) return false;

            long todayCount = getTodayPreloadCount();
            if (todayCount >= PRELOAD_EXECUTE_COUNT_EVERYDAY) return false;
            long todaySize = getTodayDownloadSize();
            return todaySize < PRELOAD_MAX_DOWNLOAD_SIZE;
        }
        return false;
    }

    // Same consumer and 7-day checks as enableSetPreloadTask, plus the 30 s gap. Any failure of
    // the consumer or age check clears the stored request record, so preloading stays off until
    // reportRequestAd writes a new one.
    private boolean enablePreload() {
        AdLoadRecord record = getLastRequestAdRecord();
        if (record == null) return false;
        boolean ptgApiAdConsumer = false;
        DispatchManager manager = PtgAdSdkInternal.getInstance().getGlobalDispatcherManager();
        if (manager != null) {
            for (DispatchPolicyCustomerItem item : manager.getPolicy(record.slotId)) {
                if ("ptgapi".equals(item.getConsumerType()) && record.codeId.equals(item.getConsumerSlotId())) {
                    ptgApiAdConsumer = true;
                    break;
                }
            }
        }
        long flag = System.currentTimeMillis();
        long lastRequestTime = record.requestTime;
        if (ptgApiAdConsumer && Math.abs(flag - lastRequestTime) >= PRELOAD_INTERVAL_INVALID_TIME) {
            ptgApiAdConsumer = false;
        }
        if (ptgApiAdConsumer) {
            long lastPreloadTime = getLastPreloadTime();
            long todayCount = getTodayPreloadCount();
            long todaySize = getTodayDownloadSize();
            if (todayCount >= PRELOAD_EXECUTE_COUNT_EVERYDAY) return false;
            if (Math.abs(flag - lastPreloadTime) < PRELOAD_INTERVAL_TIME) return false;
            return todaySize < PRELOAD_MAX_DOWNLOAD_SIZE;
        } else {
            // Writing "" makes the next AdLoadRecord parse leave isLegal false, so
            // getLastRequestAdRecord returns null.
            clearAdRequestRecord();
        }
        return false;
    }

    // Example: last preload today at 10:00:00 and now 10:00:10 gives 20,000 ms; now 10:01:00 gives
    // 0; a last preload on an earlier day also gives 0.
    private long countNextPreloadDelayTime() {
        long lastPreloadTime = getLastPreloadTime();
        long nowTime = System.currentTimeMillis();
        if (DateUtils.isToday(lastPreloadTime)) {
            long next = lastPreloadTime + PRELOAD_INTERVAL_TIME;
            return next > nowTime ? next - nowTime : 0;
        } else {
            return 0;
        }
    }

    private void clearAdRequestRecord() {
        mStorage.putConfig("last_ad_slot_id", "");
    }

    private long getLastPreloadTime() {
        String record = mStorage.getStringGlobalConfig("last_ad_slot_preload_record");
        AdPreloadRecord preloadRecord = new AdPreloadRecord(record);
        // Returns 0 when there is no valid record, so the 30 s gap check always passes on the
        // first preload.
        return preloadRecord.isLegal ? preloadRecord.lastRequestTime : 0;
    }

    private AdLoadRecord getLastRequestAdRecord() {
        String record = mStorage.getStringConfig("last_ad_slot_id");
        AdLoadRecord adLoadRecord = new AdLoadRecord(record);
        return adLoadRecord.isLegal ? adLoadRecord : null;
    }

    private int getTodayPreloadCount() {
        String record = mStorage.getStringGlobalConfig("last_ad_slot_preload_record");
        AdPreloadRecord adPreloadRecord = new AdPreloadRecord(record);
        // A count is used only when its timestamp is today, so it drops to 0 at the day change
        // without any write.
        return adPreloadRecord.isLegal && DateUtils.isToday(adPreloadRecord.lastRequestTime) ? adPreloadRecord.requestCount : 0;
    }

    private void recordTodayPreloadCount() {
        String record = mStorage.getStringGlobalConfig("last_ad_slot_preload_record");
        long lastRequestTime = System.currentTimeMillis();
        // Example: stored {requestCount 2, today} becomes 3; a record from yesterday, or none,
        // becomes 1. The timestamp is always reset to now.
        int lastCount = 1;
        AdPreloadRecord adPreloadRecord = new AdPreloadRecord(record);
        if (adPreloadRecord.isLegal && DateUtils.isToday(adPreloadRecord.lastRequestTime)) {
            lastCount += adPreloadRecord.requestCount;
        }
        adPreloadRecord = new AdPreloadRecord(lastCount, lastRequestTime);
        mStorage.putGlobalConfig("last_ad_slot_preload_record", adPreloadRecord.toConfig());
    }

    private long getTodayDownloadSize() {
        synchronized (mDownloadSizeLocker) {
            String record = mStorage.getStringGlobalConfig("today_preload_total_size");
            // An empty, unparsable or not-today record counts as 0 bytes.
            DownloadRecord downloadRecord = TextUtils.isEmpty(record) ? null : new DownloadRecord(record);
            if (downloadRecord != null && !downloadRecord.isLegal) {
                downloadRecord = null;
            }
            if (downloadRecord != null && !DateUtils.isToday(downloadRecord.recordTime)) {
                downloadRecord = null;
            }
            if (downloadRecord == null) {
                downloadRecord = new DownloadRecord(0, System.currentTimeMillis());
            }
            return downloadRecord.downloadSize;
        }
    }

    private void recordTodayDownloadSize(long size) {
        synchronized (mDownloadSizeLocker) {
            String record = mStorage.getStringGlobalConfig("today_preload_total_size");
            DownloadRecord downloadRecord = TextUtils.isEmpty(record) ? null : new DownloadRecord(record);
            if (downloadRecord != null && !downloadRecord.isLegal) {
                downloadRecord = null;
            }
            if (downloadRecord != null && !DateUtils.isToday(downloadRecord.recordTime)) {
                downloadRecord = null;
            }
            if (downloadRecord == null) {
                downloadRecord = new DownloadRecord(0, System.currentTimeMillis());
            }
            // An existing record for today keeps its original recordTime and only its size grows.
            // A new day starts from 0 stamped with the current time.
            downloadRecord.downloadSize += size;
            mStorage.putGlobalConfig("today_preload_total_size", downloadRecord.toConfig());
        }
    }

    // A positive delay is only a fallback for when the computed delay is 0. A value of -1 keeps 0,
    // so the task runs as soon as the main-thread helper allows.
    private void startPreloadTask(long delay) {
        if (!isLegal()) return;

        boolean take = enableSetPreloadTask();
        if (!take) return;
        long nextTime = countNextPreloadDelayTime();
        // Example: no preload yet today and delay 60,000 gives 60,000; last preload 5 s ago gives
        // 25,000 whatever the delay.
        if (delay > 0 && nextTime == 0) nextTime = delay;
        ThreadUtils.runMainOnlyTask(preloadTask, nextTime);
    }


    private void checkAndPreDownloadResources(List<AdObject> adObjectList) {
        mResourcePool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The set removes duplicate URLs gathered from each ad's src, its ext_urls and
                    // its ext logo.
                    Set<String> extUrl = new HashSet<>();
                    for (AdObject adObject : adObjectList) {
                        List<Ad> adList = adObject.getAd();
                        if (adList == null || adList.isEmpty()) continue;
                        for (Ad ad : adList) {
                            if (ad != null) {
                                if (!TextUtils.isEmpty(ad.getSrc())) {
                                    extUrl.add(ad.getSrc());
                                }
                                if (ad.getExt_urls() != null && !ad.getExt_urls().isEmpty()) {
                                    for (String s : ad.getExt_urls()) {
                                        if (!TextUtils.isEmpty(s)) {
                                            extUrl.add(s);
                                        }
                                    }
                                }
                                if (ad.getExt() != null && !TextUtils.isEmpty(ad.getExt().getLogo())) {
                                    extUrl.add(ad.getExt().getLogo());
                                }
                            }
                        }
                    }
                    String[] urls = new String[extUrl.size()];
                    extUrl.toArray(urls);
                    // The remaining daily budget, floored at 0. Example: 1,200,000 bytes already
                    // recorded gives 0.
                    long maxSize = PRELOAD_MAX_DOWNLOAD_SIZE - getTodayDownloadSize();
                    maxSize = maxSize < 0 ? 0 : maxSize;
                    BatchDownloadImageTask task = new BatchDownloadImageTask(PtgAdSdk.getContext());
                    task.setOnlyDownload().setSerialDownload(maxSize).detailCallback(new BatchDownloadImageTask.DownloadDetailCallback() {
                        @Override
                        public void onLoad(Map<String, DownloadImageTask.DownloadDetail> result) {
                            long size = 0;
                            // Adds each non-null detail's requestSize and adds the total to
                            // today's record in one locked update.
                            for (DownloadImageTask.DownloadDetail detail : result.values()) {
                                if (detail != null) size += detail.requestSize;
                            }
                            recordTodayDownloadSize(size);
                        }
                    }).execute(urls);
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }
        });
    }

    // Static entry for the splash slot. It uses stype 6 with the ids saved in
    // GlobalPtgApiSharedPreference and does nothing if either is empty; -1 means no fallback
    // delay.
    public static void startPreloadTask() {
        String slotId = GlobalPtgApiSharedPreference.getLastRequestSplashSlotId();
        String forecodeIdSlotId = GlobalPtgApiSharedPreference.getLastRequestSplashConsumerSlotId();
        if (!TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(forecodeIdSlotId)) {
            AdCacheManager adCacheManager = getInstance(6, slotId, forecodeIdSlotId);
            adCacheManager.startPreloadTask(-1);
        }
    }

    // Last ad request for this slot, stored as JSON {slotId, codeId, requestTime} under
    // "last_ad_slot_id" in the per-slot config file.
    private static class AdLoadRecord {
        boolean isLegal;
        String slotId;
        String codeId;
        long requestTime;

        AdLoadRecord(String slotId, String codeId, long requestTime) {
            this.slotId = slotId;
            this.codeId = codeId;
            this.requestTime = requestTime;
            isLegal = !TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(codeId);
        }

        String toConfig() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("slotId", slotId);
                jsonObject.put("codeId", codeId);
                jsonObject.put("requestTime", requestTime);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
            }
            return jsonObject.toString();
        }

        @NonNull
        @Override
        public String toString() {
            return "AdLoadRecord{" +
                    "slotId='" + slotId + '\'' +
                    ", codeId='" + codeId + '\'' +
                    ", requestTime=" + requestTime +
                    ", isLegal=" + isLegal +
                    '}';
        }

        /**
         * An empty config, malformed JSON or a missing key, where getString throws and the
         * exception is caught, leaves isLegal false.
         */
        AdLoadRecord(String config) {
            try {
                if (!TextUtils.isEmpty(config)) {
                    JSONObject jsonObject = new JSONObject(config);
                    slotId = jsonObject.getString("slotId");
                    codeId = jsonObject.getString("codeId");
                    requestTime = jsonObject.getLong("requestTime");
                    isLegal = !TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(codeId);
                }
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }

    // Stored in the global config under "last_ad_slot_preload_record". lastRequestTime is the time
    // of the latest preload attempt and also marks which day requestCount belongs to.
    private static class AdPreloadRecord {
        boolean isLegal;
        int requestCount;//预加载请求次数
        long lastRequestTime;//最近预加载时间

        AdPreloadRecord(int requestCount, long lastRequestTime) {
            this.requestCount = requestCount;
            this.lastRequestTime = lastRequestTime;
            this.isLegal = true;
        }


        String toConfig() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCount", requestCount);
                jsonObject.put("lastRequestTime", lastRequestTime);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
            }
            return jsonObject.toString();
        }

        AdPreloadRecord(String config) {
            try {
                if (!TextUtils.isEmpty(config)) {
                    JSONObject jsonObject = new JSONObject(config);
                    requestCount = jsonObject.getInt("requestCount");
                    lastRequestTime = jsonObject.getLong("lastRequestTime");
                    isLegal = true;
                }
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }

    // Stored in the global config under "today_preload_total_size". recordTime is written and read
    // under the key "lastRequestTime", so both methods must use the same key.
    private static class DownloadRecord {
        boolean isLegal;
        long downloadSize;//本日已下载资源总大小 byte
        long recordTime;//记录时间

        DownloadRecord(long downloadSize, long recordTime) {
            this.downloadSize = downloadSize;
            this.recordTime = recordTime;
            this.isLegal = true;
        }


        String toConfig() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("downloadSize", downloadSize);
                jsonObject.put("lastRequestTime", recordTime);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
            }
            return jsonObject.toString();
        }

        DownloadRecord(String config) {
            try {
                if (!TextUtils.isEmpty(config)) {
                    JSONObject jsonObject = new JSONObject(config);
                    downloadSize = jsonObject.getLong("downloadSize");
                    recordTime = jsonObject.getLong("lastRequestTime");
                    isLegal = true;
                }
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }

}
