/*
 * Toggles the shared ADPlayerUtils.isSound flag on each tap of the sound icon and swaps the icon.
 * It then binds the ad's media view again, with options built from the new value, and routes later
 * media events to a SoundMediaListener.
 */
package com.video.lizhi.utils.ad;

import android.view.View;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.video.lizhi.R;

class SoundClickListener implements View.OnClickListener {
    final PlayerAdLoadListener outer;
    final ImageView sound;
    /**
     * Holds ad data, the same object PlayerAdLoadListener passes as adData; bindMediaView is
     * called on it.
     */
    final NativeUnifiedADData expressAdView;
    final MediaView mediaView;
    final NativeUnifiedADData adData;

    SoundClickListener(PlayerAdLoadListener o, ImageView sound, NativeUnifiedADData expressAdView, MediaView mediaView, NativeUnifiedADData adData) {
        outer = o;
        this.sound = sound;
        this.expressAdView = expressAdView;
        this.mediaView = mediaView;
        this.adData = adData;
    }

    @Override
    public void onClick(View v) {
        // A true flag shows sound_close and is passed as setAutoPlayMuted(true), so true means
        // muted playback.
        if (!ADPlayerUtils.isSound) {
            ADPlayerUtils.isSound = true;
            sound.setBackgroundResource(R.drawable.sound_close);
        } else {
            ADPlayerUtils.isSound = false;
            sound.setBackgroundResource(R.drawable.sound_open);
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayMuted(ADPlayerUtils.isSound);
        builder.setNeedCoverImage(true);
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
        builder.setDetailPageMuted(false);
        VideoOption videoOption = builder.build();
        expressAdView.bindMediaView(mediaView, videoOption, new SoundMediaListener(SoundClickListener.this));
    }
}
