package ad.config;

import android.content.Context;

import org.json.JSONObject;

import app.sdk.net.AdResponse;
import app.sdk.request.AdRequestFactory;
import app.thread.AppExecutors;
import app.util.Logger;

/**
 * Per-slot settings from the server, keyed by the slot key: default price, request timeout, and
 * the splash options (shake to click and its threshold, hot zone, real jump button). Until the
 * answer arrives every slot reads the defaults.
 */
public class AdConfigManager {

    private static final String CONFIG_URL = "https://ssp.example/api/config?app_id=";
    private static AdConfigManager instance;
    private volatile JSONObject config = new JSONObject();

    public static AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    public void init(Context context, final String appId) {
        AppExecutors.getIoRunner().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdResponse response = AdRequestFactory.create(appId).send(CONFIG_URL + appId, TrackConfig.defaultTimeout);
                    if (response.getStatusCode() != 200) {
                        return;
                    }
                    JSONObject data = new JSONObject(response.getBody()).optJSONObject("data");
                    if (data != null) {
                        config = data;
                    }
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
            }
        });
    }

    private JSONObject getSlot(String key) {
        JSONObject slot = key == null ? null : config.optJSONObject(key);
        return slot == null ? new JSONObject() : slot;
    }

    public int getDefaultPrice(String key, int price) {
        return getSlot(key).optInt("price", price);
    }

    public int getTimeout(String key) {
        return getSlot(key).optInt("timeout", TrackConfig.defaultTimeout);
    }

    public boolean isShakeEnabled(String key) {
        return getSlot(key).optBoolean("shake", false);
    }

    public double getShakeThreshold(String key) {
        return getSlot(key).optDouble("shake_threshold", 15);
    }

    public boolean isHotZoneClickable(String key) {
        return getSlot(key).optBoolean("hot_zone", false);
    }

    public boolean isRealJumpEnabled(String key) {
        return getSlot(key).optBoolean("real_jump", false);
    }
}
