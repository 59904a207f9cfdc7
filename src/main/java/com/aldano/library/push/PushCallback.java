/*
 * Callback interface that GTCustomIntentService calls for notification arrivals and clicks,
 * command results and transmitted message data. An app supplies one through PushHelper.init.
 */
package com.aldano.library.push;

import android.content.Context;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public interface PushCallback {
  void onNotificationMessage(Context context, GTNotificationMessage msg);

  void onNotificationClicked(Context context, GTNotificationMessage msg);

  void onCmdMessage(Context context, GTCmdMessage cmdMessage);

  void onTransmitMessage(Context context, GTTransmitMessage gtTransMessage);
}
