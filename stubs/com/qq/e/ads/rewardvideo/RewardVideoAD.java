// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: only what this app's callers use.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.HashMap;

/** A reward video: the placeholder "plays" for AdPlaceholder.VIDEO_MS; closed after that, it rewards, then closes. */
public class RewardVideoAD extends LiteAbstractAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean watched;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener);
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(AdPlaceholder.NO_FILL);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        if (!isValid()) {
            return;
        }
        shown = true;
        final View ad = AdPlaceholder.show((Activity) context, listener::onADClick, () -> {
            if (watched) {
                listener.onReward(new HashMap<>());
            }
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
        AdPlaceholder.postDelayed(() -> {
            if (ad.getParent() != null) {
                watched = true;
                listener.onVideoComplete();
            }
        }, AdPlaceholder.VIDEO_MS);
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded && !shown;
    }
}
