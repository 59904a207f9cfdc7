/*
 * Holds one ad's response data and runtime events: creative and material details, per-stage
 * tracking URL lists, touch coordinates, timing values and video progress. buildTrackingUrls takes
 * the URL list for one stage from trackingUrls and replaces macros with the current field values.
 * Fields such as downX, clickTime or progress must therefore be set before the call for the stage
 * that reports them. Each instance gets a random requestId when it is created.
 */
package ad.bid.request;

import android.util.SparseArray;

import com.briririx.ssp.base.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * 广告事件追踪数据
 */
public final class TrackingRecord {

    // 创建者封装对象
    public static final class Creative {
        /**
         * Image and icon bytes are kept alongside the image URL, title and description, so the
         * creative can be shown without fetching it again.
         */
        public byte[] imageBytes;
        public byte[] iconBytes;
        public String description;
        public String imageUrl;
        public String title;
    }

    // 物料信息
    public static final class MaterialInfo {
        public String iconUrl;
        public String url;
        public String description;
        public String name;
        public String versionName;
        public String size;
        public String packageName;
        public String md5;
        /**
         * "2" for a video wider than tall, else "1".
         */
        public String orientation;
    }

    // 请求标识
    public final String requestId = UUID.randomUUID().toString();
    public String bundleName;
    public String title;
    public String adId;
    public Creative creative;
    public String[] impressionUrls;

    public int layoutType;
    /**
     * Which bundled ad icon (hiliang_ad/ac_N.png) an image-and-text ad carries.
     */
    public int iconIndex;
    public String[] closeUrls;
    public int closeStyle = 2;
    public boolean closable;
    public String extraParams = "";

    public String landingUrl;
    public String[] clickUrls;
    public boolean skippable;
    /**
     * Keyed by event stage; each entry is the list of URL templates that buildTrackingUrls fills
     * in for that stage.
     */
    public SparseArray<String[]> trackingUrls;
    public long autoCloseMillis = 3000L;
    public long minShowMillis = 2000L;
    public int fitMode = 2;

    public boolean downloadable;
    public int maxRetry;
    public String clickUrl;
    public String[] downloadUrls;
    public boolean triggered;
    public boolean deepLinkEnabled;
    public boolean rewardable;
    public String appPackage;

    public int width;
    public int height;
    /**
     * Touch coordinates are kept as floats but truncated to int when substituted, so 120.9 is sent
     * as 120.
     */
    public float downX = 0;
    public float downY = 0;
    public float upX = 0;
    public float upY = 0;

    public boolean hasVideo;
    public String[] playUrls;
    public String[] endUrls;
    public String[] errorUrls;
    public int duration;
    public boolean muted;

    public boolean interactive;
    public boolean autoPlay;
    public boolean loopPlay;
    public int orientation;
    public int timeoutSeconds;

    public long sequence = 1;
    public int progressMillis;
    public int progress;

    public String vendorName;
    public String brandName;

    public MaterialInfo materialInfo;

    public long responseTime;
    public long clickTime;
    public long readyTime;
    public long showTime;

    public byte[] imageData;
    /**
     * Substituted for __CLICK_ID__ in tracking URLs.
     */
    private String clickId = "";
    public String templateId;
    public String templateUrl;
    /**
     * Set for an ad of another source than gdt, whose name the ad then shows.
     */
    public boolean preload;

    // 聚合tracking链接
    public final Set<String> buildTrackingUrls(int stage) {
        // The stored User-Agent is URL-encoded as utf-8; if encoding fails, the macro is replaced
        // by an empty string.
        String web_ua = "";
        try {
            web_ua = URLEncoder.encode(Utils.getSp().getString("UA_KEY_web", ""), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // If trackingUrls is null, the exception is caught below and an empty set is returned.
            String[] raw = trackingUrls.get(stage);
            if (raw == null || raw.length == 0) {
                return new HashSet<>();
            }
            // A HashSet drops URLs that are identical after substitution and does not keep their
            // order.
            Set<String> urls = new HashSet<>();
            for (String url : raw) {
                // Both the ${...} and __NAME__ macro forms are replaced. For example, with downX
                // 35.6 and width 720, "?x=__DOWN_X__&w=__WIDTH__" becomes "?x=35&w=720". __TS_S__
                // gets seconds and __TS__ gets milliseconds, each from its own clock read.
                String addon = url.replace("${down_x}", "" + (int) downX)
                        .replace("${down_y}", "" + (int) downY)
                        .replace("${up_x}", "" + (int) upX)
                        .replace("${up_y}", "" + (int) upY)
                        .replace("${User-Agent}", web_ua)
                        .replace("__DOWN_X__", "" + (int) downX)
                        .replace("__DOWN_Y__", "" + (int) downY)
                        .replace("__UP_X__", "" + (int) upX)
                        .replace("__UP_Y__", "" + (int) upY)
                        .replace("__WIDTH__", "" + width)
                        .replace("__HEIGHT__", "" + height)
                        .replace("__CLICK_ID__", clickId)
                        .replace("__PROGRESS__", "" + progress)
                        .replace("__PROGRESS_MS__", "" + progressMillis)
                        .replace("__READY_TIME__", "" + readyTime)
                        .replace("__SHOW_TIME__", "" + showTime)
                        .replace("__CLICK_TIME__", "" + clickTime)
                        .replace("__RESPONSE_TIME__", "" + responseTime)
                        .replace("__TS_S__", String.valueOf(System.currentTimeMillis() / 1000))
                        .replace("__TS__", String.valueOf(System.currentTimeMillis()));
                urls.add(addon);
            }
            return urls;
        } catch (Exception e) {
            e.printStackTrace();
            return new HashSet<>();
        }
    }
}
