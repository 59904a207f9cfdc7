package com.torvalia.ptgapi.tracking;

/**
 * 延迟上报前的校验，返回 false 时跳过本次上报
 */
public interface AdActionVerifier {
    boolean onVerify(AdTrackTimer timer);
}
