package com.norvabex.sspsdk.ssp.provider;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.AdRequest;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.dispatch.Config;
import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.net.HttpUtils;
import com.norvabex.sspsdk.player.cache.MaterialList;
import com.norvabex.sspsdk.ssp.award.TrueViewCallback;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.tracking.model.AdListLoader;
import com.norvabex.sspsdk.tracking.model.AdRequestInfo;
import com.norvabex.sspsdk.tracking.model.MaterialItem;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Asks the mixer server (Config.getMixerUrl) for a slot's ads:
 * {@code AdProvider.getInstance().setRequest(request).setType(type).setCallback(callback).build().load()}.
 * The request goes out on the io scheduler; the answer, parsed into an AdListLoader, comes back on
 * the main thread, where the ads' views are built. Settings the server sends with it ("config")
 * are kept through Config.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdProvider {
    private AdRequest request;
    private AdType type = AdType.UNKNOW;
    private AdProviderCallback callback;

    public static AdProvider getInstance() {
        return new AdProvider();
    }

    public AdProvider setRequest(AdRequest request) {
        this.request = request;
        return this;
    }

    public AdProvider setType(AdType type) {
        this.type = type;
        return this;
    }

    public AdProvider setCallback(AdProviderCallback callback) {
        this.callback = callback;
        return this;
    }

    public AdProvider build() {
        if (request == null || callback == null) {
            throw new IllegalStateException("an ad request needs a request and a callback");
        }
        return this;
    }

    public void load() {
        TaskExecutor.io().execute(new Runnable() {
            @Override
            public void run() {
                request(false);
            }
        });
    }

    /**
     * Asks for the slot's next splash creatives and hands their materials to the callback, on the
     * main thread. A failed request hands nothing.
     */
    public static void preload(AdRequest request, final TrueViewCallback<MaterialList> callback) {
        final AdProvider provider = getInstance().setRequest(request).setType(AdType.SPLASH);
        provider.callback = new AdProviderCallback() {
            @Override
            public void onSuccess(AdListLoader loader) {
                MaterialList list = new MaterialList();
                for (AdItem ad : loader.getAds()) {
                    list.items.add(new MaterialItem(ad.getMaterialUrl(), ad.getRenderType(), 0L, System.currentTimeMillis() / 1000));
                }
                callback.onResult(list);
            }

            @Override
            public void onFailure(int code, @NonNull String message) {
                Logger.log("ssp_provider", "preload failed: ", code, message);
            }
        };
        TaskExecutor.io().execute(new Runnable() {
            @Override
            public void run() {
                provider.request(true);
            }
        });
    }

    private void request(boolean preload) {
        final String requestId = UUID.randomUUID().toString();
        Uri.Builder uri = Uri.parse(Config.getMixerUrl()).buildUpon()
                .appendQueryParameter("slot", request.getSlotId())
                .appendQueryParameter("type", type.getValue())
                .appendQueryParameter("rid", requestId)
                .appendQueryParameter("sv", "1.3.9");
        appendIfSet(uri, "app", Config.getAppId());
        appendIfSet(uri, "did", DeviceInfo.getInstance().getDeviceId());
        appendIfSet(uri, "nw", DeviceInfo.getInstance().getRealNetworkType());
        appendIfSet(uri, "pf", Config.getPlatformId());
        appendIfSet(uri, "ch", Config.getChannelId());
        appendIfSet(uri, "uid", Config.getUserId());
        appendIfSet(uri, "gender", Config.getGender());
        appendIfSet(uri, "dims", Config.getDims());
        if (Config.getAge() > 0) {
            uri.appendQueryParameter("age", String.valueOf(Config.getAge()));
        }
        if (preload) {
            uri.appendQueryParameter("preload", "1");
        }

        String body;
        HttpURLConnection connection = null;
        try {
            connection = HttpUtils.openConnection(uri.build().toString(), "GET", null);
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                Config.reportMixerFailure();
                deliverFailure(1, "http " + status);
                return;
            }
            body = readAll(connection.getInputStream());
        } catch (Exception e) {
            Logger.error("ssp_provider", "request: ", e);
            Config.reportMixerFailure();
            deliverFailure(1, String.valueOf(e.getMessage()));
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Config.resetMixerFailCount();

        try {
            JSONObject response = new JSONObject(body);
            int code = response.optInt("code", 0);
            if (code != 0) {
                deliverFailure(code, response.optString("msg"));
                return;
            }
            applyConfig(response.optJSONObject("config"));
            AdRequestInfo requestInfo = new AdRequestInfo(request.getSlotId(), requestId, 0);
            requestInfo.setAdType(type);
            requestInfo.parseResponse(response);
            final AdListLoader loader = new AdListLoader(requestInfo, response);
            TaskExecutor.MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(loader);
                }
            });
        } catch (Exception e) {
            Logger.error("ssp_provider", "parse: ", e);
            deliverFailure(2, String.valueOf(e.getMessage()));
        }
    }

    /**
     * The server's settings: mixer ("dmu"), stat ("dpbu") and play ("dspu") urls are kept on the
     * device, tracking ("track") and etx urls for this run; timeouts ("dmto") and dims as given.
     */
    private static void applyConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        Config.setMixerUrl(config.optString("dmu"));
        Config.setScpUrl(config.optString("dpbu"));
        Config.setPlayUrl(config.optString("dspu"));
        Config.setTrackUrl(config.optString("track"));
        Config.setEtxUrl(config.optString("etx"));
        Config.setTimeouts(config.optJSONArray("dmto"));
        if (config.has("dims")) {
            Config.setDims(config.optString("dims"));
        }
    }

    private void deliverFailure(final int code, final String message) {
        TaskExecutor.MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, message);
            }
        });
    }

    private static void appendIfSet(Uri.Builder uri, String key, String value) {
        if (!StringUtils.isEmpty(value)) {
            uri.appendQueryParameter(key, value);
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
