/*
 * Receives a third-party login's user fields and token, or its error.
 */
package com.video.lizhi.utils.umeng;

public interface LoginCallBack {

    void onSuccess(String openId, String name, String iconUrl, String sex, String accessToken);

    void onFailed(String error);

}
