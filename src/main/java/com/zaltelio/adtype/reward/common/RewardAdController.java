/*
 * Drives a rewarded-video ad through the shared loader. createControl builds the RewardControl
 * that handleError later delegates to. startAdCountdown stores the listener, starts its countdown
 * and then triggers loading. showAd takes the adapter from the session's request context, attaches
 * the listener and shows it. isAdValid and showAd both read adSession.requestContext and report no
 * ad when it is null.
 */
package com.zaltelio.adtype.reward.common;

import android.app.Activity;
import android.content.Context;

import com.zaltelio.adtype.reward.custom.UMNCustomRewardAdapter;
import com.zaltelio.core.bean.UMNEcpmInfo;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.BaseLoader;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.control.BaseControl;
import com.zaltelio.core.utils.CoreConstants;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.CacheUtils;
import com.zaltelio.utils.log.LogUtils;

/**
 * 激励视频广告的控制器：负责加载、展示和出错时的处理。
 */
public class RewardAdController extends BaseLoader {

    /**
     * Set only by showAd, so release destroys only the adapter last shown.
     */
    private UMNCustomRewardAdapter customAdapter;
    private RewardControl control;

    public RewardAdController(Context context, BaseDevConfig config) {
        super(context, config);
    }

    @Override
    public BaseControl createControl() {
        // Kept in a field so handleError can delegate to this same control.
        control = new RewardControl(context);
        return control;
    }

    public void release() {
        context = null;
        if (customAdapter != null) {
            customAdapter.destory();
        }
    }

    public boolean isAdValid() {
        if (adSession != null) {
            AdRequestContext requestContext = adSession.requestContext;
            if (requestContext != null) {
                return ((UMNCustomRewardAdapter) requestContext.getAbsBaseAdapter()).isValid();
            }
        }
        // Reached when there is no session or no request context.
        return false;
    }

    public void setEcpmInfo(UMNEcpmInfo info) {
        getAdSession("03").ecpmInfo = info;
        notifyState("3");
    }

    public void startAdCountdown(AdLoadListener fullVideoAdListener) {
        adSession.adSlot.renderMethod = 2;
        adSession.loadListener = fullVideoAdListener;
        // The countdown starts from the int cached under slotId plus the count key suffix, or 0
        // when nothing is cached.
        fullVideoAdListener.startCountDown(CacheUtils.getInt(adSession.adSlot.devConfig.slotId + CoreConstants.cacheKeys.countKey, 0));
        super.doLoad();
    }

    public void showAd(Activity activity, RewardAdListener listener) {
        LogUtils.log("showAd 激励视频");
        AdRequestContext requestContext = adSession.requestContext;
        if (requestContext != null) {
            customAdapter = (UMNCustomRewardAdapter) requestContext.getAbsBaseAdapter();
            customAdapter.setEventListener(listener);
            customAdapter.show(activity);
            return;
        }
        // With a null listener the failure is only logged.
        if (listener != null) {
            listener.onShowError(new ErrorInfo("-1013", "没有可用于展示的开屏广告"));
        }
        LogUtils.log("激励视频广告未找到可以展示的广告");
    }

    public AdRequestContext handleError(ErrorInfo info) {
        // Returns null if createControl has not run yet.
        return control != null ? control.handleError(adSession, info, true) : null;
    }
}
