package com.norvabex.sspsdk.ssp.provider;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ssp.award.AdPlayer;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdProviderUtils {

    /**
     * A user who clicked a video ad has chosen to watch it: it plays in view from then on, even
     * when the ad's auto-play switch is off.
     */
    public static void markClicked(AdPlayer player) {
        if (player != null) {
            player.setVisible(true);
        }
    }
}
