/*
 * Supplies the device's latitude and longitude plus default time zone details. One lazily created
 * instance keeps the first context it is given. getLatAndLog throttles refreshes with a static
 * timestamp and checks location permissions. It then reads the last known fix from the first
 * usable provider and, for an Activity context, registers locationListener for further updates.
 * Fixes are written into one shared static array that both getLatAndLog and the listener update,
 * so callers holding the returned array see later fixes.
 */
package com.evvolin.ssp.ad.codec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.evvolin.ssp.ad.constant.SdkConfig;

import java.util.List;
import java.util.TimeZone;

/**
 * Callers must reach an instance through getInstance, because the constructor is private.
 */
public class LocationProvider {
    private static long lastRequestTime;
    private static LocationProvider instance;
    private Context context;
    private LocationManager locationManager;

    /**
     * Holds latitude at index 0 and longitude at index 1, and stays {0, 0} until a fix arrives;
     * every path of getLatAndLog returns this same array instance.
     */
    static double[] latLng = {0, 0};

    private LocationCallback callback;
    private String timeZoneName = "Asia/Shanghai";

    private LocationProvider(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is stored; contexts passed on later calls are ignored.
     */
    public static LocationProvider getInstance(Context context) {
        if (instance == null) {
            instance = new LocationProvider(context);
        }

        return instance;
    }

    /**
     * Gives the default zone's display name in the default locale, or an empty string if reading
     * it throws.
     */
    public static String getLocalTzName() {
        String timeZoneName = "";
        try {
            TimeZone timeZone = TimeZone.getDefault();
            timeZoneName = timeZone.getDisplayName();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return timeZoneName;
    }

    /**
     * Gives the default zone's standard offset from UTC in milliseconds, without daylight saving,
     * or 0 if reading it throws.
     */
    public static long getRawOffset() {
        long rawOffset = 0L;
        try {
            TimeZone timeZone = TimeZone.getDefault();
            rawOffset = timeZone.getRawOffset();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return rawOffset;
    }

    /**
     * 全局定位服务
     *
     * @param isRefresh 是否刷新
     */
    @SuppressLint("MissingPermission")
    public double[] getLatAndLog(boolean isRefresh) {
        try {
            String provider = LocationManager.GPS_PROVIDER;
            if (!isRefresh) {
                //如果没有刷新就直接返回上次的数值
                return latLng;
            }
            //执行定位功能的检测频率控制 下一次如果没有到频率控制的阈值上将不执行
            if (System.currentTimeMillis() - lastRequestTime < SdkConfig.paramsCheckInterval) {
                return latLng;
            }
            lastRequestTime = System.currentTimeMillis();

            // A result of 0 means granted, so the code goes on only when both fine and coarse
            // location are granted.
            if (context.getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", context.getPackageName()) != 0
                    || context.getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", context.getPackageName()) != 0) {
                return latLng;
            }

            this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);
            // Providers are tried in the order GPS, network, passive, and each must be enabled and
            // hold a cached fix; for example, GPS enabled without a fix while network has one
            // selects network.
            if (providers.contains(LocationManager.GPS_PROVIDER) && locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
                provider = LocationManager.GPS_PROVIDER;
                latLng[0] = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLatitude();
                latLng[1] = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLongitude();
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER) && locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null) {
                provider = LocationManager.NETWORK_PROVIDER;
                latLng[0] = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER).getLatitude();
                latLng[1] = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER).getLongitude();
            } else if (providers.contains(LocationManager.PASSIVE_PROVIDER) && locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER) != null) {
                //被动定位的结果之后按被动定位继续处理
                provider = LocationManager.PASSIVE_PROVIDER;
                latLng[0] = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER).getLatitude();
                latLng[1] = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER).getLongitude();
            } else {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                return latLng;
            }

            //获取上次的有效位置 并检测是否有效
            Location lastLocation = locationManager.getLastKnownLocation(provider);
            // When a callback is present, the cached fix is passed on and any earlier listener
            // registration is dropped before a new request.
            if (lastLocation != null && callback != null) {
                callback.onLocationResult(lastLocation);
                locationManager.removeUpdates(locationListener);
            }

            //请求更新数据，设置最小更新时间和更新距离
            if (context instanceof Activity) {
                final String providerName = provider;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        locationManager.requestLocationUpdates(providerName, 5 * 1000L, 100.0F, locationListener);
                    }
                });
            }
        } catch (Exception e) {
        }
        // Any exception above ends the refresh early and returns whatever the array holds.
        return latLng;
    }

    /**
     * This does nothing until getLatAndLog has obtained the LocationManager.
     */
    public void removeListener(){
        if (locationManager!=null)
            locationManager.removeUpdates(locationListener);
    }

    public LocationListener locationListener = new LocationListener() {

        /**
         * 当某个位置提供者的状态发生改变时调用
         */
        public void onStatusChanged(String provider, int status,
                                    Bundle extras) {

        }

        /**
         * 某个位置提供者被用户开启时调用
         */
        public void onProviderEnabled(String provider) {

        }

        /**
         * 某个位置提供者被用户关闭时调用
         */
        public void onProviderDisabled(String provider) {

        }

        /**
         * 当定位点发生改变时调用
         */
        public void onLocationChanged(Location location) {
            // A null location leaves the cached coordinates unchanged, yet the callback still
            // receives it.
            if (location != null) {
                latLng[0] = location.getLatitude();
                latLng[1] = location.getLongitude();
            }
            if (callback != null) {
                callback.OnLocationChange(location);
            }
        }
    };

    /**
     * onLocationResult receives the cached fix found during a refresh, and OnLocationChange
     * receives each later update from the listener.
     */
    public interface LocationCallback {
        void onLocationResult(Location location);

        void OnLocationChange(Location location);
    }
}
