/*
 * Toggles sound for a GDT native video ad when the sound icon is clicked. It flips the shared
 * isSound flag on the ItemADPlayerUtils held by the load listener, swaps the icon, and rebinds the
 * media view with a new VideoOption and a new VideoStateListener.
 */
package com.video.lizhi.utils.ad.detailbomitem;

import android.view.View;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.video.lizhi.R;

class ItemAdSoundClickListener implements View.OnClickListener {
    final ItemAdLoadListener parent;
    /**
     * Used to bind the media view; the separate nativeUnifiedADData field is what
     * VideoStateListener reads for duration, resume and destroy.
     */
    final NativeUnifiedADData nativeExpressADView;
    final MediaView mediaView;
    final ImageView sound ;
    final NativeUnifiedADData nativeUnifiedADData;

    ItemAdSoundClickListener(ItemAdLoadListener loadListener, ImageView sound, NativeUnifiedADData nativeExpressADView, MediaView mediaView, NativeUnifiedADData nativeUnifiedADData) {
        parent = loadListener;
        this.sound = sound;
        this.nativeExpressADView = nativeExpressADView;
        this.mediaView = mediaView;
        this.nativeUnifiedADData = nativeUnifiedADData;
    }

    @Override
    public void onClick(View v) {

            // isSound true means muted. With the flag false, a click sets it true, shows
            // sound_close and rebinds with auto-play muted; the next click reverses both.
            if (!parent.utils.isSound) {
                parent.utils.isSound = true;
               sound.setBackgroundResource(R.drawable.sound_close);
            } else {
                parent.utils.isSound = false;
               sound.setBackgroundResource(R.drawable.sound_open);
            }
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayMuted(parent.utils.isSound);
            builder.setNeedCoverImage(true);
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setDetailPageMuted(false);
            VideoOption option = builder.build();
            // Every click creates a new VideoStateListener for the rebound media view, always with
            // auto-play, a cover image and an unmuted detail page.
            nativeExpressADView.bindMediaView(mediaView, option, new VideoStateListener(this));
        }

}
