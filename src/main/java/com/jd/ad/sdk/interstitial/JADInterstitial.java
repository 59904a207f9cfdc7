package com.jd.ad.sdk.interstitial;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.ad.AdItemCache;
import com.jd.ad.sdk.ad.AdKeyRegistry;
import com.jd.ad.sdk.adrequest.AdRequester;
import com.jd.ad.sdk.bl.adload.IJADBase;
import com.jd.ad.sdk.cache.AdCache;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.error.JADError;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.error.AdErrorCode;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;
import com.jd.ad.sdk.model.AdItem;

/**
 * 插屏广告：加载后渲染，showAd 以对话框展示
 */
public class JADInterstitial implements IJADBase {
    private Activity activity;
    private final JADSlot slot;
    private JADInterstitialListener listener;
    private JADMaterialData materialData;
    private InterstitialAdView adView;

    public JADInterstitial(Activity activity, JADSlot slot) {
        this.activity = activity;
        this.slot = slot;
        if (slot != null) {
            slot.setAdType(4);
        }
    }

    public void loadAd(JADInterstitialListener listener) {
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
                if (JADInterstitial.this.listener == null) {
                    return;
                }
                materialData = new JADMaterialData(item);
                JADInterstitial.this.listener.onLoadSuccess();
                render();
            }
        });
    }

    private void render() {
        if (activity == null) {
            return;
        }
        adView = new InterstitialAdView(activity, this, new InterstitialAdView.InteractionListener() {
            @Override
            public void onAdRenderSuccess(View view) {
                if (listener != null) {
                    listener.onRenderSuccess(view);
                }
            }

            @Override
            public void onAdRenderFailed(int code, String message) {
                if (listener != null) {
                    listener.onRenderFailure(code, message);
                }
            }

            @Override
            public void onAdClicked(View view, int clickEvent) {
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdExposure() {
                if (listener != null) {
                    listener.onExposure();
                }
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        if (materialData.getImageUrls().isEmpty()) {
            JADMediator.getInstance().getEventService().reportRenderFailedEvent(slot.getRequestId(),
                    JADError.RENDER_IMAGE_URL_IS_NULL_ERROR.getCode(),
                    getErin(JADError.RENDER_IMAGE_URL_IS_NULL_ERROR.getMessage()), slot.getSen());
            adView.onRenderFailed(JADError.RENDER_IMAGE_URL_IS_NULL_ERROR.getCode(),
                    JADError.RENDER_IMAGE_URL_IS_NULL_ERROR.getMessage());
            return;
        }
        adView.loadImage(materialData.getImageUrls().get(0));
    }

    /**
     * 渲染成功后展示
     */
    public void showAd(Activity activity) {
        if (adView != null) {
            adView.show(activity);
        }
    }

    public JADSlot getJADSlot() {
        return slot;
    }

    public String getErin(String message) {
        return message + " [" + (slot == null ? "" : slot.getSlotID()) + "] "
                + (materialData == null ? "" : materialData.getImageUrls());
    }

    public JADExtra getExtra() {
        return AdCache.Holder.INSTANCE.extraMap.get(this);
    }

    public void destroy() {
        listener = null;
        if (adView != null && adView.dialog != null && adView.dialog.isShowing()) {
            adView.dialog.dismiss();
        }
        AdItemCache.Holder.INSTANCE.remove(AdKeyRegistry.Holder.INSTANCE.unregister(this));
        AdCache.Holder.INSTANCE.remove(this);
        activity = null;
    }
}
