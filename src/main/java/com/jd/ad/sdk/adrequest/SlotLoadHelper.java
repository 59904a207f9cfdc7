/*
 * Checks an ad slot before a load request, fixes its render mode, size, template id and scene, and
 * reports load events. It also stores a parsed bid price and the raw response for each ad.
 * validateSlot must run first, because it writes rem, image size, template id and sen onto the
 * slot, and reportLoadInfo and reportLoadSuccess later read and send those values. When validation
 * fails, the failure goes to the mediator's event service and then to the listener, and
 * validateSlot returns false. The two buildErrorJson overloads build the JSON error payloads.
 */
package com.jd.ad.sdk.adrequest;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.bl.adload.IJADBase;
import com.jd.ad.sdk.bl.adload.JADAdLoadListener;
import com.jd.ad.sdk.bl.dynamicrender.DynamicRenderTemplateHelper;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.cache.AdCache;
import com.jd.ad.sdk.config.SettingsManager;
import com.jd.ad.sdk.control.RequestControl;
import com.jd.ad.sdk.dl.common.CommonConstants;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.error.AdErrorCode;
import com.jd.ad.sdk.fdt.utils.JsonUtils;
import com.jd.ad.sdk.report.EventReporter;
import com.jd.ad.sdk.model.AdResponse;
import com.jd.ad.sdk.model.BidResponse;
import com.jd.ad.sdk.device2.AppContext;
import com.jd.ad.sdk.logger.Logger;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;
import com.jd.ad.sdk.settings.RenderSettings;
import com.jd.ad.sdk.settings.SdkSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class SlotLoadHelper {

    /**
     * 加载成功上报
     */
    public static void reportLoadSuccess(SlotLoadHelper helper, JADSlot slot) {
        // A null slot gets no success time and sends no event.
        if (slot == null) {
            return;
        }
        // The success time must be set before sucTpCost is computed, because the cost is the
        // success time minus loadTime. For example, a loadTime of 1000 and a success at 1350 give
        // 350 ms.
        slot.setLoadSucTime(System.currentTimeMillis());
        String requestId = slot.getRequestId();
        String slotID = slot.getSlotID();
        int adType = slot.getAdType();
        int sen = slot.getSen();
        int rem = slot.getRem();
        int templateId = slot.getTemplateId();
        long sucTpCost = slot.getLoadSucTime() - slot.getLoadTime();
        int eventInteractionType = slot.getEventInteractionType();
        int modelClickAreaType = slot.getModelClickAreaType();
        int mediaSpecSetType = slot.getMediaSpecSetType();
        // ds and r come from the init service and are looked up by slot ID. reportLoadInfo does
        // the same lookup.
        int ds = JADMediator.getInstance().getInitService().getDs(slot.getSlotID());
        int r = JADMediator.getInstance().getInitService().getR(slot.getSlotID());
        JADMediator.getInstance().getEventService()
                .reportResponseEvent(requestId, slotID, adType, templateId, sen, rem, sucTpCost, eventInteractionType, modelClickAreaType, mediaSpecSetType, ds, r);
    }

    /**
     * 解析响应中的价格，并缓存响应和附加信息
     */
    public static void cacheAdResponse(SlotLoadHelper helper, IJADBase ad, String response) {
        // The extra is cached even when parsing fails, so a failed parse leaves a price of 0.
        JADExtra jadExtra = new JADExtra();
        AdResponse bidResponse = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                // A JSONException is printed and swallowed. bidResponse stays null, so the price
                // remains 0 and the raw response is still cached.
                bidResponse = AdResponse.parse(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The long literal 0L widens to 0.0, which is the price used when there is no usable bid.
        double price = 0L;
        if (bidResponse != null
                && bidResponse.data != null
                && bidResponse.data.bids != null
                && !bidResponse.data.bids.isEmpty()) {
            // Only the first bid's price is used. Any other bids are ignored.
            BidResponse bid = bidResponse.data.bids.get(0);
            if (bid != null) {
                price = bid.price;
            }
        }
        jadExtra.setPrice(price);
        AdCache adCache = AdCache.Holder.INSTANCE;
        // Both cache maps are keyed by the same ad object, so the extra and the response for one
        // ad are stored side by side.
        adCache.extraMap.put(ad, jadExtra);
        adCache.responseMap.put(ad, response);
    }

    /**
     * 验证Slot
     *
     * @param slot 请求
     */
    public final boolean validateSlot(@NonNull JADSlot slot, @NonNull JADAdLoadListener listener) {
        // 广告位id不存在
        if (TextUtils.isEmpty(slot.getSlotID())) {
            // Each failure path reports the error event first, then notifies the listener, then
            // returns false, so none of the slot fields below are changed.
            JADMediator.getInstance().getEventService()
                    .reportRequestErrorEvent(slot.getRequestId(), AdErrorCode.GW_REQUEST_SLOT_ID_IS_NULL_ERROR.code,
                            buildErrorJson(slot.getSlotID(), slot.getAdType(), AdErrorCode.GW_REQUEST_SLOT_ID_IS_NULL_ERROR.getMessage()));
            listener.onLoadFailure(AdErrorCode.GW_REQUEST_SLOT_ID_IS_NULL_ERROR.code, AdErrorCode.GW_REQUEST_SLOT_ID_IS_NULL_ERROR.getMessage());
            return false;
        }
        // 模板场景和原生场景无权限
        RequestControl requestControl = RequestControl.Holder.INSTANCE;
        // The scene key combines the native flag and the ad type, so template and native requests
        // for one slot can be forbidden separately.
        if (requestControl.isForbidden(requestControl.getSceneKey(slot.isFromNativeAd(), slot.getAdType()), slot.getSlotID())) {
            int code = -1;
            AdErrorCode error;
            synchronized (this) {
                // The native flag adds 4 to the code for the same ad type. For example, adType 4
                // gives 3 for a template request and 7 for a native one.
                switch (slot.getAdType()) {
                    case 1:
                        code = slot.isFromNativeAd() ? 6 : 2;
                        break;
                    case 4:
                        code = slot.isFromNativeAd() ? 7 : 3;
                        break;
                    case 5:
                        code = slot.isFromNativeAd() ? 8 : 4;
                        break;
                    case 2:
                        code = slot.isFromNativeAd() ? 9 : 5;
                        break;
                    // Any other ad type leaves the code at -1, which falls to the generic
                    // forbidden error below.
                    default:
                        break;
                }
                switch (code) {
                    case 2:
                        error = AdErrorCode.GW_REQUEST_TEMPLATE_SPLASH_FORBIDDEN_ERROR;
                        break;
                    case 3:
                        error = AdErrorCode.GW_REQUEST_TEMPLATE_INTERSTITIAL_FORBIDDEN_ERROR;
                        break;
                    case 4:
                        error = AdErrorCode.GW_REQUEST_TEMPLATE_BANNER_FORBIDDEN_ERROR;
                        break;
                    case 5:
                        error = AdErrorCode.GW_REQUEST_TEMPLATE_FEED_FORBIDDEN_ERROR;
                        break;
                    case 6:
                        error = AdErrorCode.GW_REQUEST_NATIVE_SPLASH_FORBIDDEN_ERROR;
                        break;
                    case 7:
                        error = AdErrorCode.GW_REQUEST_NATIVE_INTERSTITIAL_FORBIDDEN_ERROR;
                        break;
                    case 8:
                        error = AdErrorCode.GW_REQUEST_NATIVE_BANNER_FORBIDDEN_ERROR;
                        break;
                    case 9:
                        error = AdErrorCode.GW_REQUEST_NATIVE_FEED_FORBIDDEN_ERROR;
                        break;
                    default:
                        error = AdErrorCode.GW_REQUEST_FORBIDDEN_ERROR;
                        break;
                }
            }
            JADMediator.getInstance().getEventService()
                    .reportRequestErrorEvent(slot.getRequestId(), error.code,
                            buildErrorJson(slot.getSlotID(), slot.getAdType(), error.getMessage()));
            listener.onLoadFailure(error.code, error.getMessage());
            return false;
        }
        // 模板场景和原生场景的参数rem不相同，需要进行转换
        if (slot.isFromNativeAd()) {
            // 原生广告
            slot.setRem(2);
        } else {
            //动态renderTemplateHelper设置
            boolean isDynamic = false;
            // Settings may be null. In that case the flag check fails and only the ad type
            // decides.
            synchronized (this) {
                SdkSettings settings = SettingsManager.getSettings();
                RenderSettings renderSettings = settings == null ? null : settings.renderSettings;
                // 开关为"1"时不走动态模板；否则仅广告类型1走动态模板
                isDynamic = !(renderSettings != null && "1".equals(renderSettings.dynamicRenderFlag)) && 1 == slot.getAdType();
            }
            if (isDynamic) {
                // The template key is the app id followed directly by the slot ID.
                String templateFileKey = JADYunSdk.getAppId() + slot.getSlotID();
                DynamicRenderTemplateHelper helper = new DynamicRenderTemplateHelper(AppContext.getContext(), templateFileKey);
                slot.setDynamicRenderTemplateHelper(helper);
                slot.setRem(3);
            } else {
                slot.setRem(1);
            }
        }
        // The OAID check only writes a log. A missing controller or an empty OAID does not fail
        // validation.
        JADPrivateController controller = JADYunSdk.getPrivateController();
        if (controller == null) {
            Logger.e("JADPrivateController can not be null !");
        } else {
            String oaid = controller.getOaid();
            if (TextUtils.isEmpty(oaid)) {
                Logger.e("oaid获取不正常，请注意实现oaid接口");
            } else {
                Logger.i("oaid获取正常");
            }
        }
        // These start at 0, so if an exception is thrown before a value is assigned, the size
        // check below rejects the slot.
        int width = 0;
        int height = 0;
        try {
            // Math.round turns the float sizes into ints, so 359.6 becomes 360.
            width = Math.round(slot.getWidth());
            height = Math.round(slot.getHeight());
            // rem 2 is set only on the native path above, so native slots are measured by their
            // image size instead of the slot size.
            if (slot.getRem() == 2) {
                width = Math.round(slot.getAdImageWidth());
                height = Math.round(slot.getAdImageHeight());
            }
        } catch (Exception e) {
            // 保留已读取的尺寸
        }
        // Width must be positive for every ad type, but adType 2 may have a height of 0 or less.
        // For example, adType 2 with 360 by 0 passes, while adType 1 with 360 by 0 fails.
        if (width <= 0 || (slot.getAdType() != 2 && height <= 0)) {
            JADMediator.getInstance().getEventService()
                    .reportRequestErrorEvent(slot.getRequestId(), AdErrorCode.GW_REQUEST_SIZE_ERROR.code,
                            buildErrorJson(slot.getSlotID(), slot.getAdType(), width, height, AdErrorCode.GW_REQUEST_SIZE_ERROR.getMessage()));
            Logger.e("【load】illegal width or height (" + width + " , " + height + ")");
            listener.onLoadFailure(AdErrorCode.GW_REQUEST_SIZE_ERROR.code, AdErrorCode.GW_REQUEST_SIZE_ERROR.getMessage());
            return false;
        }
        // The checked size is written back as the image size, so non-native slots copy their
        // rounded slot size here.
        slot.setAdImageWidth(width);
        slot.setAdImageHeight(height);
        int templateId;
        synchronized (this) {
            // At this point every slot that passes validation gets the unknown template id.
            templateId = CommonConstants.AdTmp.TEMPLATE_UNKNOWN.getTemplateId();
        }
        slot.setTemplateId(templateId);
        // sen is looked up by slot ID and later sent by both report methods.
        slot.setSen(JADMediator.getInstance().getInitService().getSen(slot.getSlotID()));
        return true;
    }

    /**
     * This overload also records the rejected size, sending the ints as floats under plwd and
     * plht.
     */
    private String buildErrorJson(String slotID,
                                  int adType, int errWidth, int errHeight, String message) {
        JSONObject error = new JSONObject();
        JsonUtils.put(error, "pid", slotID);
        JsonUtils.put(error, "adt", adType);
        JsonUtils.put(error, "plwd", (float) errWidth);
        JsonUtils.put(error, "plht", (float) errHeight);
        JsonUtils.put(error, "error", message);
        return error.toString();
    }

    /**
     * The payload holds only the slot ID, the ad type and the message. It is used for empty-slot
     * and forbidden errors.
     */
    public final String buildErrorJson(String slotID,
                                       int adType, String message) {
        JSONObject error = new JSONObject();
        JsonUtils.put(error, "pid", slotID);
        JsonUtils.put(error, "adt", adType);
        JsonUtils.put(error, "error", message);
        return error.toString();
    }

    /**
     * 加载接口耗时上报
     */
    public final void reportLoadInfo(JADSlot slot) {
        // tcbr is the time from loadTime to the moment this method is called.
        long cbrCost = System.currentTimeMillis() - slot.getLoadTime();
        String requestId = slot.getRequestId();
        String slotID = slot.getSlotID();
        int adType = slot.getAdType();
        int sen = slot.getSen();
        // The cast truncates, unlike the rounding in validateSlot, so 359.6 is reported here as
        // 359.
        int width = (int) slot.getWidth();
        int height = (int) slot.getHeight();
        int rem = slot.getRem();
        int templateId = slot.getTemplateId();
        int ds = JADMediator.getInstance().getInitService().getDs(slot.getSlotID());
        int r = JADMediator.getInstance().getInitService().getR(slot.getSlotID());

        JSONObject content = new JSONObject();

        // tp and pfid are fixed at 1 for this report.
        JsonUtils.put(content, "tp", Integer.valueOf(1));
        JsonUtils.put(content, "adrid", requestId);
        JsonUtils.put(content, "pid", slotID);
        JsonUtils.put(content, "pfid", Integer.valueOf(1));
        JsonUtils.put(content, "adt", adType);
        JsonUtils.put(content, "sen", sen);
        JsonUtils.put(content, "plwd", width);
        JsonUtils.put(content, "plht", height);
        JsonUtils.put(content, "tpid", templateId);
        JsonUtils.put(content, "rem", rem);
        JsonUtils.put(content, "tcbr", cbrCost);
        JsonUtils.put(content, "dstp", ds);
        JsonUtils.put(content, "srtp", r);
        // This report goes straight to the EventReporter singleton, not through the mediator's
        // event service.
        EventReporter.Holder.INSTANCE.report(content);
    }

}
