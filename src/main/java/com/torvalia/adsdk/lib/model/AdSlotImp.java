package com.torvalia.adsdk.lib.model;

import android.view.ViewGroup;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.tracking.TrackingData;

import java.util.UUID;

public class AdSlotImp implements AdSlot {
    String ptgSlotId;
    String codeId;
    int stype;
    String userID;
    boolean concurrent;
    boolean selfRender;
    float expressViewAcceptedWidth;
    float expressViewAcceptedHeight;
    int currentReqLayer = 1;
    ViewGroup adContainer;
    ViewGroup originalAdContainer;
    long randomTime;
    String randomToken;
    TrackingData trackingData;
    DispatchPolicyCustomerItem dispatchPolicyCustomerItem;

    public AdSlotImp() {
        this(false);
    }

    /**
     * @param copy true 时数据稍后由 {@link #write(AdSlot)} 写入，不生成新的请求标识
     */
    protected AdSlotImp(boolean copy) {
        if (!copy) {
            randomTime = System.currentTimeMillis();
            randomToken = UUID.randomUUID().toString();
        }
    }

    @Override
    public String getPtgSlotID() {
        return ptgSlotId;
    }

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public void setCodeID(String codeId) {
        this.codeId = codeId;
    }

    @Override
    public int getStype() {
        return stype;
    }

    @Override
    public void setStype(int stype) {
        this.stype = stype;
    }

    @Override
    public String getUserID() {
        return userID;
    }

    @Override
    public int getCategoryType() {
        return concurrent ? DispatchPolicy.CATEGORY_TYPE_CONCURRENT : 0;
    }

    @Override
    public boolean isConcurrent() {
        return concurrent;
    }

    @Override
    public void setConcurrent(boolean concurrent) {
        this.concurrent = concurrent;
    }

    @Override
    public boolean isSelfRender() {
        return selfRender;
    }

    @Override
    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    @Override
    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    @Override
    public int getCurrentReqLayer() {
        return currentReqLayer;
    }

    @Override
    public void setNextLayer(int nextLayer) {
        this.currentReqLayer = nextLayer;
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public ViewGroup getOriginalAdContainer() {
        return originalAdContainer;
    }

    @Override
    public long getRandomTime() {
        return randomTime;
    }

    @Override
    public String getRandomToken() {
        return randomToken;
    }

    @Override
    public TrackingData getTrackingData() {
        return trackingData;
    }

    @Override
    public void setTrackingData(TrackingData trackingData) {
        this.trackingData = trackingData;
    }

    @Override
    public DispatchPolicyCustomerItem getDispatchPolicyCustomerItem() {
        return dispatchPolicyCustomerItem;
    }

    @Override
    public AdSlot write(AdSlot adSlot) {
        if (adSlot instanceof AdSlotImp) {
            AdSlotImp target = (AdSlotImp) adSlot;
            target.ptgSlotId = ptgSlotId;
            target.codeId = codeId;
            target.stype = stype;
            target.userID = userID;
            target.concurrent = concurrent;
            target.selfRender = selfRender;
            target.expressViewAcceptedWidth = expressViewAcceptedWidth;
            target.expressViewAcceptedHeight = expressViewAcceptedHeight;
            target.currentReqLayer = currentReqLayer;
            target.adContainer = adContainer;
            target.originalAdContainer = originalAdContainer;
            target.randomTime = randomTime;
            target.randomToken = randomToken;
            target.trackingData = trackingData;
            target.dispatchPolicyCustomerItem = dispatchPolicyCustomerItem;
        }
        return adSlot;
    }

    /**
     * 复制出的广告位带上投放方的分发策略；媒体的容器只作为尺寸参考（original），由媒体自行 showAd。
     */
    @Override
    public AdSlot createCustomerAdSlot(DispatchPolicyCustomerItem policyCustomerItem) {
        AdSlotImp customer = (AdSlotImp) write(new AdSlotImp(true));
        customer.originalAdContainer = adContainer != null ? adContainer : originalAdContainer;
        customer.adContainer = null;
        customer.trackingData = null;
        customer.dispatchPolicyCustomerItem = policyCustomerItem;
        return customer;
    }
}
