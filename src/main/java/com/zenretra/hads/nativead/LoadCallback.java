package com.zenretra.hads.nativead;

import com.zenretra.hads.model.AdData2;

public interface LoadCallback {
    void onAdLoaded(AdData2 adData);

    void onLoadFailed(String error);

}
