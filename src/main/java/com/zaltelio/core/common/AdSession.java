package com.zaltelio.core.common;

import com.zaltelio.core.bean.RequestAdBean;
import com.zaltelio.core.bean.UMNEcpmInfo;
import com.zaltelio.core.common.tracking.TrackingInfo;

/**
 * 一个广告位一次加载的状态：请求参数、开发者的结果监听、server 请求与最终胜出的广告源。
 */
public class AdSession {
    public RequestAdBean adSlot;
    public AdLoadListener loadListener;
    public UMNEcpmInfo ecpmInfo;
    public TrackingInfo trackInfo = new TrackingInfo();
    public AdLoadRequest loadRequest;
    /**
     * 胜出并回调给开发者的广告源，未加载成功时为 null。
     */
    public AdRequestContext requestContext;
}
