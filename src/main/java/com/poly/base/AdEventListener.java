package com.poly.base;

/**
 * 广告事件监听器
 */
public interface AdEventListener {

    /**
     * 当广告显示给用户时调用
     *
     * @param ad 相关的广告实例
     */
    public void onAdShown(AdContainer ad);

    /**
     * 当广告被隐藏时调用
     *
     * @param ad 相关的广告实例
     */
    public void onAdHidden(AdContainer ad);
}
