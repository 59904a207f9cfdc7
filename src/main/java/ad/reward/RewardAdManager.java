/*
 * Singleton facade that passes an app's ad requests to an AdLoader built in the background. init
 * stores the Application and registers a monitoring config and an error-report process filter with
 * AppStorage and ErrorReporter. It then queues a task on the AppExecutors runner that sets up the
 * stores, creates adCore and sets initialized. Most public calls are queued on that same runner
 * and recheck isReady when they run, so any call that runs while adCore is still unset is dropped
 * without a callback. Reward videos open RewardVideoAdActivity, and the tracking methods forward
 * to AdSdkManager keyed by the ad slot key.
 */
package ad.reward;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valdanor.amiibo.RetryPolicy;
import com.valdanor.amiibo.feedsAD.control.FeedsAdListener;
import com.valdanor.amiibo.ad.loader.AdLoadListener;
import com.valdanor.amiibo.rewardvideo.RewardVideoAd;
import com.valdanor.amiibo.rewardvideo.RewardVideoAdActivity;
import com.valdanor.amiibo.rewardvideo.RewardVideoListener;
import com.valdanor.amiibo.splash.SplashAdData;
import com.valdanor.amiibo.splash.SplashAdListener;
import com.valdanor.amiibo.splash.SplashCacheListener;
import com.valdanor.amiibo.view.AdLandViewListener;
import com.valdanor.amiibo.view.AdLandingHelper;

import sdk.core.apm.AppStorage;
import sdk.core.config.CallbackHelper;
import sdk.core.config.PapmConfig;
import app.sdk.report.ErrorReporter;
import app.util.DeviceUtils;
import app.util.EncryptManager;
import app.util.PreferenceStore;
import app.thread.AppExecutors;
import sdk.core.filter.ProcessFilter;
import sdk.core.filter.ProcessFilterDefaults;
import app.imagecache.ImageStore;
import app.advert.AdLoader;
import app.advert.LoadedAd;
import sdk.core.params.ParamsProvider;
import ad.report.AdSdkManager;

import java.util.List;
import java.util.Map;

/**
 * 激励广告管理
 */

public class RewardAdManager {

    /**
     * Overwritten by every init call, including repeated calls that return early because setup is
     * already done.
     */
    public boolean debugMode = false;
    /**
     * Static and reassigned on every init call before the readiness check, so the most recent
     * Application wins. launchRewardActivity and canShowAt start activities from it.
     */
    private static Application application;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile RewardAdManager instance;
    /**
     * Set to true only at the end of init's background task, after adCore is assigned. It is never
     * reset.
     */
    private static volatile boolean initialized;
    private AdLoader adCore;
    /**
     * Defaults to true and changes only through setEnabled.
     */
    private boolean enabled = true;

