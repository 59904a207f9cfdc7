package com.lenovo.sdk.ads;

import java.util.List;

/**
 * Receives a slot's strategy: the ad sources that fill it, in order, or why none came.
 */
public interface AdLoadListener {
    void loaded(List<AdItem> list);

    void onError(SdkError error);
}
