package com.zaltelio.utils.net.base;

import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.log.LogUtils;
import com.zaltelio.utils.net.schedule.ScheduleExecutor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs the task it creates on the SDK's executor and hands the reply to onSuccess, or a network
 * failure to onError, on that worker thread.
 */
public abstract class BaseProcessor {

    public enum ProcessorType {
        INIT,
        REQUESTAD,
        REPORT
    }

    private static final int TIMEOUT_MS = 10 * 1000;

    public abstract BaseTask createTask();

    public abstract ProcessorType getType();

    public abstract void onSuccess(HttpResponse response) throws Exception;

    public abstract void onError(ErrorInfo error);

    public void execute() {
        final BaseTask task = createTask();
        ScheduleExecutor.getInstance().execute(task.getName(), task.getAddPolicy(), new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                try {
                    response = request(task);
                } catch (Exception e) {
                    LogUtils.w(getType() + " " + task.getName() + " failed: " + e);
                    onError(new ErrorInfo("-9001", "网络请求失败 " + e.getMessage()));
                    return;
                }
                try {
                    onSuccess(response);
                } catch (Exception e) {
                    LogUtils.error(e);
                    onError(new ErrorInfo("-9008", "数据解析失败 " + e.getMessage()));
                }
            }
        });
    }

    private static HttpResponse request(BaseTask task) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(task.method == BaseTask.HttpMethod.Post ? "POST" : "GET");
            task.configureConnection(conn);
            byte[] body = task.buildBody();
            if (task.method == BaseTask.HttpMethod.Post && body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream input = in) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = input.read(buffer)) != -1) {
                        bytes.write(buffer, 0, len);
                    }
                }
            }
            return new HttpResponse(code, bytes.toByteArray());
        } finally {
            conn.disconnect();
        }
    }
}
