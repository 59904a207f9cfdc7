/*
 * What the auto-play manager needs from a player: state, visible height, shown flag, pause and
 * play.
 */
package com.zaltelio.utils.video.AutoPlay;

import com.zaltelio.utils.video.UBiXVideoAbstract;

public interface AutoPlayable {
    int getPlayState();

    int getShowHeight();

    UBiXVideoAbstract getUBiXVideoPlayer();

    boolean isShow();

    void onVideoPause();

    void play(Boolean autoPlay);
}
