package com.norvabex.sspsdk.banner.player;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.RestrictTo;

/**
 * Base class of the controller views driven by an {@link AdPlayerCallback}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class AdPlayerBaseView extends FrameLayout {
    /**
     * Any subclass that calls the player must first receive a callback through setPlayerCallback,
     * because it starts out null.
     */
    private Context context;
    protected AdPlayerCallback playerCallback;


    public AdPlayerBaseView(Context context) {
        super(context);
        this.context = context;
    }

    public void setPlayerCallback(AdPlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    /**
     * Player is preparing.
     */
    protected abstract void onPrepare();

    /**
     * Player's state changed.
     */
    protected abstract void onStateChanged(int status);

    /**
     * Player's size changed.
     */
    protected abstract void onSizeChanged(int width, int height);

    /**
     * Player's progress changed.
     */
    protected abstract void onProgressChanged(int currentPosition, int duration, int percentage);

    /**
     * Player's release
     */
    protected abstract void onRelease();

    /**
     * Whether playing in window screen.
     */
    public abstract boolean isPlayingInView();

}
