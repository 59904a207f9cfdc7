// Stand-in for the Qumeng ad SDK (com.qumeng.advlib), not the vendor's code: only what this app's callers use.
package com.qumeng.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * A loaded placeholder ad, for every format: self-rendered (text that says it is an ad, a placeholder picture, no video),
 * splash, interstitial and reward video (the placeholder view, with its "×").
 */
public class IMultiAdObject {
    public interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String reason);
    }

    public interface SplashEventListener {
        void onObShow();

        void onObClicked();

        void onObSkip();

        void onObTimeOver();
    }

    public interface ADStateListener {
        /** Event 2: the ad was closed. */
        void onAdEvent(int eventType, Bundle data);
    }

    public interface MediaStateListener {
        void onVideoReady();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoStop();

        void onVideoCompleted();
    }

    /** What an app ad says about its app; the placeholder ads are no app ads and have none. */
    public interface AppInformation {
        String getAppVersion();

        String getDevelopers();

        String getPrivacyProtocolUrl();

        String getPermissionProtocolUrl();

        String getFunctionDescUrl();
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a placeholder splash or video ad "plays". */
    static final long VIDEO_MS = 5000;

    private ADStateListener stateListener;

    IMultiAdObject() {
    }

    /** A solid view that says it is an ad: a tap runs onClick, its "×" takes it away and runs onClose. */
    private static View view(Context context, final Runnable onClick, final Runnable onClose) {
        final FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(0xFFC62828);
        TextView text = new TextView(context);
        text.setText("AD · Qumeng placeholder ad");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(24, 48, 24, 48);
        ad.addView(text, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        ad.setOnClickListener(v -> onClick.run());
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(v -> {
            if (ad.getParent() instanceof ViewGroup) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            onClose.run();
        });
        ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return ad;
    }

    private static View show(Activity activity, Runnable onClick, Runnable onClose) {
        View ad = view(activity, onClick, onClose);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad, new FrameLayout.LayoutParams(-1, -1));
        return ad;
    }

    public String getTitle() {
        return "Qumeng placeholder ad";
    }

    public String getDesc() {
        return "This is a placeholder ad";
    }

    public String getQMLogo() {
        return "";
    }

    public String getAppName() {
        return "";
    }

    /** One picture: a plain placeholder, a small solid image as a data URL (which image loaders read). */
    public List<String> getImageUrls() {
        return Collections.singletonList("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAE0lEQVR42mPQqzUiCTGMahgUGgAYpnxRizfaWwAAAABJRU5ErkJggg==");
    }

    /** Opens a page, not an app download (2). */
    public int getInteractionType() {
        return 1;
    }

    /** A picture, not a video (4 and 9). */
    public int getMaterialType() {
        return 1;
    }

    public AppInformation getAppInformation() {
        return null;
    }

    public int getVideoDuration() {
        return 0;
    }

    public Pair<Integer, Integer> getMediaSize() {
        return new Pair<>(0, 0);
    }

    public void setOnMediaStateListener(MediaStateListener listener) {
    }

    public void setADStateListener(ADStateListener listener) {
        stateListener = listener;
    }

    /** No video: the placeholder is a picture ad. */
    public View getVideoView(Context context) {
        return null;
    }

    public int getECPM() {
        return -1;
    }

    public void winNotice(int price) {
    }

    public void lossNotice(int price, String reason, String winner) {
    }

    public void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener listener) {
        bindEvent(container, clickViews, null, listener);
    }

    public void bindEvent(ViewGroup container, List<View> clickViews, List<View> directDownloadViews, final ADEventListener listener) {
        for (List<View> views : new List[]{clickViews, directDownloadViews}) {
            if (views != null) {
                for (View v : views) {
                    v.setOnClickListener(view -> listener.onAdClick());
                }
            }
        }
        standin.Exposure.whenShown(container, listener::onADExposed);
    }

    /** A template feed ad: the placeholder goes into the container; its "×" reports the close (event 2). */
    public void bindView(ViewGroup container, final ADEventListener listener) {
        container.addView(view(container.getContext(), listener::onAdClick, () -> {
            if (stateListener != null) {
                stateListener.onAdEvent(2, new Bundle());
            }
        }));
        standin.Exposure.whenShown(container, listener::onADExposed);
    }

    /** A splash in the caller's container, over after VIDEO_MS, or skipped by its "×". */
    public void showSplashView(ViewGroup container, final SplashEventListener listener) {
        final View ad = view(container.getContext(), listener::onObClicked, listener::onObSkip);
        container.addView(ad);
        listener.onObShow();
        MAIN.postDelayed(() -> {
            if (ad.getParent() != null) {
                listener.onObTimeOver();
            }
        }, VIDEO_MS);
    }

    public void showInteractionAd(Activity activity, final AdRequestParam.ADInteractionListener listener) {
        show(activity, listener::onAdClick, () -> listener.onAdClose(new Bundle()));
        listener.onADExposed();
    }

    /** A reward video over the activity; closed after it has played VIDEO_MS, it rewards, then closes. */
    public void showRewardVideo(Activity activity, final AdRequestParam.ADRewardVideoListener listener) {
        final boolean[] complete = {false};
        final View ad = show(activity, () -> listener.onAdClick(new Bundle()), () -> {
            if (complete[0]) {
                listener.onReward(new Bundle());
            } else {
                listener.onSkippedVideo(new Bundle());
            }
            listener.onAdClose(new Bundle());
        });
        listener.onAdShow(new Bundle());
        MAIN.postDelayed(() -> {
            if (ad.getParent() != null) {
                complete[0] = true;
                listener.onVideoComplete(new Bundle());
            }
        }, VIDEO_MS);
    }

    public void destroy() {
    }
}
