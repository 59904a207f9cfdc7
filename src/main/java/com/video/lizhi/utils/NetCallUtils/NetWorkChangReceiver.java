/*
 * Listens for Wi-Fi state and connectivity broadcasts and logs them. It turns Wi-Fi connects and
 * disconnects into event 20487 on the library EventBus, with WIFI_NET_CONNECT or WIFI_NET_ERROR as
 * the second argument. The static isChekWifi flag links the two branches: a Wi-Fi loss sets it,
 * and the next Wi-Fi connect clears it and rebuilds AppUtils.playerHelper as a new
 * ProjectionScreenManager. Mobile networks are logged but post nothing.
 */
package com.video.lizhi.utils.NetCallUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.google.gson.Gson;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.projection.dlna.ProjectionScreenManager;

public class NetWorkChangReceiver extends BroadcastReceiver {
    public static final int WIFI_NET_CONNECT = 101;
    public static final int WIFI_NET_ERROR = 102;

    /**
     * Static, so every receiver instance shares it; true means a Wi-Fi loss was seen and the
     * projection manager has not been rebuilt since.
     */
    public static boolean isChekWifi = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            LogUtil.d("TAG", "wifiState:" + intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0));
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo == null) return;
            // Only a connected and available network takes this branch. Anything else, including a
            // mobile network going down, falls to the else branch. A connected network of another
            // type matches neither and does nothing.
            if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    networkInfo.getTypeName();
                    //当前网络已连接
                    LogUtil.e("TAG", "当前网络网络" + getConnectionType(networkInfo.getType()) + "连上");
                    LogUtil.e("TAG", "当前网络网络" + new Gson().toJson(networkInfo) + "连上");

                    //wifi网络连上
                    if (getConnectionType(networkInfo.getType()).equals("wifi")) {
                        if (isChekWifi) {
                            // The Handler binds to the looper of the thread running onReceive, and
                            // the manager is built 500 ms later. The flag is cleared at once, so a
                            // second Wi-Fi connect broadcast inside that delay schedules no second
                            // rebuild.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.playerHelper = new ProjectionScreenManager(AppUtils.getApplication());
                                }
                            }, 500);
                            isChekWifi = false;
                        }
                        EventBus.getInstance().post(20487, WIFI_NET_CONNECT, 0, null);
                    }
                }
            } else {
                //当前网络网络未连接
                LogUtil.e("TAG", "当前网络网络" + getConnectionType(networkInfo.getType()) + "断开");
                // Only a Wi-Fi loss arms the rebuild and posts the error event; a mobile loss is
                // just logged.
                if (getConnectionType(networkInfo.getType()).equals("wifi")) {
                    isChekWifi = true;
                    EventBus.getInstance().post(20487, WIFI_NET_ERROR, 0, null);
                }
            }
        }
    }

    /**
     * 判断当前网络连接类型
     */
    private String getConnectionType(int type) {
        // TYPE_MOBILE gives "4G" whatever the generation, TYPE_WIFI gives "wifi", and every other
        // type gives "none"; callers only compare the result against "wifi".
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "4G";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "wifi";
        } else {
            connType = "none";
        }
        return connType;
    }
}
