package com.poly.base;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.commons.core.network.NetworkError;

public final class AdRequestResult {
    public AdRequest2 adRequest;
    public HttpResponse response;
    public InMobiAdRequestStatus requestStatus;

    /**
     * requestStatus stays null when the response carries no network error. The response itself
     * must not be null.
     */
    public AdRequestResult(AdRequest2 adRequest, HttpResponse response) {
        this.adRequest = adRequest;
        this.response = response;
        if (response.networkError != null) {
            // 按错误码的序号映射请求状态
            switch (response.networkError.a.ordinal()) {
                // Cases match enum declaration positions, so reordering or inserting constants in
                // that enum silently changes the chosen status. Unlisted positions map to
                // INTERNAL_ERROR.
                case 7:
                    this.requestStatus = new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID);
                    // The custom message is copied only for REQUEST_INVALID.
                    if (this.response.networkError.b != null) {
                        this.requestStatus.setCustomMessage(this.response.networkError.b);
                        return;
                    }
                    return;
                case 0:
                    this.requestStatus = new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NETWORK_UNREACHABLE);
                    return;
                case 14:
                case 15:
                case 16:
                case 17:
                case 19:
                    this.requestStatus = new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.SERVER_ERROR);
                    return;
                case 18:
                    this.requestStatus = new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_TIMED_OUT);
                    return;
                default:
                    this.requestStatus = new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR);
                    return;
            }
        }
    }

    public NetworkError getNetworkError() {
        return this.response.networkError;
    }

    public String getMessage() {
        return this.response.getErrorMessage();
    }
}
