/*
 * Receives the result of an AdLoader request. On success it logs the body, caches it when the
 * loader's appId is "1" and then hands it to the loader for parsing; on failure it reports error
 * 3020 and passes the same code to the loader's listener.
 */
package com.lenovo.sdk.ads;

class AdLoadCallback extends ResultCallback<String> {
    final AdLoader owner;

    AdLoadCallback(AdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        Logger2.debug("server", response);
        Logger2.debug(owner.slotId + "数据加载成功" + "--> time ==>" + System.currentTimeMillis());
        // Caching runs before parsing, so the cache is written even when parsing later fails.
        if (owner.appId.equals("1")) {
            AdLoader.saveResponseConfig(owner, response);
        }
        AdLoader.handleResponse(owner, response);
    }

    @Override
    public void onFailure(Throwable t, int errorCode, String strMsg) {
        super.onFailure(t, errorCode, strMsg);
        new AdErrorReporter(owner.slotId, "", 3020,
            "网络异常: "
                + "code:"
                + errorCode
                + " message:"
                + strMsg).report(owner.context);
        Logger2.debug(owner.slotId + "数据加载失败-->" + strMsg
            + " time ==>"
            + System.currentTimeMillis());
        owner.notifyError(
            new SdkError(3020, "网络异常: " + "code:" + errorCode + " message:" + strMsg));
    }
}
