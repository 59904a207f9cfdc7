package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.ad.AdItemCache;
import com.jd.ad.sdk.ad.AdKeyRegistry;
import com.jd.ad.sdk.adrequest.AdRequester;
import com.jd.ad.sdk.bl.adload.IJADBase;
import com.jd.ad.sdk.cache.AdCache;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.error.AdErrorCode;
import com.jd.ad.sdk.model.AdItem;
import com.jd.ad.sdk.nativeads.interaction.NativeAdTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告：SDK 只提供素材，开发者自行布局后注册视图，由 NativeAdTracker 处理曝光和交互
 */
public class JADNative implements IJADBase {
    private final JADSlot slot;
    private JADNativeLoadListener listener;
    private List<JADMaterialData> dataList;
    private Activity activity;
    private NativeAdTracker tracker;

    public JADNative(JADSlot slot) {
        this.slot = slot;
        if (slot != null) {
            slot.setFromNativeAd(true);
        }
    }

    public void loadAd(JADNativeLoadListener listener) {
        this.listener = listener;
        if (slot == null) {
            if (listener != null) {
                listener.onLoadFailure(AdErrorCode.GW_REQUEST_SLOT_ID_IS_NULL_ERROR.code,
                        AdErrorCode.GW_REQUEST_SLOT_ID_IS_NULL_ERROR.getMessage());
            }
            return;
        }
        AdRequester.load(this, slot, listener, new AdRequester.LoadCallback() {
            @Override
            public void onLoaded(AdItem item) {
                if (JADNative.this.listener == null) {
                    return;
                }
                List<JADMaterialData> list = new ArrayList<>();
                list.add(new JADMaterialData(item));
                dataList = list;
                JADNative.this.listener.onLoadSuccess();
            }
        });
    }

    /**
     * 注册广告视图：container 为曝光视图，clickViews 点击进入广告，closeViews 关闭（开屏为跳过）
     */
    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews,
                                   List<View> closeViews, JADNativeInteractionListener listener) {
        this.activity = activity;
        if (tracker != null && tracker.shakeListener != null) {
            tracker.shakeListener.unregister();
        }
        tracker = new NativeAdTracker(this, container, clickViews, closeViews, listener);
    }

    public List<JADMaterialData> getDataList() {
        return dataList;
    }

    public JADExtra getJADExtra() {
        return AdCache.Holder.INSTANCE.extraMap.get(this);
    }

    public JADSlot getSlot() {
        return slot;
    }

    public Activity getActivity() {
        return activity;
    }

    public void destroy() {
        listener = null;
        if (tracker != null) {
            if (tracker.shakeListener != null) {
                tracker.shakeListener.unregister();
            }
            tracker.interactionListener = null;
        }
        AdItemCache.Holder.INSTANCE.remove(AdKeyRegistry.Holder.INSTANCE.unregister(this));
        AdCache.Holder.INSTANCE.remove(this);
        activity = null;
    }
}
