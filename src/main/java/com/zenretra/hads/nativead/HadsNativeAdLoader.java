/*
 * Loads one native ad, then handles its exposure and clicks and fires the matching tracking URLs.
 * A NativeAdLoadTask asks the NativeAd SDK for an ad and arms a 1.5 second timeout on the
 * main-thread handler. Message 257 turns the SDK's INativeAdData into an AdData, and onSuccess
 * does the same for HTTP responses; both hand the result to the LoadCallback. After that,
 * bindClickViews attaches click handlers and polls for exposure. handleExposure and handleClick
 * branch on adConfig.dspType and read the adData from the load, so the load must finish before
 * they can do anything.
 */
package com.zenretra.hads.nativead;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.oppo.mobad.api.ad.NativeAd;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.INativeAdFile;
import com.zenretra.core.model.AdInfo;
import com.zenretra.adinit.AdSdkManager;
import com.zenretra.common.net.HttpClient;
import com.zenretra.common.net.HttpResponse;
import com.zenretra.hads.HadsAdActivity;
import com.zenretra.hads.device.AdInitManager;
import com.zenretra.hads.device.DeviceInfo;
import com.zenretra.hads.util.db.DownloadRecord;
import com.zenretra.hads.util.db.RecordDao;
import com.zenretra.hads.download.HadsdLoadService;
import com.zenretra.hads.model.AdData;
import com.zenretra.hads.util.CommonUtils;
import com.zenretra.hads.util.parse.FieldKeys;
import com.zenretra.hads.util.parse.StringParser;
import com.zenretra.ui.util.ViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class HadsNativeAdLoader implements HttpResponse.ResponseCallback {

    /**
     * Set to null when the timeout fires, so a result that arrives after the timeout reaches no
     * caller.
     */
    public LoadCallback callback;
    public Context context;
    /**
     * Read when message 257 arrives, and by handleExposure and handleClick on the "qa_oppo" path.
     */
    public INativeAdData nativeAdData;
    public AdInfo adConfig;
    /**
     * The ad now shown. handleClick returns at once while it is null, so clicks do nothing until a
     * load has succeeded.
     */
    AdData adData;
    AdActionListener listener;
    /**
     * Makes exposure one-shot: once it is true, later polls and direct calls to handleExposure
     * return without reporting.
     */
    private boolean shown;

    /**
     * Bound to the main looper, so the callbacks, the view checks and the SDK show and click calls
     * all run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            int i = msg.what;
            // 153: request timeout, 257: Oppo ad data ready, 289: visibility poll
            if (153 == i) {

                // The timeout reports only once, because callback is nulled right after.
                if (callback != null) {
                    callback.onLoadFailed("request time out");
                    callback = null;
                }
            } else if (257 == i) {

                try {
                    // A missing config counts as invalid data as well, because the exposure and
                    // click paths later dereference adConfig.
                    if (nativeAdData == null || !nativeAdData.isAdValid() || adConfig == null) {
                        if (callback != null) {
                            callback.onLoadFailed("ad data invalid");
                        }
                        return;
                    }
                    // The previous ad is dropped first, so a failed parse below leaves adData null
                    // and not stale.
                    if (adData != null) {
                        adData = null;
                    }
                    List<INativeAdFile> imgFiles = nativeAdData.getImgFiles();
                    // With no image the branch returns silently, and the caller gets no callback
                    // from it.
                    if (imgFiles == null || imgFiles.size() <= 0) {
                        return;
                    }
                    INativeAdFile iNativeAdFile = imgFiles.get(0);
                    adData = new AdData();
                    if (iNativeAdFile != null) {
                        adData.imageUrl = iNativeAdFile.getUrl();
                    }
                    adData.title = nativeAdData.getTitle();
                    adData.desc = nativeAdData.getDesc();

                    // SDK interaction types fold into three values: 0 stays 0, 1 and 3 become 1,
                    // and anything else, for example 2, becomes 2. handleClick routes type 2 to
                    // the download service.
                    if (nativeAdData.getInteractionType() == 0) {
                            adData.interactionType = 0;
                    } else if (nativeAdData.getInteractionType() == 1
                            || nativeAdData.getInteractionType() == 3) {
                            adData.interactionType = 1;
                    } else {
                        adData.interactionType = 2;
                    }
                    if (nativeAdData.getIconFiles() != null && !nativeAdData.getIconFiles().isEmpty()) {
                        INativeAdFile file = nativeAdData.getIconFiles().get(0);
                        if (file != null) {
                            adData.iconUrl = file.getUrl();
                        }
                    }
                    // Shaped the same way as in onSuccess: ad type 2 and a one-element imageUrls
                    // list holding the main image, which may be null.
                    adData.adType = 2;
                    List<String> arrayList = new ArrayList<>();
                    arrayList.add(adData.imageUrl);
                    adData.imageUrls = arrayList;
                    if (callback != null) {
                        callback.onAdLoaded(adData);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onLoadFailed("Request error 5006 " + e.getMessage());
                    }
                }
            } else if (289 == i) {

                // Polling stops for good once the container or the listener is cleared.
                if (adContainer != null && listener != null) {
                    if (isViewVisible(adContainer)) {

                        handleExposure(adContainer);
                    } else {

                        // Checks again every 1000 ms with no cap, until the view is exposed or the
                        // guard above fails.
                        handler.sendEmptyMessageDelayed(289, 1000);
                    }
                }
            }
        }
    };
    ViewGroup adContainer;


    /**
     * The SDK init runs before anything else. The application context is kept, so the loader holds
     * no reference to an Activity.
     */
    public HadsNativeAdLoader(Context context) {
        AdInitManager.getInstance().init(context);
        this.context = context.getApplicationContext();

    }

    /**
     * A view counts only while the screen is on and at least 30% of its area is visible.
     */
    public static boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }

        Context context = view.getContext();
        if (!isScreenOn(context)) {
            return false;
        }

        return isViewExposed(view);
    }

    // At least 30% of the view's area must be visible on screen
    private static boolean isViewExposed(View view) {
        if (view == null) {
            return false;
        }

        // A detached view cannot be on screen, even if its own visibility is VISIBLE.
        if (view.getParent() == null) {
            return false;
        }

        if (!view.isShown() || view.getVisibility() != View.VISIBLE) {
            return false;
        }

        Rect rect = new Rect();
        // Example: a 200 by 100 view with 60 rows visible gives 6000 times 100 = 600000 against
        // 20000 times 30 = 600000, which is exactly the threshold, so it counts. A view with zero
        // size is rejected by the totalArea check.
        if (view.getGlobalVisibleRect(rect)) {
            long visibleArea = rect.height() * rect.width();
            long totalArea = view.getHeight() * view.getWidth();
            return totalArea > 0 && visibleArea * 100 >= totalArea * 30;
        }
        return false;
    }


    /**
     * The container and every view in both lists share one click path: handleClick followed by
     * onAdClicked. The container is stored in a field so the poll in the handler and the click
     * handlers can reach it.
     */
    public final void bindClickViews(ViewGroup adContainer,
                                     List<View> interactiveViews,
                                     List<View> clickableRegions,
                                     AdActionListener listener) {

        if (adContainer == null) return;
        this.adContainer = adContainer;
        this.listener = listener;

        // Returning false consumes no touch, so the click listener below still fires.
        adContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });

        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                handleClick(HadsNativeAdLoader.this.adContainer);
                AdActionListener clickListener = HadsNativeAdLoader.this.listener;
                if (clickListener != null) {
                    clickListener.onAdClicked();
                }
            }
        });

        if (interactiveViews != null && interactiveViews.size() > 0) {
            for (View interactiveView : interactiveViews) {
                interactiveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        handleClick(HadsNativeAdLoader.this.adContainer);
                        AdActionListener clickListener = HadsNativeAdLoader.this.listener;
                        if (clickListener != null) {
                            clickListener.onAdClicked();
                        }
                    }
                });
            }
        }

        if (clickableRegions != null && clickableRegions.size() > 0) {
            for (View clickableRegion : clickableRegions) {
                clickableRegion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        handleClick(HadsNativeAdLoader.this.adContainer);
                        AdActionListener clickListener = HadsNativeAdLoader.this.listener;
                        if (clickListener != null) {
                            clickListener.onAdClicked();
                        }
                    }
                });
            }
        }
        // Reports exposure at once if the ad is already visible; otherwise it starts the
        // one-second poll handled by message 289.
        if (isViewVisible(adContainer)) {

            handleExposure(adContainer);
        } else {

            handler.sendEmptyMessageDelayed(289, 1000);
        }
    }

    /**
     * Notifies the listener, then fires the per-ad show URLs for "qa_hads" or tells the SDK about
     * the show for "qa_oppo", and then fires the config's showUrls.
     */
    public final void handleExposure(View adContainer) {
        if (shown) {
            return;
        }

        if (adContainer == null) return;
        // The flag is set before the try, so if the reporting below throws, the exposure is not
        // tried again.
        shown = true;
        try {
            if (listener != null) {
                listener.onAdShown();
            }
            if (adConfig.dspType.equals("qa_hads")) {
                if (adData != null && adData.showFollowUrls != null && !adData.showFollowUrls.isEmpty()) {
                    for (int i = 0; i < adData.showFollowUrls.size(); i++) {
                        final String followUrl = adData.showFollowUrls.get(i);
                        if (!TextUtils.isEmpty(followUrl)) {
                            // Time macros are filled in each time a URL is sent, so every request
                            // carries the current time.
                            String url = replaceTimeMacros(followUrl);
                            HttpClient.get(url, 261, new StringParser(), this);
                        }
                    }
                }

            } else if (adConfig.dspType.equals("qa_oppo")) {
                if (nativeAdData != null) {
                    nativeAdData.onAdShow(adContainer);
                }
            }
            // The config's show URLs are sent for both DSP types, after the type-specific
            // reporting.
            reportUrls(adConfig.showUrls);
        } catch (Exception ignored) {
        }
    }

    /**
     * PowerManager.isScreenOn is called by reflection. A missing service or a failed call returns
     * false, which the visibility check treats as not visible.
     */
    private static boolean isScreenOn(Context context) {
        boolean isScreenOn = false;
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            Method method = null;
            if (pm != null) {
                method = pm.getClass().getMethod("isScreenOn");
            }
            if (method != null) {
                isScreenOn = (boolean) method.invoke(pm);
            }
        } catch (Exception e) {
        }
        return isScreenOn;
    }

    /**
     * For "qa_hads" this sends the click follow URLs, then tries a deep link, then routes clickUrl
     * by scheme, path and interaction type. For "qa_oppo" it passes the click to the SDK. Any
     * exception is swallowed.
     */
    public final void handleClick(View adContainer) {
        if (adContainer == null) return;
        try {
            if (adData == null) return;
            if (adConfig.dspType.equals("qa_hads")) {
                if (adData != null && adData.clickFollowUrls != null && !adData.clickFollowUrls.isEmpty()) {
                    for (int i = 0; i < adData.clickFollowUrls.size(); i++) {
                        final String followUrl = adData.clickFollowUrls.get(i);
                        if (!TextUtils.isEmpty(followUrl)) {
                            String url = replaceTimeMacros(followUrl);
                            HttpClient.get(url, 261, new StringParser(), this);
                        }
                    }
                }
                if (!TextUtils.isEmpty(adData.deepLink)) {
                    // The deep link is used only if some activity can resolve it; otherwise
                    // handling falls through to clickUrl.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adData.deepLink));
                    if (ViewUtils.hasActivityForIntent(context, intent)) {
                        reportUrls(adData.deepLinkFollowUrls);
                        // The context here is the application context, so the NEW_TASK flag is
                        // needed to start an activity from it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        reportUrls(adConfig.clickUrls);
                        // The early return skips the clickUrls report at the end, which was
                        // already sent just above.
                        return;
                    }
                }

                String clickUrl = adData.clickUrl;
                if (TextUtils.isEmpty(clickUrl)) {
                    return;
                }

                Uri uri = Uri.parse(clickUrl);
                // A URL with no scheme throws here, and the outer catch ends the click handling
                // silently.
                String scheme = uri.getScheme().toLowerCase();
                if (scheme.equals("http") || scheme.equals("https")) {
                    // Routing example: an https URL to a page with type 0 opens in a browser or in
                    // HadsAdActivity. The same URL with type 1 opens in HadsAdActivity along with
                    // the package name. A path ending in .apk, or type 2, starts a download
                    // instead.
                    if (!uri.getPath().toLowerCase().endsWith(".apk") && adData.interactionType != 2) {
                        if (!TextUtils.isEmpty(adData.clickUrl) && adData.interactionType != 1) {
                            Intent internalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                            if (ViewUtils.hasActivityForIntent(context, internalIntent)) {
                                internalIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                internalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(internalIntent);
                            } else {

                                internalIntent = new Intent(context, HadsAdActivity.class);
                                internalIntent.putExtra("url", clickUrl);
                                context.startActivity(internalIntent);
                            }
                        } else {
                            Intent insideViewIntent = new Intent(context, HadsAdActivity.class);

                            insideViewIntent.putExtra("url", adData.clickUrl);
                            if (!TextUtils.isEmpty(adData.packageName)) {

                                // The download record is saved only when a package name is known,
                                // and before the activity starts.
                                reportAdData(context, adData, clickUrl);
                                insideViewIntent.putExtra(new String(FieldKeys.KEY_PKG_NAME), adData.packageName);
                            }
                            insideViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(insideViewIntent);
                        }
                    } else {

                        // Saves the download record, shows a toast saying the download has
                        // started, and hands the URL and package name to the download service.
                        reportAdData(context, adData, clickUrl);
                        CommonUtils.showToast(context, "软件正在下载");
                        Bundle bundle = new Bundle();
                        bundle.putString(new String(FieldKeys.KEY_URL), clickUrl);
                        bundle.putString(new String(FieldKeys.KEY_PKG_NAME), adData.packageName);
                        HadsdLoadService.start(context, "b", bundle);
                    }
                }
            } else if (adConfig.dspType.equals("qa_oppo")) {
                // Assumes that nativeAdData was set by the SDK load, because adConfig chose the
                // "qa_oppo" path.
                nativeAdData.onAdClick(adContainer);
            }
            // Reached for all click routes except a deep link that launched, so clickUrls is sent
            // once per click.
            reportUrls(adConfig.clickUrls);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onFailure(Object obj) {
        handler.removeMessages(153);
        if (((HttpResponse) obj).code == 256) {
            if (callback != null) {
                callback.onLoadFailed("request failed");

            }
        }
    }

    /**
     * Saves a DownloadRecord that holds the URL, the package, the app name (falling back to the ad
     * title) and each follow-URL list joined into one string. Its notify is 0, and its owner and
     * day key come from the host app. Any error is ignored.
     */
    private static void reportAdData(Context context, AdData adData, String url) {
        try {
            DownloadRecord downloadRecord = new DownloadRecord();
            downloadRecord.url = url;
            if (!TextUtils.isEmpty(adData.packageName)) {
                downloadRecord.pkgName = adData.packageName;
            }
            downloadRecord.downSucc = CommonUtils.joinToString(adData.downloadFinishFollowUrls);
            downloadRecord.installSucc = CommonUtils.joinToString(adData.installFinishFollowUrls);
            downloadRecord.appActive = CommonUtils.joinToString(adData.appActiveFinishFollowUrls);
            downloadRecord.notify = 0;
            if (TextUtils.isEmpty(adData.appName)) {
                downloadRecord.appName = adData.title;
            } else {
                downloadRecord.appName = adData.appName;
            }
            downloadRecord.owner = context.getPackageName();
            downloadRecord.dayOfYear = DeviceInfo.getDateKey();
            downloadRecord.installStart = CommonUtils.joinToString(adData.installStartFollowUrls);
            downloadRecord.downStart = CommonUtils.joinToString(adData.downloadStartFollowUrls);

            RecordDao.saveRecord(context, downloadRecord);
        } catch (Exception unused) {
        }
    }

    /**
     * A null list throws at the loop and ends in the catch, so nothing is sent. The responses are
     * discarded because no callback is passed.
     */
    public static void reportUrls(List<String> reportUrls) {
        try {
            for (String url : reportUrls) {
                String report_time_url = replaceTimeMacros(url);
                HttpClient.get(report_time_url, 261, new StringParser(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the start macro with the current time in milliseconds, and the end macro with a
     * time 5 to 64 ms later.
     */
    private static String replaceTimeMacros(String reportUrl) {
        long now = System.currentTimeMillis();
        try {
            if (reportUrl.contains("__EVENT_TIME_START__")) {
                reportUrl = reportUrl.replace("__EVENT_TIME_START__", String.valueOf(now));
            }
            // nextInt(60) gives 0 to 59, so if now is 1000, the end macro becomes a value from
            // 1005 to 1064.
            int i = 5 + new Random().nextInt(60);
            if (reportUrl.contains("__EVENT_TIME_END__")) {
                reportUrl = reportUrl.replace("__EVENT_TIME_END__", String.valueOf(now + i));
            }
        } catch (Exception ignored) {
        }
        return reportUrl;
    }

    @Override
    public final void onSuccess(Object obj) {

        handler.removeMessages(153);

        final HttpResponse response = (HttpResponse) obj;
        if (response.code == 256) {
            try {
                AdData adData = (AdData) response.body;
                // Stored even when the ad's code is not 200, so clicks may still act on it.
                this.adData = adData;
                if (adData.code == 200) {
                    this.adData.adType = 2;
                    List<String> arrayList = new ArrayList<>();
                    arrayList.add(this.adData.imageUrl);
                    this.adData.imageUrls = arrayList;
                    if (callback != null) {
                        callback.onAdLoaded(this.adData);
                    }

                    // Load URLs are sent only after a successful load is delivered.
                    reportUrls(adConfig.loadUrls);

                } else if (callback != null) {
                    callback.onLoadFailed("No ads:" + this.adData.code);
                }
            } catch (Throwable th) {
                if (callback != null) {
                    callback.onLoadFailed("data exception" + th.getMessage());
                }
            }
        }
    }

    /**
     * An inner class, so it reaches the outer loader's callback and handler. Only the "qa_oppo"
     * DSP type is loaded here.
     */
    public final class NativeAdLoadTask implements Runnable {
        private Context context;
        private AdInfo adConfig;

        public NativeAdLoadTask(Context context, AdInfo adConfig) {
            this.context = context;
            this.adConfig = adConfig;
        }

        @Override
        public final void run() {
            if (adConfig != null) {
                if (adConfig.dspType.equals("qa_oppo")) {
                    // Fails fast if the SDK has not finished initialising, before any request or
                    // timeout is set up.
                    if (!AdSdkManager.mobAdReady) {
                        if (callback != null) {
                            callback.onLoadFailed("oppo no init");
                        }
                        return;
                    }
                    HadsNativeAdLoader loader = HadsNativeAdLoader.this;
                    Context context = this.context;
                    AdInfo cfg = this.adConfig;
                    OppoAdListener listener = new OppoAdListener(loader, cfg);

                    // The listener gets both the loader and the config so it can deliver the SDK
                    // result back to this loader.
                    new NativeAd(context, cfg.codeId, listener).loadAd();

                    reportUrls(cfg.requestUrls);

                    // If no result cancels this message within 1500 ms, message 153 reports a
                    // timeout.
                    loader.handler.sendEmptyMessageDelayed(153, 1500);
                } else if (callback != null) {
                    callback.onLoadFailed("Request error 5005");

                }
            } else if (callback != null) {
                callback.onLoadFailed("Request error 5006");
            }
        }
    }
}
