// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/** Loads native ads for one placement: one placeholder each time, or no-fill without a placement id. */
public class BaiduNativeManager extends BaiduAd {
    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final Context context;

    public BaiduNativeManager(Context context, String placeId) {
        super(placeId);
        this.context = context;
    }

    public void setAppSid(String appSid) {
    }

    public void setBidFloor(int floor) {
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        load(() -> listener.onNativeLoad(Collections.<NativeResponse>singletonList(new XAdNativeResponse(placeId))),
                () -> listener.onNoAd(Placeholder.NO_FILL, Placeholder.NO_FILL_MSG));
    }

    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        load(() -> listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, placeId))),
                () -> listener.onNoAd(Placeholder.NO_FILL, Placeholder.NO_FILL_MSG));
    }
}
