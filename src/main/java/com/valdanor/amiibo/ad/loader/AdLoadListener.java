/*
 * Callback contract for ad loading: success delivers a list of AdHandle, failure delivers the
 * exception, and the landing-view close callback is redeclared from AdLandViewListener.
 */
package com.valdanor.amiibo.ad.loader;

import androidx.annotation.NonNull;

import com.valdanor.amiibo.view.AdLandViewListener;

import java.util.List;

public interface AdLoadListener extends AdLandViewListener {

    /**
     * 广告加载成功
     *
     * @param adHandle 广告对象
     */
    void onADLoadSuccess(@NonNull List<AdHandle> adHandle);

    /**
     * 广告加载失败
     *
     * @param e 异常
     */
    void onADLoadFailure(@NonNull Exception e);

    /**
     * 广告落地页关闭
     *
     */
    @Override
    void onLandViewDismissed();
    
}
