/*
 * Static entry points for the SDK. init validates its arguments and passes the built config to the
 * AdSdkInitializer singleton, while the other methods forward permission checks, the device OAID
 * and consent states to their stores.
 */
package com.lenovo.sdk.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lenovo.sdk.common.PermissionChecker;
import com.lenovo.sdk.ads.DeviceInfoStore;
import com.lenovo.sdk.ads.AppStateManager;
import com.lenovo.sdk.ads.AdSdkInitializer;

public class LXSDK {


    /**
     * 返回当前 SDK 版本号，以整型形式返回
     */
    public static int getSDKVersionCode() {
        return 3225;
    }

    /**
     * SDK 初始化, 初始化 SDK 信息
     *
     * @param application 必填项，广告方需要使用 Application 上下文初始化 SDK
     * @param config      SDK 配置信息项，根据接入需求，所需增加的配置信息，详情见 {@link LXSdkConfig}
     */
    public static void init(Application application, LXSdkConfig config) {

        // Both checks throw RuntimeException instead of returning. A missing application or
        // config, or an appId that TextUtils.isEmpty rejects (null or zero length), stops startup
        // before the initializer is reached.
        if (application == null || config == null) {
            throw new RuntimeException("application or config is null !");
        }
        if (TextUtils.isEmpty(config.getAppId())) {
            throw new RuntimeException("appId is null !");
        }
        AdSdkInitializer.getInstance().init(application, config.build());

    }

    public static void checkPermission(Activity activity) {
        PermissionChecker.check(activity);
    }

    /**
     * 设置设备 OAID
     *
     * @param oaid    传入国内移动厂商设备 OAID
     */
    public static void setOaid(Context context, String oaid) {
        DeviceInfoStore.setOaid(context, oaid);
    }

    /**
     * 设置个性化状态
     */
    public static void setPersonalizedState(int status) {
        // The status value goes to the shared AppStateManager unchecked.
        AppStateManager.getInstance().setPersonalizedState(status);
    }

    /**
     * 设置程序化状态
     */
    public static void setProgrammaticState(int status) {
        AppStateManager.getInstance().setProgrammaticState(status);
    }


}
