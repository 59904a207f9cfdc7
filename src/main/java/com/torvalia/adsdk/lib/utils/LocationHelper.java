/*
 * Fetches the device location once. It picks GPS, or else the network provider, among enabled
 * providers, delivers the last known fix at once if there is one, and asks for a single fresh
 * update. The listener is removed after two seconds, so the callback can run zero, one or two
 * times.
 */
package com.torvalia.adsdk.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

public class LocationHelper {

    public interface LocationCallback {
        void onSuccess(Location location);
    }

    @SuppressLint("MissingPermission")
    public static void getGps(Context context, final LocationCallback callback) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        String locationProvider;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
            //如果是GPS
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            // With neither provider enabled, the method returns without calling the callback.
            return;
        }


        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            callback.onSuccess(location);
        }

        LocationListener listener = new LocationListener() {
            // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            // Provider被enable时触发此函数，比如GPS被打开
            @Override
            public void onProviderEnabled(String provider) {

            }

            // Provider被disable时触发此函数，比如GPS被关闭
            @Override
            public void onProviderDisabled(String provider) {

            }

            //当坐标改变时触发此函数
            @Override
            public void onLocationChanged(Location location) {
                callback.onSuccess(location);
            }
        };
        //监视地理位置变化
        locationManager.requestSingleUpdate(locationProvider, listener, Looper.myLooper());
        // Scheduled with a 2000 ms delay, this removes the listener whether or not an update
        // arrived; removal errors are ignored.
        ThreadUtils.runMain(new Runnable() {
            @Override
            public void run() {
                try {
                    locationManager.removeUpdates(listener);
                } catch (Exception e) {

                }
            }
        }, 2000);
    }
}
