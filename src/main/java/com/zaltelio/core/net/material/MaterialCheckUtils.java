/*
 * Holds the in-memory material white and black lists and decides whether a material passes.
 * refreshList throttles list downloads to one per list in each 30-interval window. Within the
 * window it only loads the disk cache when the map is empty; otherwise it schedules cache loads
 * followed by the Wlist or Blist processor, which swap in the downloaded map. checkMd5s tests the
 * comma-separated signature against the list chosen by InitHolder.cloudMode and answers locally
 * when it can, else it sends a realtime check whose reply reaches the same callback. All state is
 * static and shared across threads.
 */
package com.zaltelio.core.net.material;

import com.zaltelio.core.SdkBuildInfo;
import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.core.net.init.InitHolder;
import com.zaltelio.pb.api.nano.TaggedStringInfo;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.CacheUtils;
import com.zaltelio.utils.ObjectCacheUtils;
import com.zaltelio.utils.log.LogUtils;
import com.zaltelio.utils.net.schedule.ScheduleExecutor;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class MaterialCheckUtils {
    private static final String LOG_TAG = "-------MaterialCheckUtils";
    /**
     * Also names the cache subfolder that loadCache reads and that the processors save into, so a
     * change made in refreshList moves where later loads and saves happen.
     */
    public static String listType = "wlist";
    public static String currentListKey = "currentlist";
    public static final int MODE_NONE = 1;
    public static final int MODE_WHITELIST = 2;  // 物料库 白名单模式
    /**
     * Both maps are replaced as a whole by loadCache and by the list processors rather than edited
     * in place.
     */
    public static ConcurrentHashMap<String, Integer> whiteListMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Integer> blackListMap = new ConcurrentHashMap<>();
    /**
     * One minute; refreshList multiplies it by 30, so a list is fetched at most once per
     * 1000*60*1*30 = 1,800,000 ms, which is 30 minutes.
     */
    public static int refreshIntervalMs = 1000 * 60 * 1;

    public static void refreshList(int mode) {
        long refreshTimeWhite = CacheUtils.getLong("wlist" + "_lastTime");
        long refreshTimeBlack = CacheUtils.getLong("blist" + "_lastTime");
        // Only MODE_WHITELIST and mode 3 go on; MODE_NONE and every other value return with
        // nothing loaded or requested.
        if (mode != MODE_WHITELIST && mode != 3) return;

        if (mode == MODE_WHITELIST) {
            listType = "wlist";
            // Example: last white refresh stored at T and now T + 600,000 ms; 600,000 < 1,800,000,
            // so no request is made and the cache is loaded only if the map is empty.
            if (System.currentTimeMillis() - refreshTimeWhite < refreshIntervalMs * 30) {
                if (whiteListMap != null && whiteListMap.size() == 0) {
                    loadCache(listType, true);
                }
                return;
            }
            // The timestamp is stored before the request runs, so a request that fails still
            // blocks the next attempt for the full 30 minutes.
            CacheUtils.putLong("wlist" + "_lastTime", System.currentTimeMillis());
        } else if (mode == 3) {
            listType = "bList";
            if (System.currentTimeMillis() - refreshTimeBlack < refreshIntervalMs * 30) {
                if (blackListMap != null && blackListMap.size() == 0) {
                    loadCache(listType, false);
                }
                return;
            }
            CacheUtils.putLong("blist" + "_lastTime", System.currentTimeMillis());
        }

        LogUtils.w("----Whitelis: ", "---请求列表接口 审核方式 " + mode);
        // Disk loads and the network call run on ScheduleExecutor, so the caller returns at once;
        // mode is captured by the job.
        ScheduleExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Cached files are loaded first, so the maps hold data while the request is in
                // flight; the processor's result replaces them again when it arrives.
                loadCache(currentListKey, false);
                loadCache(listType, mode == MODE_WHITELIST);
                if (mode == MODE_WHITELIST) {
                    new MaterialWlistProcessor().execute();
                } else if (mode == 3) {
                    new MaterialBlistProcessor().execute();
                }
            }
        });

    }

    // 实时校验
    private static void sendRealtimeCheck(int version, String url, String token, String secret, String signature, CheckCallback materialCheckCallback) {
        // Packs the check inputs into a TaggedStringInfo: appName gets the app id and appId gets
        // the SDK app key; MaterialRealtimeProcessor sends it and reports the result to the
        // callback.
        TaggedStringInfo taggedStringInfo = new TaggedStringInfo();
        taggedStringInfo.appName = UMNAdManager.getInstance().mConfig.appId;
        taggedStringInfo.appId = SdkBuildInfo.appKey;
        taggedStringInfo.token = token;
        taggedStringInfo.secret = secret;
        taggedStringInfo.signature = signature;
        taggedStringInfo.url = url;
        taggedStringInfo.version = version;

        MaterialRealtimeProcessor processor = new MaterialRealtimeProcessor(taggedStringInfo, materialCheckCallback);
        processor.execute();

    }

    /**
     * With cloudMode 3, any piece of the signature found in blackListMap gives onResponse(2);
     * otherwise every piece must be in whiteListMap for onResponse(1). Example: signature "a,b"
     * with only "a" whitelisted stops at "b" and falls through to the realtime check. An exception
     * ends the check without calling the callback.
     */
    public static void checkMd5s(int version, String url, String token, String secret, String signature, CheckCallback materialCheckCallback) {
        try {
            LogUtils.w(LOG_TAG, "---Map b size " + blackListMap.size() + " w: " + whiteListMap.size());
            String[] splits = signature.split(",");
            boolean isContain;
            // cloudMode is read on every call, so a change in InitHolder applies to the next
            // check.
            if (InitHolder.cloudMode == 3) {
                // 黑名单
                for (int i = 0; i < splits.length; i++) {
                    if (blackListMap.containsKey(splits[i])) {
                        LogUtils.w(LOG_TAG, "黑名单map包含该md5 " + signature);
                        materialCheckCallback.onResponse(2);
                        return;
                    }
                }
            } else {
                isContain = true;
                for (int i = 0; i < splits.length; i++) {
                    if (!whiteListMap.containsKey(splits[i])) {
                        LogUtils.w(LOG_TAG, "白名单map不含该md5 " + splits[i]);
                        isContain = false;
                        break;
                    }
                }

                if (isContain) {
                    // 白名单包含该md5 符合建议通过状态码
                    LogUtils.w(LOG_TAG, "白名单包含该md5，审核通过 ");
                    materialCheckCallback.onResponse(1);
                    return;
                }
            }

            // Reached when the black list had no match or the white list missed a piece; the
            // server then decides.
            sendRealtimeCheck(version, url, token, secret, signature, materialCheckCallback);

        } catch (Exception e) {

        }

    }

    /**
     * Synchronized on the class so loads cannot interleave. The file is read from
     * externalCacheDir/listType/cacheFileName; when there is no directory, no file or a null
     * result, the maps stay unchanged. isWhite picks which map receives a new ConcurrentHashMap
     * copy, and any Throwable, including a failed cast, is printed and dropped.
     */
    public synchronized static void loadCache(String cacheFileName, boolean isWhite) {
        try {
            if (BaseUtils.getContext().getExternalCacheDir() == null) {
                return;
            }
            String load = BaseUtils.getContext().getExternalCacheDir().getPath() + File.separator + listType + File.separator + cacheFileName;
            LogUtils.w(LOG_TAG, "---Map path " + load);
            File file = new File(load);
            if (!file.exists()) return;
            // The cast checks only that the stored object is a ConcurrentHashMap; its key and
            // value types are not checked here.
            ConcurrentHashMap<String, Integer> map = (ConcurrentHashMap<String, Integer>) ObjectCacheUtils.load(load);
            if (map != null) {
                if (isWhite) {
                    whiteListMap = new ConcurrentHashMap<>(map);
                } else {
                    blackListMap = new ConcurrentHashMap<>(map);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * onResponse gets 1 for a white-list pass, 2 for a black-list hit, or the status returned by
     * the realtime check; MaterialRealtimeProcessor calls onFail with -1.
     */
    public interface CheckCallback {
        // 状态码 同样取接口event
        void onResponse(int code);

        void onFail(int code, String msg);
    }
}
