/*
 * Callbacks for feed ads requested through FeedsAdLoader. A load success delivers every view at
 * once. Each view then reports its own render result, exposure, click and leaving the app, and a
 * load failure carries the exception.
 */
package com.valdanor.amiibo.feedsAD.control;

import androidx.annotation.NonNull;

import com.valdanor.amiibo.feedsAD.template.view.FeedsBaseADView;
import com.valdanor.amiibo.view.AdLandViewListener;

import java.util.List;

public interface FeedsAdListener extends AdLandViewListener {
    //展示成功，广告数据请求成功后调用
    void onADLoadSuccess(@NonNull List<FeedsBaseADView> views);

    void onRenderSuccess(@NonNull FeedsBaseADView view);

    void onRenderFail(@NonNull FeedsBaseADView view);

    void onADExposure(@NonNull FeedsBaseADView view);

    void onADClicked(@NonNull FeedsBaseADView view);

    void onADLeftApplication(@NonNull FeedsBaseADView view);

    //展示失败,建议开发者重试
    void onADLoadFailure(@NonNull Exception exception);

    @Override
    void onLandViewDismissed();
}
