package com.zaltelio.core.common;

import com.zaltelio.core.bean.RequestAdBean;
import com.zaltelio.core.bean.ResponseAdBean;
import com.zaltelio.pb.api.nano.AdResponse;

/**
 * 向 server 请求一个广告位的广告源配置：请求参数，以及解析后的应答。
 */
public class AdLoadRequest {
    public String requestId;
    public String slotId;
    public RequestAdBean requestInfo;
    public AdResponse adResponse;
    public ResponseAdBean responseAdBean = new ResponseAdBean();
    /**
     * 参与本次请求的广告源个数：全部、竞价、瀑布流。
     */
    public int validAdCount;
    public int uniteCount;
    public int adSourceCount;

    public AdLoadRequest(String requestId, RequestAdBean requestInfo) {
        this.requestId = requestId;
        this.requestInfo = requestInfo;
        this.slotId = requestInfo.devConfig.slotId;
    }
}
