/*
 * Sends one HTTP or HTTPS request for an HttpTask and hands the status and body back to it; it
 * also offers static helpers for a coarse network level and for ad slot lookup. The constructor
 * chooses HTTPS from the URL scheme. execute opens the connection, applies three-minute timeouts
 * and fixed headers, and lets the task add its own settings. For POST it has the task write the
 * body, then reads and decodes the response and passes it to task.deliverResult. Request failures
 * reach the caller, while errors during closing are only printed.
 */
package com.ralvedor.core.task.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralvedor.core.support.LogUtil;
import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.core.task.HttpMethod;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.sdk.HlAdClient;

import app.ad.init.AdConfigConstants;
import app.ad.init.AdSlot;
import app.ad.init.SdkInitializer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class HttpConnection {

    private boolean stopped;
    private int method;
    private URL url;
    private boolean secure;
    /** 读取超时 */
    private int readTimeout;
    /** 连接超时 */
    private int connectTimeout;

    public HttpConnection(int method, String url) throws Exception {
        super();
        this.stopped = false;
        this.secure = false;
        // Both timeouts are 60 * 3 * 1000 = 180000 ms, which is three minutes.
        this.readTimeout = 60 * 3 * 1000;
        this.connectTimeout = 60 * 3 * 1000;
        this.method = method;
        if (TextUtils.isEmpty(url)) {
            throw new Exception("URL is Empty");
        }
        String tmpProtocol = url.substring(0, url.indexOf(":"));
        if (tmpProtocol.equals("https"))
            this.secure = true;
        this.url = new URL(url);
    }

    /** 判断是否为次要模式 */
    public static boolean isSecondaryMode() {
        // Init status 2 (the config was applied) counts as the secondary mode; any other value does not.
        if (AdConfigConstants.initStatus == 2) {
            return true;
        }
        return false;
    }

    /**
     * 将标记位resume
     */
    public final void resume() {
        this.stopped = false;
    }

    /**
     * 初始化连接信息
     */
    public final void resetTimeouts() {
        // Sets the same 180000 ms values that the constructor sets.
        this.readTimeout = 60 * 3 * 1000;
        this.connectTimeout = 60 * 3 * 1000;
    }

    /**
     * 任务执行
     * 
     * @param task
     * @throws Exception
     */
    public final void execute(HttpTask task) throws Exception {
        // Declared outside the try so the finally block can close the response stream whichever
        // step failed.
        InputStream s = null;
        if (this.secure) {
            // 请求的是https协议的地址
            HttpsURLConnection conn = null;
            try {
                conn = (HttpsURLConnection) this.url.openConnection();
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                // HttpURLConnection follows redirects only within the same protocol, so an
                // http-to-https redirect comes back as a 3xx response.
                conn.setInstanceFollowRedirects(true);
                conn.addRequestProperty("Accept-Charset", "UTF-8;");
                // The response body is later decoded by StreamUtil.openDecodingStream, according
                // to the Content-Encoding the server reports.
                conn.addRequestProperty("Accept-Encoding", "");

                // Runs after the defaults so the task can override them. It also runs before the
                // body is written, because request properties cannot be changed once
                // getOutputStream has connected.
                task.prepareConnection(conn);

                // Only GET and POST are handled; any other code leaves the connection's default
                // method, GET, and sends no body.
                switch (this.method) {
                    case HttpMethod.GET:
                        conn.setRequestMethod("GET");
                        break;
                    case HttpMethod.POST:
                        conn.setRequestMethod("POST");
                        // setDoOutput must precede getOutputStream, which connects and sends the
                        // headers; the stream is closed in finally even if writeBody throws.
                        conn.setDoOutput(true);
                        OutputStream os = null;
                        try {
                            os = conn.getOutputStream();
                            // An error while writing the body is logged and rethrown, so no
                            // response is read.
                            task.writeBody(os);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        } finally {
                            try {
                                if (os != null) {
                                    os.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }

                // The status is read first. For error statuses, getInputStream then throws
                // (FileNotFoundException for 404), so deliverResult is skipped and the exception
                // reaches HttpTask.process.
                int responseCode = conn.getResponseCode();
                s = conn.getInputStream();
                String result = StreamUtil.readText(StreamUtil.openDecodingStream(s, conn.getContentEncoding()));
                // An empty body falls back to the status text, for example "OK" for a 200 reply
                // with no content.
                if (TextUtils.isEmpty(result)) {
                    result = conn.getResponseMessage();
                }
                task.deliverResult(responseCode, result);

            } catch (Throwable t) {
                // Rethrown unchanged, so the failure reaches the caller after the finally block
                // has closed the stream and disconnected.
                throw t;
            } finally {
                if (s != null) {
                    try {
                        s.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    try {
                        // Close and disconnect errors are printed but not rethrown, so once a
                        // result has been delivered, cleanup cannot turn the call into a failure.
                        conn.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // 请求的是http协议的地址
            HttpURLConnection connish = null;
            try {
                // Same steps as the HTTPS branch. An https URL that failed the case-sensitive
                // scheme check also lands here, which works because HttpsURLConnection extends
                // HttpURLConnection.
                connish = (HttpURLConnection) this.url.openConnection();
                connish.setConnectTimeout(connectTimeout);
                connish.setReadTimeout(readTimeout);
                connish.setInstanceFollowRedirects(true);
                connish.addRequestProperty("Accept-Charset", "UTF-8;");
                connish.addRequestProperty("Accept-Encoding", "");

                task.prepareConnection(connish);

                switch (this.method) {
                    case HttpMethod.GET:
                        connish.setRequestMethod("GET");
                        break;
                    case HttpMethod.POST:
                        connish.setRequestMethod("POST");

                        connish.setDoOutput(true);
                        OutputStream os = null;
                        try {
                            os = connish.getOutputStream();
                            task.writeBody(os);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        } finally {
                            try {
                                if (os != null) {
                                    os.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }

                int responseCode = connish.getResponseCode();
                s = connish.getInputStream();
                String result = StreamUtil.readText(StreamUtil.openDecodingStream(s, connish.getContentEncoding()));
                if (TextUtils.isEmpty(result)) {
                    result = connish.getResponseMessage();
                }
                task.deliverResult(responseCode, result);
            } catch (Throwable t) {
                throw t;
            } finally {
                if (s != null) {
                    try {
                        s.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (connish != null) {
                    try {
                        connish.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    /**
     * 根据手机网络情况返回当前网络等级
     * 
     * @param context
     *            上下文
     * @return 网络等级
     */
    public static int getNetworkLevel(Context context) {
        // Levels: 1 is Wi-Fi, 2 is LTE, 3 covers 3G-class subtypes, 4 covers 2G-class subtypes, 5
        // is any other mobile subtype, and 6 means no active network.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null)
            return 6;
        switch (activeNetwork.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return 4;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 2;
                    default:
                        return 5;
                }
            // Network types that are neither Wi-Fi nor mobile, such as Ethernet, return 0, which
            // passes any level limit of 0 or more.
            default:
                return 0;
        }
    }

    /**
     * 从sp中加载广告配置
     */
    public static List<AdSlot> getSlots(String siUrlKey) {
        // Returns null for an empty key. A non-empty in-memory slotMap is used as is, so a key
        // missing from it yields null without consulting the saved config.
        if (TextUtils.isEmpty(siUrlKey))
            return null;
        if (HlAdClient.slotMap != null && HlAdClient.slotMap.size() > 0) {
            return HlAdClient.slotMap.get(siUrlKey);
        }
        // Otherwise the JSON saved under "result" in shared preferences goes to
        // SdkInitializer.applyConfig and slotMap is read again. If nothing is saved, null is
        // returned; a parse or apply error is logged and also returns null.
        String resultInfo = MyUtils.getSp().getString("result", "");
        if (TextUtils.isEmpty(resultInfo))
            return null;
        try {
            SdkInitializer.applyConfig(new JSONObject(resultInfo));
            return HlAdClient.slotMap.get(siUrlKey);
        } catch (Exception e) {
            LogUtil.debug("sp初始化失败");
            e.printStackTrace();
        }
        return null;
    }

}
