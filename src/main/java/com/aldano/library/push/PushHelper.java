/*
 * Wraps the push SDK's PushManager singleton behind a lazily created helper that holds the
 * application context and the app's PushCallback. init must run first, because every other
 * instance method passes appContext to the SDK. Static fields hold state written by
 * GTCustomIntentService: the client id, the online flag and the last queried tag array. addTags
 * and removeTags read that array, change it, send the whole set with setTag and write it back.
 */
package com.aldano.library.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.aldano.library.log.LogUtil;
import com.zx.sdk.api.ZXManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PushHelper {

  public static final String TAG = "GTP";

  @SuppressLint("StaticFieldLeak")
  public static PushHelper instance;

  public static boolean online;

  public static String clientId = "";

  public static Tag[] queriedTags;

  private Context appContext;

  private PushCallback callback;


  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static PushHelper getInstance() {
    if (instance == null) {
      instance = new PushHelper();
    }

    return instance;
  }

  public void init(Context context, PushCallback callback) {

    // The application context is kept instead of the one passed in, so the static instance does
    // not hold on to an activity.
    appContext = context.getApplicationContext();

    ZXManager.getVersion();

    LogUtil.log(TAG, new Object[]{"initializing sdk..."});

    PushManager.getInstance().setScenePush(appContext, false);

    PushManager.getInstance().setIndividuationPush(appContext, false);

    PushManager.getInstance().setImsiEnable(appContext, false);

    PushManager.getInstance().setImeiEnable(appContext, false);

    PushManager.getInstance().initialize(appContext);

    // A null callback leaves any previously set callback in place.
    if(callback != null) {
      setCallback(callback);
    }

  }

  public Boolean isPushTurnedOn2() {
    return PushManager.getInstance().isPushTurnedOn(appContext);
  }

  public void unbindAlias(String sn) {
    PushManager.getInstance().unBindAlias(appContext, sn, true);

  }

  public void turnOnPush2() {
    PushManager.getInstance().turnOnPush(appContext);
  }

  public void queryTag2(String sn) {
    PushManager.getInstance().queryTag(appContext, sn);
  }

  public void turnOffPush2() {
    PushManager.getInstance().turnOffPush(appContext);
  }

  public void addTags(String sn, String... tags) {
    // queriedTags stays null until a tag query result arrives, so without one this method only
    // logs an error asking for queryTag to be called first.
    if (PushHelper.queriedTags == null) {
      Log.e(TAG, "请先在MainActivity调用queryTag方法");
      return;
    }
    Tag[] newTags = new Tag[tags.length];
    for (int i = 0; i < tags.length; i++) {
      Tag tag1 = new Tag();
      tag1.setName(tags[i]);
      newTags[i] = tag1;
    }

    // The whole set is sent, built by appending the new names to the known tags. For example,
    // queried [a, b] plus c gives [a, b, c]; a name already present is appended a second time.
    Tag[] queriedAndNewTags = concatTags(PushHelper.queriedTags, newTags);

    PushManager.getInstance().setTag(appContext, queriedAndNewTags, sn);
    // The cache is updated right after the request, without waiting for a new query result.
    PushHelper.queriedTags = queriedAndNewTags;
  }

  private void setCallback(PushCallback callback) {
    this.callback = callback;
  }

  public PushCallback getCallback() {
    return callback;
  }

  public void bindAlias2(String sn) {
    PushManager.getInstance().bindAlias(appContext, sn);

  }

  public void setSilentTime2(int startHour, int interval) {
    PushManager.getInstance().setSilentTime(appContext, startHour, interval);
  }

  public void removeTags(String sn, String... tags) {
    Tag[] currentTags = PushHelper.queriedTags;
    if (currentTags == null) {
      Log.e(TAG, "请先在MainActivity调用queryTag方法");
      return;
    }

    // Keeps every known tag whose name is not listed. For example, [a, b, c] minus b gives [a, c];
    // names that are not present are ignored.
    Tag[] queriedAndNewTags = excludeTags(currentTags, tags);

    PushManager.getInstance().setTag(appContext, queriedAndNewTags, sn);
    PushHelper.queriedTags = queriedAndNewTags;
  }

  private Tag[] concatTags(Tag[] tags1, Tag[] tags2) {
    // copyOf pads the first array with nulls up to the combined length, and arraycopy then fills
    // those slots with tags2.
    Tag[] newTags = Arrays.copyOf(tags1, tags1.length + tags2.length);
    System.arraycopy(tags2, 0, newTags, tags1.length, tags2.length);
    return newTags;
  }

  /**
   * Works on a list copy, so tags1 is left unchanged. Removal goes through the iterator, because
   * removing from the list directly while iterating would throw ConcurrentModificationException.
   */
  public static Tag[] excludeTags(Tag[] tags1, String... tagsToExclude) {
    List<Tag> tagsList = new ArrayList<>(Arrays.asList(tags1));
    for (Iterator<Tag> it = tagsList.iterator(); it.hasNext(); ) {
      Tag tag1 = it.next();
      for (String tagToExclude : tagsToExclude) {
        if (tag1.getName().equals(tagToExclude)) {
          it.remove();
          break;
        }
      }
    }
    return tagsList.toArray(new Tag[0]);
  }
}
