package com.zaltelio.core.common;

import com.zaltelio.core.bean.BaseAdConfig;

/**
 * One ad source's part of a request: its config, the adapter that loads it, and the prices and
 * states the adapter reports back.
 *
 * @param <T> the adapter type
 */
public class AdRequestContext<T> {
    /**
     * 广告位类型
     */
    public String adType = "";
    /**
     * 1 自渲染，2 模板渲染
     */
    public int renderType;
    /**
     * 物料审核结果，0 未审核
     */
    public int checkMaterialStatus;
    /**
     * 1 表示竞价广告源返回了广告但没有一条达到底价
     */
    public int nativeException;

    private BaseAdConfig baseAdConfig;
    private T absBaseAdapter;
    private int biddingEcpm;
    private int showEcpm;

    public BaseAdConfig getBaseAdConfig() {
        return baseAdConfig;
    }

    public void setBaseAdConfig(BaseAdConfig baseAdConfig) {
        this.baseAdConfig = baseAdConfig;
    }

    public T getAbsBaseAdapter() {
        return absBaseAdapter;
    }

    public void setAbsBaseAdapter(T absBaseAdapter) {
        this.absBaseAdapter = absBaseAdapter;
    }

    public int getBiddingEcpm() {
        return biddingEcpm;
    }

    public void setBiddingEcpm(int biddingEcpm) {
        this.biddingEcpm = biddingEcpm;
    }

    public int getShowEcpm() {
        return showEcpm;
    }

    public void setShowEcpm(int showEcpm) {
        this.showEcpm = showEcpm;
    }

    /**
     * 参与比价的价格：竞价广告源取其返回的竞价价格，瀑布流广告源取配置价格。
     */
    public long getPrice() {
        if (baseAdConfig == null) {
            return 0;
        }
        return baseAdConfig.mSdkConfig.height == 1 ? biddingEcpm : baseAdConfig.wfPrice;
    }
}
