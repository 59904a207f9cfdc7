/*
 * Encrypts a JSON report and POSTs it to one of two collector endpoints, then reports the outcome
 * to an UploadCallback. uploadReport first checks a retry deadline stored in AppStorage prefs
 * under "retry_time". It then reads the id, user agent and internalNo from the report to build the
 * headers and choose the URL. A 512 reply sets a new deadline from the server's "time" field, and
 * readStreamToString reads the error body that is passed to onFailure.
 */
package report.upload;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valdanor.identity.DeviceIdentity;

import sdk.core.apm.AppStorage;
import sdk.core.apm.PapmLog;
import sdk.core.config.PapmConfig;
import sdk.core.config.UploadCallback;
import sdk.core.crypto.PayloadEncryptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc : 上传器
 */

public class ReportUploader {

    private static final String default_url = "http://collector-test.example/cmt/j.webp";
    private static final String https_url = "https://collector.example/cmt/j.webp";
    private static final String TAG = "Papm.Uploader.Wrapper";

    /**
     * Reads the whole stream in 1024-byte chunks and decodes it with the platform default charset.
     * Any exception, including one from a null stream, is printed and yields null. The stream is
     * closed only when reading succeeds.
     */
    public static String readStreamToString(InputStream in) {
        String value = null;
        try {
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                byteOutputStream.write(buffer, 0, len);
            }
            byteOutputStream.close();
            in.close();
            byte[] data = byteOutputStream.toByteArray();
            value = new String(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void uploadReport(@NonNull JSONObject reportData, @NonNull UploadCallback callback, boolean isMonitor, boolean useHttps) {
        PapmConfig papmConfig = AppStorage.getInstance().getConfig();
        long retryTime = AppStorage.getInstance().getPrefs().getLong("retry_time", -1);
        // retry_time is in seconds, and getCurrentTime is divided by 1000, so it is treated as
        // milliseconds. The default of -1 never blocks. Example: now 1,700,000,000,000 ms gives
        // 1,700,000,000 s, so a stored 1,700,000,300 blocks the upload with no callback.
        if (retryTime > papmConfig.getCurrentTime() / 1000) {
            PapmLog.info(TAG, "retry time is not yet reached, return");
            return;
        }
        String encryptData = "";
        // An OutOfMemoryError during encryption leaves the text empty, so the method returns below
        // without calling the callback.
        try {
            encryptData = PayloadEncryptor.encrypt(reportData.toString());
        } catch (OutOfMemoryError e) {
        }
        if (TextUtils.isEmpty(encryptData)) {
            PapmLog.info(TAG, "block encrypt is empty error leave");
            return;
        }

        // The last 20 characters appear only in the log line. The encrypted text must be at least
        // 20 characters long, or substring throws outside any try.
        String tag = encryptData.substring(encryptData.length() - 20);
        byte[] encrpytByte = encryptData.getBytes(Charset.forName("UTF-8"));

        String internalNo = "", mmrId = "", userAgent = "";
        try {
            // content.id is read first with getJSONObject and get, which throw when either is
            // missing. In that case the catch leaves userAgent and internalNo empty, so the config
            // user agent and the HTTP URL are used.
            mmrId = (String) reportData.getJSONObject("content").get("id");
            JSONObject appBase = reportData.optJSONObject("content").optJSONObject("appBase");
            JSONObject otherData = appBase == null ? null : appBase.optJSONObject("otherData");
            userAgent = otherData == null ? "" : otherData.optString("ua");
            internalNo = appBase == null ? "" : appBase.optString("internalNo");
        } catch (JSONException e) {
            PapmLog.info(TAG, Log.getStackTraceString(e));
        }
        PapmLog.info(TAG, "quickReportData2Server internalNo: " + internalNo);
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = papmConfig.getUserAgent();
        }
        String url;
        // HTTPS is used only when requested and the report carries a non-empty internalNo;
        // otherwise the plain default URL is used.
        if (useHttps && !TextUtils.isEmpty(internalNo)) {
            url = https_url;
        } else {
            url = default_url;
        }

        OutputStream out = null;

        try {
            PapmLog.info(TAG, "quickCallUpload id: " + mmrId + " ,url: " + url + " ,tag: " + tag + " ,size: " + encrpytByte.length);
            URL Url = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) Url.openConnection();
            // Ten-second connect and read timeouts. A timeout surfaces as an exception and reaches
            // onFailure with code -1.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setDoOutput(true);// 允许连接提交信息
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");// 网络请求方式为POST
            conn.setInstanceFollowRedirects(true);// 允许重定向
            conn.addRequestProperty("platform", "android");
            conn.addRequestProperty("Content-Type", "text/plain");
            conn.addRequestProperty("User-Agent", userAgent);
            conn.addRequestProperty("X-Mmr-Id", mmrId);
            conn.addRequestProperty("Pdd-Id", DeviceIdentity.getInstance().getDeviceId());
            conn.addRequestProperty("Data-Length", String.valueOf(encrpytByte.length));
            conn.connect();
            out = conn.getOutputStream();
            out.write(encrpytByte);
            int code = conn.getResponseCode();
            PapmLog.info(TAG, "getResponseCode code: " + code);
            if (code == 200) {
                PapmLog.info(TAG, "quickCallUpload id: " + mmrId + " success");
                if (callback != null) {
                    callback.onSuccess();
                }

            } else {
                PapmLog.info(TAG, "quickCallUpload id: " + mmrId + " fail");
                // Any non-200 response reads the error body, which is null if readStreamToString
                // fails.
                String result = readStreamToString(conn.getErrorStream());
                if (code == 512) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // time is a delay in seconds added to now. A missing field gives 0, which
                        // sets the deadline to the current second, so the next call is not blocked
                        // because the check uses a strict greater-than. Example: time 300 at now
                        // 1,700,000,000 stores 1,700,000,300.
                        long afterTime = jsonObject.optLong("time");
                        PapmLog.info(TAG, "afterTime: " + afterTime);
                        retryTime = afterTime + papmConfig.getCurrentTime() / 1000;
                        AppStorage.getInstance().getPrefs().edit().putLong("retry_time", retryTime).commit();
                    } catch (Throwable ignore) {
                        PapmLog.info(TAG, "", ignore);

                    }
                }
                if (callback != null)
                    callback.onFailure(code, result);
            }
            conn.disconnect();
        } catch (Exception e) {
            // Any exception from building the URL through reading the response is reported as code
            // -1 with the exception's message, which may be null.
            if (callback != null) {
                callback.onFailure(-1, e.getMessage());
            }
            PapmLog.info(TAG, "", e);
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
