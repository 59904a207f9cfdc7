/*
 * Carries one ad's server-supplied fields and routes playback and progress reports from the ad to
 * its listener. Loading goes through loadFeed, loadBanner or loadSplash, each of which wraps this
 * item and the slot id in a request object and sends it. copy() yields a separate item for reuse:
 * every data field is carried over, the sub-items are copied one by one, requestId is regenerated
 * and the listener is left null. compareTo orders items by weight, and refreshIds gives the item a
 * new session and request.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Serializable with a fixed version id, so writing an item that holds a listener or sub-items also
 * requires those objects to be serializable.
 */
public class AdItem implements Serializable, Comparable<AdItem> {
    private static final long serialVersionUID = 1L;
    public int templateId;
    public String requestId;
    public String sessionId;
    public String adTitle;
    public String adDescription;
    public int dataFlag;
    public int sourceType;
    public int bannerFlag;
    public String appId;
    public String appName;
    public String packageName;

    public int versionCode;

    public String url;
    public String imageUrl;
    public String iconUrl;

    public String deepLink;
    public int widthPx;
    public int heightPx;
    public int dpi;
    public int clickAction;

    public int splashFlag;
    public int status;
    public int cacheTime;
    public int sortOrder;
    public int ratio;
    public int orientation;
    public int loadType;
    public int rank;
    public int fillType;

    public int flag;

    public int ctaType;
    public int reportType;
    public int expireTime;
    public int bidPrice;
    public int skipTime;
    public int loadDelay;
    public int errorCode;
    public int fetchFlag;
    public int enabledFlag;
    public int hiddenFlag;
    public int maxRetry;
    public int playMode;
    public int muteFlag;
    public int weight;
    public int price;

    public int duration;
    public int priority;
    public int showCount;
    public int clickCount;
    public int closeType;

    public int maxShowTimes;
    public int networkType;


    public int minWidth;

    public int minHeight;

    public int tagType;
    public int pageIndex;
    public int extraFlags;

    public int layout;

    public LandingPage landingPage;

    public String schemaVersion;

    public int receiveFlag;
    public int sendFlag;

    public int retryCount = 0;

    /**
     * Request values the server hands back with the slot: the A/B group, the scene, its opaque
     * data and the key its events are sent under.
     */
    public int abTest;
    public String sceneCode = "";
    public String sdkData = "";
    public String encryptKey = "";

    /**
     * How a download ad acts on click (0 dialog first, 1 download at once), how a video ad is laid
     * out (1 vertical full screen), the ad mark's image and the reward end card (0 shown).
     */
    public int openMode;
    public int displayMode;
    public String markUrl = "";
    public int endCardMode;

    public AdActionConfig listener;
    public List<AdSubItem> subItems;

