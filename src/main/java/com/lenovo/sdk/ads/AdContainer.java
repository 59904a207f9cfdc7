package com.lenovo.sdk.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Sits in an ad's container (an empty view) and makes sure each exposure and click of the ad is
 * passed on once: getTitle gives the exposure key and getDescription the click key of an ad, and
 * isReady and hasPermission say whether that key was passed on before (then marking it).
 * mode is the ad kind: 0 splash, 1 native, 2 reward, 3 banner.
 */
public class AdContainer implements AdPlayer {
    final int mode;
    final AdItem item;
    final View view;
    final Set<String> reported = new HashSet<>();
    boolean muted;

    public AdContainer(Context context, int mode, AdItem item) {
        this.mode = mode;
        this.item = item;
        this.view = new View(context);
        this.view.setVisibility(View.GONE);
    }

    private String key(SdkAdController ad, String kind) {
        String id = ad != null ? ad.getAdId() : (item != null ? item.requestId : "");
        return mode + ":" + id + ":" + kind;
    }

    @Override
    public String getTitle(SdkAdController adController) {
        return key(adController, "expose");
    }

    @Override
    public String getDescription(SdkAdController adController) {
        return key(adController, "click");
    }

    @Override
    public boolean isReady(String key) {
        return !reported.add(key);
    }

    @Override
    public boolean hasPermission(String key) {
        return !reported.add(key);
    }

    @Override
    public void attachTo(ViewGroup container) {
        if (container == null || view.getParent() == container) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, 0, 0);
    }

    @Override
    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
    }

    /**
     * A new exposure of the ad: its keys may be passed on again.
     */
    @Override
    public void refresh() {
        reported.clear();
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void destroy() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        reported.clear();
    }
}
