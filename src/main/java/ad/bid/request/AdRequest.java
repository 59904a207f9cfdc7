/*
 * Holds the parameters of one ad request (app id, slot id, app name and ad format), which
 * BidRequestBuilder turns into the bid payload.
 */
package ad.bid.request;

import com.briririx.ssp.base.core.common.ConstantPool;

/**
 * 广告请求的参数模型体
 */
public final class AdRequest {
    public String appId;

    public ConstantPool.AdFormat adType;
    /**
     * BidRequestBuilder passes this as the bundle, not the name, so the name sent is looked up
     * from it.
     */
    String appName;
    public String slotId;
    public int[] dimensions;

    public AdRequest(String appid, String slotId, String appName, ConstantPool.AdFormat adType) {
        this.appId = appid;
        this.slotId = slotId;
        this.appName = appName;
        this.adType = adType;
    }
}
