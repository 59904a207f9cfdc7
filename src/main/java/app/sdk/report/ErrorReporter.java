package app.sdk.report;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import ad.worker.WorkThreadManager;
import app.util.UuidUtils;
import report.upload.ReportUploader;
import sdk.core.apm.AppStorage;
import sdk.core.apm.PapmLog;
import sdk.core.config.PapmConfig;
import sdk.core.config.UploadCallback;
import sdk.core.filter.ProcessFilter;

/**
 * Uploads caught throwables as crash reports, on the Papm work thread. Nothing is taken before the
 * SDK has set its config and process filter, nor in a process the filter refuses.
 */
public class ErrorReporter {
    private static final String TAG = "Papm.ErrorReporter";
    private static ErrorReporter instance;
    private ProcessFilter processFilter;

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public void setProcessFilter(ProcessFilter processFilter) {
        this.processFilter = processFilter;
    }

    /**
     * The process filter also holds the upload limits: the daily count and the least interval.
     */
    public ProcessFilter getConfig() {
        return processFilter;
    }

    public void report(final Throwable throwable) {
        final PapmConfig config = AppStorage.getInstance().getConfig();
        if (throwable == null || config == null || processFilter == null || !config.isUploadEnabled()) {
            return;
        }
        Application application = AppStorage.getInstance().getApplication();
        if (!processFilter.isAllowed(Collections.singletonList(currentProcessName(application)))) {
            return;
        }
        WorkThreadManager.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    ReportUploader.uploadReport(buildReport(config, throwable), new UploadCallback() {
                        @Override
                        public void onSuccess() {
                            PapmLog.info(TAG, "report uploaded");
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            PapmLog.info(TAG, "report upload failed: " + code + " " + msg);
                        }
                    }, config.isMonitorEnabled(), true);
                } catch (JSONException e) {
                    PapmLog.info(TAG, "", e);
                }
            }
        });
    }

    private static String currentProcessName(Application application) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return application.getApplicationInfo().processName;
    }

    private static JSONObject buildReport(PapmConfig config, Throwable throwable) throws JSONException {
        JSONObject otherData = new JSONObject();
        otherData.put("ua", config.getUserAgent());
        JSONObject appBase = new JSONObject();
        appBase.put("appId", config.getAppId());
        appBase.put("appVersion", config.getAppVersion());
        appBase.put("sdkVersion", config.getSdkVersion());
        appBase.put("platformId", config.getPlatformId());
        appBase.put("deviceId", config.getDeviceId());
        appBase.put("otherData", otherData);
        JSONObject content = new JSONObject();
        content.put("id", UuidUtils.generateUuid());
        content.put("time", config.getCurrentTime());
        content.put("stack", Log.getStackTraceString(throwable));
        content.put("appBase", appBase);
        JSONObject report = new JSONObject();
        report.put("content", content);
        return report;
    }
}
