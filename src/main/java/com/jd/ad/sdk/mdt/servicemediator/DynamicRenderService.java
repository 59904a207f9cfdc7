package com.jd.ad.sdk.mdt.servicemediator;

import android.content.Context;

import com.jd.ad.sdk.bl.dynamicrender.DynamicRenderView;
import com.jd.ad.sdk.bl.dynamicrender.listener.IDynamicInteractionListener;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;

/**
 * 动态模板渲染。模板渲染引擎不在本构建中（渲染器不重建）：不创建动态视图，
 * 开屏因此回落到原生模板渲染（SplashAdController.createSplashView）。
 */
public class DynamicRenderService {

    public DynamicRenderView createDynamicView(Context context, JADSplash splash, JADSlot slot,
                                               DynamicRenderView.IDynamicRenderCallback callback) {
        return null;
    }

    public void registerAdViewClick(Context context, DynamicRenderView view, IDynamicInteractionListener listener) {
        // 没有动态视图，无点击可注册
    }
}
