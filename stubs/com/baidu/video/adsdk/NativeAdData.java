// Stand-in for the Baidu video ad SDK's native ad (its ad server is not rebuilt): a placeholder ad.
package com.baidu.video.adsdk;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * One native ad: its title and picture for the app to lay out, then bound to the container.
 * The placeholder ads the SDK gives here (its ad server is not rebuilt) are one-picture ads
 * (material type 1), their picture a solid colour, with no video.
 */
public class NativeAdData {
    private static final String PLACEHOLDER_IMG = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPQMJ0MAAF5APHAFv4WAAAAAElFTkSuQmCC";

    private NativeADEventListener eventListener;

    public String getTitle() {
        return "AD · placeholder ad";
    }

    public String getImg() {
        return PLACEHOLDER_IMG;
    }

    /**
     * 1 is a picture ad, 2 a video ad.
     */
    public int getAdMaterialType() {
        return 1;
    }

    /**
     * The video view of a video ad; null for a picture ad.
     */
    public View getAdMediaView() {
        return null;
    }

    public void setVideoMute(boolean mute) {
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /**
     * A tap on any of the click views is a click; the ad counts as seen once the container is
     * laid out on screen.
     */
    public void bindAdToView(Context context, NativeAdContainer container, List<View> clickViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(click);
        }
        container.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }
        });
    }
}
