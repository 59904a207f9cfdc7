// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not the vendor's code: only what this app's callers use.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMAdAppDownloadListener;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import java.util.Collections;
import java.util.List;

/**
 * A placeholder native ad. As a template ad, render() reports it rendered and its express view is the placeholder
 * (a tap is a click, its "×" answers the dislike callback as choice 0). Self-rendered, it has text that says it is
 * an ad and no pictures; registered views are tapped as a click. The show is reported once the ad is on screen.
 */
public class GMNativeAd extends GMBaseAd {
    private final View expressView;
    private GMNativeAdListener listener;
    private GMDislikeCallback dislike;

    GMNativeAd(Context context, String slotId) {
        super(slotId);
        ready = true;
        expressView = view(context, () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        }, () -> {
            if (dislike != null) {
                dislike.onSelected(0, "closed");
            }
        });
    }

    public String getTitle() {
        return "GroMore placeholder ad";
    }

    public String getDescription() {
        return "This is a placeholder ad";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    /** A large picture, not a video (5 and 15). */
    public int getAdImageMode() {
        return 3;
    }

    public double getStarRating() {
        return 0;
    }

    /** Opens a page, not an app download (4). */
    public int getInteractionType() {
        return 3;
    }

    public GMNativeAdAppInfo getNativeAdAppInfo() {
        return null;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(GMVideoListener videoListener) {
    }

    public void setAppDownloadListener(GMAdAppDownloadListener downloadListener) {
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        dislike = callback;
    }

    public void render() {
        post(() -> {
            if (listener instanceof GMNativeExpressAdListener) {
                ((GMNativeExpressAdListener) listener).onRenderSuccess(-1, -2);
            }
            standin.Exposure.whenShown(expressView, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        });
    }

    public View getExpressView() {
        return expressView;
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
        for (List<View> views : new List[]{clickViews, creativeViews}) {
            if (views != null) {
                for (View v : views) {
                    v.setOnClickListener(view -> {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    });
                }
            }
        }
        standin.Exposure.whenShown(container, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    public void unregisterView() {
    }

    public void resume() {
    }

    public void onPause() {
    }
}
