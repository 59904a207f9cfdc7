package com.torvalia.adsdk.lib.model;

import android.view.ViewGroup;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.tracking.TrackingData;

/**
 * 广告位：媒体用 Builder 创建，调度时为每个投放方复制出一份带分发策略的广告位。
 */
public interface AdSlot {

    /**
     * 全局广告位 ID
     */
    String getPtgSlotID();

    /**
     * 投放方的码位 ID
     */
    String getCodeId();

    void setCodeID(String codeId);

    /**
     * 广告形式
     */
    int getStype();

    void setStype(int stype);

    String getUserID();

    int getCategoryType();

    boolean isConcurrent();

    void setConcurrent(boolean concurrent);

    boolean isSelfRender();

    float getExpressViewAcceptedWidth();

    float getExpressViewAcceptedHeight();

    int getCurrentReqLayer();

    void setNextLayer(int nextLayer);

    ViewGroup getAdContainer();

    ViewGroup getOriginalAdContainer();

    long getRandomTime();

    String getRandomToken();

    TrackingData getTrackingData();

    void setTrackingData(TrackingData trackingData);

    DispatchPolicyCustomerItem getDispatchPolicyCustomerItem();

    /**
     * 把本广告位的数据写入 adSlot，并返回 adSlot
     */
    AdSlot write(AdSlot adSlot);

    /**
     * 为一个投放方复制广告位
     */
    AdSlot createCustomerAdSlot(DispatchPolicyCustomerItem policyCustomerItem);

    class Builder {
        private final AdSlotImp adSlot = new AdSlotImp();

        public Builder setPtgSlotId(String ptgSlotId) {
            adSlot.ptgSlotId = ptgSlotId;
            return this;
        }

        public Builder setCodeId(String codeId) {
            adSlot.codeId = codeId;
            return this;
        }

        public Builder setUserID(String userID) {
            adSlot.userID = userID;
            return this;
        }

        public Builder setSelfRender(boolean selfRender) {
            adSlot.selfRender = selfRender;
            return this;
        }

        /**
         * 模板期望的宽高，单位 dp，0 表示不限制
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            adSlot.expressViewAcceptedWidth = width;
            adSlot.expressViewAcceptedHeight = height;
            return this;
        }

        /**
         * 开屏等广告展示的容器
         */
        public Builder setAdContainer(ViewGroup adContainer) {
            adSlot.adContainer = adContainer;
            return this;
        }

        public AdSlot build() {
            return adSlot;
        }
    }
}
