/*
 * Loads one splash ad for an ad slot by reading a per-slot AdInfo from the inherited configuration
 * and dispatching on its dspType to one of several ad SDKs, with an optional backup AdInfo loaded
 * alongside it. Construction waits for configuration, then startLoad picks the primary and backup
 * ads and setupTracking hands off to the inherited request step, after which onRequestReady starts
 * the platform-specific loader. Each loader funnels its outcome into showAdFlow or
 * handleFillError, which set primaryStatus or fallbackStatus and post message 293 to uiHandler,
 * where the primary is preferred and the winner is shown or kept in shownAd. Tracking, win, error
 * and price beacons all go out through sendUrls as HTTP GETs.
 */
package com.zenretra.nativesplash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;
import com.lenovo.sdk.open.LXSDK;
import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXSdkConfig;
import com.lenovo.sdk.open.LXAppDownloadListener;
import com.lenovo.sdk.open.LXAppInfo;
import com.lenovo.sdk.open.LXAppInfoCallback;
import com.lenovo.sdk.open.LXDownloadConfirmCallback;
import com.lenovo.sdk.open.LXSplash;
import com.lenovo.sdk.open.LXSplashActionListener;
import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.listener.IInitListener;
import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;
import com.zenretra.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

import com.zenretra.core.model.AdConfigGroup;
import com.zenretra.core.model.AdInfo;
import com.zenretra.core.model.ChannelInfo;
import com.zenretra.core.view.AdContainerView;
import com.zenretra.common.download.DownloadConfirm;
import com.zenretra.adinit.AdInitCallback;
import com.zenretra.adinit.AdSdkManager;
import com.zenretra.ads.util.AppContextHolder;
import com.zenretra.ads.util.FrameAnimFactory;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.crypto.CryptoKeys;
import com.zenretra.crypto.DesCipher;
import com.zenretra.d.ad.DeeplinkAdManager;
import com.zenretra.common.net.HttpClient;
import com.zenretra.ad.compliance.ComplianceController;
import com.zenretra.ad.compliance.DeviceIdCache;
import com.zenretra.hads.callback.AdEventListener;
import com.zenretra.hads.callback.HadsSplashAd;
import com.zenretra.hads.device.AdJsonKeys;
import com.zenretra.hads.util.parse.StringParser;
import com.zenretra.ui.util.MessageFactory;
import com.zenretra.ui.util.ViewUtils;

/**
 * Relies on state inherited from AdSdkManager (configLoaded, configMap, callback, ttAdReady,
 * mobAdReady) and on its requestAd and loadCache, so these must be in place before the constructor
 * runs.
 */
public final class SplashAdLoader extends AdSdkManager {

    /**
     * First non-null entry of the primary's subAds, chosen in pickBackupAd; it stays null when the
     * primary has no usable sub ad.
     */
    private AdInfo backupAd = null;
    /**
     * The primary ad for this slot, read from configMap under adId + "_splash"; reportError always
     * takes its error URL from here, even for backup failures.
     */
    public AdInfo currentAd;
    /**
     * Set to the winning AdInfo when showing is deferred, so a later show call knows which loaded
     * instance to display.
     */
    public AdInfo shownAd = null;
    /**
     * Held weakly so this loader does not keep the Context alive; every SDK call dereferences it
     * and fails into its catch if it has been cleared.
     */
    public WeakReference<Context> contextRef;
    private String adId;
    /**
     * Shared by all loaders and rewritten by some: loadBaidu clamps values outside 3000..5000 ms
     * to 4200, loadGdtSplash sets them to 0, so the loader that runs first changes what the next
     * one sees.
     */
    private long timeout;
    /**
     * Created only when the primary has a non-empty deeplinkUrl; click handlers run it after
     * sending click beacons.
     */
    private DeeplinkAdManager clickTracker;
    public com.oppo.mobad.api.ad.SplashAd oppoSplashAd;

    private TTSplashAd ttSplashAd;
    public KsSplashScreenAd ksSplashAd;

    /**
     * Baidu keeps two instances: this one for NOFILL and SUBAD ad types, the next for FIRSTAD, so
     * primary and backup loads do not overwrite each other.
     */
    public SplashAd baiduSplashAd;
    public SplashAd baiduFirstSplashAd;
    public HadsSplashAd hadsSplashAd;
    public SplashCallback listener;
    /**
     * GDT splash instances split the same way as the Baidu ones: NOFILL or SUBAD here, FIRSTAD in
     * gdtFirstSplashAd.
     */
    public SplashAD gdtSplashAd;
    public SplashAD gdtFirstSplashAd;

    /**
     * Result of the ad that has backups (the primary): -1 still loading, 1 loaded, 0 failed. Set
     * by showAdFlow and handleFillError, read in message 293.
     */
    private int primaryStatus = -1;
    /**
     * Same -1/1/0 states for the ad without backups, which is the backup when one exists.
     */
    private int fallbackStatus = -1;
    /**
     * Becomes true once message 293 has made a decision (show primary, show backup or report
     * failure), so later results are not arbitrated again.
     */
    private boolean errorReported = false;
    /**
     * Guards startLoad, which can be reached from the init callback, the one-second fallback and
     * the constructor; only the first call does work.
     */
    private boolean loadStarted = false;
    /**
     * Construction time, used by startLoad to bound how long it waits for configuration to appear
     * (1000 ms).
     */
    private long startTime = 0L;
    /**
     * Ensures the Lenovo presented callback posts LogoViewRunnable only once even if the SDK
     * reports presentation repeatedly.
     */
    boolean renderPosted = false;
    public LXSplash lxSplash;
    /**
     * The view every SDK renders into; also records whether a click hit a button (buttonClicked)
     * and carries channel info set after exposure.
     */
    public AdContainerView adContainer;
    /**
     * Host view supplied from outside; onRequestReady attaches adContainer to it only when
     * skipContainerAdd is false.
     */
    public ViewGroup container;

    /**
     * Set instead of any SDK load when the AdInfo names a nativeSplashId; that object then reports
     * to the same listener.
     */
    public NativeSplashAd webSplash;
    /**
     * Set true by the constructor, so onRequestReady normally does not attach adContainer to
     * container itself.
     */
    public boolean skipContainerAdd = false;
    /**
     * Price read from the Lenovo ad on load; sent with sendEcpm at exposure only when positive.
     */
    public int ecpm = 0;
    /**
     * Checked by showKsSplash, which silently skips attaching the KS view when this is null or
     * finishing.
     */
    public Activity activity;

    /**
     * Custom skip label shared by the GDT and KS paths; built lazily by createSkipView and may
     * stay null if creation fails.
     */
    private TextView skipView;
    private FrameAnimFactory.FrameAnimation handAnimator;

    /**
     * Counts every 293 message handled; after a decision, only the third message produces an
     * onError.
     */
    private int messageCount = 0;

    /**
     * When true, a winning ad is only reported as loaded and kept in shownAd rather than shown
     * immediately; the constructor sets it true.
     */
    public boolean deferShow = false;
    /**
     * Per-platform flags set when that SDK reports a loaded ad (for OPPO, when its init succeeds
     * under deferShow); nothing in these loaders clears them.
     */
    public boolean hadsReady = false;
    public boolean ksReady = false;
    public boolean oppoReady = false;
    public boolean gdtReady = false;
    public boolean baiduReady = false;
    public boolean ttReady = false;
    public boolean lxReady = false;

