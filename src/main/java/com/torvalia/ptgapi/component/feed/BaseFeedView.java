package com.torvalia.ptgapi.component.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.AdRenderListener;
import com.torvalia.adsdk.lib.interf.PtgAdDislike;
import com.torvalia.adsdk.lib.interf.PtgExpressAd;
import com.torvalia.ptgapi.component.BaseCustomView;

/**
 * 信息流模板的基类：子类在 init 中取得 rootView（可点击区域）和 closeView（关闭），
 * 渲染结果与点击转给 FeedView 的 ExpressAdInteractionListener，关闭转给不喜欢回调。
 */
public abstract class BaseFeedView extends BaseCustomView {
    protected View rootView;
    protected View closeView;
    private PtgExpressAd.ExpressAdInteractionListener expressAdInteractionListener;
    private PtgAdDislike.DislikeInteractionCallback dislikeInteractionCallback;

    public BaseFeedView(Context context) {
        super(context);
    }

    public BaseFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void setParams(int width, int height);

    public void setExpressAdInteractionListener(final PtgExpressAd.ExpressAdInteractionListener listener) {
        this.expressAdInteractionListener = listener;
        setAdRenderListener(new AdRenderListener() {
            @Override
            public void onAdRenderFail(View v, int code, Exception e) {
                if (expressAdInteractionListener != null) {
                    expressAdInteractionListener.onRenderFail(v, new AdErrorImpl(code, e == null ? "" : e.getMessage()));
                }
            }

            @Override
            public void onAdRenderSuccess(View v) {
                tagRenderSuccess();
                if (expressAdInteractionListener != null) {
                    expressAdInteractionListener.onRenderSuccess(v, v.getWidth(), v.getHeight());
                }
            }
        });
        View clickView = rootView != null ? rootView : this;
        clickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressAdInteractionListener != null) {
                    expressAdInteractionListener.onAdClicked(v, 0);
                }
            }
        });
    }

    public void setDislikeInteractionCallback(PtgAdDislike.DislikeInteractionCallback callback) {
        this.dislikeInteractionCallback = callback;
        if (closeView != null) {
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVisibility(GONE);
                    if (dislikeInteractionCallback != null) {
                        dislikeInteractionCallback.onSelected(0, "关闭");
                    }
                }
            });
        }
    }
}
