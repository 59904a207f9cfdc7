// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A template ad: its view is the placeholder. render() reports it rendered, and the show once it is on screen; a tap reports a click;
 * its "×" answers the dislike callback (choice 0), or onAdDismiss for an interstitial.
 */
public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    // transient: the SDK's type is an interface, so the app's Gson-read records that hold one carry no state of it
    private transient View view;
    private transient ExpressAdInteractionListener listener;
    private transient TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context) {
        view = Placeholder.view(context, () -> {
            if (listener != null) {
                listener.onAdClicked(view, 2);
            }
        }, () -> {
            if (dislike != null) {
                dislike.onSelected(0, "closed", false);
            } else if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    public void setVideoAdListener(ExpressVideoAdListener videoListener) {
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void render() {
        Placeholder.MAIN.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, -1, -2);
                standin.Exposure.whenShown(view, () -> listener.onAdShow(view, 2));
            }
        });
    }

    /** Shows the placeholder over the activity, as an interstitial. */
    public void showInteractionExpressAd(Activity activity) {
        Placeholder.show(activity, view);
        if (listener != null) {
            listener.onAdShow(view, 2);
        }
    }

    /** Opens in a browser, not as an app download. */
    public int getInteractionType() {
        return 2;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void destroy() {
        Placeholder.remove(view);
    }
}
