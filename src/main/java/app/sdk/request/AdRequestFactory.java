package app.sdk.request;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import com.valdanor.amiibo.RetryPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import ad.config.AdConfigManager;
import app.http.FetcherFactory;
import app.sdk.net.AdResponse;
import app.sdk.net.HttpRequest;
import app.util.DeviceUtils;
import app.util.EncryptManager;
import app.util.SdkVersion;

/**
 * Sends the requests of one appId: the ad request, whose parameters go out encrypted with the key
 * of EncryptManager, and the plain GETs and POSTs of the key exchange and the tracking links.
 */
public class AdRequestFactory {

    private static final String AD_URL = "https://ssp.example/api/ad";

    /**
     * Answered without a request while EncryptManager holds no key; the caller refreshes the key
     * and asks again.
     */
    public static final int KEY_MISSING = 40010;

    private final String appId;
    private final FetcherFactory fetcherFactory = request -> timeoutMs -> open(request, timeoutMs);

    private AdRequestFactory(String appId) {
        this.appId = appId;
    }

    public static AdRequestFactory create(String appId) {
        return new AdRequestFactory(appId);
    }

    /**
     * 请求广告
     *
     * @param slotType 开屏：1  信息流：2  激励视频：3
     */
    public AdResponse request(Context context, RetryPolicy retryPolicy, int price, int slotType) throws IOException, JSONException {
        EncryptManager encryptManager = EncryptManager.getInstance();
        if (encryptManager.isKeyExpired()) {
            return new AdResponse(KEY_MISSING, "");
        }
        // The slot is sized in pixels by maxRetries (width) and interval (height); retries is the
        // number of ads wanted.
        JSONObject params = new JSONObject();
        params.put("pos_id", retryPolicy.getKey());
        params.put("width", retryPolicy.getMaxRetries());
        params.put("height", retryPolicy.getInterval());
        params.put("ad_count", retryPolicy.getRetries());
        params.put("price", price);
        params.put("slot_type", slotType);
        params.put("sdk_version", "3.4.4");
        params.put("app_bundle_id", context.getPackageName());
        params.put("app_version", DeviceUtils.getAppVersionName(context));
        params.put("device", getDevice(context));

        JSONObject body = new JSONObject();
        body.put("app_id", appId);
        body.put("ts", encryptManager.getKeyTimestamp());
        body.put("data", encryptManager.encrypt(params.toString()));
        HttpRequest request = new HttpRequest(AD_URL, "POST", body.toString().getBytes(Charset.forName("UTF-8")), "application/json");
        return fetcherFactory.create(request).fetch(AdConfigManager.getInstance().getTimeout(retryPolicy.getKey()));
    }

    public AdResponse send(String url, int timeout) throws IOException {
        return fetcherFactory.create(new HttpRequest(url, "GET", null, null)).fetch(timeout);
    }

    public AdResponse send(String url, byte[] bytes, int timeout) throws IOException {
        return fetcherFactory.create(new HttpRequest(url, "POST", bytes, "application/x-www-form-urlencoded")).fetch(timeout);
    }

    private static JSONObject getDevice(Context context) throws JSONException {
        Pair<Integer, Integer> screen = DeviceUtils.getScreenSize(context);
        Pair<Double, Double> location = DeviceUtils.getLocation(context);
        JSONObject device = new JSONObject();
        device.put("os", "android");
        device.put("os_version", Build.VERSION.RELEASE);
        device.put("model", Build.MODEL);
        device.put("device_id", DeviceUtils.getSdkParam());
        device.put("imei", DeviceUtils.getImeiForSlot(context, 0));
        device.put("screen_width", screen.first);
        device.put("screen_height", screen.second);
        device.put("screen_type", DeviceUtils.getScreenType(context));
        device.put("network", DeviceUtils.getNetworkType(context));
        device.put("operator", DeviceUtils.getOperatorType(context));
        device.put("lat", location.first);
        device.put("lon", location.second);
        return device;
    }

    private static AdResponse open(HttpRequest request, int timeoutMs) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setRequestMethod(request.method);
            conn.setRequestProperty("User-Agent", SdkVersion.getVersionName());
            if (request.body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", request.contentType);
                OutputStream out = conn.getOutputStream();
                out.write(request.body);
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            return new AdResponse(code, in == null ? "" : read(in));
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, len);
        }
        in.close();
        return new String(bytes.toByteArray(), Charset.forName("UTF-8"));
    }
}
