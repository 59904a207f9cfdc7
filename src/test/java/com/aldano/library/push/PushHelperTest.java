package com.aldano.library.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.igexin.sdk.Tag;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.QueryTagCmdMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** PushHelper through the Getui stand-in, with the SDK's events coming in through GTCustomIntentService. */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {
    private final List<Object> events = new ArrayList<>();
    private final GTCustomIntentService service = Robolectric.setupService(GTCustomIntentService.class);

    private final PushCallback callback = new PushCallback() {
        @Override
        public void onNotificationMessage(Context context, GTNotificationMessage msg) {
            events.add(msg);
        }

        @Override
        public void onNotificationClicked(Context context, GTNotificationMessage msg) {
            events.add(msg);
        }

        @Override
        public void onCmdMessage(Context context, GTCmdMessage cmdMessage) {
            events.add(cmdMessage);
        }

        @Override
        public void onTransmitMessage(Context context, GTTransmitMessage gtTransMessage) {
            events.add(gtTransMessage);
        }
    };

    private static String names(Tag[] tags) {
        List<String> names = new ArrayList<>();
        for (Tag tag : tags) names.add(tag.getName());
        return names.toString();
    }

    @Test
    public void initTurnsPushOnAndHandsTheSdksEventsToTheCallback() {
        PushHelper.getInstance().init(RuntimeEnvironment.getApplication(), callback);
        PushHelper.getInstance().turnOffPush2();
        assertFalse(PushHelper.getInstance().isPushTurnedOn2());
        PushHelper.getInstance().turnOnPush2();
        assertTrue(PushHelper.getInstance().isPushTurnedOn2());

        GTTransmitMessage message = new GTTransmitMessage();
        GTNotificationMessage notification = new GTNotificationMessage();
        service.onReceiveClientId(service, "cid-1");
        service.onReceiveOnlineState(service, true);
        service.onReceiveMessageData(service, message);
        service.onNotificationMessageClicked(service, notification);
        assertEquals("cid-1", PushHelper.clientId);
        assertTrue(PushHelper.online);
        assertEquals(List.of(message, notification), events);
    }

    @Test
    public void tagsChangeOnlyAfterATagQueryResult() {
        PushHelper.queriedTags = null;
        PushHelper.getInstance().init(RuntimeEnvironment.getApplication(), null);
        PushHelper.getInstance().addTags("sn", "vip");
        assertNull("no query result yet", PushHelper.queriedTags);

        QueryTagCmdMessage result = new QueryTagCmdMessage();
        result.setAction(10012);
        service.onReceiveCommandResult(service, result);
        assertEquals("a query that found none", "[]", names(PushHelper.queriedTags));

        PushHelper.getInstance().addTags("sn", "a", "b", "c");
        PushHelper.getInstance().removeTags("sn", "b");
        assertEquals("[a, c]", names(PushHelper.queriedTags));
    }
}