    /**
     * Main-thread handler so countdown updates and load arbitration run on the UI thread
     * regardless of which SDK thread posted the result.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // skip countdown tick, one step every 500 ms
                case 1:
                    // msg.obj holds the remaining count of 500 ms ticks; the label shows it in
                    // whole seconds, e.g. 10 gives round(5000/1000) = 5, 9 gives round(4.5) = 5, 1
                    // gives 1, 0 gives 0.
                    int count = (Integer) msg.obj;
                    if (skipView != null) {
                        String countText = String.format("跳过 %d", Math.round(count * 500 / 1000.0f));
                        skipView.setText(countText);
                    }
                    // Reschedules itself with one fewer tick until the count reaches 0;
                    // removeMessages(1) elsewhere stops the chain early on skip or end.
                    if (count > 0) {
                        count--;
                        Message timerMsg = uiHandler.obtainMessage();
                        timerMsg.obj = count;
                        timerMsg.what = 1;
                        uiHandler.sendMessageDelayed(timerMsg, 500L);
                    }
                    break;
                // a primary or backup platform finished loading or failed
                case 293:
                    // Every primary or backup outcome passes through here once, whether it was a
                    // load or a failure.
                    messageCount++;
                    String errorMsg = (String) msg.obj;
                    // A decision has already been made; a later message is surfaced as an error
                    // only when it is the third one overall, and otherwise dropped.
                    if (errorReported) {
                        if (messageCount == 3 && listener != null) {
                            listener.onError(errorMsg);
                        }
                    } else if (primaryStatus == 1) {
                        errorReported = true;
                        adFinished = true;
                        sendUrls(currentAd.winUrls);
                        // Immediate path reports loaded and then shows; deferred path records the
                        // winner in shownAd and only reports loaded.
                        if (!deferShow) {
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                            showAd(currentAd);
                        } else {
                            shownAd = currentAd;
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }
                    } else if (primaryStatus == 0 && fallbackStatus == 1) {
                        // Backup is only chosen after the primary has definitely failed; if the
                        // backup loads first (fallbackStatus 1, primaryStatus -1), no branch
                        // matches and the decision waits for the primary's message.
                        errorReported = true;
                        adFinished = true;
                        sendUrls(backupAd.winUrls);
                        if (!deferShow) {
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                            showAd(backupAd);
                        } else {
                            shownAd = backupAd;
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }
                    } else if (primaryStatus == 0 && fallbackStatus == 0) {
                        // Both failed: one onError with the text of the message that completed the
                        // pair; a -1 state on either side means no branch matches and nothing is
                        // reported yet.
                        errorReported = true;
                        if (listener != null) {
                            listener.onError(errorMsg);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Public marker set when any ad is reported loaded; the loaders here only set it, never clear
     * it.
     */
    public boolean adFinished = false;

