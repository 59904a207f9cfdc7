package com.jd.ad.sdk.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.dl.baseinfo.JADLocation;

import org.json.JSONArray;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 网络、位置和传感器信息
 */
public class NetworkInfo {

    /**
     * 第一个非回环 IPv4 地址；开发者不允许时为空
     */
    public static String getIp() {
        JADPrivateController controller = JADYunSdk.getPrivateController();
        if (controller == null || !controller.isCanUseIP()) {
            return "";
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable e) {
            // 读取失败时为空
        }
        return "";
    }

    /**
     * {纬度, 经度}
     */
    public static double[] getGeo(Context context) {
        double[] location = getLocation(context);
        return new double[]{location[0], location[1]};
    }

    /**
     * {纬度, 经度, 精度半径}。开发者不允许 SDK 读位置时使用开发者提供的位置（无半径），
     * 允许时读取系统最近一次位置（需要定位权限）；都没有时为 0
     */
    public static double[] getLocation(Context context) {
        double[] result = new double[]{0, 0, 0};
        JADPrivateController controller = JADYunSdk.getPrivateController();
        if (controller == null) {
            return result;
        }
        if (!controller.isCanUseLocation()) {
            JADLocation location = controller.getLocation();
            if (location != null) {
                result[0] = location.getLatitude();
                result[1] = location.getLongitude();
            }
            return result;
        }
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return result;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                result[0] = best.getLatitude();
                result[1] = best.getLongitude();
                result[2] = best.getAccuracy();
            }
        } catch (SecurityException e) {
            // 无权限时为 0
        }
        return result;
    }

    /**
     * 0 无网络，1 WiFi，2 移动网络，3 其他
     */
    public static int getConnectionType(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * 设备上的传感器名称
     */
    public static JSONArray getSensors(Context context) {
        JSONArray names = new JSONArray();
        SensorManager sm = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor : sensors) {
                names.put(sensor.getName());
            }
        }
        return names;
    }

    /**
     * 有陀螺仪时为 1
     */
    public static int getGyro(Context context) {
        SensorManager sm = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sm != null && sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null ? 1 : 0;
    }
}
