// Stand-in for the Qumeng ad SDK (com.qumeng.advlib), not the vendor's code: only what this app's callers use.
package com.qumeng.advlib.core;

import android.os.Bundle;

/** What a request asks for; the stand-in reads only the slot id and the load listener. */
public class AdRequestParam {
    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject ad);

        void onAdFailed(String reason);
    }

    public interface ADInteractionListener {
        void onADExposed();

        void onAdClick();

        void onAdClose(Bundle bundle);

        void onAdFailed(String reason);
    }

    public interface ADRewardVideoListener {
        void onAdShow(Bundle bundle);

        void onAdClick(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onVideoError(Bundle bundle);

        void onSkippedVideo(Bundle bundle);

        void onReward(Bundle bundle);

        void onAdClose(Bundle bundle);
    }

    String slotId;
    ADLoadListener loadListener;

    public static class Builder {
        private final AdRequestParam param = new AdRequestParam();

        public Builder adslotID(String slotId) {
            param.slotId = slotId;
            return this;
        }

        public Builder adType(int type) {
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            param.loadListener = listener;
            return this;
        }

        public Builder extraBundle(Bundle bundle) {
            return this;
        }

        public AdRequestParam build() {
            return param;
        }
    }
}