    /**
     * Records the slot, listener and timeout, sends fail state 8, then starts loading at once if
     * configuration is already loaded; otherwise it starts on the init callback or after one
     * second, whichever comes first.
     */
    private SplashAdLoader(Context context, String adId, SplashCallback listener, long timeout) {
        contextRef = new WeakReference<>(context);
        container = null;
        this.listener = listener;
        this.adId = adId;
        // Showing is always deferred for loaders built here, so load results end in onAdLoaded
        // plus shownAd rather than an immediate display.
        deferShow = true;
        this.timeout = timeout;
        skipContainerAdd = true;
        adContainer = new AdContainerView(context);
        startTime = System.currentTimeMillis();
        // Fires before any load attempt, so the state-8 beacon goes out for every loader created.
        reportFailState(8);
        if (configLoaded) {
            startLoad();
        } else {
            // Both success and failure of configuration init lead to startLoad, which then decides
            // from whatever configMap holds.
            callback = new AdInitCallback() {
                @Override
                public final void onSuccess() {
                    startLoad();
                }

                @Override
                public final void onFailure() {
                    startLoad();
                }
            };
            // Fallback in case the init callback never arrives; loadStarted turns whichever call
            // comes second into a no-op.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    startLoad();
                }
            }, 1000L);
        }
    }

    /**
     * Initializes TTAdSdk only while the inherited ttAdReady is false, then requests the splash at
     * once without waiting for the init callback; a throw anywhere reports "Request error 1009"
     * plus the message.
     */
    private void initTtSdk(final AdInfo info) {
        try {
            if (!ttAdReady) {
                TTAdSdk.init(contextRef.get(), new TTAdConfig.Builder().appId(info.appId).useTextureView(false).allowShowNotify(true).supportMultiProcess(false).build(), new TTAdSdk.InitCallback() {
                    @Override
                    public final void fail(int code, String message) {
                        ttAdReady = false;
                    }

                    @Override
                    public final void success() {
                        ttAdReady = true;
                    }
                });
            }
            loadTtSplash(info);
        } catch (Throwable e) {
            if (listener != null) {
                listener.onError("Request error 1009" + e.getMessage());
            }
        }
    }

    /**
     * Reads this slot's configuration and starts loading, retrying once from the cache when
     * configMap is empty and less than one second has passed since construction.
     */
    private void startLoad() {
        if (loadStarted) {
            return;
        }
        loadStarted = true;
        if (configMap != null && configMap.size() > 0) {
            try {
                // A missing entry makes configGroup null, and the resulting exception lands in the
                // catch below as "Request error 1000" plus fail state 7.
                AdConfigGroup configGroup = configMap.get(adId + "_splash");
                currentAd = configGroup.adInfo;
                // A nativeSplashId short-circuits the whole SDK path: no backup is picked and no
                // tracking request is made.
                if (!TextUtils.isEmpty(currentAd.nativeSplashId)) {
                    webSplash = new NativeSplashAd(contextRef.get(), currentAd.nativeSplashId, listener);
                    return;
                }
                // The backup must be picked before setupTracking, because the loaders call
                // loadBackupAd right after issuing the primary request.
                if (currentAd.hasBackup()) {
                    pickBackupAd(currentAd);
                }
                setupTracking(currentAd);
            } catch (Throwable e) {
                if (listener != null) {
                    listener.onError("Request error 1000");
                }
                reportFailState(7);
            }
        } else {
            // A negative elapsed time (clock moved back) or more than one second since
            // construction is treated as too late, reported as "Request error 1001".
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed < 0L || elapsed > 1000L) {
                if (listener != null) {
                    listener.onError("Request error 1001");
                }
                reportFailState(7);
            } else {
                // Waits for the rest of the one-second window, but at least 200 ms: elapsed 300 ms
                // waits 700 ms, elapsed 900 ms leaves 100 ms and so waits 200 ms instead.
                if (1000L - elapsed > 200L) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // Reloads configuration from the cache and repeats the same selection
                            // as above; errors are reported as 10000 (bad entry) or 10011 (still
                            // empty).
                            loadCache(contextRef.get());
                            if (configMap != null && configMap.size() > 0) {
                                try {
                                    AdConfigGroup configGroup = configMap.get(adId + "_splash");
                                    currentAd = configGroup.adInfo;
                                    if (!TextUtils.isEmpty(currentAd.nativeSplashId)) {
                                        webSplash = new NativeSplashAd(contextRef.get(), currentAd.nativeSplashId, listener);
                                        return;
                                    }
                                    if (currentAd.hasBackup()) {
                                        pickBackupAd(currentAd);
                                    }
                                    setupTracking(currentAd);
                                } catch (Throwable e) {
                                    if (listener != null) {
                                        listener.onError("Request error 10000");
                                    }
                                    reportFailState(7);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError("Request error 10011");
                                }
                                reportFailState(7);
                            }
                        }
                    }, 1000L - elapsed);
                } else {
                    // Same cache retry as above, used when under 200 ms of the window remains.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            loadCache(contextRef.get());
                            if (configMap != null && configMap.size() > 0) {
                                try {
                                    AdConfigGroup configGroup = configMap.get(adId + "_splash");
                                    currentAd = configGroup.adInfo;
                                    if (!TextUtils.isEmpty(currentAd.nativeSplashId)) {
                                        webSplash = new NativeSplashAd(contextRef.get(), currentAd.nativeSplashId, listener);
                                        return;
                                    }
                                    if (currentAd.hasBackup()) {
                                        pickBackupAd(currentAd);
                                    }
                                    setupTracking(currentAd);
                                } catch (Throwable e) {
                                    if (listener != null) {
                                        listener.onError("Request error 10000");
                                    }
                                    reportFailState(7);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError("Request error 10011");
                                }
                                reportFailState(7);
                            }
                        }
                    }, 200L);
                }
            }
        }
    }

    /**
     * Creates the Lenovo splash in fetch-only mode, maps its callbacks onto the listener and
     * beacons, and then starts the backup load if the ad has one.
     */
    private void loadLenovo(final AdInfo info) {
        try {
            lxSplash = new LXSplash((Activity) contextRef.get(), info.codeId, new LXSplashActionListener() {

                public final void onClicked() {
                    if (listener != null) {
                        listener.onAdExposed();
                    }
                    if (adContainer != null) {
                        adContainer.firstClick = false;
                        sendUrlsWithBt(info.clickUrls, adContainer.buttonClicked);
                    }
                }

                public final void onPresented() {
                    try {
                        // Posted to container, which may be null; the resulting exception is
                        // swallowed so the start callback and exposure beacons still go out.
                        if (!renderPosted) {
                            renderPosted = true;
                            container.post(new LogoViewRunnable(SplashAdLoader.this));
                        }
                    } catch (Exception e) {
                    }
                    if (listener != null) {
                        listener.onAdStart();
                    }
                    sendUrls(info.exposureUrls);
                }

                public final void onAdLoaded() {
                    sendUrls(info.loadUrls);
                    lxReady = true;
                    adFinished = true;
                    // Reads the price once the ad is loaded, before showAdFlow decides whether
                    // this ad wins.
                    if (lxSplash != null) {
                        ecpm = lxSplash.getECPM();
                    }
                    showAdFlow(info);
                }

                public final void onExposed() {
                    sendUrls(info.showUrls);
                    // A zero or negative price skips the price beacon; exposure beacons are sent
                    // either way.
                    if (ecpm > 0) {
                        sendEcpm(ecpm, info);
                    }
                }

                public final void onDismiss() {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                // Failures are reported to the error URL and then enter arbitration as
                // code&&message.
                public final void onFailed(LXError error) {
                    reportError(info, "" + error.getErrorCode(), error.getErrorMessage());
                    String errorMsg = error.getErrorCode() + "&&" + error.getErrorMessage();
                    handleFillError(info, errorMsg);
                }

                public final void onTick(long timeout) {
                }
            });
            // With downloadConfirm set to 1, the Lenovo SDK's download request is routed through a
            // confirmation dialog built from the fetched app info.
            if (info.downloadConfirm == 1) {
                lxSplash.setDownloadInfoListener(new LXAppDownloadListener() {
                    public final void onDownloadConfirm(final Context context, final LXDownloadConfirmCallback callback) {
                        lxSplash.fetchAppDownloadInfo(new LXAppInfoCallback() {
                            public final void infoLoaded(LXAppInfo apkInfo) {
                                try {
                                    // Positive confirms and negative cancels the SDK download
                                    // through its callback.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                    builder.setIcon(null);
                                    builder.setTitle("下载确认信息：" + apkInfo);
                                    builder.setMessage("点击确定");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface di, int which) {
                                            if (callback != null) {
                                                callback.confirm();
                                            }
                                        }
                                    });
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface di, int which) {
                                            if (callback != null) {
                                                callback.cancel();
                                            }
                                        }
                                    });
                                    builder.show();
                                } catch (Exception | Error e) {
                                    // If the dialog cannot be built or shown, the download is
                                    // cancelled rather than left pending.
                                    if (callback != null) {
                                        callback.cancel();
                                    }
                                }
                            }
                        });
                    }
                });
            }
            // Only fetches; display happens later in showAd through lxSplash.showAd.
            lxSplash.fetchOnly();
            sendUrls(info.requestUrls);
        } catch (Throwable e) {
            reportError(info, "8215", "lx sdk init error");
            handleFillError(info, "lx init error");
        }
        // The backup is requested right after the primary, so both load in parallel and message
        // 293 chooses between them.
        if (info.hasBackup()) {
            loadBackupAd();
        }
    }

    /**
     * Requests a TT splash sized to the container, or the screen when the container is absent or
     * not yet measured, with a 3500 ms load timeout.
     */
    private void loadTtSplash(final AdInfo info) {
        try {
            int adWidth, adHeight;
            // A zero width or height from an unlaid-out container falls back to the screen size
            // for that dimension only.
            if (container != null) {
                adWidth = container.getWidth() != 0 ? container.getWidth() : ViewUtils.getScreenWidth(contextRef.get());
                adHeight = container.getHeight() != 0 ? container.getHeight() : ViewUtils.getScreenHeight(contextRef.get());
            } else {
                adWidth = ViewUtils.getScreenWidth(contextRef.get());
                adHeight = ViewUtils.getScreenHeight(contextRef.get());
            }
            // If even the screen size is unknown, both dimensions become 1080x1920.
            if (adWidth == 0 || adHeight == 0) {
                adWidth = 1080;
                adHeight = 1920;
            }
            TTAdSdk.getAdManager().createAdNative(contextRef.get()).loadSplashAd(new AdSlot.Builder().setCodeId(info.codeId).setImageAcceptedSize(adWidth, adHeight).build(), new TTAdNative.SplashAdListener() {
                @Override
                public final void onError(int errorCode, String errorMsg) {
                    reportError(info, String.valueOf(errorCode), errorMsg);
                    handleFillError(info, errorCode + "&&" + errorMsg);
                }

                @Override
                public final void onSplashAdLoad(TTSplashAd splashAd) {
                    // Load and show beacons are sent before the view is checked, so they go out
                    // even when the ad is then rejected as 1012.
                    sendUrls(info.loadUrls);
                    sendUrls(info.showUrls);
                    if (splashAd == null || splashAd.getSplashView() == null) {
                        reportError(info, "1012", "tt view is null");
                        handleFillError(info, "Request error 1012");
                    } else {
                        // Keeps the new splash for showTtSplash and enters arbitration as loaded.
                        ttSplashAd = null;
                        ttSplashAd = splashAd;
                        ttReady = true;
                        showAdFlow(info);
                    }
                }

                @Override
                public final void onTimeout() {
                    reportError(info, "1011", "tt load timeOut");
                    handleFillError(info, "1011, tt load timeOut");
                }
            }, 3500);
            // Sent after the request call returns, so it is skipped when that call throws.
            sendUrls(info.requestUrls);
        } catch (Throwable e) {
            reportError(info, "1010 catch", e.toString());
            handleFillError(info, "1010, tt splash error");
        }
        if (info.hasBackup()) {
            loadBackupAd();
        }
    }

    /**
     * Initializes KsAdSDK with the ad's app id and hands the result to loadKsSplash; an init
     * exception leaves ksInitSuccess false.
     */
    private void loadKuaishou(AdInfo info) {
        boolean ksInitSuccess = false;
        try {
            SdkConfig.Builder builder = new SdkConfig.Builder();
            builder.appId(info.appId);
            builder.showNotification(true);
            if (KsConfigHolder.getCallback() != null) {
                builder.customController(KsConfigHolder.getCallback());
            }
            // Applies the custom controller from KsConfigHolder when one is registered.
            ksInitSuccess = KsAdSDK.init(contextRef.get(), builder.build());
            // Personal and programmatic recommendation are turned off after a successful init
            // whenever KsConfigHolder is not enabled.
            if (ksInitSuccess && !KsConfigHolder.isEnabled()) {
                KsAdSDK.setPersonalRecommend(false);
                KsAdSDK.setProgrammaticRecommend(false);
            }
        } catch (Throwable e) {
        }
        loadKsSplash(ksInitSuccess, info);
    }

    /**
     * Initializes the Baidu SDK, grants its permission flags only where DeviceIdCache reports no
     * restriction, then loads a splash into the instance matching the ad type.
     */
    private void loadBaidu(final AdInfo info) {
        try {
            new BDAdConfig.Builder().setAppsid(info.appId).build(contextRef.get()).init();
            // Each permission is only turned on when not restricted; nothing here turns one off.
            if (!DeviceIdCache.isPhoneStateRestricted()) {
                MobadsPermissionSettings.setPermissionReadDeviceID(true);
            }
            if (!DeviceIdCache.isLocationRestricted()) {
                MobadsPermissionSettings.setPermissionLocation(true);
            }
            if (!DeviceIdCache.isStorageRestricted()) {
                MobadsPermissionSettings.setPermissionStorage(true);
            }
            if (!DeviceIdCache.isInstalledPackagesRestricted()) {
                MobadsPermissionSettings.setPermissionAppList(true);
            }
            // Loaded ads enter arbitration through showAdFlow; failures through handleFillError
            // without an error-URL report.
            SplashInteractionListener adListener = new SplashInteractionListener() {
                @Override
                public final void onADLoaded() {
                    baiduReady = true;
                    sendUrls(info.loadUrls);
                    showAdFlow(info);
                }

                @Override
                public final void onAdClick() {
                    if (listener != null) {
                        listener.onAdExposed();
                    }
                    if (adContainer != null) {
                        sendUrlsWithBt(info.clickUrls, adContainer.buttonClicked);
                        adContainer.firstClick = false;
                    }
                    if (clickTracker != null) {
                        clickTracker.execute();
                    }
                }

                @Override
                public final void onAdDismissed() {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                @Override
                public final void onAdFailed(String errorMsg) {
                    handleFillError(info, errorMsg);
                }

                @Override
                public final void onAdPresent() {
                    try {
                        if (adContainer != null) {
                            // Once presented, the container is scanned asynchronously and any
                            // located channel info is tagged with this ad's dspType and stored on
                            // the container.
                            ViewUtils.locateJumpAreaAsync(adContainer, new ViewUtils.ResultCallback() {
                                @Override
                                public final void onResult(ChannelInfo channelInfo) {
                                    if (channelInfo != null) {
                                        try {
                                            channelInfo.dspType = info.dspType;
                                            adContainer.setChaInfo(channelInfo);
                                        } catch (Throwable e) {
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Throwable e) {
                    }
                    if (listener != null) {
                        listener.onAdStart();
                    }
                    sendUrls(info.showUrls);
                    sendUrls(info.exposureUrls);
                }

                @Override
                public final void onAdCacheFailed() {
                }

                @Override
                public final void onAdCacheSuccess() {
                }

                @Override
                public final void onLpClosed() {
                }
            };
            // Timeouts outside 3000..5000 ms become 4200, and the clamped value stays in the
            // shared timeout field.
            if (timeout < 3000L || timeout > 5000L) {
                timeout = 4200L;
            }
            RequestParameters.Builder paramBuilder = new RequestParameters.Builder();
            paramBuilder.addExtra("timeout", timeout + "");
            // fetchAd false keeps display separate from loading; showAd later calls show on the
            // loaded instance.
            paramBuilder.addExtra("fetchAd", "false");
            paramBuilder.addExtra("displayDownloadInfo", "true");
            if (info.useDialogFrame == 1) {
                paramBuilder.addExtra("use_dialog_frame", "true");
            }
            // An ad type other than NOFILL, SUBAD or FIRSTAD creates no instance, yet still sends
            // request beacons and never reports a result.
            if (info.adType == AdInfo.AdType.NOFILL.value || info.adType == AdInfo.AdType.SUBAD.value) {
                baiduSplashAd = new SplashAd(contextRef.get(), info.codeId, paramBuilder.build(), adListener);
                baiduSplashAd.load();
            } else if (info.adType == AdInfo.AdType.FIRSTAD.value) {
                baiduFirstSplashAd = new SplashAd(contextRef.get(), info.codeId, paramBuilder.build(), adListener);
                baiduFirstSplashAd.load();
            }
            // Skipped when construction or load throws, in which case the 1202 path reports the
            // failure instead.
            sendUrls(info.requestUrls);
        } catch (Throwable e) {
            reportError(info, "1202 catch", e.toString());
            handleFillError(info, "Request error 1202");
        }
        // Backup load starts after the primary request, so both run concurrently.
        if (info.hasBackup()) {
            loadBackupAd();
        }
    }

    /**
     * Creates a GDT splash in fetch-only mode through reflection, choosing the constructor by the
     * integrated SDK version, and wires an optional custom skip label.
     */
    private void loadGdtSplash(final AdInfo info) {
        try {
            // The label is built once and reused; in the 1080..1301 range it is passed to the SDK,
            // otherwise it is only added to the container at presentation.
            if (info.gdtCustomSkip && skipView == null) {
                skipView = createSkipView();
            }
            SplashADListener splashListener = new SplashADListener() {
                @Override
                public final void onADClicked() {
                    if (listener != null) {
                        listener.onAdExposed();
                    }
                    if (adContainer != null) {
                        sendUrlsWithBt(info.clickUrls, adContainer.buttonClicked);
                        adContainer.firstClick = false;
                    }
                    if (clickTracker != null) {
                        clickTracker.execute();
                    }
                }

                @Override
                public final void onADDismissed() {
                    if (handAnimator != null) {
                        handAnimator.stop();
                    }
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    HttpClient.release();
                }

                @Override
                public final void onADExposure() {
                    try {
                        if (adContainer != null) {
                            ViewUtils.locateJumpAreaAsync(adContainer, new ViewUtils.ResultCallback() {
                                @Override
                                public final void onResult(ChannelInfo channelInfo) {
                                    if (channelInfo != null) {
                                        try {
                                            channelInfo.dspType = info.dspType;
                                            // A matched jump area is stored on the container; an
                                            // unmatched one shows the click guide from showGdtHand
                                            // instead.
                                            if (channelInfo.matched) {
                                                adContainer.setChaInfo(channelInfo);
                                            } else {
                                                showGdtHand(info);
                                            }
                                        } catch (Throwable e) {
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Throwable e) {
                    }
                    if (listener != null) {
                        listener.onAdStart();
                    }
                    sendUrls(info.exposureUrls);
                }

                @Override
                public final void onADLoaded(long expireTime) {
                    sendUrls(info.loadUrls);
                    gdtReady = true;
                    try {
                        // Attaches the shared download confirm listener to whichever instance this
                        // ad type used.
                        if (info.downloadConfirm == 1) {
                            if (info.adType == AdInfo.AdType.NOFILL.value || info.adType == AdInfo.AdType.SUBAD.value) {
                                gdtSplashAd.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                            } else if (info.adType == AdInfo.AdType.FIRSTAD.value) {
                                gdtFirstSplashAd.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                            }
                        }
                    } catch (Throwable e) {
                    }
                    showAdFlow(info);
                }

                @Override
                public final void onADPresent() {
                    // For SDK constructors that take no skip view, the label is added to the
                    // container here once the ad is presented.
                    if (info.gdtCustomSkip && skipView != null) {
                        try {
                            adContainer.addView(skipView);
                        } catch (Exception e) {
                        }
                    }
                    sendUrls(info.showUrls);
                }

                @Override
                public final void onADTick(long millisUntilFinished) {
                    // Rounds the SDK's remaining milliseconds to seconds, e.g. 4600 ms shows 5 and
                    // 4400 ms shows 4.
                    if (info.gdtCustomSkip && skipView != null) {
                        String countText = String.format("跳过 %d", Math.round(millisUntilFinished / 1000.0f));
                        skipView.setText(countText);
                    }
                }

                @Override
                public final void onNoAD(AdError error) {
                    if (handAnimator != null) {
                        handAnimator.stop();
                    }
                    reportError(info, "" + error.getErrorCode(), error.getErrorMsg());
                    String errorMsg = error.getErrorCode() + "&&" + error.getErrorMsg();
                    handleFillError(info, errorMsg);
                }
            };
            // Out-of-range timeouts become 0 here, not 4200 as in loadBaidu; the shared field
            // keeps the 0.
            if (timeout < 3000L || timeout > 5000L) {
                timeout = 0L;
            }
            // NOFILL or SUBAD ads use gdtSplashAd; FIRSTAD uses gdtFirstSplashAd with the same
            // constructor choice.
            if (info.adType == AdInfo.AdType.NOFILL.value || info.adType == AdInfo.AdType.SUBAD.value) {
                // Version selection uses the last segment of the integration version: 1310 and up
                // takes the four-argument constructor without a skip view.
                if (ViewUtils.parseLastSegment(SDKStatus.getIntegrationSDKVersion()) >= 1310) {
                    Class<?>[] constructorParamTypes = { Context.class, String.class, SplashADListener.class, int.class };
                    gdtSplashAd = (SplashAD) Class.forName("com.qq.e.ads.splash.SplashAD").getConstructor(constructorParamTypes).newInstance(contextRef.get(), info.codeId, splashListener, (int) timeout);
                } else if (ViewUtils.parseLastSegment(SDKStatus.getIntegrationSDKVersion()) >= 1080 && ViewUtils.parseLastSegment(SDKStatus.getIntegrationSDKVersion()) <= 1301) {
                    // Within 1080..1301, SDK version 4.27 and up accepts a Context; older ones
                    // need the context cast to Activity, which throws if it is not one.
                    if (Double.parseDouble(SDKStatus.getSDKVersion()) >= 4.27) {
                        Class<?>[] constructorParamTypes = { Context.class, View.class, String.class, SplashADListener.class, int.class };
                        if (info.gdtCustomSkip) {
                            gdtSplashAd = (SplashAD) Class.forName("com.qq.e.ads.splash.SplashAD").getConstructor(constructorParamTypes).newInstance(contextRef.get(), skipView, info.codeId, splashListener, (int) timeout);
                        } else {
                            gdtSplashAd = (SplashAD) Class.forName("com.qq.e.ads.splash.SplashAD").getConstructor(constructorParamTypes).newInstance(contextRef.get(), null, info.codeId, splashListener, (int) timeout);
                        }
                    } else {
                        // Integration versions between 1302 and 1309, or below 1080, create no
                        // instance, so the fetchAdOnly call below throws into the 1007 catch.
                        Class<?>[] constructorParamTypes = { Activity.class, View.class, String.class, SplashADListener.class, int.class };
                        if (info.gdtCustomSkip) {
                            gdtSplashAd = (SplashAD) Class.forName("com.qq.e.ads.splash.SplashAD").getConstructor(constructorParamTypes).newInstance((Activity) contextRef.get(), skipView, info.codeId, splashListener, (int) timeout);
                        } else {
                            gdtSplashAd = (SplashAD) Class.forName("com.qq.e.ads.splash.SplashAD").getConstructor(constructorParamTypes).newInstance((Activity) contextRef.get(), null, info.codeId, splashListener, (int) timeout);
                        }
                    }
                }
                // Only fetches; showAd later calls showAd on this instance with the container.
                gdtSplashAd.fetchAdOnly();
            } else if (info.adType == AdInfo.AdType.FIRSTAD.value) {
                if (ViewUtils.parseLastSegment(SDKStatus.getIntegrationSDKVersion()) >= 1310) {
                    Class<?>[] constructorParamTypes = { Context.class, String.class, SplashADListener.class, int.class };
                    gdtFirstSplashAd = (SplashAD) Class.forName("com.qq.e.ads.splash.SplashAD").getConstructor(constructorParamTypes).newInstance(contextRef.get(), info.codeId, splashListener, (int) timeout);
                } else if (ViewUtils.parseLastSegment(SDKStatus.getIntegrationSDKVersion()) >= 1080 && ViewUtils.parseLastSegment(SDKStatus.getIntegrationSDKVersion()) <= 1301) {
                    if (Double.parseDouble(SDKStatus.getSDKVersion()) >= 4.27) {
                        Class<?>[] constructorParamTypes = { Context.class, View.class, String.class, SplashADListener.class, int.class };
                        if (info.gdtCustomSkip) {
                            gdtFirstSplashAd = (SplashAD) Class.forName("com.qq.e.ads.splash.SplashAD").getConstructor(constructorParamTypes).newInstance(contextRef.get(), skipView, info.codeId, splashListener, (int) timeout);
                        } else {
                            gdtFirstSplashAd = (SplashAD) Class.forName("com.qq.e.ads.splash.SplashAD").getConstructor(constructorParamTypes).newInstance(contextRef.get(), null, info.codeId, splashListener, (int) timeout);
                        }
                    } else {
                        Class<?>[] constructorParamTypes = { Activity.class, View.class, String.class, SplashADListener.class, int.class };
                        if (info.gdtCustomSkip) {
                            gdtFirstSplashAd = (SplashAD) Class.forName("com.qq.e.ads.splash.SplashAD").getConstructor(constructorParamTypes).newInstance((Activity) contextRef.get(), skipView, info.codeId, splashListener, (int) timeout);
                        } else {
                            gdtFirstSplashAd = (SplashAD) Class.forName("com.qq.e.ads.splash.SplashAD").getConstructor(constructorParamTypes).newInstance((Activity) contextRef.get(), null, info.codeId, splashListener, (int) timeout);
                        }
                    }
                }
                gdtFirstSplashAd.fetchAdOnly();
            }
            sendUrls(info.requestUrls);
        } catch (Throwable e) {
            reportError(info, "1007 catch", e.toString());
            handleFillError(info, "request data error");
        }
        if (info.hasBackup()) {
            loadBackupAd();
        }
    }

    /**
     * Initializes the GDT SDK by reflection with the application context, picking the manager
     * class by integration version, then loads the splash even if init failed.
     */
    private void initGdt(AdInfo info) {
        try {
            int version = ViewUtils.parseLastSegment(SDKStatus.getIntegrationSDKVersion());
            // Versions 1080..1309 go through GDTADManager.getInstance().initWith; its private
            // constructor is made accessible only to get a receiver for the invoke.
            if (version >= 1080 && version < 1310) {
                Class<?> gdtManagerClass = Class.forName("com.qq.e.comm.managers.GDTADManager");
                Constructor<?> constructor = gdtManagerClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object instance = constructor.newInstance();
                Method getInstance = gdtManagerClass.getDeclaredMethod("getInstance");
                Object managerInstance = getInstance.invoke(instance);
                Method initWith = gdtManagerClass.getDeclaredMethod("initWith", Context.class, String.class);
                initWith.invoke(managerInstance, contextRef.get().getApplicationContext(), info.appId);
            }
            // Versions 1310 and up call GDTAdSdk.init; below 1080 no init is attempted.
            if (version >= 1310) {
                Class<?> gdtAdSdkClass = Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                Object gdtAdSdk = gdtAdSdkClass.newInstance();
                Method init = gdtAdSdkClass.getDeclaredMethod("init", Context.class, String.class);
                init.invoke(gdtAdSdk, contextRef.get().getApplicationContext(), info.appId);
            }
        } catch (Throwable e) {
            reportError(info, "1006 catch", e.toString());
        }
        // Runs regardless of init success; a broken init surfaces later as a load failure.
        loadGdtSplash(info);
    }

    /**
     * Builds the hads splash against adContainer with the shared timeout and maps its events onto
     * beacons and listener callbacks.
     */
    private void loadHads(final AdInfo info) {
        try {
            AdEventListener adEventListener = new AdEventListener() {
                @Override
                public final void onAdClick() {
                    // This event sends show beacons only; click beacons and the listener click
                    // notice come from onAdDismiss below.
                    sendUrls(info.showUrls);
                }

                @Override
                public final void onAdShow() {
                    if (listener != null) {
                        listener.onAdStart();
                    }
                    sendUrls(info.exposureUrls);
                }

                @Override
                public final void onAdClose() {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                // Maps to the listener's click notice, sends click beacons tagged with the button
                // flag and runs the deeplink tracker.
                @Override
                public final void onAdDismiss() {
                    if (listener != null) {
                        listener.onAdExposed();
                    }
                    if (adContainer != null) {
                        sendUrlsWithBt(info.clickUrls, adContainer.buttonClicked);
                        adContainer.firstClick = false;
                    }
                    if (clickTracker != null) {
                        clickTracker.execute();
                    }
                }

                // Completion is treated as the load result and enters arbitration.
                @Override
                public final void onAdComplete() {
                    sendUrls(info.loadUrls);
                    hadsReady = true;
                    showAdFlow(info);
                }

                @Override
                public final void onAdFailed(String errorMsg) {
                    handleFillError(info, errorMsg);
                }
            };
            // Request beacons follow only if construction does not throw.
            hadsSplashAd = new HadsSplashAd(contextRef.get(), adContainer, info, adEventListener, timeout);
            sendUrls(info.requestUrls);
        } catch (Throwable e) {
            reportError(info, "1015 catch", e.toString());
            handleFillError(info, "ad error:" + e.toString());
        }
        if (info.hasBackup()) {
            loadBackupAd();
        }
    }

    /**
     * Displays the given loaded ad in adContainer by dspType; display errors become "Display ad
     * failure", and a dspType with no branch (including "qa_oppo") does nothing.
     */
    private void showAd(AdInfo info) {
        // Most branches clear the container first so a previous ad view does not remain behind the
        // new one.
        if (info.dspType.equals("qa_gdt")) {
            try {
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                if (info.adType == AdInfo.AdType.NOFILL.value || info.adType == AdInfo.AdType.SUBAD.value) {
                    gdtSplashAd.showAd(adContainer);
                } else if (info.adType == AdInfo.AdType.FIRSTAD.value) {
                    gdtFirstSplashAd.showAd(adContainer);
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError("Display ad failure");
                }
            }
        } else if (info.dspType.equals("qa_hads")) {
            try {
                hadsSplashAd.show();
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError("Display ad failure");
                }
            }
        } else if (info.dspType.equals("qa_ks")) {
            try {
                showKsSplash(info);
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError("Display ad failure");
                }
            }
        } else if (info.dspType.equals("qa_bd")) {
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
            // The Baidu branch picks its instance from shownAd's ad type rather than from info, so
            // shownAd must already be set when this branch runs.
            if (shownAd.adType == AdInfo.AdType.NOFILL.value || shownAd.adType == AdInfo.AdType.SUBAD.value) {
                try {
                    baiduSplashAd.show(adContainer);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError("Display ad failure");
                    }
                }
            } else if (shownAd.adType == AdInfo.AdType.FIRSTAD.value) {
                try {
                    baiduFirstSplashAd.show(adContainer);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError("Display ad failure");
                    }
                }
            }
        } else if (info.dspType.equals("qa_tt")) {
            try {
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                showTtSplash(info);
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError("Display ad failure");
                }
            }
        } else if (info.dspType.equals("qa_lx")) {
            try {
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                lxSplash.showAd(adContainer);
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError("Display ad failure");
                }
            }
        }
    }

    /**
     * Takes the first non-null sub ad; all-null or empty lists leave backupAd unchanged.
     */
    private void pickBackupAd(AdInfo info) {
        for (AdInfo candidate : info.subAds) {
            if (candidate != null) {
                backupAd = candidate;
                break;
            }
        }
    }

    /**
     * Creates the OPPO splash with the shared timeout and no preload page; its callbacks go
     * straight to the listener, bypassing message 293 arbitration.
     */
    public final void loadOppo(final AdInfo info) {
        try {
            SplashAdParams params = new SplashAdParams.Builder().setFetchTimeout(timeout).setShowPreLoadPage(false).build();
            ISplashAdListener oppoListener = new ISplashAdListener() {
                // Failure callback: reports to the error URL and forwards the message directly as
                // onError.
                public final void a(String errorMsg) {
                    reportError(info, "oppo adFailed", errorMsg);
                    if (listener != null) {
                        listener.onError(errorMsg);
                    }
                }

                public final void b() {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                // Presentation callback: under deferShow only the start notice is sent, otherwise
                // loaded and start are sent together; load, show and exposure beacons all go out
                // here.
                public final void c() {
                    if (listener != null) {
                        if (deferShow) {
                            listener.onAdStart();
                        } else {
                            adFinished = true;
                            listener.onAdLoaded();
                            listener.onAdStart();
                        }
                    }
                    sendUrls(info.loadUrls);
                    sendUrls(info.showUrls);
                    sendUrls(info.exposureUrls);
                }

                public final void a() {
                    if (listener != null) {
                        listener.onAdExposed();
                    }
                    if (adContainer != null) {
                        sendUrlsWithBt(info.clickUrls, adContainer.buttonClicked);
                        adContainer.firstClick = false;
                    }
                    if (clickTracker != null) {
                        clickTracker.execute();
                    }
                }
            };
            // The context is cast to Activity, so a non-Activity context throws into the catch and
            // reports "Request error 1005".
            oppoSplashAd = new com.oppo.mobad.api.ad.SplashAd((Activity) contextRef.get(), info.codeId, oppoListener, params);
            sendUrls(info.requestUrls);
        } catch (Throwable e) {
            reportError(info, "1008 catch", e.toString());
            if (listener != null) {
                listener.onError("Request error 1005");
            }
        }
    }

    /**
     * Starts the backup on its platform; it requires backupAd to be set, which startLoad does only
     * when the primary has backups.
     */
    private void loadBackupAd() {
        // Same dispatch as onRequestReady except that "qa_oppo" has no branch here.
        if (backupAd.dspType.equals("qa_hads")) {
            loadHads(backupAd);
        } else if (backupAd.dspType.equals("qa_gdt")) {
            initGdt(backupAd);
        } else if (backupAd.dspType.equals("qa_ks")) {
            loadKuaishou(backupAd);
        } else if (backupAd.dspType.equals("qa_bd")) {
            loadBaidu(backupAd);
        } else if (backupAd.dspType.equals("qa_tt")) {
            initTtSdk(backupAd);
        } else if (backupAd.dspType.equals("qa_lx")) {
            initLenovo(backupAd);
        } else {
            // Unknown backup types enter arbitration as a failed fallback, so the primary's result
            // alone decides.
            handleFillError(backupAd, "ad type error");
        }
    }

    /**
     * Initializes the Lenovo SDK with the application from AppContextHolder, then loads; failures
     * before loading report "request error 1021" directly without arbitration.
     */
    private void initLenovo(AdInfo info) {
        try {
            LXSdkConfig sdkConfig = new LXSdkConfig();
            sdkConfig.setAppId(info.appId);
            sdkConfig.enableMultiProcess(false);
            // The compliance controller is attached only when a KS callback is registered in
            // KsConfigHolder.
            if (KsConfigHolder.getCallback() != null) {
                sdkConfig.complianceController(new ComplianceController());
            }
            AppContextHolder.getInstance();
            LXSDK.init(AppContextHolder.getApplication(), sdkConfig);
            // Personalized state 1 is set only when KsConfigHolder is not enabled.
            if (!KsConfigHolder.isEnabled()) {
                LXSDK.setPersonalizedState(1);
            }
            loadLenovo(info);
        } catch (Throwable e) {
            if (listener != null) {
                listener.onError("request error 1021 " + e.getMessage());
            }
        }
    }

    /**
     * Starts loading currentAd on its platform, after first attaching adContainer to container
     * when that is allowed.
     */
    @Override
    public final void onRequestReady() {
        // Skipped in the default setup because the constructor sets skipContainerAdd.
        if (container != null && !skipContainerAdd) {
            try {
                adContainer.setAdInfo(currentAd);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    // Detaches the container from any earlier parent, since a view can have only
                    // one parent and addView would throw otherwise.
                    if (adContainer.getParent() != null) {
                        ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                    }
                    container.addView(adContainer, layoutParams);
                }
            } catch (Exception e) {
                reportError(currentAd, "1019 catch", e.toString());
                if (listener != null) {
                    listener.onError("add view error");
                    return;
                }
                return;
            }
        }
        // No configured ad means nothing to load: "Request error 1003".
        if (currentAd == null) {
            if (listener != null) {
                listener.onError("Request error 1003");
            }
        } else if (currentAd.dspType.equals("qa_hads")) {
            loadHads(currentAd);
        } else if (currentAd.dspType.equals("qa_gdt")) {
            initGdt(currentAd);
        } else if (currentAd.dspType.equals("qa_oppo")) {
            // The OPPO SDK is initialized once, tracked by the inherited mobAdReady.
            if (!mobAdReady) {
                try {
                    MobAdManager.getInstance().init(contextRef.get(), currentAd.appId, new IInitListener() {
                        public final void a() {
                            mobAdReady = true;
                            // Under deferShow, successful init alone counts as loaded; the ad
                            // itself is not requested here.
                            if (deferShow) {
                                oppoReady = true;
                                adFinished = true;
                                if (listener != null) {
                                    listener.onAdLoaded();
                                }
                            } else {
                                loadOppo(currentAd);
                            }
                        }

                        public final void a(String errorMsg) {
                            if (listener != null) {
                                listener.onError("oppo no init");
                            }
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (!deferShow) {
                // Already initialized and not deferred: load and present at once.
                loadOppo(currentAd);
            } else {
                // Already initialized and deferred: report loaded without requesting the ad.
                oppoReady = true;
                adFinished = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        } else if (currentAd.dspType.equals("qa_bd")) {
            loadBaidu(currentAd);
        } else if (currentAd.dspType.equals("qa_ks")) {
            loadKuaishou(currentAd);
        } else if (currentAd.dspType.equals("qa_tt")) {
            initTtSdk(currentAd);
        } else if (currentAd.dspType.equals("qa_lx")) {
            initLenovo(currentAd);
        } else {
            if (listener != null) {
                listener.onError("Request error 1004");
            }
        }
    }

    /**
     * Public entry point; the byte argument is ignored and everything is forwarded to the private
     * constructor.
     */
    public SplashAdLoader(Context context, String adId, SplashCallback listener, long timeout, byte b) {
        this(context, adId, listener, timeout);
    }

    /**
     * Sends one GET per URL after time macros are filled in; a null list or any failure is caught
     * and printed, and later URLs in the list are skipped.
     */
    private static void sendUrls(ArrayList<String> urls) {
        try {
            for (String url : urls) {
                // No result handling: the parsed response is discarded.
                HttpClient.get(hasConfig(url), 261, new StringParser(), null);
            }
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Builds the white 14 sp skip label with a circular background, placed top-right with 50 px
     * margins and starting at "跳过 5"; returns null if creation fails.
     */
    private TextView createSkipView() {
        try {
            TextView skipTextView = new TextView(contextRef.get().getApplicationContext());
            skipTextView.setBackgroundResource(R.drawable.qa_amp_background_circle);
            skipTextView.setTextColor(Color.WHITE);
            skipTextView.setTextSize(14.0f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Gravity 5 is the value of Gravity.RIGHT; the top comes from the FrameLayout default.
            layoutParams.gravity = 5;
            layoutParams.rightMargin = 50;
            layoutParams.topMargin = 50;
            skipTextView.setLayoutParams(layoutParams);
            skipTextView.setText("跳过 5");
            return skipTextView;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Routes a successful load: NOFILL ads are reported at once, everything else enters message
     * 293 arbitration as primary or fallback.
     */
    private void showAdFlow(AdInfo info) {
        // NOFILL ads skip arbitration entirely and are shown here only when not deferred.
        if (info.adType == AdInfo.AdType.NOFILL.value) {
            adFinished = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
            if (!deferShow) {
                showAd(info);
            }
            return;
        }
        // An ad with backups is the primary; one without is treated as the fallback.
        if (info.hasBackup()) {
            primaryStatus = 1;
        } else {
            fallbackStatus = 1;
        }
        // Posts rather than handles inline so arbitration always runs on the main thread in
        // arrival order.
        uiHandler.sendEmptyMessage(293);
    }

    /**
     * Passes the slot to the inherited requestAd and, when the ad has a deeplink, prepares the
     * click tracker; a null ad reports "Request error 1002".
     */
    private void setupTracking(AdInfo info) {
        if (info != null) {
            requestAd(this, info.adId, "_splash", listener);
            // The tracker is built with the loader's adId, not info.adId.
            if (!TextUtils.isEmpty(info.deeplinkUrl)) {
                String deeplink = info.deeplinkUrl;
                clickTracker = new DeeplinkAdManager(contextRef.get(), deeplink, adId);
                return;
            }
            return;
        }
        if (listener != null) {
            listener.onError("Request error 1002");
        }
    }

    /**
     * Puts the loaded KS splash view into adContainer with an optional custom skip countdown,
     * mapping KS interaction events onto beacons and listener notices.
     */
    public final void showKsSplash(final AdInfo info) {
        if (ksSplashAd != null) {
            try {
                // The label is created only once and shared with the GDT path.
                if (info.ksCustomSkip && skipView == null) {
                    skipView = createSkipView();
                }
                View splashView = ksSplashAd.getView(contextRef.get(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public final void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public final void onDownloadTipsDialogDismiss() {
                    }

                    @Override
                    public final void onDownloadTipsDialogCancel() {
                    }

                    @Override
                    public final void onAdClicked() {
                        if (listener != null) {
                            listener.onAdExposed();
                        }
                        if (adContainer != null) {
                            adContainer.firstClick = false;
                            sendUrlsWithBt(info.clickUrls, adContainer.buttonClicked);
                        }
                        if (clickTracker != null) {
                            clickTracker.execute();
                        }
                        // Cleared after a click or show error so the same KS ad is not shown
                        // again.
                        ksSplashAd = null;
                    }

                    @Override
                    public final void onAdShowError(int code, String msg) {
                        reportError(info, String.valueOf(code), msg);
                        if (listener != null) {
                            listener.onError(code + "&&" + msg);
                        }
                        ksSplashAd = null;
                    }

                    @Override
                    public final void onAdShowStart() {
                        try {
                            // Starts a 10-tick countdown, 500 ms per tick, so the label counts
                            // down from 5 seconds; tapping the label stops it and sends the close
                            // notice.
                            if (info.ksCustomSkip && skipView != null) {
                                Message skipMsg = uiHandler.obtainMessage();
                                skipMsg.obj = 10;
                                skipMsg.what = 1;
                                uiHandler.sendMessageDelayed(skipMsg, 500L);
                                adContainer.addView(skipView);
                                skipView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View view) {
                                        uiHandler.removeMessages(1);
                                        if (listener != null) {
                                            listener.onAdClick();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                        if (listener != null) {
                            listener.onAdStart();
                        }
                        sendUrls(info.exposureUrls);
                    }

                    @Override
                    public final void onSkippedAd() {
                        // Both skip and natural end stop the countdown chain before reporting
                        // close, so no further ticks update a detached label.
                        uiHandler.removeMessages(1);
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public final void onAdShowEnd() {
                        uiHandler.removeMessages(1);
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                });
                if (splashView != null) {
                    // Returns without error or beacons when the Activity is absent or finishing;
                    // nothing else reports this case.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // Show beacons are sent just before the view is attached, after the Activity
                    // check.
                    sendUrls(info.showUrls);
                    adContainer.removeAllViews();
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    splashView.setLayoutParams(layoutParams);
                    adContainer.addView(splashView);
                } else {
                    reportError(info, "ks view error", "ks view error");
                    if (listener != null) {
                        listener.onError("Request error 1016");
                    }
                }
            } catch (Throwable e) {
                if (listener != null) {
                    listener.onError("show ad exception:" + e);
                }
            }
        } else if (listener != null) {
            listener.onError("SplashScreenAd is null");
        }
    }

    // Shows a click guide (animated hand or text button) over the GDT splash
    private void showGdtHand(AdInfo info) {
        // Runs only when the ad asks for a guide (showGuide 1); guideStyle 1 shows an animated
        // hand and 0 a text button, both marked on the container via setGS and setBtn.
        if (adContainer != null && info.showGuide == 1) {
            try {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // 81 is Gravity.BOTTOM combined with Gravity.CENTER_HORIZONTAL, so the guide sits
                // centered 180 px above the bottom.
                layoutParams.gravity = 81;
                layoutParams.bottomMargin = 180;
                // The hand layout is inflated without a parent, so its layout params must be set
                // before adding.
                if (info.guideStyle == 1) {
                    View guideView = LayoutInflater.from(contextRef.get()).inflate(R.layout.qa_amp_splash_region_view, null);
                    ImageView handView = (ImageView) guideView.findViewById(R.id.qa_amp_stand_hand);
                    guideView.setLayoutParams(layoutParams);
                    adContainer.setGS(true);
                    adContainer.setBtn(info.guideStyle);
                    adContainer.addView(guideView);
                    // Six frames looped at the slow interval; handAnimator is stopped on GDT
                    // dismiss or no-ad.
                    int[] frames = {R.drawable.qa_amp_hand_01, R.drawable.qa_amp_hand_02, R.drawable.qa_amp_hand_03,
                            R.drawable.qa_amp_hand_04, R.drawable.qa_amp_hand_05, R.drawable.qa_amp_hand_06};
                    handAnimator = FrameAnimFactory.getInstance().createAnimation(handView, frames);
                    handAnimator.setSlowInterval();
                    handAnimator.enableLoop();
                    handAnimator.start();
                    return;
                }
                // Text style: padding of 28 dp horizontally and 18 dp vertically, 18 sp white text
                // from AdJsonKeys.clickJumpHint.
                if (info.guideStyle == 0) {
                    TextView guideText = new TextView(contextRef.get().getApplicationContext());
                    guideText.setPadding(ViewUtils.dpToPx(contextRef.get(), 28.0f), ViewUtils.dpToPx(contextRef.get(), 18.0f),
                            ViewUtils.dpToPx(contextRef.get(), 28.0f), ViewUtils.dpToPx(contextRef.get(), 18.0f));
                    guideText.setText(AdJsonKeys.clickJumpHint);
                    guideText.setTextColor(Color.WHITE);
                    guideText.setTextSize(18.0f);
                    guideText.setBackgroundResource(R.drawable.qa_amp_stand_background);
                    guideText.setLayoutParams(layoutParams);
                    adContainer.setGS(true);
                    adContainer.setBtn(info.guideStyle);
                    adContainer.addView(guideText);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Adds the loaded TT splash view to adContainer and maps its interaction events; a null
     * ttSplashAd or any throw reports 1014.
     */
    public final void showTtSplash(final AdInfo info) {
        // One-element array so the anonymous listener can update it; it limits start notices and
        // exposure beacons to one per showing.
        final boolean[] adExposure = {false};
        try {
            View splashView = ttSplashAd.getSplashView();
            if (splashView != null) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                adContainer.addView(splashView, layoutParams);
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public final void onAdClicked(View view, int type) {
                        if (listener != null) {
                            listener.onAdExposed();
                        }
                        if (adContainer != null) {
                            sendUrlsWithBt(info.clickUrls, adContainer.buttonClicked);
                            adContainer.firstClick = false;
                        }
                    }

                    @Override
                    public final void onAdShow(View view, int type) {
                        // Only the first show event counts; repeated onAdShow calls are ignored
                        // until skip or time-over reset the flag.
                        if (!adExposure[0]) {
                            adExposure[0] = true;
                            if (listener != null) {
                                listener.onAdStart();
                            }
                            sendUrls(info.exposureUrls);
                        }
                    }

                    @Override
                    public final void onAdSkip() {
                        // Resetting allows a later show event to be counted again.
                        adExposure[0] = false;
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public final void onAdTimeOver() {
                        adExposure[0] = false;
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                });
            } else if (listener != null) {
                listener.onError("Request error 1013");
            }
        } catch (Throwable e) {
            reportError(info, "1014", e.getMessage());
            if (listener != null) {
                listener.onError("Request error 1014 " + e.getMessage());
            }
        }
    }

    /**
     * Requests a KS splash when init succeeded, otherwise reports a fill failure, and then starts
     * the backup load if the ad has one.
     */
    private void loadKsSplash(boolean ksInitSuccess, final AdInfo info) {
        if (ksInitSuccess) {
            try {
                // codeId must parse as a long; a NumberFormatException lands in the 1018 catch as
                // a fill failure.
                KsScene scene = new KsScene.Builder(Long.parseLong(info.codeId)).build();
                KsLoadManager loadManager = KsAdSDK.getLoadManager();
                loadManager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public final void onError(int code, String msg) {
                        reportError(info, String.valueOf(code), msg);
                        handleFillError(info, code + "&&" + msg);
                    }

                    @Override
                    public final void onRequestResult(int requestResult) {
                    }

                    @Override
                    public final void onSplashScreenAdLoad(@NonNull KsSplashScreenAd splashScreenAd) {
                        sendUrls(info.loadUrls);
                        ksSplashAd = splashScreenAd;
                        ksReady = true;
                        showAdFlow(info);
                    }
                });
                sendUrls(info.requestUrls);
            } catch (Throwable e) {
                reportError(info, "1018 catch", e.toString());
                handleFillError(info, "ks splash error");
            }
        } else {
            reportError(info, "ks error", "ks sdk init error");
            handleFillError(info, "ks init error");
        }
        // Runs whether or not the KS request was made, so the backup loads even after a KS init
        // failure.
        if (info.hasBackup()) {
            loadBackupAd();
        }
    }

    /**
     * Sends {"adid", "state"} DES-encrypted with CryptoKeys.reportKey and URL-encoded to the host
     * in system property zenretra.report.host; all failures are swallowed.
     */
    private void reportFailState(int state) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("adid", adId);
            jsonObject.put("state", state);
            // URL-encoding is needed because the encrypted text is placed directly into the data
            // query parameter.
            String encoded = URLEncoder.encode(DesCipher.encryptDes(jsonObject.toString(), CryptoKeys.reportKey));
            ArrayList<String> urls = new ArrayList<>();
            // The host falls back to the default string when the system property is unset.
            urls.add(System.getProperty("zenretra.report.host", "http://ad.example") + "/cap/fail?data=" + encoded);
            sendUrls(urls);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reports an SDK error as encrypted JSON to currentAd's error URL; does nothing when info,
     * adId, either string or that URL is missing.
     */
    public final void reportError(AdInfo info, String errorCode, String errorMsg) {
        // currentAd is dereferenced here, so it must be set before any loader calls this.
        if (info != null && !TextUtils.isEmpty(currentAd.errorReportUrl) && !TextUtils.isEmpty(adId)
                && errorCode != null && errorMsg != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("adId", adId);
                jsonObject.put("dspType", info.dspType);
                jsonObject.put("errorCode", errorCode);
                jsonObject.put("errorMsg", errorMsg);
                String encoded = URLEncoder.encode(DesCipher.encryptDes(jsonObject.toString(), CryptoKeys.reportKey));
                ArrayList<String> urls = new ArrayList<>();
                // The encrypted payload is appended as the only query parameter.
                urls.add(currentAd.errorReportUrl + "?data=" + encoded);
                sendUrls(urls);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Fills time macros in a beacon URL: start becomes now in milliseconds, end becomes now plus a
     * random 5..64 ms, e.g. now 1000 gives an end between 1005 and 1064.
     */
    private static String hasConfig(String url) {
        long currentTime = System.currentTimeMillis();
        try {
            // URLs without macros are returned unchanged; a null URL throws into the catch and is
            // returned as null.
            if (url.contains("__EVENT_TIME_START__")) {
                url = url.replace("__EVENT_TIME_START__", String.valueOf(currentTime));
            }
            // nextInt(60) yields 0..59, so the offset is 5..64.
            int offset = new Random().nextInt(60) + 5;
            if (url.contains("__EVENT_TIME_END__")) {
                url = url.replace("__EVENT_TIME_END__", String.valueOf(currentTime + offset));
            }
        } catch (Throwable ignored) {
        }
        return url;
    }

    /**
     * Routes a load failure: NOFILL ads report directly to the listener, others mark their side
     * failed and enter message 293 arbitration.
     */
    private void handleFillError(AdInfo info, String errorMsg) {
        // NOFILL failures bypass arbitration, so backup state does not affect them.
        if (info.adType == AdInfo.AdType.NOFILL.value) {
            if (listener != null) {
                listener.onError(errorMsg);
            }
        } else {
            // Uses the same primary/fallback rule as showAdFlow: having backups means this is the
            // primary.
            if (info.hasBackup()) {
                primaryStatus = 0;
            } else {
                fallbackStatus = 0;
            }
            // The error text rides in msg.obj so the arbitration can pass it to onError.
            Message errorMsgObj = MessageFactory.obtain(293, errorMsg);
            uiHandler.sendMessage(errorMsgObj);
        }
    }

    // Sets the left and top margins of the view, keeping its size
    static ViewGroup.LayoutParams setMargins(View view, int left, int top) {
        // Existing margin params are changed in place; other params are wrapped in a new
        // MarginLayoutParams that copies width and height.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        // Right and bottom margins are forced to 0.
        marginParams.setMargins(left, top, 0, 0);
        view.setLayoutParams(marginParams);
        return marginParams;
    }

    /**
     * Appends the button flag to each click URL, e.g. a URL ending in id=7 becomes id=7&bt=1 when
     * the click hit a button, then sends them; a null list is silently ignored.
     */
    static void sendUrlsWithBt(ArrayList<String> urls, boolean buttonClicked) {
        try {
            ArrayList<String> taggedUrls = new ArrayList<>();
            for (int i = 0; i < urls.size(); i++) {
                // Appended with "&" as-is, so it assumes each URL already has a query part.
                taggedUrls.add(urls.get(i) + "&bt=" + (buttonClicked ? 1 : 0));
            }
            sendUrls(taggedUrls);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends the raw price as p1 and the price scaled by the ad's priceRatio as p2, DES-encrypted
     * to the /bid/p path of the report host.
     */
    static void sendEcpm(int ecpm, AdInfo info) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("p1", ecpm);
            jsonObject.put("adid", info.adId);
            // p2 is rounded, e.g. ecpm 1500 with priceRatio 0.8 gives 1200, and ecpm 999 with 0.5
            // gives round(499.5) = 500.
            double price = (double) ecpm * info.priceRatio;
            jsonObject.put("p2", (int) Math.round(price));
            String encoded = URLEncoder.encode(DesCipher.encryptDes(jsonObject.toString(), CryptoKeys.reportKey));
            ArrayList<String> urls = new ArrayList<>();
            urls.add(System.getProperty("zenretra.report.host", "http://ad.example") + "/bid/p?data=" + encoded);
            sendUrls(urls);
        } catch (Throwable ignored) {
        }
    }
}
