package com.jd.ad.sdk.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.ad.sdk.ad.AdItemCache;
import com.jd.ad.sdk.ad.AdKeyRegistry;
import com.jd.ad.sdk.adrequest.AdRequester;
import com.jd.ad.sdk.bl.adload.IJADBase;
import com.jd.ad.sdk.bl.exposuremonitor.JADExposureListener;
import com.jd.ad.sdk.cache.AdCache;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.error.JADError;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.error.AdErrorCode;
import com.jd.ad.sdk.fdt.imageloader.OnImageLoadListener;
import com.jd.ad.sdk.fdt.utils.ScreenUtils;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;
import com.jd.ad.sdk.model.AdItem;
import com.jd.ad.sdk.multi.R;

/**
 * 横幅模板广告：单图，图片加载完成后回调渲染成功；关闭时从父视图移除
 */
public class JADBanner implements IJADBase {
    private Context context;
    private final JADSlot slot;
    private JADBannerListener listener;
    private JADMaterialData materialData;

    public JADBanner(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
        if (slot != null) {
            slot.setAdType(5);
        }
    }

    public void loadAd(JADBannerListener listener) {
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
                if (JADBanner.this.listener == null) {
                    return;
                }
                materialData = new JADMaterialData(item);
                JADBanner.this.listener.onLoadSuccess();
                render();
            }
        });
    }

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    private void render() {
        if (context == null) {
            return;
        }
        final View adView = LayoutInflater.from(context).inflate(R.layout.jad_ad_layout, null);
        final ImageView imageView = adView.findViewById(R.id.jad_ad_image);
        if (slot.getHeight() > 0) {
            imageView.getLayoutParams().height = ScreenUtils.dip2px(context, slot.getHeight());
        }
        JADMediator.getInstance().getTouchService().registerTouchView(adView);
        adView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                JADMediator.getInstance().getTouchService().onViewTouch(v, event);
                return false;
            }
        });
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JADMediator.getInstance().getExposureService().setViewForceExposure(adView);
                JADMediator.getInstance().getTouchService().onViewClicked(v.getContext(), v, JADBanner.this);
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        View close = adView.findViewById(R.id.jad_ad_close);
        if (slot.isCloseButtonHidden()) {
            close.setVisibility(View.GONE);
        } else {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JADMediator.getInstance().getExposureService().setViewForceExposure(adView);
                    if (adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
        }
        JADMediator.getInstance().getExposureService().setViewExposureCallback(this, slot.getAdType(), adView,
                new JADExposureListener() {
                    @Override
                    public void onPreExposure(String sn) {
                    }

                    @Override
                    public void onExposure(String ext) {
                    }

                    @Override
                    public void onDelayExposure(long exposureTime, String sn, int exposureType) {
                        if (listener != null) {
                            listener.onExposure();
                        }
                    }

                    @Override
                    public void onFinishExposure() {
                    }
                });

        String url = materialData.getImageUrls().isEmpty() ? "" : materialData.getImageUrls().get(0);
        if (url.isEmpty()) {
            renderFailed(JADError.RENDER_IMAGE_URL_IS_NULL_ERROR);
            return;
        }
        JADMediator.getInstance().getFoundationService().loadImage(context, url, new OnImageLoadListener() {
            @Override
            public void onLoadFailed(int code, String message, @Nullable Drawable errorDrawable) {
                renderFailed(JADError.RENDER_IMAGE_LOAD_FAIL_ERROR);
            }

            @Override
            public void onLoadSuccess(@NonNull Drawable resource) {
                imageView.setImageDrawable(resource);
                if (listener != null) {
                    listener.onRenderSuccess(adView);
                }
            }
        });
    }

    private void renderFailed(JADError error) {
        JADMediator.getInstance().getEventService().reportRenderFailedEvent(slot.getRequestId(), error.getCode(),
                error.getMessage() + " [" + slot.getSlotID() + "]", slot.getSen());
        if (listener != null) {
            listener.onRenderFailure(error.getCode(), error.getMessage());
        }
    }

    public JADExtra getExtra() {
        return AdCache.Holder.INSTANCE.extraMap.get(this);
    }

    public void destroy() {
        listener = null;
        AdItemCache.Holder.INSTANCE.remove(AdKeyRegistry.Holder.INSTANCE.unregister(this));
        AdCache.Holder.INSTANCE.remove(this);
        context = null;
    }
}
