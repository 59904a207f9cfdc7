package com.zenretra.hads.widget.rewardvideo;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenretra.hads.ad.hrewardvideo.VideoCacheListener;

/**
 * 激励视频的播放器：全屏视频，底部一条标题、描述和"立即下载"按钮
 */
public final class VideoPlayerView extends FrameLayout {

    /**
     * 暂停时的播放位置，回到页面时从这里继续；-1 表示没有
     */
    public static int resumePosition = -1;
    public String title;
    public String content;
    public final PlayerVideoView videoView;
    public final TextView titleView;
    public final TextView contentView;
    public final TextView actionView;

    public VideoPlayerView(Context context) {
        super(context);
        videoView = new PlayerVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(0xCC000000);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        contentView = new TextView(context);
        contentView.setTextColor(Color.LTGRAY);
        actionView = new TextView(context);
        actionView.setText("立即下载");
        actionView.setTextColor(Color.WHITE);
        actionView.setBackgroundColor(0xFF1E88E5);
        actionView.setGravity(Gravity.CENTER);
        bar.addView(titleView);
        bar.addView(contentView);
        bar.addView(actionView);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void pause() {
        if (videoView.isPlaying()) {
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    /**
     * 点击"立即下载"：交给页面展示落地页
     */
    public static final class ActionClickListener implements View.OnClickListener {
        final VideoPlayerView player;
        final VideoCacheListener listener;

        public ActionClickListener(VideoPlayerView player, VideoCacheListener listener) {
            this.player = player;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onCached();
            }
        }
    }

    /**
     * 把播放器的开始、暂停、继续、完成、出错和每秒进度交给 VideoPlayerListener
     */
    public static final class PlayerVideoView extends VideoView {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private VideoPlayerListener listener;
        private boolean started;
        private final Runnable progressTask = new Runnable() {
            @Override
            public void run() {
                if (listener != null && isPlaying()) {
                    listener.onPlayProgress(getCurrentPosition(), getDuration());
                }
                handler.postDelayed(this, 1000);
            }
        };

        PlayerVideoView(Context context) {
            super(context);
            setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(progressTask);
                    if (listener != null) {
                        listener.onVideoCompleted();
                    }
                }
            });
            setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    handler.removeCallbacks(progressTask);
                    if (listener != null) {
                        listener.onPlayerError();
                    }
                    return true;
                }
            });
        }

        public void setPlayerListener(VideoPlayerListener listener) {
            this.listener = listener;
        }

        @Override
        public void start() {
            super.start();
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
            if (listener != null) {
                if (started) {
                    listener.onVideoResumed();
                } else {
                    listener.onVideoStarted();
                }
            }
            started = true;
        }

        @Override
        public void pause() {
            super.pause();
            handler.removeCallbacks(progressTask);
            if (listener != null) {
                listener.onVideoPaused();
            }
        }

        @Override
        public void stopPlayback() {
            handler.removeCallbacks(progressTask);
            super.stopPlayback();
        }
    }
}
