package com.valdanor.amiibo.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.valdanor.amiibo.CloseType;
import com.valdanor.amiibo.R;
import com.valdanor.amiibo.RetryPolicy;
import com.valdanor.amiibo.SspTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.imagecache.ImageManager;

public class RewardVideoTest extends SspTest {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private RewardVideoAdActivity activity;

    private final RewardVideoAdListener listener = new RewardVideoAdListener() {
        @Override
        public void onADShow() {
            events.add("show");
        }

        @Override
        public void onRewardVerify() {
            events.add("reward");
        }

        @Override
        public void onSkippedVideo() {
            events.add("skipped");
        }

        @Override
        public void onVideoPlayComplete() {
            events.add("complete");
        }

        @Override
        public void onADClick() {
            events.add("click");
        }

        @Override
        public void onADDismissed(@NonNull CloseType closeType) {
            events.add("dismissed " + closeType);
        }

        @Override
        public void onAdLoadError() {
            events.add("load error");
        }
    };

    @Before
    public void loadAndShow() throws Exception {
        server.putAd("reward1", ad("r1", "", 0, "r1.png"));
        initSdk();

        RewardVideoAd rewardVideoAd = new RewardVideoAd(new RetryPolicy("reward1", 1080, 1920, 1), 0, listener);
        rewardVideoAd.load(new RewardVideoListener() {
            @Override
            public void onADLoadSuccessBiddingCached(int price) {
                events.add("cached " + price);
            }

            @Override
            public void onADLoadSuccessWaterFallCached() {
                events.add("cached");
            }

            @Override
            public void onADLoadFailure(@NonNull Exception exception) {
                events.add("failed " + exception);
            }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("cached", events.remove(0));
        String video = rewardVideoAd.getAdData().getClickUrl();
        assertTrue(ImageManager.getInstance().isOnDisk(video));

        rewardVideoAd.show();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RewardVideoAdActivity.class.getName(), started[0].getComponent().getClassName());
        activity = Robolectric.buildActivity(RewardVideoAdActivity.class, started[0]).setup().get();
        VideoView videoView = activity.findViewById(R.id.amiibo_reward_video);
        assertEquals(ImageManager.getInstance().getDiskPath(video), shadowOf(videoView).getVideoPath());
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
    }

    @Test
    public void aWatchedVideoEarnsTheReward() {
        waitFor(() -> server.getHits().contains("track/imp?ad=r1&price=__WIN_PRICE__"));
        VideoView videoView = activity.findViewById(R.id.amiibo_reward_video);
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        activity.findViewById(R.id.amiibo_reward_close).performClick();

        assertEquals(List.of("show", "complete", "reward", "dismissed USER_CLOSE"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingEarlySkipsTheVideoWithoutReward() {
        activity.findViewById(R.id.amiibo_reward_close).performClick();
        assertEquals(List.of("show", "skipped", "dismissed USER_CLOSE"), events);
    }

    @Test
    public void theBackKeyClosesTheVideoAsTheCloseButtonDoes() {
        // back from the background the video is prepared again; it was shown once
        VideoView videoView = activity.findViewById(R.id.amiibo_reward_video);
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        activity.onBackPressed();
        assertEquals(List.of("show", "skipped", "dismissed USER_CLOSE"), events);
        assertTrue(activity.isFinishing());
    }
}
