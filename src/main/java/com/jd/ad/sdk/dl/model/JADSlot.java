package com.jd.ad.sdk.dl.model;

import com.jd.ad.sdk.bl.dynamicrender.DynamicRenderTemplateHelper;

/**
 * 广告位请求参数，以及一次请求过程中记录的状态和时间点
 */
public class JADSlot {
    private String slotID;
    /** 广告位宽高（dp） */
    private float width;
    private float height;
    /** 原生广告的图片宽高（dp） */
    private float adImageWidth;
    private float adImageHeight;
    /** 1 开屏、2 信息流、4 插屏、5 横幅 */
    private int adType;
    /** 加载容差时间（秒） */
    private float tolerateTime;
    /** 跳过倒计时（秒） */
    private int skipTime;
    private int clickAreaType;
    private boolean closeButtonHidden;

    private String requestId = "";
    private boolean fromNativeAd;
    private int sen;
    private int rem;
    private int templateId;
    private int eventInteractionType;
    private int modelClickAreaType;
    private int mediaSpecSetType;
    private DynamicRenderTemplateHelper dynamicRenderTemplateHelper;
    private long loadTime;
    private long loadSucTime;
    private long showTime;
    private long delayShowTime;
    private long clickTime;
    private long dynamicRenderViewInitSuccessTime;

    public String getSlotID() {
        return slotID;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getAdImageWidth() {
        return adImageWidth;
    }

    public void setAdImageWidth(float adImageWidth) {
        this.adImageWidth = adImageWidth;
    }

    public float getAdImageHeight() {
        return adImageHeight;
    }

    public void setAdImageHeight(float adImageHeight) {
        this.adImageHeight = adImageHeight;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public float getTolerateTime() {
        return tolerateTime;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public int getClickAreaType() {
        return clickAreaType;
    }

    public boolean isCloseButtonHidden() {
        return closeButtonHidden;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean isFromNativeAd() {
        return fromNativeAd;
    }

    public void setFromNativeAd(boolean fromNativeAd) {
        this.fromNativeAd = fromNativeAd;
    }

    public int getSen() {
        return sen;
    }

    public void setSen(int sen) {
        this.sen = sen;
    }

    public int getRem() {
        return rem;
    }

    public void setRem(int rem) {
        this.rem = rem;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getEventInteractionType() {
        return eventInteractionType;
    }

    public void setEventInteractionType(int eventInteractionType) {
        this.eventInteractionType = eventInteractionType;
    }

    public int getModelClickAreaType() {
        return modelClickAreaType;
    }

    public void setModelClickAreaType(int modelClickAreaType) {
        this.modelClickAreaType = modelClickAreaType;
    }

    public int getMediaSpecSetType() {
        return mediaSpecSetType;
    }

    public void setMediaSpecSetType(int mediaSpecSetType) {
        this.mediaSpecSetType = mediaSpecSetType;
    }

    public DynamicRenderTemplateHelper getDynamicRenderTemplateHelper() {
        return dynamicRenderTemplateHelper;
    }

    public void setDynamicRenderTemplateHelper(DynamicRenderTemplateHelper dynamicRenderTemplateHelper) {
        this.dynamicRenderTemplateHelper = dynamicRenderTemplateHelper;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getLoadSucTime() {
        return loadSucTime;
    }

    public void setLoadSucTime(long loadSucTime) {
        this.loadSucTime = loadSucTime;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getDelayShowTime() {
        return delayShowTime;
    }

    public void setDelayShowTime(long delayShowTime) {
        this.delayShowTime = delayShowTime;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public void setDynamicRenderViewInitSuccessTime(long dynamicRenderViewInitSuccessTime) {
        this.dynamicRenderViewInitSuccessTime = dynamicRenderViewInitSuccessTime;
    }

    public static class Builder {
        private final JADSlot slot = new JADSlot();

        public Builder setSlotID(String slotID) {
            slot.slotID = slotID;
            return this;
        }

        /**
         * 广告位宽高（dp）
         */
        public Builder setSize(float width, float height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        /**
         * 原生广告图片宽高（dp）
         */
        public Builder setImageSize(float width, float height) {
            slot.adImageWidth = width;
            slot.adImageHeight = height;
            return this;
        }

        public Builder setAdType(int adType) {
            slot.adType = adType;
            return this;
        }

        public Builder setTolerateTime(float tolerateTime) {
            slot.tolerateTime = tolerateTime;
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            slot.skipTime = skipTime;
            return this;
        }

        public Builder setSplashClickAreaType(int clickAreaType) {
            slot.clickAreaType = clickAreaType;
            return this;
        }

        public Builder setCloseButtonHidden(boolean hidden) {
            slot.closeButtonHidden = hidden;
            return this;
        }

        public JADSlot build() {
            return slot;
        }
    }
}
