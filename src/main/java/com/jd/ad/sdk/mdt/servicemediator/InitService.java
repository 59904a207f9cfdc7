package com.jd.ad.sdk.mdt.servicemediator;

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.config.SettingsManager;
import com.jd.ad.sdk.device.CollectConfig;
import com.jd.ad.sdk.device.DeviceIds;
import com.jd.ad.sdk.device2.AppContext;
import com.jd.ad.sdk.fdt.thread.WorkExecutor;
import com.jd.ad.sdk.fdt.utils.JsonUtils;
import com.jd.ad.sdk.logger.Logger;
import com.jd.ad.sdk.net.HostConfig;
import com.jd.ad.sdk.net.Request;
import com.jd.ad.sdk.net.RequestBody;
import com.jd.ad.sdk.net.Response;
import com.jd.ad.sdk.settings.SdkSettings;
import com.jd.ad.sdk.touch.ReportParamsBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化：向服务器拉取 SDK 配置（采集项、广告位配置、交互参数），并提供配置读取
 */
public class InitService {

    public void init(JADYunSdkConfig config) {
        JSONObject body = new JSONObject();
        JsonUtils.put(body, "appid", config.getAppId());
        JsonUtils.put(body, "sdkv", JADYunSdk.getSDKVersion());
        JsonUtils.put(body, "bundle", DeviceIds.getBundle(AppContext.getContext()));
        JsonUtils.put(body, "oaid", DeviceIds.getOid());
        try {
            JsonUtils.put(body, "device", new JSONObject(new ReportParamsBuilder().buildAcParams(null)));
        } catch (JSONException e) {
            Logger.e("【init】device params: " + e.getMessage());
        }
        Request.Builder builder = new Request.Builder();
        builder.url = HostConfig.getInitUrl();
        builder.timeout = 10000;
        builder.body = RequestBody.json(body.toString());
        builder.callback = new Request.Callback() {
            @Override
            public void onSuccess(Response response) {
                try {
                    apply(SdkSettings.parse(response.body.readText()));
                    Logger.i("【init】success");
                } catch (JSONException e) {
                    Logger.e("【init】bad settings: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.e("【init】failed: " + errorCode + " " + errorMsg);
            }
        };
        builder.execute(WorkExecutor.POOL);
    }

    /**
     * 生效新配置：采集项整体替换
     */
    public void apply(SdkSettings settings) {
        SettingsManager.setSettings(settings);
        CollectConfig.Holder.INSTANCE.enabledKeys.retainAll(settings.collectKeys);
        CollectConfig.Holder.INSTANCE.enabledKeys.addAll(settings.collectKeys);
    }

    public int getSen(String slotId) {
        return slotValue(slotId, "sen");
    }

    public int getDs(String slotId) {
        return slotValue(slotId, "ds");
    }

    public int getR(String slotId) {
        return slotValue(slotId, "r");
    }

    /**
     * 摇一摇灵敏度，未配置时为 0
     */
    public float getShakeSensitivityValue() {
        SdkSettings settings = SettingsManager.getSettings();
        return settings == null ? 0 : settings.shakeSensitivity;
    }

    /**
     * 滑动距离（dp），未配置时为 0
     */
    public float getSwipeLength() {
        SdkSettings settings = SettingsManager.getSettings();
        return settings == null ? 0 : settings.swipeLength;
    }

    private int slotValue(String slotId, String key) {
        SdkSettings settings = SettingsManager.getSettings();
        if (settings == null || slotId == null) {
            return 0;
        }
        JSONObject slot = settings.slots.optJSONObject(slotId);
        return slot == null ? 0 : slot.optInt(key);
    }
}
