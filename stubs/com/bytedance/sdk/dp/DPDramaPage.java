// Replacement for the drama player widget of the Pangle short-drama content SDK (com.bytedance.sdk.dp), not the vendor's
// code: plays a drama of the catalogue (DPCatalogue) episode by episode through Android's MediaPlayer into a TextureView,
// moving on to the next episode when one completes. Before each episode it asks the app's listener isNeedBlock; a
// blocked episode waits for showAdIfNeeded's callback (the app's reward) before it plays. The listener hears of play,
// pause, continue and completion as they happen; onPause and onResume, also when the app calls them, pause and go on.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class DPDramaPage extends Fragment {
    private final MediaPlayer player = new MediaPlayer();
    private DPDrama drama;
    private IDPDramaListener listener;
    private int index;
    private TextView label;
    private boolean blocked, prepared, playing, begun, paused, released;

    static DPDramaPage of(DPWidgetDramaDetailParams params) {
        DPDramaPage page = new DPDramaPage();
        page.index = Math.max(1, params.index);
        page.drama = DPCatalogue.drama(params.id, page.index);
        page.listener = params.config == null ? null : params.config.listener;
        return page;
    }

    public DPDramaPage() {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (!paused) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            playing = false;
            prepared = false;
            if (listener != null) {
                listener.onDPVideoCompletion(extra());
            }
            if (index < drama.total) {
                play(index + 1);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            show("can't play episode " + index + " (" + what + "/" + extra + ")");
            return true;
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(Color.BLACK);
        TextureView video = new TextureView(inflater.getContext());
        video.setOpaque(false);
        video.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                player.setSurface(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (!released) {
                    player.setSurface(null);
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        frame.addView(video, new FrameLayout.LayoutParams(-1, -1));
        label = new TextView(inflater.getContext());
        label.setTextColor(Color.WHITE);
        label.setPadding(32, 32, 32, 32);
        frame.addView(label, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (drama == null) {
            show("no such drama");
        } else {
            play(index);
        }
    }

    private void show(String text) {
        if (label != null) {
            label.setText(text);
        }
    }

    /** Goes to that episode: asks the listener whether it is blocked, and plays it when it is not. */
    void play(final int episode) {
        if (released || drama == null || episode < 1 || episode > drama.total) {
            return;
        }
        player.reset();
        prepared = playing = begun = blocked = false;
        index = episode;
        drama.index = episode;
        show(drama.title + "  第" + episode + "集 / 共" + drama.total + "集");
        if (listener != null && listener.isNeedBlock(drama, episode, extra())) {
            blocked = true;
            listener.showAdIfNeeded(drama, () -> {
                if (blocked && index == episode && !released) {
                    blocked = false;
                    load();
                }
            }, extra());
            return;
        }
        load();
    }

    private void load() {
        try {
            player.setDataSource(DPCatalogue.video(drama.id, index));
            player.prepareAsync();
        } catch (Exception e) {
            show("can't play episode " + index + ": " + e.getMessage());
        }
    }

    private void start() {
        player.start();
        playing = true;
        if (!begun) {
            begun = true;
            DPCatalogue.watched(drama.id, index);
            if (listener != null) {
                listener.onDPVideoPlay(extra());
            }
        } else if (listener != null) {
            listener.onDPVideoContinue(extra());
        }
    }

    private Map<String, Object> extra() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("drama_id", drama.id);
        extra.put("index", index);
        return extra;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (prepared && !playing && !blocked && !released) {
            start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (playing) {
            player.pause();
            playing = false;
            if (listener != null) {
                listener.onDPVideoPause(extra());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        released = true;
        player.release();
    }
}
