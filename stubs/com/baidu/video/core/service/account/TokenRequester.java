// Stand-in for the host video app's partner token service (com.baidu.video.core.service.account;
// sign-in is not rebuilt here): there is no account, so every request answers with an empty result.
package com.baidu.video.core.service.account;

public class TokenRequester {

    public interface Callback {
        void onResult(String result);
    }

    public static void request(String partner, Callback callback) {
        callback.onResult("");
    }
}
