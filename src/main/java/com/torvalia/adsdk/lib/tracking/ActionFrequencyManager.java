/*
 * Keeps per-day counters of ad tracking events in shared preferences, one per slot id, code id and
 * action id. After init registers the singleton with TrackingManager, each event callback calls
 * increment, which first runs checkAndFixExpired: if the stored last-record time for that slot and
 * code is not today, the seven known counters are zeroed and the current time is saved as the new
 * day's start. getRecordCount runs the same expiry check without saving a time, then reads the
 * counter. RECORD_LOCKER serialises the preference reads and writes.
 */
package com.torvalia.adsdk.lib.tracking;

import android.text.format.DateUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.SharedPreferencesUtil;

public class ActionFrequencyManager implements TrackingActionCallback {
    private static final String RECORD_FILE_NAME = "ptg_sdk_action_frequency_table";
    private static final ActionFrequencyManager INSTANCE = new ActionFrequencyManager();
    /**
     * Guards preference access; it is separate from the instance monitor held by
     * checkAndFixExpired, so the expiry check and the counter update in increment are two distinct
     * critical sections.
     */
    private final Object RECORD_LOCKER = new Object();

    private ActionFrequencyManager() {

    }

    /**
     * The timestamp key uses an empty action id, e.g. slot "s1" and code "c1" give
     * "ptg_action_frequency_daily_last_record_time_s1_c1_", so one timestamp covers every action
     * of that slot and code.
     */
    private synchronized void checkAndFixExpired(TrackingData trackingData, boolean newRecordWhenEmpty) {
        // 1. 读取上次记录时间
        long lastRecordTime;
        synchronized (RECORD_LOCKER) {
            lastRecordTime = SharedPreferencesUtil.getLong(PtgAdSdk.getContext(),
                    RECORD_FILE_NAME, "ptg_action_frequency_daily_last_record_time_" + generateKey("", trackingData));
        }
        long now = System.currentTimeMillis();

        // A time from an earlier day starts a new day: counters go back to 0 and lastRecordTime is
        // cleared so the block below can save a fresh start time.
        if (!DateUtils.isToday(lastRecordTime)) {
            // 重置数据
            resetRecords(trackingData);
            lastRecordTime = 0;
        }

        // Reached with lastRecordTime 0 after a reset; readers pass false, so a read alone never
        // marks the day as started and the next read resets again.
        if (lastRecordTime == 0 && newRecordWhenEmpty) {
            synchronized (RECORD_LOCKER) {
                // 记录当前时间
                SharedPreferencesUtil.putLong(PtgAdSdk.getContext(), RECORD_FILE_NAME, "ptg_action_frequency_daily_last_record_time_" + generateKey("", trackingData), now);
            }
        }
    }

    private String generateKey(String actionId, TrackingData trackingData) {
        return generateKey(actionId, trackingData.getPtgSlotId(), trackingData.getCodeId());
    }


    public static final ActionFrequencyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the counter after adding one, narrowed from the stored long to int.
     */
    private int increment(String actionId, TrackingData trackingData) {
        // 检查记录是否过期
        checkAndFixExpired(trackingData, true);

        String key = generateKey(actionId, trackingData);

        // Read, add and write happen under one lock so two concurrent events for the same key
        // cannot both store the same new value.
        synchronized (RECORD_LOCKER) {
            long recordCount = SharedPreferencesUtil.getLong(PtgAdSdk.getContext(), RECORD_FILE_NAME, "ptg_action_frequency_daily_record_" + key);
            // increase record
            ++recordCount;
            record(key, recordCount);
            return (int) recordCount;
        }
    }

    private void record(String key, long count) {
        synchronized (RECORD_LOCKER) {
            SharedPreferencesUtil.putLong(PtgAdSdk.getContext(), RECORD_FILE_NAME, "ptg_action_frequency_daily_record_" + key, count);
        }
    }

    /**
     * Only these seven action ids are cleared at day rollover; a counter stored under any other
     * action id keeps its value across days.
     */
    private void resetRecords(TrackingData trackingData) {
        record(generateKey("inAppBid", trackingData), 0);
        record(generateKey("inAppBidSuc", trackingData), 0);
        record(generateKey("bidSel", trackingData), 0);
        record(generateKey("inAppImp", trackingData), 0);
        record(generateKey("inAppClick", trackingData), 0);
        record(generateKey("inAppErr", trackingData), 0);
        record(generateKey("inAppVp", trackingData), 0);
    }

    /**
     * For the seven reset action ids, a counter from an earlier day reads as 0 here.
     */
    public int getRecordCount(String actionId, TrackingData trackingData) {
        checkAndFixExpired(trackingData, false);

        synchronized (RECORD_LOCKER) {
            return (int) SharedPreferencesUtil.getLong(PtgAdSdk.getContext(), RECORD_FILE_NAME, "ptg_action_frequency_daily_record_" + generateKey(actionId, trackingData));
        }
    }

    /**
     * Until this runs the callbacks below are not registered with TrackingManager, so no events
     * are counted.
     */
    public void init() {
        TrackingManager.get().registerActionTracking(this);
    }

    /**
     * Each callback bumps the counter for its own action id and logs the new total with the slot
     * id and customer type.
     */
    @Override
    public void onBid(TrackingData trackingData) {
        int count = increment("inAppBid", trackingData);
        Logger.i("Frequency bid ( " + trackingData.getPtgSlotId() + "|" + trackingData.getCustomerType() + " ) => " + count);
    }

    @Override
    public void onBidSel(TrackingData trackingData) {
        int count = increment("bidSel", trackingData);
        Logger.i("Frequency bidSel ( " + trackingData.getPtgSlotId() + "|" + trackingData.getCustomerType() + " ) => " + count);
    }

    @Override
    public void onBidSuc(TrackingData trackingData) {
        int count = increment("inAppBidSuc", trackingData);
        Logger.i("Frequency bidSuc ( " + trackingData.getPtgSlotId() + "|" + trackingData.getCustomerType() + " ) => " + count);
    }

    @Override
    public void onClk(TrackingData trackingData) {
        int count = increment("inAppClick", trackingData);
        Logger.i("Frequency clk ( " + trackingData.getPtgSlotId() + "|" + trackingData.getCustomerType() + " ) => " + count);
    }

    @Override
    public void onErr(TrackingData trackingData) {
        int count = increment("inAppErr", trackingData);
        Logger.i("Frequency err ( " + trackingData.getPtgSlotId() + "|" + trackingData.getCustomerType() + " ) => " + count);
    }

    @Override
    public void onImp(TrackingData trackingData) {
        int count = increment("inAppImp", trackingData);
        Logger.i("Frequency imp ( " + trackingData.getPtgSlotId() + "|" + trackingData.getCustomerType() + " ) => " + count);
    }

    @Override
    public void onVp(TrackingData trackingData) {
        int count = increment("inAppVp", trackingData);
        Logger.i("Frequency vp ( " + trackingData.getPtgSlotId() + "|" + trackingData.getCustomerType() + " ) => " + count);
    }

    /**
     * Zeroes one counter without touching the day timestamp, so the next increment starts from 1
     * on the same day.
     */
    public void resetRecordCount(String actionId, TrackingData trackingData) {
        record(generateKey(actionId, trackingData), 0);
    }

    /**
     * Joins with underscores, e.g. posId "s1", codeId "c1", actionId "inAppImp" give
     * "s1_c1_inAppImp"; stored counters add the "ptg_action_frequency_daily_record_" prefix.
     */
    private String generateKey(String actionId, String posId, String codeId) {
        return posId + "_" + codeId + "_" + actionId;
    }
}
