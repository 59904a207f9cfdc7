// Stand-in for Umeng push's UmengMessageHandler (com.umeng, a push service that can't be had here):
// what a push message is handed to; no messages come here.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    /** null: the default notification. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
