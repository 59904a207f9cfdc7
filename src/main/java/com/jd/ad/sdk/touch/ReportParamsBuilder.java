/*
 * Builds the two report payloads from touch and device data. buildPpcParams puts touch timings,
 * screen size and the last touch position into a JSON object, and buildAcParams nests that object
 * under "ppc" inside a larger device snapshot, which it returns as a string. sampleTrackString is
 * separate: it thins a touch list into a compact "|x,y,dt" track string. lastPosition is the only
 * field this code reads, so callers must set it before buildPpcParams if they want a real
 * position.
 */
package com.jd.ad.sdk.touch;

import android.app.Application;

import com.jd.ad.sdk.device.CollectConfig;
import com.jd.ad.sdk.device.DeviceIds;
import com.jd.ad.sdk.device.DeviceInfo;
import com.jd.ad.sdk.device.NetworkInfo;
import com.jd.ad.sdk.device.OsInfo;
import com.jd.ad.sdk.device.ScreenInfo;
import com.jd.ad.sdk.device2.AppContext;
import com.jd.ad.sdk.device2.FileUtil;
import com.jd.ad.sdk.device2.ValueFormatter;
import com.jd.ad.sdk.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParamsBuilder {
    public final List<TouchPoint> touchPoints = new ArrayList<>();
    public TouchPoint firstPosition;
    public TouchPoint lastPosition;

    /**
     * A JSONException is logged and not rethrown, so the caller still gets the partly filled
     * object.
     */
    public final JSONObject buildPpcParams(long pressUpTime, long lowMoveUpTime, int scaledWidth, int scaledHeight, TouchPoint startPoint) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("last_down_up_time", ValueFormatter.format(pressUpTime));
            params.putOpt("first_move_up_time", ValueFormatter.format(lowMoveUpTime));
            params.putOpt("screen_width", ValueFormatter.format(scaledWidth));
            params.putOpt("screen_height", ValueFormatter.format(scaledHeight));

            // The position time is made relative to startPoint, so both points are needed. If
            // either is null, a zeroed position is sent so that "last_position" is always present.
            if (this.lastPosition != null && startPoint != null) {
                String x = ValueFormatter.format(this.lastPosition.x);
                String y = ValueFormatter.format(this.lastPosition.y);
                String time = ValueFormatter.format(this.lastPosition.time - startPoint.time);
                JSONObject latestPositionJson = new JSONObject();
                latestPositionJson.put("x", x);
                latestPositionJson.put("y", y);
                latestPositionJson.put("time", time);
                params.putOpt("last_position", latestPositionJson);
            } else {
                String x = ValueFormatter.format(0.0);
                String y = ValueFormatter.format(0.0);
                String time = ValueFormatter.format(0.0);
                JSONObject latestPositionJson = new JSONObject();
                latestPositionJson.put("x", x);
                latestPositionJson.put("y", y);
                latestPositionJson.put("time", time);
                params.putOpt("last_position", latestPositionJson);
            }

            // 其他参数
            params.putOpt("af", ValueFormatter.format(DeviceInfo.isAppInForeground()));
            params.putOpt("sof", ValueFormatter.format(DeviceInfo.getScreenState(AppContext.getApplication())));
            params.putOpt("sl", ValueFormatter.format(DeviceInfo.getKeyguardState(AppContext.getApplication())));
            params.putOpt("rc", ValueFormatter.format(DeviceInfo.getChargingState(AppContext.getApplication())));
            params.putOpt("em", ValueFormatter.format(DeviceInfo.isEmulator()));

            Logger.d("Cheat PPC Params: " + params.toString());

        } catch (JSONException e) {
            Logger.e("Exception: " + e.toString());
        }
        return params;
    }

    /**
     * Returns an empty string when stride is below 1 or the list is shorter than one stride.
     */
    public final String sampleTrackString(List<TouchPoint> list, int stride) {
        if (stride < 1 || list.size() < stride) {
            return "";
        }
        // The division is integer division on two ints, so it is already floored before Math.floor
        // runs. For example, 23 points with stride 5 give 4 samples.
        int quantity = (int) Math.floor(list.size() / stride);
        // At most nine samples are kept, however long the list is.
        if (quantity > 9){
            quantity = 9;
        }
        // 初始化采样点数组
        List<TouchPoint> sampledList = new ArrayList<>();
        for (int i = 0; i < quantity; i++) {
            // Takes the last point of each stride block. With stride 5 this gives indices 4, 9, 14
            // and so on, so the final index, stride*quantity-1, stays below size.
            int idx = stride * (i + 1) - 1;
            sampledList.add(list.get(idx));
        }

        StringBuilder buf = new StringBuilder();
        // The first sample's delta is always 0. Each later delta is measured from the previous
        // sample, not from the first one.
        long startTime = sampledList.get(0).time;
        for (TouchPoint item : sampledList) {
            buf.append("|").append(item.x).append(",").append(item.y).append(",").append(item.time - startTime);
            startTime = item.time;
        }
        return buf.toString();
    }

    /**
     * Returns the snapshot as a string. On a JSONException it returns whatever keys were written
     * before the failure.
     */
    public final String buildAcParams(JSONObject ppcParams) {
        JSONObject acParams = new JSONObject();
        try {
            Application app = AppContext.getApplication();
            // 基本信息
            acParams.putOpt("af", DeviceInfo.isAppInForeground());
            acParams.putOpt("sof", DeviceInfo.getScreenState(app));
            acParams.putOpt("sl", DeviceInfo.getKeyguardState(app));
            acParams.putOpt("rc", DeviceInfo.getChargingState(app));
            acParams.putOpt("em", DeviceInfo.isEmulator());
            acParams.putOpt("jbr", OsInfo.isJailbroken());

            acParams.putOpt("ip", NetworkInfo.getIp());
            acParams.putOpt("bundle", DeviceIds.getBundle(app));

            // Indexes 0 and 1 are read as latitude and longitude, so the array must have at least
            // two entries.
            double[] geo = NetworkInfo.getGeo(app);
            JSONObject geoObj = new JSONObject();
            geoObj.put("lat", geo[0]);
            geoObj.put("lon", geo[1]);
            acParams.putOpt("geo", geoObj);

            double[] loc = NetworkInfo.getLocation(app);
            JSONObject locObj = new JSONObject();
            // A radius of exactly 0 is sent as -1, and any other value is sent unchanged. Index 2
            // must exist.
            if (loc[2] == 0) {
                // 缺省 -1
                locObj.put("radius", -1);
            } else {
                locObj.put("radius", loc[2]);
            }
            acParams.putOpt("ext", locObj);

            // 终端信息
            acParams.putOpt("os", "android");
            acParams.putOpt("osv", OsInfo.getOsVersion());
            acParams.putOpt("model", DeviceInfo.getModel());
            acParams.putOpt("hwv", DeviceInfo.getHwVersion());
            // 传递前面builder的参数 (touch)
            acParams.putOpt("ppc", ppcParams);
            acParams.putOpt("osupdatetime", OsInfo.getOsUpdateTime());

            // 标识类字段
            acParams.putOpt("didmd5", DeviceIds.getDidMd5());
            acParams.putOpt("oid", DeviceIds.getOid());
            acParams.putOpt("ua", OsInfo.getUserAgent());
            acParams.putOpt("connectiontype", NetworkInfo.getConnectionType(app));
            acParams.putOpt("make", DeviceInfo.getManufacturer());

            acParams.putOpt("hwmodel", DeviceInfo.getHwModel());
            acParams.putOpt("hwmachine", DeviceInfo.getHwMachine());
            acParams.putOpt("hardware", DeviceInfo.getHardware());
            acParams.putOpt("carrier", DeviceIds.getCarrier(app));
            acParams.putOpt("flashver", "");
            acParams.putOpt("language", OsInfo.getLanguage());

            acParams.putOpt("screenwidth", ScreenInfo.getScreenWidth(app));
            acParams.putOpt("screenheight", ScreenInfo.getScreenHeight(app));
            acParams.putOpt("ppi", ScreenInfo.getPpi(app));
            acParams.putOpt("countrycode", DeviceIds.getCountryCode(app));
            acParams.putOpt("mobilenetworkcode", DeviceIds.getMobileNetworkCode(app));

            acParams.putOpt("sysmemory", DeviceInfo.getTotalMemory());
            acParams.putOpt("sysdisksize", DeviceInfo.getTotalDiskSize(app));
            acParams.putOpt("machinetype", DeviceInfo.getMachineType());
            acParams.putOpt("board", DeviceInfo.getBoard());

            acParams.putOpt("bootloader", DeviceInfo.getBootloader());
            acParams.putOpt("display", ScreenInfo.getDisplay());
            acParams.putOpt("fingerprint", "");
            acParams.putOpt("freediskspace", DeviceInfo.getFreeDiskSpace(app));

            // 仅在配置允许时读取当前 CPU 频率
            String curCpuFreq = "";
            // The sysfs file is read only when the shared CollectConfig lists "cpuFrequency".
            // Otherwise an empty string is sent.
            if (CollectConfig.Holder.INSTANCE.enabledKeys.contains("cpuFrequency")) {
                curCpuFreq = FileUtil.readText("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            }
            acParams.putOpt("cpufrequency", curCpuFreq);
            acParams.putOpt("maxcpufrequency", DeviceInfo.getMaxCpuFrequency());
            acParams.putOpt("mincpufrequency", DeviceInfo.getMinCpuFrequency());
            acParams.putOpt("cputype", DeviceInfo.getCpuType());
            acParams.putOpt("sensors", NetworkInfo.getSensors(app));
            acParams.putOpt("physicalcpu", DeviceInfo.getPhysicalCpuCount());

            acParams.putOpt("makephoneavailable", -1);
            acParams.putOpt("touchidavailable", -1);
            acParams.putOpt("remainingbatterylevel", DeviceInfo.getBatteryLevel(app));
            acParams.putOpt("plugged", DeviceInfo.getPluggedType(app));
            acParams.putOpt("sdkapilevel", OsInfo.getSdkApiLevel());
            acParams.putOpt("gyro", NetworkInfo.getGyro(app));
            acParams.putOpt("jdappinstalled", OsInfo.isJdAppInstalled());

            Logger.d("Cheat AC Params: " + acParams.toString());

        } catch (JSONException e) {
            Logger.e("Exception: " + e.toString());
        }
        return acParams.toString();
    }
}
