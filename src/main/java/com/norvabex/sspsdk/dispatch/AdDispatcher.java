/*
 * Routes roll, interstitial, display and reward ad loads to their loaders after checking that the
 * request has a slot ID. Roll and reward loads go through the AdProvider singleton's builder with
 * an AdType. The AdListLoader it returns is wrapped into a RollAdController or a
 * RewardVideoAdImpl. Interstitial loads go through AdLoader.loadBannerAd. Every result from these
 * three paths is re-posted through a main-looper Handler, so listeners run on the main thread.
 * Display loads hand the caller's listener straight to a fresh SplashAdManager, so that class
 * decides its callback thread.
 */
package com.norvabex.sspsdk.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.AdRequest;
import com.norvabex.sspsdk.AdRequester;
import com.norvabex.sspsdk.AdResult;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.dispatch.callback.ErrorCallback;
import com.norvabex.sspsdk.tracking.model.AdListLoader;
import com.norvabex.sspsdk.ssp.award.AdLoader;
import com.norvabex.sspsdk.ssp.award.RewardVideoAdImpl;
import com.norvabex.sspsdk.ssp.award.RollAdController;
import com.norvabex.sspsdk.ssp.award.SplashAdManager;
import com.norvabex.sspsdk.ssp.provider.AdProvider;
import com.norvabex.sspsdk.ssp.provider.AdProviderCallback;
import com.norvabex.sspsdk.util.StringUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdDispatcher implements AdRequester {

    /**
     * Bound to the main looper in the constructor; each loader callback is re-posted through it
     * rather than calling the listener inline.
     */
    private Handler mainHandler;
    /**
     * Kept so that each load can build its controller, loader or manager with it.
     */
    private Context context;

    public AdDispatcher(Context cxt) {
        context = cxt;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void loadRoll(@NonNull final AdRequest mcSrvRequest, @NonNull final RollAdListener listener) {
        // An empty slot is reported by the helper, and the load stops here before any loader is
        // touched.
        if (rejectIfInvalid(mcSrvRequest.getSlotId(), listener)) {
            return;
        }

        mcSrvRequest.getSlotId();

        // The builder's setType picks the ROLL flow, and the result arrives in the callback below;
        // nothing happens until build().load() runs.
        AdProvider.getInstance().setRequest(mcSrvRequest)

                .setType(AdType.ROLL)

                .setCallback(new AdProviderCallback() {

                    @Override
                    public void onSuccess(AdListLoader loader) {
                        // The controller is built on the callback's thread, before posting; it is
                        // handed to the listener only if it produced an ad view.
                        final RollAdController controller = new RollAdController(context, loader);
                        if (controller.getAdView() != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    listener.onAdLoaded(controller);
                                }
                            });
                        } else {
                            // A loaded list that yields no ad view is reported as error code 4
                            // instead of a success.
                            mainHandler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    listener.onError(4);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(final int error, @NonNull String message) {
                        // Only the numeric code is forwarded; the message string is dropped.
                        mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                listener.onError(error);
                            }
                        });
                    }
                })

                .build().load();
    }

    @Override
    public final void loadInterstitial(@NonNull final AdRequest mcSrvRequest, @NonNull final InterstitialAdListener listener) {
        if (rejectIfInvalid(mcSrvRequest.getSlotId(), listener)) {
            return;
        }

        mcSrvRequest.getSlotId();

        // The caller's listener is wrapped so that both the loaded AdResult and the error code are
        // re-posted to the main thread.
        AdLoader.loadBannerAd(context, mcSrvRequest, new InterstitialAdListener() {
            @Override
            public void onAdLoaded(final AdResult adResult) {
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        listener.onAdLoaded(adResult);
                    }
                });
            }

            @Override
            public void onError(final int error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        listener.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public final void loadDisplay(@NonNull AdRequest mcSrvRequest, @NonNull DisplayAdListener listener) {
        if (rejectIfInvalid(mcSrvRequest.getSlotId(), listener)) {
            return;
        }

        mcSrvRequest.getSlotId();

        // Unlike the other loads, the listener is passed unwrapped and a new SplashAdManager is
        // created for each call.
        new SplashAdManager(context).load(mcSrvRequest, listener);
    }

    @Override
    public final void loadReward(@NonNull final AdRequest mcSrvRequest, @NonNull final RewardAdListener listener) {
        if (rejectIfInvalid(mcSrvRequest.getSlotId(), listener)) {
            return;
        }

        mcSrvRequest.getSlotId();

        AdProvider.getInstance().setRequest(mcSrvRequest)

                .setType(AdType.REWARD)

                .setCallback(new AdProviderCallback() {
                    @Override
                    public void onSuccess(AdListLoader loader) {
                        // The reward ad keeps the request and its orientation alongside the
                        // loader; it is built before posting, so only the listener call runs on
                        // the main thread.
                        final RewardVideoAdImpl videoAd = new RewardVideoAdImpl(
                                context, mcSrvRequest, mcSrvRequest.getOrientation(), loader);

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdLoaded(videoAd);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final int error, @NonNull String message) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(error);
                            }
                        });
                    }
                })

                .build().load();
    }

    /**
     * Returns true after calling onError(6) when the slot is empty and a listener exists, and
     * callers return at once; otherwise it returns false and the load goes ahead.
     */
    private static boolean rejectIfInvalid(String slot, ErrorCallback listener) {
        if (StringUtils.isEmpty(slot) && listener != null) {
            listener.onError(6);
            return true;
        }

        return false;
    }
}
