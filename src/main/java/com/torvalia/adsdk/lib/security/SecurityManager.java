/*
 * Caches anti-spam verdicts from a remote endpoint, one global verdict plus one per vendor and
 * slot, and uses them to decide whether the SDK may go ahead. Both validate methods first start
 * background syncs for any verdict that is missing or over an hour old, then answer from the
 * cache, allowing by default. Network results are applied on the main thread by setAntiSpamInfo
 * and saved to shared preferences as JSON, so the constructor can restore entries that are still
 * fresh on the next start. The global field and slot map are shared state guarded by locking on
 * the singleton, and an atomic flag stops a second global request while one is pending.
 */
package com.torvalia.adsdk.lib.security;

import android.net.Uri;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.SdkConfig;
import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.core.model.GpsObject;
import com.torvalia.adsdk.lib.core.net.HttpCallbackListener;
import com.torvalia.adsdk.lib.core.net.HttpJobMsg;
import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.utils.CommonUtil;
import com.torvalia.adsdk.lib.utils.DeviceManager;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.NetWorkUtils;
import com.torvalia.adsdk.lib.utils.SharedPreferencesUtil;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecurityManager {
    /**
     * One hour in milliseconds, used both for the freshness checks and for the isLegal check on
     * loaded entries.
     */
    private static final long SYNC_EXPIRED_TIME = 3600 * 1000;

    /**
     * Created when the class is first used, so the persisted verdicts are loaded then; the
     * constructor only logs any failure.
     */
    private static final SecurityManager INSTANCE = new SecurityManager();
    /**
     * Null until a still-fresh cached entry is loaded or a global sync result is applied.
     */
    private AntiSpamInfo globalAntiSpamInfo;
    /**
     * Keyed by generateSlotKey(vendor, slotId), for example "v1_s2".
     */
    private final Map<String, AntiSpamInfo> slotAntiSpamMap = new ConcurrentHashMap<>();
    private AtomicBoolean hasInit = new AtomicBoolean();
    /**
     * Set when a global request is sent and cleared by any result callback, including one for a
     * slot request.
     */
    private AtomicBoolean requestingGbSpamInfoLocker = new AtomicBoolean();

    private SecurityManager(){
        try {
            initAntiSpamInfo();
        } catch (Exception e){
            Logger.e(e.getMessage());
        }

    }

    public static SecurityManager getInstance(){
        return  INSTANCE;
    }

    /**
     * Keeps only entries whose isLegal is true, meaning they parsed and were synced within the
     * last hour. If the slot array itself fails to parse, the map is left untouched; a bad element
     * only makes that entry illegal and it is skipped.
     */
    private void initAntiSpamInfo(){
        synchronized (this) {
            // The compareAndSet makes the load run at most once, even if it is called again.
            if (hasInit.compareAndSet(false, true)) {
                boolean parsedError = false;
                String cacheGlobalAntiSpamInfoConfig = SharedPreferencesUtil.getString(PtgAdSdk.getContext(), "ptg_sdk_config", "global_anti_spam_config");
                String cacheSlotsAntiSpamInfoConfig = SharedPreferencesUtil.getString(PtgAdSdk.getContext(), "ptg_sdk_config", "slot_anti_spam_config");
                if (!TextUtils.isEmpty(cacheGlobalAntiSpamInfoConfig)) {
                    AntiSpamInfo antiSpamInfo = new AntiSpamInfo(cacheGlobalAntiSpamInfoConfig);
                    if (antiSpamInfo.isLegal) {
                        globalAntiSpamInfo = antiSpamInfo;
                    }
                }
                if (!TextUtils.isEmpty(cacheSlotsAntiSpamInfoConfig)) {
                    Map<String, AntiSpamInfo> tempSlotAntiSpamMap = new HashMap<>();
                    try {
                        JSONArray jsonArray = new JSONArray(cacheSlotsAntiSpamInfoConfig);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AntiSpamInfo tempAntiSpamInfo = new AntiSpamInfo(jsonArray.getString(i));
                                if (tempAntiSpamInfo.isLegal) {
                                    tempSlotAntiSpamMap.put(generateSlotKey(tempAntiSpamInfo.vendor, tempAntiSpamInfo.slotId), tempAntiSpamInfo);
                                }
                            }
                        }
                    } catch (Exception parseE) {
                        parsedError = true;
                        Logger.e("SM init fail ");
                    }
                    if (!parsedError) {
                        slotAntiSpamMap.clear();
                        slotAntiSpamMap.putAll(tempSlotAntiSpamMap);
                    }
                }
            }
        }
    }

    /**
     * An empty slotId stores the global verdict, otherwise a slot verdict. Both configs are built
     * while holding the lock and written after it is released, so the preference writes do not
     * block other locked readers.
     */
    private void setAntiSpamInfo(final String vendor, final String slotId, boolean enable){
        if(TextUtils.isEmpty(vendor)){
            Logger.e("所请求SM信息vendor是必须的");
            return;
        }
        // Stamped with the current time, so the new entry counts as fresh for the next hour.
        final AntiSpamInfo antiSpamInfo = new AntiSpamInfo(vendor,slotId,enable, System.currentTimeMillis());
        String tempGlobalAntiSpamInfoConfig = null;
        String tempSlotsAntiSpamMapConfig = null;
        synchronized (this) {
            try {
                if (TextUtils.isEmpty(slotId)) {
                    globalAntiSpamInfo = antiSpamInfo;
                } else {
                    slotAntiSpamMap.put(generateSlotKey(vendor, slotId), antiSpamInfo);
                }
                // If a slot result arrives before any global one, globalAntiSpamInfo is still null
                // and only the slot config is written.
                tempGlobalAntiSpamInfoConfig = globalAntiSpamInfo != null ? globalAntiSpamInfo.toConfig() : null;
                // A snapshot copy is serialized, so later map changes cannot affect the saved
                // config.
                Map<String, AntiSpamInfo> tempSlotAntiSpamMap = new HashMap<>();
                tempSlotAntiSpamMap.putAll(slotAntiSpamMap);
                tempSlotsAntiSpamMapConfig = transformAntiSpamMapConfig(tempSlotAntiSpamMap);
            } catch (Exception e) {
                // nothing is persisted when either config could not be built
                tempGlobalAntiSpamInfoConfig = null;
                tempSlotsAntiSpamMapConfig = null;
            }
        }
        if(tempGlobalAntiSpamInfoConfig != null) {
            SharedPreferencesUtil.putString(PtgAdSdk.getContext(), "ptg_sdk_config", "global_anti_spam_config", tempGlobalAntiSpamInfoConfig);
        }
        if(tempSlotsAntiSpamMapConfig != null) {
            SharedPreferencesUtil.putString(PtgAdSdk.getContext(), "ptg_sdk_config", "slot_anti_spam_config", tempSlotsAntiSpamMapConfig);
        }
    }

    /**
     * Each entry is added as a JSON string, so the array holds strings; initAntiSpamInfo reads
     * them back with getString(i). A null or empty map gives "[]".
     */
    private String transformAntiSpamMapConfig(Map<String, AntiSpamInfo> antiSpamMap){
        JSONArray jsonArray = new JSONArray();
        if(antiSpamMap == null || antiSpamMap.isEmpty()) return jsonArray.toString();
        for(AntiSpamInfo spamInfo : antiSpamMap.values()){
            jsonArray.put(spamInfo.toConfig());
        }
        return jsonArray.toString();
    }

    /**
     * Returns "" when the base URL is empty, device info is missing or vendor is empty, and
     * syncSecurityStrategy then sends nothing. IMEI and MAC are sent as uppercase MD5 hashes, OAID
     * is sent uppercased as it is, and slot is added only when it is not empty.
     */
    private static String buildUrl(String vendor, String slot){
        String base = PtgAdSdk.getConfig().getAntiSpamUrl();
        DeviceInfo deviceInfo = DeviceManager.getDeviceInfo();
        if(TextUtils.isEmpty(base) || deviceInfo == null || TextUtils.isEmpty(vendor)) return "";
        Uri.Builder builder = Uri.parse(base).buildUpon();
        builder.appendQueryParameter("ip","client");
        String imei = deviceInfo.getImei();
        if(!TextUtils.isEmpty(imei)){
            builder.appendQueryParameter("imei", CommonUtil.md5(imei).toUpperCase());
        }
        String oaid = deviceInfo.getOaid();
        if(!TextUtils.isEmpty(oaid)){
            builder.appendQueryParameter("oaid",oaid.toUpperCase());
        }
        String mac = deviceInfo.getMac();
        if(!TextUtils.isEmpty(mac)){
            builder.appendQueryParameter("mac",CommonUtil.md5(mac).toUpperCase());
        }
        String pkgName = PtgAdSdk.getContext().getPackageName();
        if(!TextUtils.isEmpty(pkgName)){
            builder.appendQueryParameter("pkgName",pkgName);
        }
        GpsObject gps = deviceInfo.getGps();
        if(gps != null){
            builder.appendQueryParameter("lat",String.valueOf(gps.getLat()));
            builder.appendQueryParameter("lon",String.valueOf(gps.getLng()));
        }
        String ua = SdkConfig.ua;
        if(!TextUtils.isEmpty(ua)){
            builder.appendQueryParameter("ua", CommonUtil.encodingUTF8(ua));
        }
        if(!TextUtils.isEmpty(vendor)){
            builder.appendQueryParameter("vendor",vendor);
        }
        if(!TextUtils.isEmpty(slot)){
            builder.appendQueryParameter("slot",slot);
        }
        return builder.toString();
    }

    /**
     * An empty slotId makes this a global request. Slot requests are always sent; global ones are
     * held back by requestingGbSpamInfoLocker.
     */
    private void syncSecurityStrategy(final String vendor, final String slotId){
        final boolean isGlobalRequest = TextUtils.isEmpty(slotId);
        String url = buildUrl(vendor,slotId);
        if(TextUtils.isEmpty(url)) return;
        HttpJobMsg reqMsg = new HttpJobMsg(url);
        reqMsg.callbackListener = new HttpCallbackListener() {
            @Override
            public boolean onPreRequest(HttpJobMsg req) {
                return false;
            }

            @Override
            public void onResult(HttpJobMsg req, int statusCode, String response) {
                // Cleared before the status is checked, so a failed response also allows the next
                // global request.
                requestingGbSpamInfoLocker.set(false);
                // This callback treats only status 1 as a usable response.
                if (statusCode == 1) {
                    try {
                        JSONObject resObj = new JSONObject(response);
                        // Missing fields default to score 100 and code 1. Only code 0 applies a
                        // verdict, with enable = score > 0: a score of 0 disables, and 37 enables.
                        int score = resObj.optInt("score", 100);
                        int code = resObj.optInt("code", 1);
                        Logger.d(" [SM] request ( vendor : "+vendor+" slotId : "+slotId+") score: "+score+" code: "+code);
                        if(code == 0){ // 正常
                            // The result is applied on the main thread, so the cache changes some
                            // time after validate has already returned.
                            ThreadUtils.runMain(new Runnable() {
                                @Override
                                public void run() {
                                    setAntiSpamInfo(vendor,slotId,score > 0);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                    }
                } else { // 异常
                    Logger.d(" [SM] request ( vendor : "+vendor+" slotId : "+slotId+") fail");
                }
            }
        };
        // only one global request may be in flight at a time
        if(!isGlobalRequest || (isGlobalRequest && requestingGbSpamInfoLocker.compareAndSet(false,true))) {
            NetUtils.asyncRequest(reqMsg);
        }
    }

    /**
     * 用户初始化安全策略，免得用户使用SDK功能时还需要"耗时"请求SM信息
     * @param vendor 媒体CODE
     */
    public void requestSecurityStrategyIfNeed(String vendor){
        // No slot is passed, so only the global verdict is refreshed, and only if it is missing or
        // stale.
        try {
            requestSecurityStrategyIfNeed(vendor, null, false);
        } catch (Exception e){
            Logger.e(e.getMessage());
        }
    }

    /**
     * 全局安全策略校验
     */
    public boolean validate(){
        try {
            // The configured vendor id is used. The sync runs in the background, so this call
            // still answers from whatever is cached now.
            requestSecurityStrategyIfNeed(PtgAdSdk.getConfig().getVendorId(),null,false);
            // The global result decides the outcome for one hour after it was synced. Otherwise
            // the method falls through and allows the request.
            if(globalAntiSpamInfo != null && System.currentTimeMillis() < globalAntiSpamInfo.syncTime + SYNC_EXPIRED_TIME){
                return globalAntiSpamInfo.enable;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        // Reached on an exception or when there is no fresh global verdict, so the request is
        // allowed.
        return true;
    }

    /**
     * Uses the absolute difference, so a syncTime more than an hour in the future also counts as
     * expired. Example: a sync 61 minutes ago gives 3,660,000 > 3,600,000, so it is expired.
     */
    private boolean checkGlobalAntiSpamExpired(){
        synchronized (this){
            return globalAntiSpamInfo == null || Math.abs(System.currentTimeMillis() - globalAntiSpamInfo.syncTime) > SYNC_EXPIRED_TIME;
        }
    }

    /**
     * An empty map or a missing key counts as expired, just like a stale entry.
     */
    private boolean checkSlotAntiSpamExpired(String vendor, String slotId){
        AntiSpamInfo slotAntiSpamInfo = slotAntiSpamMap.get(generateSlotKey(vendor,slotId));
        return slotAntiSpamMap.isEmpty() || slotAntiSpamInfo == null || Math.abs(System.currentTimeMillis() - slotAntiSpamInfo.syncTime) > SYNC_EXPIRED_TIME;
    }

    /**
     * A null slotId gives the key "vendor_null".
     */
    private String generateSlotKey(String vendor, String slotId){
        return vendor + "_" + slotId;
    }

    /**
     * Needs a non-empty vendor and a connected network, otherwise it does nothing. The global sync
     * is checked before the slot sync.
     */
    private void requestSecurityStrategyIfNeed(String vendor, String slotId, boolean forceToSync){
        if(TextUtils.isEmpty(vendor)) {
            Logger.e("请求SM信息vendor是必要的");
            return;
        }
        if(!NetWorkUtils.isConnected(PtgAdSdk.getContext())){
            Logger.e("网络不可用");
            return;
        }
        // Every call in this class passes forceToSync as false, so syncing depends only on
        // freshness here.
        if(forceToSync || checkGlobalAntiSpamExpired()){
            syncSecurityStrategy(vendor,null);
        }
        if(!TextUtils.isEmpty(slotId)){
            // Slot freshness is looked up under the configured vendor id, while the request uses
            // the vendor argument; validate(slotId) passes the same value for both.
            if(forceToSync || (checkSlotAntiSpamExpired(PtgAdSdk.getConfig().getVendorId(),slotId))){
                syncSecurityStrategy(vendor, slotId);
            }
        }
    }

    /**
     * 广告位安全策略校验
     * @param slotId 广告位ID
     */
    public boolean validate(String slotId){
        // The global verdict is checked first and a denial returns false straight away; after
        // that, a fresh slot verdict decides. Any other case allows.
        try {
            String vendor = PtgAdSdk.getConfig().getVendorId();
            requestSecurityStrategyIfNeed(vendor,slotId,false);
            // validate() calls requestSecurityStrategyIfNeed again, but a pending global request
            // keeps the flag set, so a second one is not sent.
            if(!validate()) return false;
            if(!TextUtils.isEmpty(slotId)) {
                AntiSpamInfo antiSpamInfo = null;
                synchronized (this) {
                    antiSpamInfo = slotAntiSpamMap.get(generateSlotKey(vendor, slotId));
                    // An entry counts as fresh only while now < syncTime + one hour; stale entries
                    // fall through to allowing.
                    if (antiSpamInfo != null && System.currentTimeMillis() < antiSpamInfo.syncTime + SYNC_EXPIRED_TIME) return antiSpamInfo.enable;
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return true;
    }

    /**
     * An immutable record of one verdict; isLegal is fixed when the object is created and is not
     * checked again later.
     */
    private final class AntiSpamInfo{
        public final String vendor;
        public final String slotId;
        public final boolean enable;
        public final long syncTime;
        public final boolean isLegal;

        public AntiSpamInfo(String vendor, String slotId, boolean enable, long syncTime){
            this.vendor = vendor;
            this.slotId = slotId;
            this.enable = enable;
            this.syncTime = syncTime;
            // For entries made by setAntiSpamInfo the syncTime is now, so isLegal is true.
            this.isLegal = Math.abs(System.currentTimeMillis() - syncTime) < SYNC_EXPIRED_TIME;
        }

        /**
         * vendor, enable and syncTime are required and slotId is optional. Any parse error leaves
         * the defaults in place and makes isLegal false.
         */
        public AntiSpamInfo(String config){
            boolean parsedError;
            String vendor = "";
            String slotId = "";
            boolean enabled = true;
            long syncTime = 0;
            try{
                JSONObject configObj = new JSONObject(config);
                vendor = configObj.getString("vendor");
                slotId = configObj.optString("slotId");
                enabled = configObj.getBoolean("enable");
                syncTime = configObj.getLong("syncTime");
                parsedError = false;
            } catch (Exception e){
                parsedError = true;
                Logger.e(e.getMessage() + " config : " + config);
            }
            this.vendor = vendor;
            this.slotId = slotId;
            this.enable = enabled;
            this.syncTime = syncTime;
            this.isLegal = !parsedError && Math.abs(System.currentTimeMillis() - syncTime) < SYNC_EXPIRED_TIME;
        }

        /**
         * Produces the format read by the String constructor; on an exception it returns "".
         */
        public String toConfig(){
            try{
                JSONObject configObj = new JSONObject();
                configObj.put("vendor",vendor);
                configObj.put("slotId",slotId);
                configObj.put("enable",enable);
                configObj.put("syncTime",syncTime);
                return configObj.toString();
            } catch (Exception e){
                Logger.e(e.getMessage());
            }
            return "";
        }



    }

}
