package com.evvolin.ssp.ad.e.http;

import com.evvolin.ssp.ad.bid.AdConfig;
import com.evvolin.ssp.ad.bid.AdResponse;

/**
 * Results of the SDK's two server calls, delivered on the main thread.
 */
public class AdCallbacks {

    public interface AdCallback {
        void onSuccess(AdResponse response);

        /**
         * code is the HTTP status when one was read, otherwise -1.
         */
        void onError(int code, String message);
    }

    public interface InitCallback {
        void onSuccess(AdConfig config);

        void onError(int code, String message);
    }
}
