// Stand-in for the Getui push SDK's PushManager (com.igexin, a push service that can't be had
// here): keeps the switches, alias and tags it is given on this device; nothing is sent or received.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean pushOn = true;
    private String alias;
    private Tag[] tags = new Tag[0];

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void setScenePush(Context context, boolean enable) {
    }

    public void setIndividuationPush(Context context, boolean enable) {
    }

    public void setImsiEnable(Context context, boolean enable) {
    }

    public void setImeiEnable(Context context, boolean enable) {
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias != null && alias.equals(this.alias)) this.alias = null;
        return true;
    }

    /** 0: the tags were taken. */
    public int setTag(Context context, Tag[] tags, String sn) {
        this.tags = tags == null ? new Tag[0] : tags.clone();
        return 0;
    }

    /** No push service answers here, so no tag query result ever comes back. */
    public boolean queryTag(Context context, String sn) {
        return false;
    }

    public boolean setSilentTime(Context context, int beginHour, int duration) {
        return true;
    }
}
