package com.video.lizhi.utils.ad;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

/**
 * The app's one entry to the Pangle content SDK's widget factory.
 */
public class DPHolder {
    private static DPHolder holder;

    public static DPHolder getInstance() {
        if (holder == null) {
            holder = new DPHolder();
        }
        return holder;
    }

    /**
     * Loads one video card for a news feed; the card or the error comes back on the callback.
     */
    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        DPSdk.factory().loadVideoSingleCard4News(params, callback);
    }
}
