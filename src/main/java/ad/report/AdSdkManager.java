/*
 * Records ad tracking events (impression, click, win price, shake and render stats) and sends them
 * over HTTP with retries. Each report method first inserts a TrackDbInfo row into TrackStore and
 * then queues a task on the IO runner. The task calls sendWithRetry or sendBytesWithRetry, and its
 * callback deletes the row when the send reports true. Rows whose sends never succeed stay stored,
 * and sendPendingTracks later re-sends them, choosing the sender by type code. init must run
 * first, because every public report method and both send helpers return at once while initialized
 * is false.
 */
package ad.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.valdanor.error.TraceException;

import app.advert.AdLoadCallback;
import app.advert.LoadedAd;
import app.thread.AppExecutors;
import app.util.DeviceUtils;
import app.util.EncryptManager;
import app.util.Logger;
import app.util.NetworkUtils;
import ad.track.model.AdLinks;
import ad.track.model.TrackDbInfo;
import ad.config.AdConfigManager;
import ad.config.TrackConfig;
import app.sdk.request.AdRequestFactory;
import app.sdk.report.ErrorReporter;
import ad.store.TrackStore;
import app.sdk.net.AdResponse;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdSdkManager {

    /**
     * The lint suppression covers this static instance, which keeps the Context given to init
     * reachable through the context field.
     */
    @SuppressLint({"LINT_TYPE", "StaticFieldLeak"})
    private static AdSdkManager instance;
    /**
     * Performs the HTTP sends and is created in init from the app id.
     */
    AdRequestFactory trackSender;
    /**
     * Holds pending track rows; each report inserts one before sending, and the callbacks delete
     * it by logId on success.
     */
    TrackStore trackStore;
    String appId;
    /**
     * Checked by every public report method and both send helpers, and set only at the end of
     * init.
     */
    boolean initialized = false;
    /**
     * Read by reportRenderStats for the network check, the package name and the app version.
     */
    private Context context;

    private AdSdkManager() {
    }

    /**
     * 对赢吧价格进行加密
     */
    private String encodeWinPrice(int price) {
        // Builds the replacement for __WIN_PRICE__ from the key timestamp, a "!" separator and the
        // encrypted decimal price; for a price of 150 the encrypted part comes from the string
        // "150".
        String win = String.valueOf(price);
        return EncryptManager.getInstance().getKeyTimestamp() + "!" +
                EncryptManager.getInstance().encrypt(win);
    }

    /**
     * Reports true to callback on a 200 status, and false once the attempt counter passes 4. Any
     * exception or non-200 status schedules the next attempt 2000 ms later, so starting at 1 gives
     * sends at attempts 1, 2, 3 and 4, then a fifth call that returns false without sending. When
     * not initialized it returns without calling the callback.
     */
    final void sendWithRetry(final String url, final int currentRetryTime, final int
            stepRetryTimeMS, final int timeout, final AdLoadCallback<Boolean> callback) {

        if (!initialized) {
            Logger.info("ReportManager", "is not Init, just return");
            return;
        }

        try {
            // Passing 4 ends the chain with false, and the caller's stored row then remains for
            // sendPendingTracks.
            if (currentRetryTime > 4) {
                callback.onSuccess(false);
                return;
            }

            // Runs on the caller's thread: the IO runner for the first attempt and a Timer thread
            // for retries.
            AdResponse response = trackSender.send(url, timeout);

            // A non-200 status is turned into an exception so it takes the same retry path as a
            // network failure.
            if (response.getStatusCode() != 200) {
                throw new TraceException("trace exception status:"
                        + response.getStatusCode());
            }
            callback.onSuccess(true);
        } catch (Exception e) {
            // Only the last real attempt goes to the error reporter, so a send that fails four
            // times is reported once.
            if (currentRetryTime == 4) {
                ErrorReporter.getInstance().report(e);
            }
            final int retryTime = currentRetryTime + 1;
            // Each retry gets its own Timer, and cancelling it inside run lets that timer's thread
            // end after its single task.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    sendWithRetry(url, retryTime, stepRetryTimeMS, timeout, callback);
                }
            }, 2000);
            e.printStackTrace();
        }
    }

    /**
     * Uses the same retry chain as sendWithRetry, but sends bytes as the request body through the
     * byte-array overload; it carries render stats.
     */
    final void sendBytesWithRetry(final String url, final byte[] bytes, final int
            currentRetryTime, final int stepRetryTimeMS, final int timeout, final AdLoadCallback<Boolean> callback) {

        if (!initialized) {
            Logger.info("ReportManager", "is not Init, just return");
            return;
        }

        try {
            if (currentRetryTime > 4) {
                callback.onSuccess(false);
                return;
            }

            AdResponse response = trackSender.send(url, bytes, timeout);

            if (response.getStatusCode() != 200) {
                throw new TraceException("trace exception status:"
                        + response.getStatusCode());
            }
            callback.onSuccess(true);
        } catch (Exception e) {
            if (currentRetryTime == 4) {
                ErrorReporter.getInstance().report(e);
            }
            final int retryTime = currentRetryTime + 1;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    sendBytesWithRetry(url, bytes, retryTime, stepRetryTimeMS, timeout, callback);
                }
            }, 2000);
            e.printStackTrace();
        }
    }

    /**
     * Creates the single shared instance lazily on the first call.
     */
    public static AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
        }
        return instance;
    }

    /**
     * 重试没有成功的埋点
     */
    public void sendPendingTracks() {
        if (!initialized) {
            Logger.info("ReportManager", "is not Init, just return");
            return;
        }
        // The store read and the first send attempt for each row run on the IO runner, off the
        // caller's thread.
        AppExecutors.getIoRunner().execute(new Runnable() {
            @Override
            public void run() {
                List<TrackDbInfo> trackDbInfoList = trackStore.getPendingTracks();
                for (final TrackDbInfo track :
                        trackDbInfoList) {
                    if (track != null) {
                        // Type codes outside 0 to 4 match neither branch and are skipped; a type 3
                        // body is turned back into bytes with getBytes and sent to the fixed
                        // render-stats endpoint.
                        int trackType = track.getTrackType();
                        // 0、1、2、4 为链接上报，3 为渲染数据上报
                        if (trackType == 0
                                || trackType == 1
                                || trackType == 2
                                || trackType == 4) {
                            // Starts at attempt 1, so a pending row gets up to four more sends;
                            // the row is deleted by logId only on true.
                            sendWithRetry(track.getTrackLink(), 1, 2000, TrackConfig.defaultTimeout,
                                    new AdLoadCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean result) {
                                            if (result != null && result) {
                                                trackStore.delete(track.getLogId());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Exception exception) {

                                        }
                                    });
                        } if (trackType == 3) {
                            sendBytesWithRetry("https://otk.adtrack.example/s.gif",
                                    track.getTrackLink().getBytes(), 1, 2000, TrackConfig.defaultTimeout,
                                    new AdLoadCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean result) {
                                            if (result != null && result) {
                                                trackStore.delete(track.getLogId());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Exception exception) {

                                        }
                                    });
                        }
                    }
                }
                trackStore.clearCompleted();
            }
        });
    }

    /**
     * Creates the sender for appId and gets the store for context. initialized is set last, so the
     * report methods proceed only once both exist.
     */
    public void init(Context context, String appId, String baseUrl) {
        trackSender = AdRequestFactory.create(appId);
        trackStore = TrackStore.getInstance(context);
        this.context = context;
        this.appId = appId;
        initialized = true;
    }

    /**
     * 上报点击事件
     */
    public void reportClickTracks(LoadedAd adRequest, int width, int height, String key) {
        if (!initialized) {
            Logger.info("ReportManager", "is not Init, just return");
            return;
        }
        // The timeout for key comes from AdConfigManager and is read once for all URLs of this
        // call.
        int timeout =
                AdConfigManager.getInstance().getTimeout(key);
        AdLinks adLinks = adRequest.getAdLinks();
        // A missing link set or size URL list means there is nothing to report; an empty list
        // simply skips the loop.
        if (adLinks == null || adLinks.getSizeUrls() == null) {
            return;
        }
        final String adId = adRequest.getAdData().getAdId();
        for (int index = 0; index < adLinks.getSizeUrls().size(); index++) {
            String handleUrl = adLinks.getSizeUrls().get(index);
            // Fills in the size placeholders and sets all four touch coordinates to -999; with
            // width 320 and height 50, "w=__WIDTH__&h=__HEIGHT__" becomes "w=320&h=50".
            handleUrl = handleUrl.replace("__WIDTH__", String.valueOf(width))
                    .replace("__HEIGHT__", String.valueOf(height))
                    .replace("__DOWN_X__", String.valueOf(-999))
                    .replace("__DOWN_Y__", String.valueOf(-999))
                    .replace("__UP_X__", String.valueOf(-999))
                    .replace("__UP_Y__", String.valueOf(-999));
            // The row is stored as type 1 before the send is queued, so it survives a send that
            // never succeeds and sendPendingTracks can retry it.
            TrackDbInfo track = TrackDbInfo.create(adId, handleUrl, 1);
            trackStore.insert(track);
            final String url = handleUrl;
            final int t = timeout;
            final int position = index;
            final String impId = adId;
            // The index goes along so that ClickTrackCallback logs success only for the first URL.
            AppExecutors.getIoRunner().execute(new ClickTrackTask(this, url, t, track, position, impId));
        }

    }

    /**
     * 上报竞价成功
     */
    public void reportWinTracks(LoadedAd request, String key) {
        if (!initialized) {
            Logger.info("ReportManager", "is not Init, just return");
            return;
        }
        int timeout =
                AdConfigManager.getInstance().getTimeout(key);
        String adId = request.getAdData().getAdId();
        // Returns if the ad's personalized flag is already set, and sets it before any check on
        // links. A second call for the same LoadedAd therefore sends nothing, and the flag is set
        // even when there are no win URLs.
        if (request.isPersonalizedAd()) {
            return;
        }
        request.setPersonalizedAd(true);
        AdLinks adLinks = request.getAdLinks();
        if (adLinks == null) {
            return;
        }
        if (adLinks.getWinUrls() == null || adLinks.getWinUrls().isEmpty()) {
            return;
        }
        final int displayPrice = request.getDisplayPrice();
        for (int index = 0; index < adLinks.getWinUrls().size(); index++) {
            String winUrl = adLinks.getWinUrls().get(index);
            // With a display price of 0, the __WIN_PRICE__ placeholder stays in the URL unchanged.
            if (displayPrice != 0) {
                winUrl = winUrl.replace("__WIN_PRICE__", encodeWinPrice(displayPrice));
            }
            // Win rows use type 2.
            TrackDbInfo track = TrackDbInfo.create(adId, winUrl, 2);
            trackStore.insert(track);
            final String url = winUrl;
            final int t = timeout;
            AppExecutors.getIoRunner().execute(new WinPriceTask(this, url, t, track));

        }

    }

    /**
     * 上报渲染数据
     */
    public void reportRenderStats(String key, String impId, ReportExtras reportExtras) {
        if (!initialized) {
            Logger.info("ReportManager", "is not Init, just return");
            return;
        }
        // Without a network nothing is stored, unlike the other report methods, which insert a row
        // before any send.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        // The two values come from separate currentTimeMillis calls, so they can differ by a
        // millisecond.
        String requestId = String.valueOf(System.currentTimeMillis());
        String reportTime = String.valueOf(System.currentTimeMillis());
        String appId = this.appId;
        String appBundleId = context.getPackageName();
        String appVersion = DeviceUtils.getAppVersionName(context);
        String os = "android";
        String osVersion = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        StringBuilder sb = new StringBuilder();
        sb.append("sdk_version=3.4.4");
        sb.append("&request_id=").append(requestId);
        sb.append("&imp_id=").append(impId);
        sb.append("&report_time=").append(reportTime);
        sb.append("&app_id=").append(appId);
        sb.append("&app_bundle_id=").append(appBundleId);
        sb.append("&app_version=").append(appVersion);
        sb.append("&os=").append(os);
        sb.append("&os_version=").append(osVersion);
        sb.append("&model=").append(model);
        // -1 is the unset default in ReportExtras, so such fields are left out; with isRender 1,
        // renderTime 250 and the rest unset, the body ends "&is_render=1&render_time=250".
        if (reportExtras.getIsRender() != -1) {
            sb.append("&is_render=").append(reportExtras.getIsRender());
        }
        if (reportExtras.getRenderTime() != -1) {
            sb.append("&render_time=").append(reportExtras.getRenderTime());
        }
        if (reportExtras.getIsLandingPageLoad() != -1) {
            sb.append("&is_landing_page_load=").append(reportExtras.getIsLandingPageLoad());
        }
        if (reportExtras.getLandingPageLoadTime() != -1) {
            sb.append("&landing_page_load_time=").append(reportExtras.getLandingPageLoadTime());
        }
        if (reportExtras.getIsDeeplinkLoad() != -1) {
            sb.append("&is_deeplink_load=").append(reportExtras.getIsDeeplinkLoad());
        }


        // The body itself becomes the trackLink of a type 3 row keyed by impId, and
        // sendPendingTracks turns it back into bytes.
        TrackDbInfo track = TrackDbInfo.create(impId, sb.toString(), 3);
        trackStore.insert(track);
        final byte[] bytes = sb.toString().getBytes();
        // RenderStatsTask looks up the timeout for key when it runs, not at this point.
        AppExecutors.getIoRunner().execute(new RenderStatsTask(this, bytes, key, track));

    }

    /**
     * 上报摇一摇
     */
    public void reportShakeTracks(LoadedAd adRequest, int width, int height, String key) {
        if (!initialized) {
            Logger.info("ReportManager", "is not Init, just return");
            return;
        }
        int timeout =
                AdConfigManager.getInstance().getTimeout(key);
        AdLinks adLinks = adRequest.getAdLinks();

        if (adLinks == null || adLinks.getSizeUrls() == null) {
            return;
        }
        final String adId = adRequest.getAdData().getAdId();
        for (int index = 0; index < adLinks.getSizeUrls().size(); index++) {
            String handleUrl = adLinks.getSizeUrls().get(index);
            // Fills the placeholders exactly as reportClickTracks does, from the same size URL
            // list, but stores rows as type 4.
            handleUrl =
                    handleUrl.replace("__WIDTH__", String.valueOf(width))
                            .replace("__HEIGHT__", String.valueOf(height))
                            .replace("__DOWN_X__", String.valueOf(-999))
                            .replace("__DOWN_Y__", String.valueOf(-999))
                            .replace("__UP_X__", String.valueOf(-999))
                            .replace("__UP_Y__", String.valueOf(-999));
            TrackDbInfo track = TrackDbInfo.create(adId, handleUrl, 4);
            trackStore.insert(track);
            final String url = handleUrl;
            final int t = timeout;
            final int position = index;
            final String impId = adId;
            // ShakeTrackCallback logs success only for index 0.
            AppExecutors.getIoRunner().execute(new ShakeTrackTask(this, url, t, track, position, impId));

        }
    }

    /**
     * 上报曝光
     */
    public void reportImpressionTracks(LoadedAd adRequest, String key) {
        if (!initialized) {
            Logger.info("ReportManager", "is not Init, just return");
            return;
        }
        int timeout =
                AdConfigManager.getInstance().getTimeout(key);
        AdLinks adLinks = adRequest.getAdLinks();
        if (adLinks == null) {
            return;
        }
        // A null or empty impression list ends the call before any row is stored.
        if (adLinks.getImpressionUrls() == null || adLinks.getImpressionUrls().isEmpty()) {
            return;
        }
        final int displayPrice = adRequest.getDisplayPrice();

        final String adId = adRequest.getAdData().getAdId();
        for (int index = 0; index < adLinks.getImpressionUrls().size(); index++) {
            String impressionUrl = adLinks.getImpressionUrls().get(index);
            // Impression URLs also get the encoded win price, but only when the display price is
            // nonzero.
            if (displayPrice != 0) {
                impressionUrl = impressionUrl.replace("__WIN_PRICE__",
                        encodeWinPrice(displayPrice));
            }
            // Impression rows use type 0.
            TrackDbInfo track = TrackDbInfo.create(adId, impressionUrl, 0);
            trackStore.insert(track);
            final String url = impressionUrl;
            final int t = timeout;
            AppExecutors.getIoRunner().execute(new ImpressionTask(this, url, t, track));

        }
    }

}
