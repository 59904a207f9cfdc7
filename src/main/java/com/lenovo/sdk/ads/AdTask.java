package com.lenovo.sdk.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * One splash request: gets the slot's ad sources, loads them side by side (AdPagerController) and
 * shows the best one that is ready. With a container given up front the ad shows as soon as it is
 * ready; otherwise it waits for show(container).
 */
public class AdTask implements AdLoadListener {
    final Activity activity;
    final String posId;
    final AdListener2 listener;
    ViewGroup container;
    AdLoader loader;
    AdPagerController pager;
    boolean autoShow;
    AdListener2 downloadListener;

    public AdTask(Activity activity, String posId, AdListener2 listener) {
        this(activity, posId, null, listener);
    }

    public AdTask(Activity activity, String posId, ViewGroup container, AdListener2 listener) {
        this.activity = activity;
        this.posId = posId;
        this.container = container;
        this.listener = listener;
    }

    /**
     * Loads and, when the task has a container, shows the ad once it is ready.
     */
    public void load() {
        request(container != null);
    }

    /**
     * Only loads; show(container) shows the ad.
     */
    public void fetch() {
        request(false);
    }

    private void request(boolean autoShow) {
        this.autoShow = autoShow;
        if (loader == null) {
            loader = new AdLoader(activity, "1", posId, 1, this);
        }
        loader.load();
    }

    @Override
    public void loaded(List<AdItem> list) {
        if (container == null) {
            container = new FrameLayout(activity);
        }
        if (pager != null) {
            pager.destroy();
        }
        pager = new AdPagerController(activity, list, container, null, autoShow, listener);
        pager.setDownloadConfirmListener(downloadListener);
        pager.pause();
    }

    @Override
    public void onError(SdkError error) {
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(71).setError(error));
        }
    }

    public void show(ViewGroup adContainer) {
        if (pager == null || adContainer == null) {
            return;
        }
        if (container != adContainer) {
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            adContainer.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        pager.start();
    }

    public boolean isReady() {
        return pager != null && pager.isValid();
    }

    public int getEcpm() {
        return pager != null ? pager.getEcpm() : 0;
    }

    public void setAppInfoCallback(AdCallback callback) {
        if (pager != null) {
            pager.load(callback);
        }
    }

    public void setDownloadListener(AdListener2 listener) {
        this.downloadListener = listener;
        if (pager != null) {
            pager.setDownloadConfirmListener(listener);
        }
    }

    public void destroy() {
        if (pager != null) {
            pager.destroy();
            pager = null;
        }
        if (loader != null) {
            loader.destroy();
        }
    }
}
