/*
 * Keeps one cached device location for the whole process, along with the wall-clock time it was
 * stored, and refreshes it on demand. Callers use toLocationString, which calls requestLocation
 * when nothing is cached or the cache is over two minutes old. requestLocation seeds the cache
 * from the last known fix, registers the listener on the main thread and schedules stopUpdatesTask
 * to unregister it 20 seconds later. These three share the requesting flag, which stops a second
 * registration from starting while one is open.
 */
package com.poly.base;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;

    public class LocationHelper {
        public static volatile LocationHelper instance;
        public Context context;
        public LocationManager locationManager;
        public Location lastLocation;
        public boolean requesting;
        /**
         * Set from System.currentTimeMillis when a location is stored, not from the fix's own
         * timestamp; toLocationString measures age against it.
         */
        public long lastFixTime = 0;

        /**
         * Double-checked locking on the volatile field creates a single helper; the context from
         * the first call is kept and later arguments are ignored.
         */
        public static LocationHelper getInstance(Context context){
            if(instance == null){
                synchronized (LocationHelper.class){
                    if(instance == null){
                        instance = new LocationHelper(context);
                    }
                }
            }
            return instance;
        }

        public LocationHelper(Context context){
            this.context = context;
            this.requesting = false;
            this.lastLocation = null;
            this.locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            mainHandler = new Handler(Looper.getMainLooper());
        }

        /**
         * Static and reassigned by each construction; bound to the main looper so that listener
         * registration and the stop task run on a thread that has a Looper.
         */
        public static Handler mainHandler;
        public final Runnable stopUpdatesTask = new Runnable() {
            @Override
            public void run() {
                locationManager.removeUpdates(locationListener);
                requesting = false;
                // Drops any other pending copies of this task, so an earlier scheduled stop cannot
                // cut short a later request window.
                mainHandler.removeCallbacks(stopUpdatesTask);
            }
        };
        public void requestLocation(){
            try
            {
                //检查是否获得了权限
                boolean network_location = false;
                boolean gps_location = false;
                network_location = PermissionUtils.hasPermission(this.context,android.Manifest.permission.ACCESS_FINE_LOCATION) || PermissionUtils.hasPermissionCompat(this.context,android.Manifest.permission.ACCESS_FINE_LOCATION);
                gps_location = PermissionUtils.hasPermission(this.context,android.Manifest.permission.ACCESS_COARSE_LOCATION) || PermissionUtils.hasPermissionCompat(this.context,android.Manifest.permission.ACCESS_COARSE_LOCATION);
                // Returns without requesting unless both fine and coarse location permissions are
                // granted, each checked by either PermissionUtils method.
                if(!(network_location && gps_location)){
                    return;
                }

            /*
                  判断由哪个定位提供者来获取位置信息(被允许接收的)
                     LocationProvider 先选择GPS, GPS 没有位置时选择network
             */
                List<String> pro = this.locationManager.getProviders(true);
                String locationProvider = null;
                Location location = null;
                if (pro.contains(LocationManager.GPS_PROVIDER)) {
                    locationProvider = LocationManager.GPS_PROVIDER;
                    location = this.locationManager.getLastKnownLocation(locationProvider);
                }
                // Falls back to network only when GPS gave no cached fix; if GPS is enabled but
                // network is not, the provider stays GPS with a null location, so updates are
                // still requested.
                if(location == null && pro.contains(LocationManager.NETWORK_PROVIDER)){
                    locationProvider = LocationManager.NETWORK_PROVIDER;
                    location = this.locationManager.getLastKnownLocation(locationProvider);
                }
                // Empty only when neither GPS nor network is enabled.
                if (TextUtils.isEmpty(locationProvider)) {
                    return;
                }else{

                    if(location != null){

                        this.lastLocation = location;
                        this.lastFixTime = System.currentTimeMillis();
                    }
                    // Only the first call in a 20 second window registers updates.
                    if(!this.requesting){
                        // 最短更新间隔 5 分钟
                        final String activeProvider = locationProvider;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                locationManager.requestLocationUpdates(activeProvider,300000,0,locationListener);
                            }
                        });
                        // The flag is set here, before the posted registration has actually run,
                        // so calls in between will not post a second one.
                        this.requesting = true;
                        // 有效定位时长
                        mainHandler.postDelayed(stopUpdatesTask,20000);
                    }
                }
            }
            catch(Exception e)
            {
                // Clears the flag after any exception above so that the next call can try again.
                this.requesting = false;
            }
        }


        public LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location){
                // Each update refreshes both cached fields, so toLocationString treats the fix as
                // fresh for another two minutes.
                LocationHelper.this.lastFixTime = System.currentTimeMillis();
                LocationHelper.this.lastLocation = location;
            }
            @Override
            public void onProviderDisabled(String provider){}
            @Override
            public void onProviderEnabled(String provider){}
            @Override
            public void onStatusChanged(String provider, int status, Bundle arg2){}
        };

        public String toLocationString(){
            if(lastLocation == null){
                requestLocation();
                return "";
            }
            // A cache older than 120000 ms (two minutes) triggers a refresh but is still returned
            // this time.
            if(System.currentTimeMillis() - lastFixTime > 120000){
                requestLocation();
            }
            // Joins latitude, longitude and accuracy with x; for example 31.2, 121.5 and 10.0 give
            // "31.2x121.5x10.0".
            StringBuffer buffer = new StringBuffer();
            try{
                buffer.append(lastLocation.getLatitude());
                buffer.append("x");
                buffer.append(lastLocation.getLongitude());
                buffer.append("x");
                buffer.append(lastLocation.getAccuracy());
            }catch (Exception e){}
            return buffer.toString();
        }
    }
