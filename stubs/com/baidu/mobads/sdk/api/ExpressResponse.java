// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** A template ad: its view is the placeholder; render() reports it rendered, and its exposure comes once it is on screen; its "×" is a dislike. */
public class ExpressResponse extends BaiduAd {
    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String msg, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public interface ExpressAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPrivacyClick();

        void onADFunctionClick();

        void onADPermissionShow();

        void onADPermissionClose();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    private final View view;
    private ExpressInteractionListener listener;
    private ExpressDislikeListener dislike;

    ExpressResponse(Context context, String placeId) {
        super(placeId);
        view = Placeholder.view(context, () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        }, () -> {
            if (dislike != null) {
                dislike.onDislikeItemClick("closed");
            }
        });
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void setAdPrivacyListener(ExpressAdDownloadWindowListener privacyListener) {
    }

    public void setAdDislikeListener(ExpressDislikeListener dislike) {
        this.dislike = dislike;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    public boolean isAdAvailable() {
        return true;
    }

    public int getStyleType() {
        return 0;
    }

    /** Opens a page, not an app download (2). */
    public int getAdActionType() {
        return 1;
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        Placeholder.MAIN.post(() -> {
            if (listener != null) {
                listener.onAdRenderSuccess(view, -1, -2);
                standin.Exposure.whenShown(view, listener::onAdExposed);
            }
        });
    }
}
