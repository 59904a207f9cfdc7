/*
 * Applies each system music volume change to the player as both channel volumes. It switches the
 * volume button icon to mute at zero and to unmute otherwise.
 */
package com.norvabex.sspsdk.banner.player;

import com.norvabex.sspsdk.R;

final class VolumeSyncListener implements VolumeController.VolumeChangeListener {

    final BannerAdPlayerView view;

    VolumeSyncListener(BannerAdPlayerView view) {
        this.view = view;
    }

    @Override
    public final void onVolumeChanged(float currentVolume) {
        view.playerCallback.setVolume(currentVolume, currentVolume);
        view.volumeButton.setImageResource(currentVolume == 0.0f ? R.drawable.qy_ic_player_mute : R.drawable.qy_ic_player_unmute);
    }
}
