// Stand-in for Umeng push's IUmengRegisterCallback (com.umeng, a push service that can't be had here).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
