/*
 * Gets one device location fix through the AMap location client and saves it. getInstance hands
 * out one shared helper; the caller sets a callback and calls startLocation, which builds a fresh
 * client with a high-accuracy option. The listener saves latitude, longitude, area code, fix time
 * and a place name to preferences, reports success or the error to the callback, then stops and
 * destroys the client, clearing the callback. So each request needs setCallback before
 * startLocation.
 */
package com.video.lizhi.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.utils.PreferenceHelper;

public class LocationHelper {
    /**
     * volatile lets the double-checked lock in getInstance see a fully built instance.
     */
    public static volatile LocationHelper instance;
    public AMapLocationClient client;
    private AMapLocationClientOption clientOption;

    /**
     * Set once, from the first getInstance call; contexts passed in later calls are ignored.
     */
    Context context;
    LocationCallback callback;
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null reply is ignored, and the client is left running.
            if (amapLocation != null) {
                LogUtil.d("Location-----amapLocation" + amapLocation.getLatitude() + "======" + amapLocation.getLongitude());
                // Only code 0 saves data. Any other code goes to onLocationError, and the stored
                // values stay as before.
                if (amapLocation.getErrorCode() == 0) {
                    // 可在其中解析amapLocation获取相应内容。
                    double latitude = amapLocation.getLatitude();
                    double longitude = amapLocation.getLongitude();
                    PreferenceHelper.ins().storeShareStringData("lat", "" + latitude);
                    PreferenceHelper.ins().storeShareStringData("lng", "" + longitude);
                    PreferenceHelper.ins().storeShareStringData("adcode", amapLocation.getAdCode());
                    PreferenceHelper.ins().storeLongShareData("locationTime", System.currentTimeMillis());
                    // TextUtils.isEmpty covers both null and "", so a missing district falls back
                    // to the city name.
                    if (!TextUtils.isEmpty(amapLocation.getDistrict())) {
                        PreferenceHelper.ins().storeShareStringData("cityname", amapLocation.getDistrict());
                    } else {
                        PreferenceHelper.ins().storeShareStringData("cityname", amapLocation.getCity());
                    }
                    PreferenceHelper.ins().commit();
                    // callback is called without a null check, so setCallback must come before
                    // startLocation.
                    callback.onLocated(latitude, longitude);
                } else {
                    callback.onLocationError(amapLocation.getErrorCode(), amapLocation.getErrorInfo().toString());
                }
                LogUtil.d("Location---获取完定位后，立即进行销毁处理");
                // This runs after both success and failure. Despite the 1000 ms interval, each
                // startLocation yields a single reply.
                client.stopLocation();
                client.stopAssistantLocation();
                destroy();
            }
        }
    };

    private LocationHelper(Context context) {
        this.context = context;
    }

    private AMapLocationClientOption buildOption() {
        clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setInterval(1000L);
        return clientOption;
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void startLocation() throws Exception {
        // A client still waiting for its reply is stopped and released before a new one is made.
        // If construction fails, client is left null and the error goes to the caller.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
        try {
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
            client = null;
            throw e;
        }
        client.setLocationListener(locationListener);
        client.setLocationOption(buildOption());
        client.startLocation();
        LogUtil.d("Location-----startLocation");
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    public void destroy() {
        if (client != null) {
            client.onDestroy();
            // Cleared only when a client exists, so the next request must set a new callback.
            callback = null;
        }
        if (clientOption != null) {
            clientOption = null;
        }

    }

    public interface LocationCallback {
        public void onLocated(double latitude, double longitude);

        public void onLocationError(int code, String msg);
    }

}
