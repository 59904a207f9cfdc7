/*
 * Click handler for the sound button on a GDT unified native video ad. It flips the isSound flag
 * on the shared ADlistUtils, swaps the button icon, and binds the media view again with a
 * VideoOption muted to match the new flag. The new media listener handles pause the same way
 * GdtVideoListener does. On a video error it calls the helper's showError with the listener's
 * entry and list.
 */
package com.video.lizhi.utils;

import android.view.View;
import android.widget.ImageView;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.ActivityUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.R;

class GdtSoundClickListener implements View.OnClickListener {
    private final GdtNativeAdListener listener;
    final ImageView sound;
    /**
     * This ad data is bound to the media view on each click; the nativeUnifiedADData field is the
     * one resumed on pause.
     */
    private final NativeUnifiedADData nativeExpressADView;
    final MediaView mediaView;
    private final NativeUnifiedADData nativeUnifiedADData;

    GdtSoundClickListener(GdtNativeAdListener listener, ImageView sound, NativeUnifiedADData nativeExpressADView, MediaView mediaView, NativeUnifiedADData nativeUnifiedADData) {
        this.listener = listener;
        this.sound = sound;
        this.nativeExpressADView = nativeExpressADView;
        this.mediaView = mediaView;
        this.nativeUnifiedADData = nativeUnifiedADData;
    }

    @Override
    public void onClick(View v) {
        // Icon and flag move together: after the flag becomes false the icon is sound_open, and
        // after it becomes true the icon is sound_close.
        if (listener.adListUtils.isSound) {
            listener.adListUtils.isSound = false;
            sound.setBackgroundResource(R.drawable.sound_open);
        } else {
            listener.adListUtils.isSound = true;
            sound.setBackgroundResource(R.drawable.sound_close);
        }

        VideoOption.Builder mVideoOptionBuilder = new VideoOption.Builder();
        // Autoplay is muted exactly when the new flag is true.
        mVideoOptionBuilder.setAutoPlayMuted(listener.adListUtils.isSound);

        mVideoOptionBuilder.setNeedCoverImage(true);
        mVideoOptionBuilder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
        mVideoOptionBuilder.setDetailPageMuted(false);

        VideoOption mVideoOption = mVideoOptionBuilder.build();
        nativeExpressADView.bindMediaView(mediaView, mVideoOption, new NativeADMediaListener() {
            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {
                LogUtil.print("onVideoLoading: ");
            }

            @Override
            public void onVideoReady() {
                LogUtil.print("onVideoReady");
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                LogUtil.print("onVideoLoaded: ");
            }

            @Override
            public void onVideoStart() {
                LogUtil.print("onVideoStart");
            }

            @Override
            public void onVideoPause() {
                LogUtil.print("onVideoPause: ==" + ActivityUtil.getTopActivity(listener.context));
                // If the top activity's name contains PortraitADActivity or launcher, event 2358
                // is posted. In every other case the ad is resumed, so a pause elsewhere does not
                // stop playback.
                if (ActivityUtil.getTopActivity(listener.context).contains("PortraitADActivity") || ActivityUtil.getTopActivity(listener.context).contains("launcher")) {
                    EventBus.getInstance().post(2358, 0, 0, null);
                }else{
                    if(nativeUnifiedADData!=null){
                        nativeUnifiedADData.resume();
                    }
                  }
            }

            @Override
            public void onVideoResume() {
                LogUtil.print("onVideoResume: ");

            }

            @Override
            public void onVideoCompleted() {
                LogUtil.print("onVideoCompleted: ");

            }

            @Override
            public void onVideoStop() {
                LogUtil.print("onVideoStop");

            }

            @Override
            public void onVideoClicked() {
                LogUtil.print("onVideoClicked");

            }

            @Override
            public void onVideoError(AdError adError) {
                String error_code = "" + adError.getErrorCode();
                String error_msg = adError.getErrorMsg();

                // Passes the listener's entry and list so the failure can start the same fallback
                // chain as a load failure.
                listener.adCallHelper.showError(error_code, error_msg, listener.newAdSubstituteAll, listener.adList);
                LogUtil.print("onVideoError: ");
            }
        });

    }
}
