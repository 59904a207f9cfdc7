package com.lenovo.sdk.ads;

/**
 * Hands the ad request's response to its loader; a network failure fails the load with 3020.
 */
class ApiCallback extends ResultCallback<String> {
    final ApiAdLoader owner;

    ApiCallback(ApiAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        owner.handleResponse(result);
    }

    @Override
    public void onFailure(Throwable error, int code, String message) {
        owner.notifyFailed(new SdkError(3020, "网络异常: code:" + code + " message:" + message));
    }
}
