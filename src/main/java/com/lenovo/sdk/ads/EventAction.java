package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

/**
 * 子事件，点击曝光是行为事件。一次性
 */

public class EventAction extends BaseEvent {

    String eventId;

    public EventAction(AdItem item, String id) {
        super(item, "");
        eventType = "0";
        matchRule = "@streq$0";
        eventId = id;
    }

    @Override
    public void trigger(Context context) {
        if (triggered) {
            return;
        }
        if (context == null) {
            return;
        }
        triggered = true;
        Logger2.log("\u4e8b\u4ef6 \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500>:$"
                + eventType);
        String json = null;
        AdRequestBase p = new SimpleAdSlot(eventType, eventData, eventId);
        json = p.encodeParams(context);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        sendEvent(context, json, p, matchRule);
    }

}
