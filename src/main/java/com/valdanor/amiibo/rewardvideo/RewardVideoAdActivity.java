package com.valdanor.amiibo.rewardvideo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.VideoView;

import com.valdanor.amiibo.CloseType;
import com.valdanor.amiibo.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.reward.RewardAdManager;
import app.imagecache.ImageManager;

/**
 * Plays the cached video of the RewardVideoAd registered under the "posId" extra. The reward is
 * given when the video has played to its end.
 */
public class RewardVideoAdActivity extends Activity {

    /**
     * Ads waiting to be played, by slot key; the activity takes its ad out.
     */
    public static class RequestRegistry {
        private static final Map<String, RewardVideoAd> requests = new ConcurrentHashMap<>();

        public static void register(String posId, RewardVideoAd request) {
            requests.put(posId, request);
        }

        static RewardVideoAd take(String posId) {
            return posId == null ? null : requests.remove(posId);
        }
    }

    private RewardVideoAd ad;
    private boolean completed;
    private boolean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = RequestRegistry.take(getIntent().getStringExtra("posId"));
        if (ad == null) {
            finish();
            return;
        }
        setContentView(R.layout.amiibo_reward_video);
        final RewardVideoAdListener listener = ad.getListener();
        VideoView video = findViewById(R.id.amiibo_reward_video);
        Button action = findViewById(R.id.amiibo_reward_action);
        // The button text comes in the video url field (see app.advert.AdLoader#parseAdList).
        if (!TextUtils.isEmpty(ad.getAdData().getVideoUrl())) {
            action.setText(ad.getAdData().getVideoUrl());
        }
        // The video address is kept in the click URL field, as for its caching.
        String url = ad.getAdData().getClickUrl();
        ImageManager imageManager = ImageManager.getInstance();
        video.setVideoPath(imageManager.isOnDisk(url) ? imageManager.getDiskPath(url) : url);
        // As in SplashView: trackAdClick reports the impression, trackAdExposure the click with its
        // size.
        video.setOnPreparedListener(mp -> {
            if (shown) {
                return;
            }
            shown = true;
            RewardAdManager.getInstance().trackAdClick(ad);
            listener.onADShow();
        });
        video.setOnCompletionListener(mp -> {
            completed = true;
            listener.onVideoPlayComplete();
            listener.onRewardVerify();
        });
        action.setOnClickListener(v -> {
            RewardAdManager.getInstance().trackAdExposure(ad, v.getWidth(), v.getHeight());
            if (!RewardAdManager.getInstance().isAdReady(ad)) {
                RewardAdManager.getInstance().canShowAt(ad.getAdSlot().getKey(), ad, null);
            }
            listener.onADClick();
        });
        findViewById(R.id.amiibo_reward_close).setOnClickListener(v -> {
            if (!completed) {
                listener.onSkippedVideo();
            }
            listener.onADDismissed(CloseType.USER_CLOSE);
            finish();
        });
        video.start();
    }

    @Override
    public void onBackPressed() {
        android.view.View close = findViewById(R.id.amiibo_reward_close);
        if (close != null) {
            close.performClick();
        } else {
            super.onBackPressed();
        }
    }
}
