package com.torvalia.adsdk.lib.provider.serial;

import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.tracking.TrackingData;

/**
 * One candidate in a serial dispatch: the holder uses these methods to start a request, read slot,
 * consumer and weight, and pass a final result to the caller.
 */
public abstract class SerialAdListener {

    /**
     * 是否已经加载
     *
     * @return boolean true 表示已经加载广告数据，false 表示未加载广告数据
     */
    public abstract boolean hasLoad();

    /**
     * 是否发起请求
     */
    public abstract boolean doRequest();

    /**
     * 获取广告位ID
     *
     * @return PtgSlotID
     */
    public abstract String getSlotId();


    /**
     * 获取消费者编码
     *
     * @return Consumer
     */
    public abstract String getConsumer();

    /**
     * 获取实验信息
     *
     * @return TrackingData
     */
    public abstract TrackingData getTrackingData();

    /**
     * 获取权重
     *
     * @return Weight
     */
    public abstract int getWeight();

    /**
     * 区别于onError，这个是主动调用的错误回调
     *
     * @param e 错误回调
     */
    public abstract void doOnError(AdError e);

    /**
     * 主动调用的加载成功回调
     */
    public abstract void doOnLoad();
}
