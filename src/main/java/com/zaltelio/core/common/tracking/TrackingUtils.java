package com.zaltelio.core.common.tracking;

import android.os.Build;

import com.google.protobuf.nano.MessageNano;
import com.zaltelio.core.SdkBuildInfo;
import com.zaltelio.core.SdkInfo;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.utils.UrlConstants;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.pb.data.daq.nano.DaqBatch;
import com.zaltelio.pb.data.daq.nano.DaqRecord;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.log.LogUtils;
import com.zaltelio.utils.net.base.BaseProcessor;
import com.zaltelio.utils.net.base.BaseTask;
import com.zaltelio.utils.net.base.HttpResponse;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 埋点上报：每个事件生成一条 DaqRecord，装进 DaqBatch 以 protobuf POST 到数据采集接口。
 */
public class TrackingUtils {
    private static final String TAG = "----TrackingUtils";

    public static Map<String, String> buildParams(String code, String msg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code == null ? "" : code);
        params.put("msg", msg == null ? "" : msg);
        return params;
    }

    public static void report(String eventName, Map<String, String> params) {
        report(eventName, null, null, params);
    }

    /**
     * 带请求信息和广告源配置的上报，两者都可为 null。
     */
    public static void report(String eventName, TrackingInfo trackingInfo, BaseAdConfig adConfig, Map<String, String> params) {
        DaqRecord record = new DaqRecord();
        record.eventName = eventName;
        record.timestamp = System.currentTimeMillis();
        record.sdkVersion = SdkBuildInfo.versionName;
        record.appId = SdkInfo.appId;
        record.sessionId = SdkInfo.uuid;
        record.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        record.deviceModel = String.valueOf(Build.MODEL);
        record.brand = String.valueOf(Build.BRAND);
        if (BaseUtils.getContext() != null) {
            record.packageName = BaseUtils.getContext().getPackageName();
        }
        if (trackingInfo != null) {
            record.requestId = trackingInfo.requestId;
            record.placementId = trackingInfo.slotId;
            record.category = trackingInfo.adType;
        }
        if (adConfig != null && adConfig.mSdkConfig != null) {
            record.adUnitId = adConfig.mSdkConfig.label;
            record.channel = String.valueOf(adConfig.mSdkConfig.code);
        }
        record.extras = params == null ? new HashMap<String, String>() : params;

        DaqBatch batch = new DaqBatch();
        batch.batchId = UUID.randomUUID().toString();
        batch.appKey = SdkBuildInfo.appKey;
        batch.startTime = record.timestamp;
        batch.records = new DaqRecord[]{record};
        batch.recordCount = 1;
        batch.deviceId = SdkInfo.uuid;
        batch.platform = "android";
        batch.model = String.valueOf(Build.MODEL);
        batch.manufacturer = String.valueOf(Build.MANUFACTURER);
        batch.osName = "Android " + Build.VERSION.RELEASE;
        // 已安装应用扫描的结果随批次上报
        batch.extra = SdkInfo.installedApps.toString();
        LogUtils.d(TAG, "report " + eventName + " " + record.extras);
        new DaqProcessor(batch).execute();
    }

    private static class DaqProcessor extends BaseProcessor {
        private final DaqBatch batch;

        DaqProcessor(DaqBatch batch) {
            this.batch = batch;
        }

        @Override
        public BaseTask createTask() {
            return new BaseTask(BaseTask.HttpMethod.Post) {
                @Override
                public void configureConnection(HttpURLConnection connection) {
                    connection.setRequestProperty("Content-Type", "application/x-protobuf");
                }

                @Override
                public byte[] buildBody() {
                    return MessageNano.toByteArray(batch);
                }

                @Override
                public String getUrl() {
                    return UrlConstants.hosts.baseUrl + "/mob/mediation/daq";
                }

                @Override
                public String getName() {
                    return "DaqTask";
                }
            };
        }

        @Override
        public ProcessorType getType() {
            return ProcessorType.REPORT;
        }

        @Override
        public void onSuccess(HttpResponse response) {
            LogUtils.d(TAG, "daq http code " + response.getCode());
        }

        @Override
        public void onError(ErrorInfo error) {
            LogUtils.d(TAG, "daq failed " + error.msg);
        }
    }
}
