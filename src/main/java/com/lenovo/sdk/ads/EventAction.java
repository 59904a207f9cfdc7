/*
 * Builds and sends a one-time behaviour event report for an ad item, such as a click or an
 * exposure, tagged with a caller-supplied event id. The base class supplies the shared reported
 * flag, the ad info and the send step.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

/**
 * 子事件，点击曝光是行为事件。一次性
 */

public class EventAction extends BaseEvent {

    String eventId;

    /**
     * The base label is passed as an empty string, and the event type and report key are fixed for
     * every instance, so only the id varies.
     */
    public EventAction(AdItem item, String id) {
        super(item, "");
        eventType = "0";
        reportKey = "@streq$0";
        eventId = id;
    }

    @Override
    public void report(Context context) {
        if (reported) {
            return;
        }
        // A null context returns before the flag is set, so a later call that has a context can
        // still report.
        if (context == null) {
            return;
        }
        // The flag is set before the request is encoded, so an empty encoding result still uses up
        // the single report.
        reported = true;
        Logger2.log("\u4e8b\u4ef6 \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500>:$"
                + eventType);
        String json = null;
        AdRequestBase p = new SimpleAdRequest(eventType, adInfo, eventId);
        json = p.encodeParams(context);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        send(context, json, p, reportKey);
    }

}
