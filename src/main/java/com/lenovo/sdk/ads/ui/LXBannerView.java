/*
 * Base banner view: a RelativeLayout that puts itself into a container and keeps the ad's holder,
 * data and action listener in public fields for subclasses. createView creates a VisibilityMonitor
 * fed by screen, view and window visibility changes, and start() begins its checks. Because the
 * monitor is only created in createView, start() does nothing until createView has run. When the
 * monitor reports the banner visible, this class sends event type 74, calls AdHolder.show and
 * pauses the monitor.
 */
package com.lenovo.sdk.ads.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lenovo.sdk.ads.AdBannerApi;
import com.lenovo.sdk.ads.AdCallback;
import com.lenovo.sdk.ads.AdEvent;
import com.lenovo.sdk.ads.AdHolder;
import com.lenovo.sdk.ads.AdItem;
import com.lenovo.sdk.ads.AdListener2;
import com.lenovo.sdk.ads.VisibilityMonitor;

public class LXBannerView extends RelativeLayout implements AdBannerApi, VisibilityMonitor.VisibilityListener {

    public AdListener2 actionListener;
    public ViewGroup container;
    public AdHolder adHandler;
    public AdItem adData;
    public VisibilityMonitor tracker;
    int interval;

    public LXBannerView(Context context) {
        super(context);
    }
    public LXBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LXBannerView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LXBannerView(Context context, ViewGroup container, AdItem adData, AdHolder adHandler) {
        super(context);
        this.container = container;
        this.adData = adData;
        this.adHandler = adHandler;
        // Any existing children of the container are removed first, so after construction the
        // container holds only this banner.
        if (null != container) {
            container.removeAllViews();
            this.container.addView(this);
        }
    }

    @Override
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getType() {
        return 0;
    }

    @Override
    public void setActionListener(AdListener2 actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setSubActionListener(AdListener2 actionListener) {

        // Sub-listeners are attached to the main listener, so setActionListener has to be called
        // first; otherwise the sub-listener is dropped.
        if (null != this.actionListener) {
            this.actionListener.addSubListener(actionListener);
        }
    }

    @Override
    public void setDownloadConfirmListener(AdListener2 confirmDownload) {
        // The download-confirm listener is passed to the holder as its error listener; without a
        // holder the listener is dropped.
        if (null != adHandler) {
            adHandler.setErrorListener(confirmDownload);
        }
    }

    @Override
    public void destroy() {
        if (null != adHandler) {
            adHandler.release();
        }
    }

    @Override
    public void start() {
        if (null != tracker) {
            tracker.startCheck();
        }
    }

    public void createView() {
        // The monitor watches this view and reports back to this object through
        // onVisibilityChanged(boolean); subclasses must call super.createView() to get visibility
        // tracking.
        tracker = new VisibilityMonitor(this,this);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Only a change to visible is handled; changes to invisible are ignored.
        if (isVisible) {

            if (null != adHandler) {

                if (null != actionListener) {
                    actionListener.setCallback(new AdEvent().setType(74).setAdHolder(adHandler));
                }
                // The container's context is preferred for show, and the banner's own context is
                // used only when no container was given.
                adHandler.show(null != container ? container.getContext() : getContext());
                if (null != tracker) {
                    tracker.pause();
                }
            }
        }
    }

    @Override
    public void setStyle(AdCallback event) {
        if (null != adHandler) {
            adHandler.loadAd(event);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching from the window pauses visibility checks.
        if (null != tracker) {
            tracker.pause();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (null != tracker) {
            // Screen-on, view visibility and window visibility are each passed to the monitor as a
            // separate boolean condition.
            tracker.setScreenOn(screenState == View.SCREEN_STATE_ON);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (null != tracker) {
             // Only View.VISIBLE counts as focused; both INVISIBLE and GONE count as unfocused.
             tracker.setFocus(visibility == View.VISIBLE);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (null != tracker) {
            // The monitor's window-attached flag follows window visibility rather than actual
            // attach and detach events.
            tracker.setWindowAttached(visibility == View.VISIBLE);
        }
    }
}
