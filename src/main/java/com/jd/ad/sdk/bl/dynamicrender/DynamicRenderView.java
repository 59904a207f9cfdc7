package com.jd.ad.sdk.bl.dynamicrender;

import android.content.Context;
import android.widget.FrameLayout;

import com.jd.ad.sdk.bl.dynamicrender.listener.IDynamicCountdownListener;

/**
 * 动态模板渲染出的视图。动态模板渲染引擎不在本构建中（见 DynamicRenderService），
 * 这里只保留控制器所用的形状。
 */
public abstract class DynamicRenderView extends FrameLayout {

    public interface IDynamicRenderCallback {
        void onLoadImageSuccess(Context context);

        void onLoadImageFailed();

        void onAnimationEnd();
    }

    public DynamicRenderView(Context context) {
        super(context);
    }

    /**
     * 开始播放模板动画
     */
    public abstract void play();

    /**
     * 开始读秒
     */
    public abstract void startCount(IDynamicCountdownListener listener);
}
