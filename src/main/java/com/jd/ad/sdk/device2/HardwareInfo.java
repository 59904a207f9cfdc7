/*
 * Reads hardware state and returns it as a display string or JSON. readCpuFrequency turns the
 * first line of a given file into a one-decimal GHz string. getBatteryInfo reads the sticky
 * battery broadcast into a JSON object. Both catch and log every exception, so callers get an
 * empty string or an empty object instead of an error.
 */
package com.jd.ad.sdk.device2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.logger.Logger;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Android 设备参数
 */
public class HardwareInfo {

    // 读取CPU频率
    public static String readCpuFrequency(String filePath) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        String values = "";
        try {
            fileReader = new FileReader(filePath);
            bufferedReader = new BufferedReader(fileReader);
            // An empty file makes readLine return null, so trim throws; the generic Exception
            // branch catches it and the method returns "".
            String readLine = bufferedReader.readLine().trim();
            if (!TextUtils.isEmpty(readLine)) {
                // 计算频率，转为 GHZ 单位
                double cpuFreq = new Float((Float.valueOf(readLine) / 1000000)).doubleValue();
                // Locale.US forces a '.' separator, so parseDouble can read the result back; with
                // a comma locale the parse would throw. Example: 1.8048 formats to "1.8", giving
                // "1.8GHz".
                DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                values = Double.parseDouble(decimalFormat.format(cpuFreq)) + "GHz";
            }
        } catch (FileNotFoundException e) {
            Logger.d(Log.getStackTraceString(e));
        } catch (IOException e) {
            Logger.d(Log.getStackTraceString(e));
        } catch (Exception e) {
            Logger.d(Log.getStackTraceString(e));
        } finally {
            // Both readers are closed separately, each in its own try, so one failing close does
            // not skip the other.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logger.d(Log.getStackTraceString(e));
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    Logger.d(Log.getStackTraceString(e));
                }
            }
        }
        return values;
    }

    // 获取电池信息
    public static JSONObject getBatteryInfo(@NonNull Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Passing a null receiver only fetches the last sticky battery intent and registers
            // nothing. If it is null, the getIntExtra calls throw and the object is returned
            // empty.
            Intent batteryStatus = context.registerReceiver(null, ifilter, null, null);
            // 获取电池组当前电量
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // 获取电池充电的方式
            int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // 充电状态
            int batteryStatusInt = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            jsonObject.put("level", level);
            jsonObject.put("plugged", chargePlug);
            jsonObject.put("status", batteryStatusInt);
        } catch (Exception e) {
            Logger.d(Log.getStackTraceString(e));
        }
        return jsonObject;
    }

}