    /**
     * Builds the copy field by field, so a field added to the class is lost in copies unless it is
     * also assigned here. The listener is not assigned, so notify calls on the copy do nothing
     * until a listener is set.
     */
    public AdItem copy() {
        AdItem item = new AdItem();

        item.appId = this.appId;
        item.appName = this.appName;

        item.sessionId = this.sessionId;
        // The session id is kept but a new request id is drawn, so the copy counts as a separate
        // request within the same session.
        item.requestId = UUID.randomUUID().toString();

        item.imageUrl = this.imageUrl;
        item.iconUrl = this.iconUrl;
        item.splashFlag = this.splashFlag;

        item.deepLink = this.deepLink;
        item.dataFlag = this.dataFlag;

        item.packageName = this.packageName;

        item.versionCode = this.versionCode;

        item.receiveFlag = this.receiveFlag;
        item.sendFlag = this.sendFlag;

        item.adTitle = this.adTitle;
        item.schemaVersion = this.schemaVersion;
        item.adDescription = this.adDescription;
        item.ctaType = this.ctaType;
        item.reportType = this.reportType;
        item.extraFlags = this.extraFlags;
        item.pageIndex = this.pageIndex;

        item.expireTime = this.expireTime;
        item.bidPrice = this.bidPrice;
        item.dpi = this.dpi;
        item.sourceType = this.sourceType;
        item.templateId = this.templateId;
        item.minWidth = this.minWidth;

        item.minHeight = this.minHeight;
        item.clickAction = this.clickAction;
        item.status = this.status;
        item.duration = this.duration;
        item.skipTime = this.skipTime;
        item.priority = this.priority;
        item.showCount = this.showCount;
        item.clickCount = this.clickCount;
        item.closeType = this.closeType;
        item.maxShowTimes = this.maxShowTimes;
        item.networkType = this.networkType;
        item.cacheTime = this.cacheTime;
        item.sortOrder = this.sortOrder;
        item.ratio = this.ratio;
        item.orientation = this.orientation;
        item.loadType = this.loadType;
        item.rank = this.rank;
        item.fillType = this.fillType;
        item.tagType = this.tagType;
        item.bannerFlag = this.bannerFlag;
        item.layout = this.layout;
        item.weight = this.weight;
        item.price = this.price;
        item.flag = this.flag;
        // Only the reference is copied, so both items share one LandingPage and a change to it
        // shows in each.
        item.landingPage = this.landingPage;
        item.url = this.url;
        item.retryCount = this.retryCount;
        item.loadDelay = this.loadDelay;
        item.widthPx = this.widthPx;
        item.heightPx = this.heightPx;
        item.errorCode = this.errorCode;
        item.fetchFlag = this.fetchFlag;
        item.enabledFlag = this.enabledFlag;
        item.hiddenFlag = this.hiddenFlag;
        item.maxRetry = this.maxRetry;
        item.playMode = this.playMode;
        item.muteFlag = this.muteFlag;
        item.abTest = this.abTest;
        item.sceneCode = this.sceneCode;
        item.sdkData = this.sdkData;
        item.encryptKey = this.encryptKey;
        item.openMode = this.openMode;
        item.displayMode = this.displayMode;
        item.markUrl = this.markUrl;
        item.endCardMode = this.endCardMode;


        // A null list stays null in the copy; otherwise a new list is filled with the copy()
        // result of each sub-item.
        if (subItems != null) {
            item.subItems = new ArrayList<>();
            for (AdSubItem subItem : subItems) {
                item.subItems.add(subItem.copy());

            }
        }
        return item;
    }

    /**
     * Most string fields start empty rather than null, though url stays null and schemaVersion
     * starts at "2"; enabledFlag is 1, maxRetry is 3 and every other int keeps Java's default of
     * 0.
     */
    public AdItem() {
        this.adTitle = "";
        this.schemaVersion = "2";
        this.adDescription = "";
        this.dataFlag = 0;
        this.appId = "";
        this.appName = "";
        this.bannerFlag = 0;
        this.splashFlag = 0;
        this.iconUrl = "";
        this.imageUrl = "";
        this.sessionId = "";
        this.requestId = "";
        this.sendFlag = 0;
        this.receiveFlag = 0;
        this.packageName = "";
        this.versionCode = 0;
        retryCount = 0;
        loadDelay = 0;
        errorCode = 0;
        fetchFlag = 0;
        enabledFlag = 1;
        hiddenFlag = 0;
        maxRetry = 3;
        playMode = 0;
        muteFlag = 0;
        this.deepLink = "";
    }

    @Override
    public int compareTo(AdItem that) {
        // Sorts ascending by weight: weights 3 and 7 give -4, so the weight-3 item comes first.
        // The order holds only while the difference of two weights fits in an int.
        return this.weight - that.weight;
    }

    /**
     * Each notify method forwards one value to the matching report method of listener and does
     * nothing when no listener is set.
     */
    public void notifyStatus(int status) {
        if (listener != null) {
            listener.reportStage(status);
        }
    }

    public void notifyVolume(float offset) {
        if (listener != null) {
            listener.reportSpeed(offset);
        }
    }

    public void notifyOffset(float ratio) {
        if (listener != null) {
            listener.reportSize(ratio);
        }
    }

    public void notifyState(int state) {
        if (listener != null) {
            listener.reportFlag(state);
        }
    }

    public void notifyProgress(float progress) {
        if (listener != null) {
            listener.reportPercent(progress);
        }
    }

    public void notifyRatio(float v) {
        if (listener != null) {
            listener.reportRatio(v);
        }
    }

    /**
     * The three load methods each wrap this item and the slot id in a request and send it right
     * away with the given context.
     */
    public void loadFeed(Context context, String slotId) {
        new FeedRequest(this, slotId).send(context);
    }

    public void loadBanner(Context context, String slotId) {
        new BannerRequest(this, slotId).send(context);
    }

    public void loadSplash(Context context, String slotId) {
        new SplashRequest(this, slotId).send(context);
    }

    /**
     * Replaces both ids with new random UUIDs, unlike copy(), which keeps the session id.
     */
    public void refreshIds() {
        this.sessionId = UUID.randomUUID().toString();
        this.requestId = UUID.randomUUID().toString();
    }
}
