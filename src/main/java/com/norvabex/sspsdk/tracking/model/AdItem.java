/*
 * Holds one ad entry from a server response and belongs to an AdListLoader, which supplies the
 * request info, the report id and the sibling ads. The constructor records the batch number,
 * loader, visibility, default tracking timeouts, creation time and the ad type. setCommonParams
 * and parseAd then fill the fields from JSON. Getters, the report/slot key builders and the
 * tracking URL builders (buildTrackingJson, buildImpressionParams, buildAdxParams) read that
 * parsed state. Two bit masks, one for shown EventTypes and one for reported TrackingEvents, let
 * callers act on each event once per item.
 */
package com.norvabex.sspsdk.tracking.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.constant.ClickAction;
import com.norvabex.sspsdk.constant.DeliverType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.ssp.tracking.EventType;
import com.norvabex.sspsdk.ssp.tracking.TrackingEvent;
import com.norvabex.sspsdk.dispatch.Config;
import com.norvabex.sspsdk.util.ApkUtils;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdItem {
    /**
     * Position of this item among the ads returned together in one batch, as passed to the
     * constructor.
     */
    private int sequence = 0;
    private int order = 0;
    private int position;
    private int viewCount = 0;

    private long timestamp = 0;
    private long lastUpdateTime = 0;
    /**
     * Bit mask indexed by EventType.bitIndex; markEventFlagShown sets bits and clearShownEvents
     * resets the whole mask to zero.
     */
    private long shownEventFlags = 0;

    /**
     * OR of TrackingEvent.getFlag() values already reported; read and updated only inside the
     * synchronized tryMarkReported.
     */
    private long reportedFlags = 0;
    private long loadTime = 0;
    private boolean isVideo = false;

    private AdListLoader slot = null;
    private String adPbCustomInfo;

    private JSONObject adConfigInfo = null;
    private JSONObject creativeObject = null;
    /**
     * Event name to third-party URL list; stays null until parseAd gets past its material check,
     * so getTrackingUrls returns null before then.
     */
    private Map<String, List<String>> trackingUrls = null;
    /**
     * Starts as the value given to the constructor; parseAd replaces it only when the order item
     * has a non-empty "trackingTimeouts" array.
     */
    private int[] trackingTimeouts = null;
    private String placement = null;
    /**
     * Set to "no_url" by parseAd when no usable material URL is found; otherwise stays empty.
     */
    private String failReason = "";
    private DeliverType deliverType = DeliverType.DELIVER_UNSUPPORTED;

    private ClickAction clickType = ClickAction.UNKNOWN;

    private AdType adType = AdType.UNKNOW;

    private String clickThroughUrl;

    private boolean visible = true;
    private String orderItemId;
    private String timePosition;
    private String templateType = "";
    private String creativeType;
    private String creativeId;
    private String lpSdkUrl = "";
    private String adExtras = "";
    private String tunnelData;
    private String appName = "";



    private String appIcon = "";
    private String materialUrl = "";
    private String sessionId = null;
    private Map<ExtraKey, Object> extras = new HashMap<>();

    /**
     * Query parameters merged into the impression-tracking URLs; built by setCommonParams and
     * replaced by parseCupidOrAdxTracking.
     */
    private Map<String, Object> impressionParams = null;
    private Map<String, Object> adxParams = null;
    /**
     * Event codes wrapped and separated by commas, e.g. ",3,7,", so a lookup of ",7," matches
     * whole codes only; used together with impressionParams.
     */
    private String cupidEventList;
    private String adxEventList;

    private int orderItemType = 0;
    private int creativeOrientation;

    /**
     * Milliseconds; parseAd converts seconds from the order item.
     */
    private int duration = 0;
    private int autoPlaySwitch;
    private int downloadToolType = 0;
    private int firstDownloadType = 0;
    private String downloadPackageName;
    private String downloadDeepLink;
    private int maxPlayCount = 0;
    private int skipTime = 0;

    /**
     * Milliseconds; -1 means the order item gave no usable impressionTime, and getImpressionDelay
     * then falls back to the billing points.
     */
    private int impressionTime = -1;
    /**
     * Fallback impression delay in milliseconds (5 s), overwritten from billingPoint.ap when
     * present.
     */
    private int defaultBillingAp = 5000;
    private int billingCp = 0;
    private int billingClickTimes = 0;
    private int guideShowDuration = 0;

    private int playDuration = 0;
    private int clickCount = 0;
    private int playCount = 0;

    /** 构造广告实例.
     * @param number 广告序号(在同批返回的广告里的序号)
     * @param slot  广告数据的数据加载器
     * @param adVisible 广告是否可见
     */
    AdItem(int number, @NonNull AdListLoader slot, boolean adVisible, int[] trackingTimeouts) {
        this.sequence = number;
        this.slot = slot;
        this.visible = adVisible;
        this.trackingTimeouts = trackingTimeouts;
        // Creation time; appears in buildReportKey and is returned by getRequestTime.
        this.timestamp = CryptoUtils.now();

        // Without request info adType stays UNKNOW, and parseAd then selects no material and stops
        // with "no_url".
        if (null != slot.requestInfo) {
            this.adType = slot.requestInfo.getAdType();
        }
    }

    /**
     * Returns a new mutable list even for missing input, because parseAd later appends
     * eventTracking URLs to these same lists with addAll.
     */
    private static List<String> parseTrackingList(JSONObject trackingUrls) {
        List<String> urls = new ArrayList<>();

        if (trackingUrls == null) {
            return urls;
        }
        JSONArray thirdParty = trackingUrls.optJSONArray("thirdPartyTracking");
        if (thirdParty == null) {
            return urls;
        }
        for (int i = 0, n = thirdParty.length(); i < n; i++) {
            urls.add(thirdParty.optString(i));
        }
        return urls;
    }

    public final int getSkipTime() {
        return this.skipTime;
    }

    /**
     * For a non-ROLL ad with no impressionTime, the first play uses defaultBillingAp and later
     * plays use billingCp. Example: billingPoint ap=3, cp=1 gives 3000 while playCount is 0 and
     * 1000 after nextPlayCount. A ROLL ad always gets impressionTime, even -1.
     */
    public final int getImpressionDelay() {
        return !AdType.ROLL.equals(adType)
                && impressionTime < 0 ? playCount > 0 ? billingCp : defaultBillingAp : impressionTime;
    }

    public final int getBillingClickTimes() {
        return billingClickTimes;
    }

    /**
     * Pre-increment, so the first call returns 1; this changes which billing point
     * getImpressionDelay picks.
     */
    public final int nextPlayCount() {
        return ++playCount;
    }

    public final int getPlayCount() {
        return playCount;
    }

    public final int getGuideShowDuration() {
        return guideShowDuration;
    }

    public final ClickAction getClickType() {
        return clickType;
    }

    public final String getClickThroughUrl() {
        return clickThroughUrl;
    }

    @NonNull
    public final String getAppName() {
        return appName;
    }

    @NonNull
    public final String getAppIcon() {
        return appIcon;
    }

    @NonNull
    public final JSONObject getCreativeObject() {
        // The empty fallback lets callers use optString without null checks, but anything written
        // into it is not kept on the item.
        return creativeObject == null ? new JSONObject() : creativeObject;
    }

    public final int getOrder() {
        return order;
    }

    @NonNull
    public final String getMaterialUrl() {
        return materialUrl;
    }

    /** renderType: image/video. */
    public final String getRenderType() {
        return getCreativeObject().optString("renderType");
    }

    /** 是否视频素材. */
    public final boolean hasVideoMaterial() {
        // isVideo is only set by parseAd for video templates or video render types.
        return isVideo && !TextUtils.isEmpty(materialUrl);
    }

    public final int getSequence() {
        return this.sequence;
    }

    /** get tracking params for report.. */
    @NonNull
    public final String buildReportKey() {
        // Fields joined by "||", with templateType replaced by creativeType when empty. Example:
        // report id R, timestamp 123, order item o1, creative c1, template "roll" gives
        // "R||123||o1||c1||roll".
        String ids = slot.getReportId() + "||" + timestamp + "||" + orderItemId + "||" + creativeId + "||";
        return ids + (StringUtils.isEmpty(templateType) ? creativeType : templateType);
    }

    /** get tracking params for showSlot.. */
    @NonNull
    public final String buildSlotKey() {
        // Needs timePosition set by parseAd or setCommonParams on this item and on every sibling;
        // commas are stripped so they cannot clash with the separators.
        String ids = slot.getReportId() + ":" + timePosition.replaceAll(",", "") + ":";
        List<String> positions = new ArrayList<>();
        List<AdItem> ads = slot.ads;
        if (ads != null && !ads.isEmpty()) {
            for (AdItem ad : ads) {
                // Each sibling contributes its own comma-free timePosition, so "0,15" and "30"
                // become the entries "015" and "30", joined with "|".
                positions.add(ad.timePosition.replaceAll(",", ""));
            }
        }
        return ids + CryptoUtils.join(positions, "|");
    }

    public final String getTimePosition() {
        return timePosition;
    }

    public final String getAdPbCustomInfo() {
        return adPbCustomInfo;
    }

    public final String getOrderItemId() {
        return orderItemId;
    }

    public final String getCreativeId() {
        return creativeId;
    }

    final void setCommonParams(@NonNull JSONObject params, Map<String, Object> pbpParams) {
        // timePosition is read from "w" here, while parseAd reads it from "timePosition";
        // whichever runs last wins.
        timePosition = params.optString("w");
        // The default impression config reports only the impression event; parseCupidOrAdxTracking
        // can replace this list.
        cupidEventList = "," + TrackingEvent.TRACKING_IMPRESSION.getCode() + ",";
        impressionParams = CryptoUtils.jsonToMap(params);
        // pbpParams must be non-null, and its values overwrite same-named keys from params.
        impressionParams.putAll(pbpParams);
    }

    public final String getTemplateType() {
        return templateType;
    }

    /** get clickAreaType.*/
    @Nullable
    public final ClickType getClickArea() {
        // The value comes from putExtra/putExtras; a non-ClickType value is treated the same as no
        // value.
        final Object area = extras.get(ExtraKey.KEY_CLICK_AREA);
        if (area == null) {
            return null;
        }
        if (area instanceof ClickType) {
            return (ClickType) area;
        }

        return null;
    }

    public final int[] getTrackingTimeouts() {
        return this.trackingTimeouts;
    }

    public final void clearShownEvents() {
        this.shownEventFlags = 0L;
    }

    public final AdType getAdType() {
        return adType;
    }

    public final long getLoadTime() {
        return loadTime;
    }

    /** 是否是中插广告. */
    public final boolean isRollAd() {
        // Either the "roll" template or the skippable pre-roll deliver type marks the item as a
        // roll ad.
        return "roll".equals(templateType)
                || DeliverType.DELIVER_SKIPPABLE_PRE_ROLL.equals(deliverType);
    }

    public final AdListLoader getSlot() {
        return this.slot;
    }

    public final List<AdItem> getSlotAds() {
        return this.slot.slotAds;
    }

    /** Tunnel信息. */
    @NonNull
    public final String getTunnelDataJson() {
        // The built string is cached in tunnelData, so later calls return the first result even if
        // download fields or tracking URLs change afterwards.
        if (!StringUtils.isEmpty(tunnelData)) {
            return tunnelData;
        }
        final JSONStringer json = new JSONStringer();
        try {
            json.object();
            json.key("downloadToolType").value(downloadToolType);
            json.key("firstDownloadType").value(firstDownloadType);
            json.key("downloadPackageName").value(downloadPackageName);
            json.key("downloadDeepLink").value(downloadDeepLink);

            // Each of the three entries is an object with "cupid", "thirdParty" and "adx" URL
            // arrays for that event, built by buildTrackingJson.
            JSONObject download = buildTrackingJson(TrackingEvent.TRACKING_DOWNLOAD);
            json.key(TrackingEvent.TRACKING_DOWNLOAD.getName()).value(download);


            JSONObject downloaded = buildTrackingJson(TrackingEvent.TRACKING_DOWNLOADED);
            json.key(TrackingEvent.TRACKING_DOWNLOADED.getName()).value(downloaded);


            JSONObject installes = buildTrackingJson(TrackingEvent.TRACKING_INSTALLES);
            json.key(TrackingEvent.TRACKING_INSTALLES.getName()).value(installes);

            json.endObject();

            tunnelData = json.toString();
        } catch (JSONException error) {
            Logger.error("iad_ad", "getAdTunnelData(): ", error);
            return null;
        }

        if (TextUtils.isEmpty(tunnelData)) {
            return "";
        }

        return tunnelData;
    }

    @NonNull
    public final String getButtonTitle() {
        String buttonTitle = creativeObject != null ? creativeObject.optString("buttonTitle") : null;
        if (StringUtils.isEmpty(buttonTitle)) {
            // Falls back to one of two fixed labels, chosen by whether the click action is a
            // direct download.
            return ClickAction.DIRECT_DOWNLOAD.equals(clickType) ? "立即下载" : "了解详情";
        } else {
            return buttonTitle;
        }
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /** 下载形式. */
    public final int getDownloadToolType() {
        return downloadToolType;
    }

    public final boolean isAutoPlaySwitchOn() {
        return autoPlaySwitch == 1;
    }

    /** 获取实际下载类型. */
    public final int getDownloadType() {
        // Type 6 is returned only when the named package is installed; otherwise the tool type is
        // mapped.
        if (firstDownloadType == 6 && ApkUtils.isInstalled(downloadPackageName)) {
            return firstDownloadType;
        }
        // Values up to 1 are shifted up by one and larger values kept, so 0→1, 1→2, 2→2, 3→3.
        return downloadToolType > 1 ? downloadToolType : downloadToolType + 1;
    }

    @NonNull
    public final String getAdExtras() {
        return this.adExtras;
    }

    @NonNull
    public final String getBackgroundUrl() {
        // Video items take the "background" image from the creative; image items reuse the
        // material URL.
        return isVideo ? creativeObject.optString("background") : materialUrl;
    }

    @NonNull
    public final String getFailReason() {
        return failReason;
    }

    @NonNull
    public final String getLandingPageUrl() {
        return this.lpSdkUrl;
    }

    public final DeliverType getDeliverType() {
        return deliverType;
    }

    public final int getDuration() {
        return duration;
    }

    /** skippablePreroll 前贴广告的时长需要加上引导图时长. */
    public final int getSkippablePlayDuration() {
        // Example: duration 15000 and guideShowDuration 3000 give 18000 for a skippable pre-roll;
        // other deliver types get 15000.
        if (deliverType == DeliverType.DELIVER_SKIPPABLE_PRE_ROLL) {
            return duration + guideShowDuration;
        }
        return duration;
    }

    public final int getCreativeOrientation() {
        return creativeOrientation;
    }

    @NonNull
    private JSONObject buildTrackingJson(TrackingEvent event) throws JSONException {
        // Fills three arrays for one event. "cupid" and "adx" each get at most one URL: the
        // configured endpoint plus a query of the event parameters. "thirdParty" gets the parsed
        // list for that event.
        JSONObject trackingJson = new JSONObject();
        Map<String, Object> cupidParams = buildImpressionParams(event);
        List<String> cupidUrls = null;
        if (!cupidParams.isEmpty()) {
            // Safe to add here because buildImpressionParams returns a new map, leaving
            // impressionParams unchanged.
            cupidParams.put("eti", "__CUPID_ETI__");
            String report = Config.getTrackUrl();
            String url = report + "?" + CryptoUtils.buildQuery(cupidParams, false);
            cupidUrls = new ArrayList<>();
            cupidUrls.add(url);
        }
        trackingJson.putOpt("cupid", CryptoUtils.toJsonArray(cupidUrls));

        List<String> thirdPartyUrls = getEtiTrackingUrls(event);
        trackingJson.putOpt("thirdParty", CryptoUtils.toJsonArray(thirdPartyUrls));

        Map<String, Object> adxParams = buildAdxParams(event);
        List<String> adxUrls = null;
        if (!adxParams.isEmpty()) {
            adxParams.put("eti", "__CUPID_ETI__");
            String report = Config.getEtxUrl();
            String url = report + "?" + CryptoUtils.buildQuery(adxParams, false);
            adxUrls = new ArrayList<>();
            adxUrls.add(url);
        }
        trackingJson.putOpt("adx", CryptoUtils.toJsonArray(adxUrls));
        return trackingJson;
    }

    @Nullable
    private List<String> getEtiTrackingUrls(@NonNull TrackingEvent event) {
        // Changes the stored list in place: each URL that isQxtPolicy accepts gets the eti
        // parameter appended, and getTrackingUrls then returns the changed list.
        List<String> etiTrackingUrls = trackingUrls != null ?
                trackingUrls.get(event.getName()) : null;
        if (etiTrackingUrls != null) {
            final AdRequestInfo reqInfo = getRequestInfo();
            if (reqInfo != null) {
                for (int i = 0; i < etiTrackingUrls.size(); i++) {
                    String url = etiTrackingUrls.get(i);
                    if (reqInfo.isQxtPolicy(url)) {
                        etiTrackingUrls.set(i, CryptoUtils.appendParam(url, "eti=__CUPID_ETI__"));
                    }
                }
            }
        }

        return etiTrackingUrls;
    }

    /** 获取adxTracking事件参数信息. */
    @Nullable
    public final Map<String, Object> buildAdxParams(@NonNull TrackingEvent event) {
        // Returns an empty map when there is no adx config or when the event code is not in
        // adxEventList. Otherwise it fills the base keys a, cv, sv, r and st, then adds adxParams,
        // which overwrite base keys with the same name.
        Map<String, Object> params = new HashMap<>();
        if (adxParams == null) {
            return params;
        }

        if (!adxEventList.contains("," + event.getCode() + ",")) {
            return params;
        }

        params.put("a", event.getCode());
        DeviceInfo.getInstance();
        params.put("cv", DeviceInfo.getClientVersion());
        params.put("sv", "1.3.9");
        final AdRequestInfo reqInfo = getRequestInfo();
        if (reqInfo != null) {
            params.put("r", reqInfo.getPageId());
        }
        params.put("st", 0);
        params.putAll(adxParams);
        return params;
    }

    public final synchronized boolean tryMarkReported(TrackingEvent event) {
        // Returns true only for the first call per event flag. Example: reporting the same event
        // twice gives true, then false. synchronized keeps concurrent reporters from both seeing
        // true.
        boolean bool = (reportedFlags & event.getFlag()) == 0;
        reportedFlags |= event.getFlag();
        return bool;
    }

    /** parseOrderItem.
     **/
    final void parseAd(@NonNull JSONObject orderItem) {
        // Fills the item from one order item. Identity fields come first, then the material URL is
        // chosen by ad type and template. Without a material URL it returns early, and every later
        // field keeps its default.
        order = orderItem.optInt("order");
        timePosition = orderItem.optString("timePosition");

        deliverType = DeliverType.fromValue(orderItem.optInt("deliverType", 0));

        creativeId = orderItem.optString("creativeId", "");

        templateType = orderItem.optString("templateType");

        orderItemType = orderItem.optInt("orderItemType");

        creativeType = orderItem.optString("creativeType");

        orderItemId = orderItem.optString("orderItemId", "");

        creativeObject = orderItem.optJSONObject("creativeObject");

        // Seconds in the response, milliseconds here; the same conversion is applied to duration,
        // skipTime, impressionTime and billing points below.
        guideShowDuration = orderItem.optInt("guideShowDuration", 0) * 1000;

        String materialUrl = "";
        // ROLL and REWARD items only get material from the "roll" template's m400Url; any other
        // template leaves the URL empty.
        if (AdType.ROLL.equals(adType)
                || AdType.REWARD.equals(adType)) {
            if ("roll".equals(templateType)) {
                materialUrl = CryptoUtils.filterVideoUrl(getCreativeObject().optString("m400Url"));
                isVideo = true;
            }
        } else if (AdType.BANNER.equals(adType)) {
            if ("mobile_flow_new".equals(templateType)) {
                materialUrl = filterImageUrl(getCreativeObject().optString("url"));
            } else if ("mobile_focus".equals(templateType)) {
                materialUrl = filterImageUrl(getCreativeObject().optString("gPhoneUrl"));
            } else if ("common_pause".equals(templateType)) {
                // common_pause reads the same "url" key for both render types, and only the video
                // branch marks the item as video.
                if (TextUtils.equals("image", getRenderType())) {
                    materialUrl = filterImageUrl(getCreativeObject().optString("url"));
                } else if (TextUtils.equals("video", getRenderType())) {
                    materialUrl = CryptoUtils.filterVideoUrl(getCreativeObject().optString("url"));
                    isVideo = true;
                }
            } else if ("banner_pic".equals(templateType)) {
                materialUrl = filterImageUrl(getCreativeObject().optString("url"));
            } else if ("roll".equals(templateType)) {
                materialUrl = CryptoUtils.filterVideoUrl(getCreativeObject().optString("m400Url"));
                isVideo = true;
            }
        } else if (AdType.SPLASH.equals(adType)) {
            // Splash items choose by render type alone and ignore templateType.
            if (TextUtils.equals("video", getRenderType())) {
                materialUrl = CryptoUtils.filterVideoUrl(getCreativeObject().optString("dynamicUrl"));
                isVideo = true;
            } else if (TextUtils.equals("image", getRenderType())) {
                materialUrl = filterImageUrl(getCreativeObject().optString("portraitUrl"));
            }
        }
        this.materialUrl = materialUrl;
        // 没有有效素材URL时不再解析
        if (StringUtils.isEmpty(materialUrl)) {
            // Past this point nothing else is parsed, so trackingUrls stays null, clickType stays
            // UNKNOWN and duration, skipTime and impressionTime keep their defaults.
            failReason = "no_url";
            return;
        }

        adConfigInfo = orderItem.optJSONObject("adConfigInfo");

        adPbCustomInfo = orderItem.optString("adPbCustomInfo");

        this.lpSdkUrl = orderItem.optString("lpSdkUrl", "");

        downloadToolType = orderItem.optInt("downloadToolType", 0);

        firstDownloadType = orderItem.optInt("firstDownloadType", 0);

        downloadPackageName = orderItem.optString("downloadPackageName");

        downloadDeepLink = orderItem.optString("downloadDeepLink");

        autoPlaySwitch = orderItem.optInt("autoPlaySwitch", 1);

        creativeOrientation = orderItem.optInt("creativeOrientation", 1);

        billingClickTimes = orderItem.optInt("billingClickTimes");

        appName = creativeObject.optString("appName");
        if (StringUtils.isEmpty(appName)) {
            appName = creativeObject.optString("account");
        }
        appName = appName;

        appIcon = creativeObject.optString("appIcon");
        if (StringUtils.isEmpty(appIcon)) {
            appIcon = creativeObject.optString("portrait");
        }
        appIcon = filterImageUrl(appIcon);

        final JSONObject extras = orderItem.optJSONObject("adExtras");
        adExtras = extras != null ? extras.toString() : "";

        clickThroughUrl = orderItem.optString("clickThroughUrl");
        // A missing "clickThroughType" is parsed as "0".
        clickType = ClickAction.fromValue(orderItem.optString("clickThroughType", "0"));

        // A DEFAULT click with nowhere to go is demoted to UNKNOWN.
        if (ClickAction.DEFAULT == clickType && clickThroughUrl.isEmpty()) {
            clickType = ClickAction.UNKNOWN;
        }

        // Example: order-item duration 15 and creative duration 10 give 10000; a creative duration
        // of 0 or less keeps 15000.
        duration = orderItem.optInt("duration", 0) * 1000;

        if (creativeObject != null) {
            final int duration = creativeObject.optInt("duration", -1);
            if (duration > 0) {
                this.duration = duration * 1000;
            }
        }

        // Reward ads default to -1 (-1000 ms), while other types default to 5 s and any negative
        // value is raised to 5, giving 5000.
        int skipTime;
        if (AdType.REWARD.equals(adType)) {
            skipTime = orderItem.optInt("skipTime", -1);
        } else {
            skipTime = orderItem.optInt("skipTime", 5);
            skipTime = skipTime < 0 ? 5 : skipTime;
        }
        this.skipTime = skipTime * 1000;

        // Plain seconds become ms, e.g. "3" → 3000. A percentage is taken of duration in ms, e.g.
        // "50%" with duration 20000 → 10000. Negative values keep -1, and unparsable text is
        // ignored.
        String impressionTime = orderItem.optString("impressionTime");
        if (!StringUtils.isEmpty(impressionTime)) {
            try {
                if (!impressionTime.contains("%")) {
                    int time = Integer.parseInt(impressionTime);
                    this.impressionTime = time < 0 ? this.impressionTime : time * 1000;
                } else {
                    int time = Integer.parseInt(impressionTime.replace("%", ""));
                    this.impressionTime = time < 0 ? this.impressionTime : duration * time / 100;
                }
            } catch (Exception ignored) {
            }
        } else {
            // billingPoint is read only when impressionTime is absent; ap defaults to 5 s and cp
            // to 0.
            final JSONObject billingPoint = orderItem.optJSONObject("billingPoint");
            if (billingPoint != null) {
                defaultBillingAp = billingPoint.optInt("ap", 5) * 1000;
                billingCp = billingPoint.optInt("cp", 0) * 1000;
            }
        }

        // Impression and click lists come from their own objects; eventTracking entries are then
        // added by event name, appending to an existing list when one has the same name.
        trackingUrls = new HashMap<>();
        trackingUrls.put(TrackingEvent.TRACKING_IMPRESSION.getName(),
                parseTrackingList(orderItem.optJSONObject("impressionTracking")));
        trackingUrls.put(TrackingEvent.TRACKING_CLICK.getName(),
                parseTrackingList(orderItem.optJSONObject("clickTracking")));

        JSONArray eventTrackingList = orderItem.optJSONArray("eventTracking");
        if (eventTrackingList != null) {
            for (int i = 0, n = eventTrackingList.length(); i < n; i++) {
                JSONObject eventTracking = eventTrackingList.optJSONObject(i);
                JSONArray thirdPartyTrackings = eventTracking.optJSONArray("tracking");
                // Entries without a "tracking" array are skipped without creating a list for their
                // event.
                if (thirdPartyTrackings == null) {
                    continue;
                }
                List<String> urls = new ArrayList<>();
                for (int j = 0; j < thirdPartyTrackings.length(); j++) {
                    urls.add(thirdPartyTrackings.optString(j));
                }
                String event = eventTracking.optString("event");
                List<String> oldUrls = trackingUrls.get(event);
                if (oldUrls == null) {
                    trackingUrls.put(event, urls);
                } else {
                    oldUrls.addAll(urls);
                }
            }
        }

        // 解析cupid/adx上报配置.
        final JSONObject iqiyiTracking = orderItem.optJSONObject("iqiyiTracking");
        // Each config replaces the parameters and event list set earlier, e.g. by setCommonParams.
        // That happens only when the config has both "events" and "params".
        if (iqiyiTracking != null) {
            parseCupidOrAdxTracking(iqiyiTracking.optJSONObject("cupidTracking"), "cupid");
            parseCupidOrAdxTracking(iqiyiTracking.optJSONObject("adxTracking"), "adx");
        }

        JSONArray timeouts = orderItem.optJSONArray("trackingTimeouts");
        if (timeouts != null && timeouts.length() > 0) {
            trackingTimeouts = CryptoUtils.toIntArray(timeouts);
        }
    }

    @Nullable
    public final AdRequestInfo getRequestInfo() {
        return slot != null ? this.slot.requestInfo : null;
    }

    public final void setPlayDuration(int duration) {
        playDuration = duration;
    }

    /** 获取cupidTracking事件参数信息. */
    @NonNull
    public final Map<String, Object> buildImpressionParams(@NonNull TrackingEvent event) {
        // Same layout as buildAdxParams: an empty map unless impression params exist and the event
        // code is listed, otherwise base keys overwritten by impressionParams.
        Map<String, Object> params = new HashMap<>();
        if (impressionParams == null) {
            return params;
        }

        if (!cupidEventList.contains("," + event.getCode() + ",")) {
            return params;
        }

        params.put("a", event.getCode());
        DeviceInfo.getInstance();
        params.put("cv", DeviceInfo.getClientVersion());
        params.put("sv", "1.3.9");
        final AdRequestInfo reqInfo = getRequestInfo();
        if (reqInfo != null) {
            params.put("r", reqInfo.getPageId());
        }
        params.put("st", 0);
        params.putAll(impressionParams);
        return params;
    }

    public final int getPlayDuration() {
        return playDuration;
    }

    public final boolean markEventFlagShown(EventType event) {
        // Returns true only on the first mark of this EventType since the last clearShownEvents.
        boolean isNew = (shownEventFlags & (1 << event.bitIndex)) == 0;
        shownEventFlags |= (1 << event.bitIndex);
        return isNew;
    }

    @NonNull
    private static String filterImageUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }

        if (!".png.jpeg.jpg".contains(StringUtils.getFileSuffix(url).toLowerCase())) {
            return "";
        }

        return url;
    }

    private void parseCupidOrAdxTracking(JSONObject jsonObject, String source) {
        // source "cupid" sets the impression event list and params; any other value sets the adx
        // pair.
        if (null == jsonObject) {
            return;
        }

        JSONArray events = jsonObject.optJSONArray("events");
        if (null == events) {
            return;
        }

        final JSONObject params = jsonObject.optJSONObject("params");
        if (null == params) {
            return;
        }

        if ("cupid".equals(source)) {
            cupidEventList = joinEvents(events);
            impressionParams = CryptoUtils.jsonToMap(params);
        } else {
            adxEventList = joinEvents(events);
            adxParams = CryptoUtils.jsonToMap(params);
        }
    }

    /**
     * Produces ",a,b," so that buildImpressionParams/buildAdxParams can match ",code,"; an empty
     * array gives "", which matches no event.
     */
    private static String joinEvents(@NonNull JSONArray events) {
        if (events.length() <= 0) {
            events.toString();
            return "";
        }

        StringBuilder builder = new StringBuilder(",");
        for (int i = 0; i < events.length(); i++) {
            builder.append(events.optString(i));
            builder.append(",");
        }
        return builder.toString();
    }

    /**
     * Only fills in a duration when parseAd found none; a positive parsed duration is never
     * overwritten.
     */
    public final void setDuration(int duration) {
        if (this.duration <= 0) {
            this.duration = duration;
        }
    }

    @NonNull
    public final String getEventText(EventType eventType) {
        if (EventType.ST_CLICK.equals(eventType)) {
            final ClickType area = getClickArea();
            if (area != null) {
                return area.getValue();
            }
        } else if (EventType.ST_VIDEO_PLAY_DURATION.equals(eventType)) {
            return "pg:" + playDuration;
        }

        return "";
    }

    public final Long getRequestTime() {
        return timestamp;
    }

    @Nullable
    public final List<String> getTrackingUrls(@NonNull TrackingEvent event) {
        return trackingUrls != null ? trackingUrls.get(event.getName()) : null;
    }

    @NonNull
    public final String getExtra(ExtraKey key) {
        // Returns "" when the key is absent; any other value is turned into text with
        // String.valueOf.
        Object value = extras.get(key);
        return value != null ? String.valueOf(value) : "";
    }

    public final void putExtras(@NonNull Map<ExtraKey, Object> newExtras) {
        this.extras.putAll(newExtras);
    }

    public final void putExtra(ExtraKey key, Object value) {
        this.extras.put(key, value);
    }

    public final void setLoadTime(long time) {
        this.loadTime = time;
    }
}