    /**
     * Hands the work to AdExecutors' single runner instead of running it inline, so public calls
     * return at once and their results arrive only through listeners.
     */
    private void postTask(Runnable runnable) {
        AppExecutors.getSingleRunner().execute(new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }

    /**
     * Starts the reward video screen from the Application context and quits silently if setup has
     * not finished.
     */
    private void launchRewardActivity(String posId) {
        if (!isReady()) {
            return;
        }
        Intent intent = new Intent(application, RewardVideoAdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // An Application context has no task of its own, so Android requires
        // FLAG_ACTIVITY_NEW_TASK here or startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity receives the slot key under "posId". showRewardVideo registers the request
        // under that same key before calling this.
        intent.putExtra("posId", posId);
        application.startActivity(intent);
    }

    /**
     * Both checks are needed: initialized alone does not cover a null adCore, and a caller that
     * sees adCore before initialized is still treated as not ready.
     */
    private boolean isReady() {
        if (!initialized) {
            return false;
        }
        if (adCore == null) {
            return false;
        }
        return true;
    }

    /**
     * Creates the single instance lazily. The outer check skips locking once the instance exists,
     * and the inner check stops two threads that both saw null from each creating one.
     */
    public static RewardAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardAdManager.class) {
                if (instance == null) {
                    instance = new RewardAdManager();
                }
            }
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns early only after setup has fully finished. A second call made while the first
     * background task is still pending passes the check again, and its task replaces adCore with a
     * second AdLoader.
     */
    public void init(Application app, final String appId, final String appKey, boolean deBug) {
        application = app;
        debugMode = deBug;
        if (isReady()) {
            return;
        }
        // Application context captured for the config's getDeviceId and for the background setup
        // task.
        final Context context = app.getApplicationContext();
        AppStorage.getInstance().init(app, new PapmConfig() {

            @Override
            public void debug(String tag, String msg) {
                CallbackHelper.debug(this, tag, msg);
            }

            @Override
            public void debug(String tag, String msg, Throwable throwable) {
                CallbackHelper.debug(this, tag, msg, throwable);
            }

            @Override
            public String getSdkVersion() {
                return "3.4.4";
            }

            @Override
            public String getAppVersion() {
                return CallbackHelper.getAppVersion(this);
            }

            @Override
            public void info(String tag, String msg) {
                CallbackHelper.info(this, tag, msg);
            }

            @Override
            public void info(String tag, String msg, Throwable throwable) {
                CallbackHelper.info(this, tag, msg, throwable);
            }

            @Override
            public String getAppId() {
                return CallbackHelper.getAppId(this);
            }

            @Override
            public void warn(String tag, String msg) {
                CallbackHelper.warn(this, tag, msg);
            }

            @Override
            public void warn(String tag, String msg, Throwable throwable) {
                CallbackHelper.warn(this, tag, msg, throwable);
            }

            @Override
            public boolean isMonitorEnabled() {
                return CallbackHelper.isMonitorEnabled(this);
            }

            @Override
            public boolean isDebug() {
                return CallbackHelper.isDebug(this);
            }

            @Override
            public String getBrand() {
                return CallbackHelper.getBrand(this);
            }


            @Override
            public String getDeviceId() {
                // Uses the SDK parameter when it is non-empty and otherwise falls back to the IMEI
                // of slot 0. Appending "" turns a null IMEI into the text "null".
                String deviceId = DeviceUtils.getSdkParam();
                if (!TextUtils.isEmpty(deviceId)) {
                    return deviceId;
                }
                return DeviceUtils.getImeiForSlot(context, 0) + "";
            }

            @Override
            public String getEnvironment() {
                return CallbackHelper.getEnvironment(this);
            }

            @Override
            public Map<String, String> getExtras() {
                return CallbackHelper.getExtras(this);
            }

            @Override
            public String getPlatformId() {
                return "124";
            }

            @Override
            public String getRegion() {
                return CallbackHelper.getRegion(this);
            }

            @Override
            public long getCurrentTime() {
                return CallbackHelper.getCurrentTime(this);
            }

            @Override
            public String getChannel() {
                return CallbackHelper.getChannel(this);
            }

            @Override
            public boolean isUploadEnabled() {
                return CallbackHelper.isUploadEnabled(this);
            }

            @Override
            public String getUserAgent() {
                return CallbackHelper.getUserAgent(this);
            }

            @Override
            public boolean isOverseas() {
                return CallbackHelper.isOverseas(this);
            }

        });
        AppStorage.getInstance().setAppKey("YOUR_APP_KEY");

        // ErrorReporter applies this filter. Limit, reset and interval come from
        // ProcessFilterDefaults; only isAllowed is customised.
        ErrorReporter.getInstance().setProcessFilter(new ProcessFilter() {
            @Override
            public int getLimit(int size) {
                return ProcessFilterDefaults.getLimit(this, size);
            }

            @Override
            public void reset() {
                ProcessFilterDefaults.reset(this);
            }

            @Override
            public boolean isAllowed(List<String> list) {
                // Rejects the list as soon as any entry contains "com.valdanor". An empty list, or
                // one with no match, is allowed. Example: ["a.b", "com.valdanor.x"] returns false
                // on the second entry.
                for (String s : list) {
                    if (s.contains("com.valdanor")) {
                        return false;
                    }
                }

                return true;
            }

            @Override
            public long getInterval(int size) {
                return ProcessFilterDefaults.getInterval(this, size);
            }
        });

        // Keeps initialized last: it becomes true only after every store is initialised and adCore
        // exists, which is exactly what isReady checks.
        postTask(new Runnable() {
            @Override
            public void run() {
                PreferenceStore.getInstance().init(context);
                EncryptManager.getInstance().init(context, appId);

                ParamsProvider.getInstance().init(context);
                ImageStore.getInstance().init(context);

                adCore = new AdLoader(context, appId, appKey);
                initialized = true;
            }
        });


    }


    // -----------------------------------  开发者api -------------------


    public void showFeedAd(final Context context, final RetryPolicy retryPolicy, final FeedsAdListener listener, final int spreadType, final boolean autoRefresh) {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                // Delegates unchanged to adCore with the caller's context, retry policy, spread
                // type and refresh flag.
                adCore.loadFeedViews(context, retryPolicy, listener, spreadType, autoRefresh);

            }
        });


    }

    public void showInteractionAd(final RetryPolicy retryPolicy, final AdLoadListener listener, final int spreadType, final boolean autoRefresh) {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                adCore.loadAds(retryPolicy, listener, spreadType, autoRefresh);

            }
        });
    }


    //----------------------- 个性化api ---------------------------------

    public void recordAdAction(final SplashAdData splashAdData, int action, final String posId) {

        // The action value is written through setPrice synchronously on the caller's thread,
        // before either queued task runs.
        splashAdData.setPrice(action);
        postTask(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                splashAdData.show();

            }
        });

        // Queued as a separate task after the show task. Each task rechecks readiness on its own,
        // so the win report for posId can be dropped independently.
        postTask(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                AdSdkManager.getInstance().reportWinTracks(splashAdData, posId);
            }
        });
    }

    public void renderAdView(SplashAdData splashAdData, ViewGroup container) {
        // Runs on the caller's thread with no readiness check. Data whose slot or slot key is
        // missing is ignored; otherwise the data is attached to container before show is called.
        if (splashAdData.getAdSlot() == null || splashAdData.getAdSlot().getKey() == null) {
            return;
        } else {
            splashAdData.setContainer(container);
            splashAdData.show();
        }

    }

    /**
     * Loads a bidding ad through adCore with no container. showNativeAdInGroup instead loads
     * straight into a ViewGroup, with a delay and a preload flag.
     */
    public void showNativeAd(final SplashAdData splashAdData, final RetryPolicy retryPolicy, final SplashAdListener listener, int time, SplashCacheListener splashCacheListener) {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                adCore.loadBiddingAd(splashAdData, retryPolicy, listener, time, splashCacheListener);

            }
        });

    }

    public void showNativeAdInGroup(final SplashAdData splashAdData, final RetryPolicy retryPolicy, final SplashAdListener listener, final ViewGroup container, final int delayTime, final boolean isPreload) {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                adCore.loadBiddingAdIntoView(splashAdData, retryPolicy, listener, container, delayTime, isPreload);

            }
        });

    }


    public void showRewardVideo(final RewardVideoAd request) {

        // Copies the display price into the price on the caller's thread before queuing.
        request.setPrice(request.getDisplayPrice());
        postTask(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                // getAdSlot() is not null-checked here, so a request without a slot throws inside
                // the task. Registering before the launch means the key passed as posId already
                // maps to this request.
                RewardVideoAdActivity.RequestRegistry.register(request.getAdSlot().getKey(), request);
                launchRewardActivity(request.getAdSlot().getKey());

            }
        });


    }


    public void playRewardVideo(final RewardVideoAd request, final RetryPolicy retryPolicy, final int timeout) {

        // Only a request without a slot key is loaded through adCore. A request that already has a
        // key counts as loaded, and notifyLoaded is called at once on the caller's thread without
        // a readiness check.
        if (request.getAdSlot() == null || request.getAdSlot().getKey() == null) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    if (!isReady()) {
                        return;
                    }
                    adCore.loadRewardVideo(request, retryPolicy, timeout);

                }
            });


        } else {
            request.notifyLoaded();
        }

    }

    public void playRewardVideoWithListener(final RewardVideoAd request, final RetryPolicy retryPolicy, final RewardVideoListener rewardListener, final int timeout) {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                // Unlike playRewardVideo, this always loads, whether or not the request already
                // has a slot key, and passes rewardListener to adCore.
                adCore.loadRewardVideoWithCallback(request, retryPolicy, rewardListener, timeout);

            }
        });


    }


    /**
     * Writes action into the price synchronously, then queues a win-track report keyed by the slot
     * key. Requests without a slot are skipped silently.
     */
    public void trackAdShown(final LoadedAd adRequest, int action) {
        adRequest.setPrice(action);
        postTask(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                if (adRequest.getAdSlot() != null) {
                    AdSdkManager.getInstance().reportWinTracks(adRequest, adRequest.getAdSlot().getKey());
                }
            }
        });


    }


    public void trackAdExposure(final LoadedAd adRequest, int duration, int percent) {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                if (adRequest.getAdSlot() != null) {
                    // Forwards duration and percent to reportClickTracks with the slot key.
                    // Requests without a slot are skipped.
                    AdSdkManager.getInstance().reportClickTracks(adRequest, duration, percent, adRequest.getAdSlot().getKey());
                }
            }
        });
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Runs synchronously and returns AdLandingHelper.tryOpen's answer, or false before setup
     * completes.
     */
    public boolean isAdReady(LoadedAd adRequest) {
        if (!isReady()) {
            return false;
        }
        return AdLandingHelper.tryOpen(adRequest);
    }

    public boolean canShowAd(LoadedAd adRequest, AdLoadListener listener) {
        if (!isReady()) {
            return false;
        }
        boolean ready = AdLandingHelper.tryOpen(adRequest);
        // If tryOpen fails and the request has a slot, tries again through canShowAt with that
        // slot's key. listener is passed where an AdLandViewListener is expected, which compiles
        // only because AdLoadListener is assignable to that type.
        if (!ready && adRequest.getAdSlot() != null) {
            ready = canShowAt(adRequest.getAdSlot().getKey(), adRequest, listener);
        }

        return ready;
    }

    public boolean canShowAt(String posId, LoadedAd adRequest, AdLandViewListener listener) {
        if (!isReady()) {
            return false;
        }
        // Passes the stored Application rather than a caller's context, so it relies on init
        // having set application.
        return AdLandingHelper.tryOpenAt(application, posId, adRequest, listener);
    }

    public void trackAdClick(final LoadedAd adRequest) {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                if (adRequest.getAdSlot() != null) {
                    // Queues reportImpressionTracks for the slot key. Requests without a slot are
                    // skipped.
                    AdSdkManager.getInstance().reportImpressionTracks(adRequest, adRequest.getAdSlot().getKey());
                }
            }
        });
    }

    public void trackAdClickAt(final LoadedAd adRequest, final int x, final int y) {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                if (adRequest.getAdSlot() != null) {
                    // Passes the x and y coordinates to reportShakeTracks together with the slot
                    // key.
                    AdSdkManager.getInstance().reportShakeTracks(adRequest, x, y, adRequest.getAdSlot().getKey());
                }
            }
        });
    }


    /**
     * Returns the flag last given to setEnabled, or true if setEnabled was never called.
     */
    public boolean getEnabled() {

        return enabled;
    }


}
