/*
 * Persists ad data and settings for one cache slot. Small values go to SharedPreferences in two
 * files: a per-slot config file, and a global file shared by every instance built with the same
 * global name. Ad lists go into the LRU disk cache as a JSON array of raw ad strings, keyed by the
 * per-slot name. onInit reads that array back and drops entries older than the expiry.
 * onSourceChanged writes the unexpired ones back, and onInit calls it itself when it dropped
 * something, so the stored array shrinks as well.
 */
package com.torvalia.ptgapi.source;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.AdSourceParser;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.LruDiskUtils;
import com.torvalia.adsdk.lib.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AdObjectsStorage implements AdPool.InitLoader, AdPool.SourceChangedListener {

    private final String mConfigFileName;
    private final String mGlobalConfigFileName;
    private final String mFileName;
    private final long mAdObjectExpiredTime;//ms 数据缓存有效期

    /**
     * Passes 0, so instances built here always get the 24-hour default expiry.
     */
    public AdObjectsStorage(String globalConfigFileName, String configFileName) {
        this(globalConfigFileName, configFileName, 0);
    }

    public void putConfig(String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferencesUtil.putLong(PtgAdSdk.getContext(), mConfigFileName, key, value);
        }
    }

    public long getLongConfig(String key) {
        return SharedPreferencesUtil.getLong(PtgAdSdk.getContext(), mConfigFileName, key);
    }

    public void putConfig(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferencesUtil.putString(PtgAdSdk.getContext(), mConfigFileName, key, value);
        }
    }

    public String getStringConfig(String key) {
        return SharedPreferencesUtil.getString(PtgAdSdk.getContext(), mConfigFileName, key);
    }

    public String getStringGlobalConfig(String key) {
        return SharedPreferencesUtil.getString(PtgAdSdk.getContext(), mGlobalConfigFileName, key);
    }

    public void putGlobalConfig(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferencesUtil.putString(PtgAdSdk.getContext(), mGlobalConfigFileName, key, value);
        }
    }

    private AdObjectsStorage(String globalConfigFileName, String configFileName, long objectExpiredTime) {
        // 3600 * 24 * 1000 = 86,400,000 ms, used for any expiry of 0 or less.
        this.mAdObjectExpiredTime = objectExpiredTime <= 0 ? 3600 * 24 * 1000 : objectExpiredTime;
        this.mFileName = configFileName + "_source";
        this.mConfigFileName = configFileName;
        this.mGlobalConfigFileName = globalConfigFileName;
    }


    @Override
    public List<AdObject> onInit() {
        List<AdObject> adObjects = new ArrayList<>();
        // Uses the per-slot config name as the disk-cache key. The string matches the
        // SharedPreferences file name, but the two stores are separate.
        String len = LruDiskUtils.get(PtgAdSdk.getContext()).getAsString(mConfigFileName);
        if (!TextUtils.isEmpty(len)) {
            try {
                JSONArray jsonArray = new JSONArray(len);
                long currentTime = System.currentTimeMillis();
                boolean isReload = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    String source = jsonArray.getString(i);
                    if (!TextUtils.isEmpty(source)) {
                        // Entries that are empty or fail to parse are skipped without setting
                        // isReload, so they stay stored until the next onSourceChanged.
                        AdSourceParser.AdParseResult result = AdSourceParser.parse(source);
                        if (result.success && result.adObject != null) {
                            long requestTime = result.adObject.getRequestTime();
                            long diff = currentTime - requestTime;
                            // Math.abs also drops entries stamped more than 24 h in the future.
                            if (Math.abs(diff) >= mAdObjectExpiredTime) {
                                isReload = true;
                                continue;
                            }
                            adObjects.add(result.adObject);
                        }
                    }
                }
                if (isReload) {
                    onSourceChanged(adObjects);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
            }
        }
        return adObjects;
    }

    @Override
    public void onSourceChanged(List<AdObject> adObjectList) {
        long currentTime = System.currentTimeMillis();
        String json = "";
        try {
            JSONArray jsonArray = new JSONArray();
            // An empty list gives "[]", which is not empty, so it is written and clears the stored
            // ads. json stays "" only after an exception, and then nothing is written.
            if (!adObjectList.isEmpty()) {
                for (AdObject adObject : adObjectList) {
                    long requestTime = adObject.getRequestTime();
                    if (Math.abs(currentTime - requestTime) >= mAdObjectExpiredTime) continue;
                    // An entry without raw data could not be parsed by onInit later, so it is
                    // skipped with a log line.
                    if (TextUtils.isEmpty(adObject.getRawData())) {
                        Logger.e(" [AdCacheManager] 开屏缓存异常");
                        continue;
                    }
                    jsonArray.put(adObject.getRawData());
                }
            }
            json = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
        if (!TextUtils.isEmpty(json)) {
            LruDiskUtils.get(PtgAdSdk.getContext()).put(mConfigFileName, json);
        }
    }
}
