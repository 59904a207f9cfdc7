package com.jd.ad.sdk.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jd.ad.sdk.ad.AdItemCache;
import com.jd.ad.sdk.ad.AdKeyRegistry;
import com.jd.ad.sdk.adrequest.AdRequester;
import com.jd.ad.sdk.bl.adload.IJADBase;
import com.jd.ad.sdk.cache.AdCache;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.error.AdErrorCode;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;
import com.jd.ad.sdk.model.AdItem;
import com.jd.ad.sdk.multi.R;

/**
 * 开屏广告：加载成功后渲染，渲染成功回调开屏视图，由开发者放入容器
 */
public class JADSplash implements IJADBase {
    private Activity activity;
    private final JADSlot slot;
    private JADSplashListener listener;
    private JADMaterialData materialData;
    private SplashAdController controller;

    public JADSplash(Activity activity, JADSlot slot) {
        this.activity = activity;
        this.slot = slot;
        if (slot != null) {
            slot.setAdType(1);
        }
    }

    public void loadAd(JADSplashListener listener) {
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
                // 已销毁的广告不再回调
                if (JADSplash.this.listener == null) {
                    return;
                }
                materialData = new JADMaterialData(item);
                JADSplash.this.listener.onLoadSuccess();
                render();
            }
        });
    }

    /**
     * 原生模板：点击区域、图片、曝光（按屏幕尺寸计算）；动态模板只需注册曝光
     */
    private void render() {
        if (activity == null) {
            return;
        }
        controller = new SplashAdController(this);
        controller.listener = new SplashAdController.SplashAdListener() {
            @Override
            public void onAdSkip(View view) {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdClicked(View view, int clickResult, int interactionType, int downX, int downY) {
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdRenderSuccess(View view) {
                if (listener != null) {
                    listener.onRenderSuccess(view);
                }
            }

            @Override
            public void onAdRenderFailed(int code, String msg) {
                if (listener != null) {
                    listener.onRenderFailure(code, msg);
                }
            }

            @Override
            public void onAdExposure(View view, boolean isIgnoreReport, String sn1, int sn_bt, int method) {
                // 有效曝光（延时曝光）已由曝光监测上报，这里回调开发者；其余曝光上报埋点
                if (isIgnoreReport) {
                    if (listener != null) {
                        listener.onExposure();
                    }
                    return;
                }
                slot.setShowTime(System.currentTimeMillis());
                String slotId = slot.getSlotID();
                JADMediator.getInstance().getEventService().reportExposureEvent(slot.getRequestId(), slotId,
                        slot.getAdType(), slot.getTemplateId(), slot.getSen(), slot.getRem(), sn_bt,
                        slot.getShowTime() - slot.getLoadTime(), slot.getShowTime() - slot.getLoadSucTime(),
                        0, 100, slot.getEventInteractionType(), slot.getModelClickAreaType(), sn1,
                        JADMediator.getInstance().getInitService().getDs(slotId),
                        JADMediator.getInstance().getInitService().getR(slotId));
            }

            @Override
            public void onAdTimeOver() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdCountdown(int countdown) {
            }

            @Override
            public void onAdCustomClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        };
        View view = controller.createSplashView(activity);
        if (view == null) {
            return;
        }
        controller.splashView = view;
        if (controller.dynamicView != null) {
            controller.registerExposure(view, 3);
            return;
        }
        ImageView imageView = view.findViewById(R.id.jad_splash_image);
        controller.setupClickArea(activity, view, imageView);
        controller.loadImage(imageView, view);
        controller.registerExposure(view, 1);
    }

    public JADSlot getSlot() {
        return slot;
    }

    public Context getAppContext() {
        return activity == null ? null : activity.getApplicationContext();
    }

    public JADMaterialData getJADMaterialData() {
        return materialData;
    }

    /**
     * 上报用的错误信息：附上广告位和素材地址
     */
    public String getErin(String message) {
        return message + " [" + (slot == null ? "" : slot.getSlotID()) + "] "
                + (materialData == null ? "" : materialData.getImageUrls());
    }

    public JADExtra getJADExtra() {
        return AdCache.Holder.INSTANCE.extraMap.get(this);
    }

    public void destroy() {
        listener = null;
        if (controller != null && controller.skipView != null) {
            controller.skipView.removeCallbacks(null);
        }
        AdItemCache.Holder.INSTANCE.remove(AdKeyRegistry.Holder.INSTANCE.unregister(this));
        AdCache.Holder.INSTANCE.remove(this);
        activity = null;
    }
}
