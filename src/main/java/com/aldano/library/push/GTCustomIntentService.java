/*
 * Receives callbacks from the push SDK's intent service, logs each one, and stores results in the
 * static state of PushHelper: the client id, the online flag and the latest queried tags. Message
 * data, command results, and notification arrivals and clicks are passed on to the PushCallback
 * given to PushHelper.init. If there is no callback, these events are only logged.
 */
package com.aldano.library.push;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.Tag;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.QueryTagCmdMessage;
import com.aldano.library.log.LogUtil;

public class GTCustomIntentService extends GTIntentService {
  public static final String TAG = "GTP";

  public GTCustomIntentService() {
  }

  @Override
  public void onReceiveServicePid(Context context, int pid) {
    LogUtil.d(TAG, "onReceiveServicePid = " + pid);
  }

  @Override
  public void onReceiveClientId(Context context, String clientId) {
    LogUtil.d(TAG, "onReceiveClientId -> clientId = " + clientId);
    // Stored statically so code using PushHelper can read the id once registration has reported
    // it.
    PushHelper.clientId = clientId;

  }

  @Override
  public void onReceiveMessageData(Context context, GTTransmitMessage gtTransMessage) {
    // getInstance creates the helper if needed, so this check only covers a missing callback, as
    // when init was never called or was given null.
    if (PushHelper.getInstance().getCallback() != null) {
      PushHelper.getInstance().getCallback().onTransmitMessage(context, gtTransMessage);
    }
    LogUtil.d(TAG, "onReceiveMessageData = " + gtTransMessage);

  }

  @Override
  public void onReceiveOnlineState(Context context, boolean online) {
    LogUtil.d(TAG, "onReceiveOnlineState = " + online);
    PushHelper.online = online;
  }

  @Override
  public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    LogUtil.d(TAG, "onReceiveCommandResult = " + cmdMessage);
    // 10012: result of a tag query
    if(cmdMessage.getAction() == 10012){
      // Cached so addTags and removeTags can rebuild the full tag set from it. A null result
      // becomes an empty array, because those methods treat null as "not yet queried" and refuse
      // to run.
      PushHelper.queriedTags = ((QueryTagCmdMessage)cmdMessage).getTags();
      if(PushHelper.queriedTags == null){
        PushHelper.queriedTags = new Tag[0];
      }
      LogUtil.d(TAG, "onReceiveCommandResult = QueryTagCmdMessage " + PushHelper.queriedTags.length);
    }
    // Forwarded after the cache is updated, so a callback that reads PushHelper.queriedTags
    // already sees the new tags.
    if (PushHelper.getInstance().getCallback() != null) {
      PushHelper.getInstance().getCallback().onCmdMessage(context, cmdMessage);
    }
  }

  @Override
  public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    if (PushHelper.getInstance().getCallback() != null) {
      PushHelper.getInstance().getCallback().onNotificationMessage(context, msg);
    }
    LogUtil.d(TAG, "onNotificationMessageArrived = " + msg);

  }

  @Override
  public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    if (PushHelper.getInstance().getCallback() != null) {
      PushHelper.getInstance().getCallback().onNotificationClicked(context, msg);
    }
    LogUtil.d(TAG, "onNotificationMessageClicked = " + msg);
  }
}
