/*
 * Sends analytics events and holds one shared set of identifiers for tagging them. The static
 * report methods build a StatisProcessor for an ad slot and start it, silently skipping a null
 * slot, while postJson hands a non-empty JSON string to StatProcessor. The singleton from
 * getInstance keeps request, view, play, expose and ad ids that stay empty strings until the
 * matching new* method gives them a random UUID. The ad adapters read getRequestId or getExposeId
 * when reporting, so a new* call must come first for the id to be non-empty.
 */
package app.ad.init;

import android.text.TextUtils;

import com.ralvedor.core.support.LogUtil;

import java.util.UUID;

public class EventTracker {

    private static EventTracker instance;
    private String requestId, viewId, playId, exposeId, adId;

    private EventTracker() {
        viewId = "";
        playId = "";
        exposeId = "";
        adId = "";
        requestId = "";
    }

    /**
     * 普通事件上报
     */
    public static void reportEvent(AdSlot adSlot, String extraType, String eventName, String requestId) {
        if (adSlot != null) {
            // Passes an empty extra, so this differs from reportEventWithExtra only in that
            // argument.
            new StatisProcessor(adSlot, extraType, eventName, requestId, "").start();
        }
    }

    //回调事件上报
    public final void reportEventWithCallback(AdSlot adSlot, String extraType, String eventName, String requestId, SuccessListener success) {
        if (adSlot != null) {
            StatisProcessor processor = new StatisProcessor(adSlot, extraType, eventName, requestId, "");
            // The wrapper forwards onSuccess only when the caller gave a listener, so success may
            // be null.
            processor.setListener(new SuccessListener() {
                public static int count;

                @Override
                public void onSuccess() {
                    if (success != null) {
                        success.onSuccess();
                    }
                }
            });
            // The listener is attached before start so it is already in place when processing
            // begins.
            processor.start();
        }
    }

    /**
     * 错误事件上报
     */
    public static void reportEventWithExtra(AdSlot adSlot, String extraType, String eventName, String requestId, String extra) {
        if (adSlot != null) {
            new StatisProcessor(adSlot, extraType, eventName, requestId, extra).start();
        }
    }

    /**
     * JSON 数据上报
     */
    public static void postJson(String json) {
        // TextUtils.isEmpty treats null and "" alike, so both are dropped without logging or
        // sending.
        if (!TextUtils.isEmpty(json)) {
            LogUtil.error("====postJson====" + json);
            new StatProcessor(json).start();
        }
    }

    public static EventTracker getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    public final void newRequestId() {
        // Replaces the previous id; reads made before this call keep the old string.
        requestId = UUID.randomUUID().toString();
    }

    public final String getRequestId() {
        return requestId;
    }

    public final void newViewId() {
        viewId = UUID.randomUUID().toString();
    }

    public final String getViewId() {
        return viewId;
    }

    public final void newPlayId() {
        playId = UUID.randomUUID().toString();
    }

    public final String getPlayId() {
        return playId;
    }

    public final void newExposeId() {
        exposeId = UUID.randomUUID().toString();
    }

    public final String getExposeId() {
        return exposeId;
    }

    public final void newAdId() {
        adId = UUID.randomUUID().toString();
    }

    public final String getAdId() {
        return adId;
    }
}
