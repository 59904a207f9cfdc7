package com.jd.ad.sdk.mdt.servicemediator;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.jd.ad.sdk.bl.adload.IJADBase;
import com.jd.ad.sdk.bl.exposuremonitor.JADExposureListener;
import com.jd.ad.sdk.dl.common.CommonConstants;
import com.jd.ad.sdk.exposure.AttachListener;
import com.jd.ad.sdk.exposure.ExposureHandler;
import com.jd.ad.sdk.exposure.ExposureTracker;
import com.jd.ad.sdk.exposure.ExposureTrackerRegistry;

import java.lang.ref.WeakReference;

/**
 * 曝光监测：为每个广告视图建立一个 ExposureTracker，须在主线程调用
 */
public class ExposureService {

    public void registerExposureView(View view) {
        trackerOf(view);
    }

    /**
     * 开始监测 view 的曝光。view 已在窗口上时立即开始，否则在 view 上屏时开始
     *
     * @param adType 广告类型，开屏（1）按屏幕尺寸计算可见比例
     */
    public void setViewExposureCallback(IJADBase ad, int adType, View view, JADExposureListener listener) {
        ExposureTracker tracker = trackerOf(view);
        if (tracker == null) {
            return;
        }
        tracker.baseRef = new WeakReference<>(ad);
        tracker.exposureType = adType;
        tracker.listener = listener;
        if (tracker.handler == null) {
            tracker.handler = new ExposureHandler(tracker);
        }
        view.addOnAttachStateChangeListener(new AttachListener(tracker, view));
        if (ViewCompat.isAttachedToWindow(view)) {
            tracker.handler.sendEmptyMessage(1);
        }
    }

    /**
     * 点击、关闭、跳过时补报有效曝光（可见面积仍须过半）
     */
    public void setViewForceExposure(View view) {
        ExposureTracker tracker = view == null ? null
                : ExposureTrackerRegistry.InstanceHolder.INSTANCE.trackers.get(view);
        if (tracker != null) {
            tracker.reportExposure(true, CommonConstants.ExposureType.EXPOSURE_VALID.getIndex());
        }
    }

    private ExposureTracker trackerOf(View view) {
        if (view == null) {
            return null;
        }
        ExposureTrackerRegistry registry = ExposureTrackerRegistry.InstanceHolder.INSTANCE;
        ExposureTracker tracker = registry.trackers.get(view);
        if (tracker == null) {
            tracker = new ExposureTracker();
            tracker.viewRef = new WeakReference<>(view);
            registry.trackers.put(view, tracker);
        }
        return tracker;
    }
}
