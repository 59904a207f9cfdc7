/*
 * Toggles the sound icon on the detail video ad and rebinds the ad's media view with options that
 * match the new state. The state lives in the isSound flag on the shared ad utility, so it
 * persists across clicks and is reset by each new ad load.
 */
package com.video.lizhi.utils.ad.detailbomitem;

import android.view.View;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.video.lizhi.R;

class DetailAdSoundClickListener implements View.OnClickListener {
    final DetailAdLoadListener adListener;
    final ImageView sound;
    final NativeUnifiedADData nativeExpressADView;
    final MediaView mediaView;
    final NativeUnifiedADData nativeUnifiedADData;

    DetailAdSoundClickListener(final DetailAdLoadListener adListener, final ImageView sound, final NativeUnifiedADData nativeExpressADView, final MediaView mediaView, final NativeUnifiedADData nativeUnifiedADData) {
        this.adListener = adListener;
        this.sound = sound;
        this.nativeExpressADView = nativeExpressADView;
        this.mediaView = mediaView;
        this.nativeUnifiedADData = nativeUnifiedADData;
    }

    public void onClick(final View view) {
        // A true flag means autoplay muted with the closed icon, so a click while muted switches
        // to the open icon with sound on, and the next click reverses it.
        if (!this.adListener.adUtils.isSound) {
            this.adListener.adUtils.isSound = true;
            this.sound.setBackgroundResource(R.drawable.sound_close);
        } else {
            this.adListener.adUtils.isSound = false;
            this.sound.setBackgroundResource(R.drawable.sound_open);
        }
        final VideoOption build = new VideoOption.Builder().setAutoPlayMuted(this.adListener.adUtils.isSound).setNeedCoverImage(true).setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS).setDetailPageMuted(false).build();
        // Rebinding with the rebuilt options is the step here that hands the changed flag to the
        // player; it passes a separate media listener in place of the one set up at load.
        this.nativeExpressADView.bindMediaView(this.mediaView, build, new DetailAdSoundMediaListener(this));
    }
}
