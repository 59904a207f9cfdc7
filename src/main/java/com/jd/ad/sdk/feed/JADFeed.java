package com.jd.ad.sdk.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.jd.ad.sdk.ad.AdItemCache;
import com.jd.ad.sdk.ad.AdKeyRegistry;
import com.jd.ad.sdk.adrequest.AdRequester;
import com.jd.ad.sdk.bl.adload.IJADBase;
import com.jd.ad.sdk.bl.exposuremonitor.JADExposureListener;
import com.jd.ad.sdk.cache.AdCache;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.common.CommonConstants;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.error.AdErrorCode;
import com.jd.ad.sdk.fdt.utils.HandlerUtils;
import com.jd.ad.sdk.fdt.utils.ScreenUtils;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;
import com.jd.ad.sdk.model.AdItem;
import com.jd.ad.sdk.multi.R;

import java.lang.ref.WeakReference;

/**
 * 信息流模板广告：单图，图片加载完成后回调渲染成功
 */
public class JADFeed implements IJADBase {

    /**
     * FeedViewHelper 经弱引用回调信息流，信息流释放后不再回调
     */
    public static class FeedRefHolder implements FeedViewHelper.FeedCallbackRef {
        public final WeakReference<JADFeed> feedRef;

        public FeedRefHolder(JADFeed feed) {
            this.feedRef = new WeakReference<>(feed);
        }
    }

    private Activity activity;
    private final JADSlot slot;
    private JADFeedListener listener;
    private JADMaterialData materialData;
    private FeedViewHelper helper;

    public JADFeed(Activity activity, JADSlot slot) {
        this.activity = activity;
        this.slot = slot;
        if (slot != null) {
            slot.setAdType(2);
        }
    }

    public void loadAd(JADFeedListener listener) {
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
                if (JADFeed.this.listener == null) {
                    return;
                }
                materialData = new JADMaterialData(item);
                JADFeed.this.listener.onLoadSuccess();
                render();
            }
        });
    }

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    private void render() {
        if (activity == null) {
            return;
        }
        helper = new FeedViewHelper(this);
        helper.callbackRef = new FeedRefHolder(this);
        final View adView = LayoutInflater.from(activity).inflate(R.layout.jad_ad_layout, null);
        final ImageView imageView = adView.findViewById(R.id.jad_ad_image);
        if (slot.getHeight() > 0) {
            imageView.getLayoutParams().height = ScreenUtils.dip2px(activity, slot.getHeight());
        }
        helper.adView = adView;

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
                JADMediator.getInstance().getTouchService().onViewClicked(v.getContext(), v, JADFeed.this);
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
                    helper.reportClose(v, 0);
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
                        helper.reportExposure(adView, false, ext, adView.getHeight());
                    }

                    @Override
                    public void onDelayExposure(long exposureTime, String sn, int exposureType) {
                        helper.reportExposure(adView, true, sn, adView.getHeight());
                    }

                    @Override
                    public void onFinishExposure() {
                    }
                });
        helper.loadImage(new ValueCallback<Drawable>() {
            @Override
            public void onReceiveValue(Drawable drawable) {
                imageView.setImageDrawable(drawable);
            }
        });
    }

    public void callbackAdReadyOnUiThread(final View view) {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view);
                }
            }
        });
    }

    public void callbackAdShowedOnUiThread() {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExposure();
                }
            }
        });
    }

    public void callbackAdRenderFailedOnUiThread(final int code, final String message) {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderFailure(code, message);
                }
            }
        });
    }

    public void callbackAdCloseOnUiThread() {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    /**
     * 上屏曝光埋点
     */
    public void reportExposureEvent(String ext, int viewHeight) {
        exposureEvent(ext, CommonConstants.ExposureType.EXPOSURE_INSTANCE.getIndex());
    }

    /**
     * 有效曝光埋点
     */
    public void reportDelayExposureEvent(String ext, int viewHeight) {
        slot.setDelayShowTime(System.currentTimeMillis());
        exposureEvent(ext, CommonConstants.ExposureType.EXPOSURE_VALID.getIndex());
    }

    private void exposureEvent(String ext, int exposureType) {
        slot.setShowTime(System.currentTimeMillis());
        String slotId = slot.getSlotID();
        JADMediator.getInstance().getEventService().reportExposureEvent(slot.getRequestId(), slotId,
                slot.getAdType(), slot.getTemplateId(), slot.getSen(), slot.getRem(), exposureType,
                slot.getShowTime() - slot.getLoadTime(), slot.getShowTime() - slot.getLoadSucTime(), 0, 100,
                slot.getEventInteractionType(), slot.getModelClickAreaType(), ext,
                JADMediator.getInstance().getInitService().getDs(slotId),
                JADMediator.getInstance().getInitService().getR(slotId));
    }

    public void reportCloseEvent(int downUpDuration) {
        slot.setClickTime(System.currentTimeMillis());
        String slotId = slot.getSlotID();
        JADMediator.getInstance().getEventService().reportCloseEvent(slot.getRequestId(), slotId,
                slot.getAdType(), slot.getTemplateId(), slot.getSen(), slot.getRem(), -1,
                slot.getClickTime() - slot.getLoadTime(), slot.getClickTime() - slot.getLoadSucTime(),
                slot.getClickTime() - slot.getShowTime(), 0, 100,
                JADMediator.getInstance().getInitService().getDs(slotId),
                JADMediator.getInstance().getInitService().getR(slotId),
                CommonConstants.ClickFrom.CLOSE.ordinal());
    }

    public JADSlot getJADSlot() {
        return slot;
    }

    public JADMaterialData getJADMaterialData() {
        return materialData;
    }

    public Context getAppContext() {
        return activity == null ? null : activity.getApplicationContext();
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
        AdItemCache.Holder.INSTANCE.remove(AdKeyRegistry.Holder.INSTANCE.unregister(this));
        AdCache.Holder.INSTANCE.remove(this);
        activity = null;
    }
}
