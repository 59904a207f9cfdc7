package com.jd.ad.sdk.adrequest;

import android.text.TextUtils;

import com.jd.ad.sdk.ad.AdItemCache;
import com.jd.ad.sdk.ad.AdKeyRegistry;
import com.jd.ad.sdk.bl.adload.IJADBase;
import com.jd.ad.sdk.bl.adload.JADAdLoadListener;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.error.AdErrorCode;
import com.jd.ad.sdk.fdt.thread.WorkExecutor;
import com.jd.ad.sdk.fdt.utils.JsonUtils;
import com.jd.ad.sdk.logger.Logger;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;
import com.jd.ad.sdk.model.AdMarkup;
import com.jd.ad.sdk.model.AdItem;
import com.jd.ad.sdk.model.AdResponse;
import com.jd.ad.sdk.model.BidResponse;
import com.jd.ad.sdk.net.HostConfig;
import com.jd.ad.sdk.net.Request;
import com.jd.ad.sdk.net.RequestBody;
import com.jd.ad.sdk.net.Response;
import com.jd.ad.sdk.touch.ReportParamsBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * 一次广告请求：校验广告位，请求广告接口，缓存第一条素材，结果在主线程回调
 */
public class AdRequester {
    /** 未设置容差时间时的请求超时 */
    public static final int DEFAULT_TIMEOUT = 5000;

    public interface LoadCallback {
        /**
         * 广告已填充；由广告对象保存素材、回调加载成功并开始渲染
         */
        void onLoaded(AdItem item);
    }

    public static void load(final IJADBase ad, final JADSlot slot, final JADAdLoadListener listener,
                            final LoadCallback callback) {
        slot.setLoadTime(System.currentTimeMillis());
        slot.setRequestId(UUID.randomUUID().toString());
        final SlotLoadHelper helper = new SlotLoadHelper();
        if (!helper.validateSlot(slot, listener)) {
            return;
        }
        helper.reportLoadInfo(slot);

        JSONObject body = new JSONObject();
        JsonUtils.put(body, "appid", JADYunSdk.getAppId());
        JsonUtils.put(body, "adrid", slot.getRequestId());
        JsonUtils.put(body, "pid", slot.getSlotID());
        JsonUtils.put(body, "adt", slot.getAdType());
        JsonUtils.put(body, "rem", slot.getRem());
        JsonUtils.put(body, "sen", slot.getSen());
        JsonUtils.put(body, "plwd", Math.round(slot.getAdImageWidth()));
        JsonUtils.put(body, "plht", Math.round(slot.getAdImageHeight()));
        try {
            JsonUtils.put(body, "device", new JSONObject(new ReportParamsBuilder().buildAcParams(null)));
        } catch (JSONException e) {
            Logger.e("【load】device params: " + e.getMessage());
        }

        Request.Builder builder = new Request.Builder();
        builder.url = HostConfig.getAdUrl();
        // 容差时间（秒）即请求超时
        builder.timeout = slot.getTolerateTime() > 0 ? Math.round(slot.getTolerateTime() * 1000) : DEFAULT_TIMEOUT;
        builder.body = RequestBody.json(body.toString());
        builder.callback = new Request.Callback() {
            @Override
            public void onSuccess(Response httpResponse) {
                String response = httpResponse.body.readText();
                SlotLoadHelper.cacheAdResponse(helper, ad, response);
                AdItem item = firstItem(response, slot);
                if (item == null) {
                    fail(slot, listener, helper, AdErrorCode.GW_RESPONSE_NO_AD_ERROR, AdErrorCode.GW_RESPONSE_NO_AD_ERROR.getMessage());
                    return;
                }
                AdKeyRegistry.Holder.INSTANCE.register(ad, slot.getRequestId());
                AdItemCache.Holder.INSTANCE.putAdItem(slot.getRequestId(), item);
                SlotLoadHelper.reportLoadSuccess(helper, slot);
                callback.onLoaded(item);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                fail(slot, listener, helper, AdErrorCode.GW_RESPONSE_NETWORK_ERROR,
                        AdErrorCode.GW_RESPONSE_NETWORK_ERROR.getMessage() + ": " + errorCode + " " + errorMsg);
            }
        };
        builder.execute(WorkExecutor.POOL);
    }

    /**
     * 第一条出价的第一条素材，并把出价中的模板与交互配置写入广告位；没有时为 null
     */
    public static AdItem firstItem(String response, JADSlot slot) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            AdResponse adResponse = AdResponse.parse(response);
            if (adResponse.data == null || adResponse.data.bids == null || adResponse.data.bids.isEmpty()) {
                return null;
            }
            BidResponse bid = adResponse.data.bids.get(0);
            AdMarkup adm = bid == null ? null : bid.adm;
            if (adm == null || adm.items == null || adm.items.isEmpty()) {
                return null;
            }
            slot.setTemplateId(adm.template != null && adm.template.templateId >= 0
                    ? adm.template.templateId : adm.templateStyleId);
            slot.setEventInteractionType(adm.interactionType);
            slot.setModelClickAreaType(adm.clickAreaType);
            slot.setMediaSpecSetType(adm.mediaSpecSet);
            return adm.items.get(0);
        } catch (JSONException e) {
            Logger.e("【load】bad response: " + e.getMessage());
            return null;
        }
    }

    private static void fail(JADSlot slot, JADAdLoadListener listener, SlotLoadHelper helper, AdErrorCode error,
                             String message) {
        JADMediator.getInstance().getEventService().reportRequestErrorEvent(slot.getRequestId(), error.code,
                helper.buildErrorJson(slot.getSlotID(), slot.getAdType(), message));
        if (listener != null) {
            listener.onLoadFailure(error.code, message);
        }
    }
}
