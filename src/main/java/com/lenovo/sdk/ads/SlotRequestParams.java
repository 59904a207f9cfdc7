/*
 * Describes an ad slot request by product, position type and media type. It turns that request
 * into a log URL or a JSON object through one shared JsonInfoProvider.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

import org.json.JSONObject;

public class SlotRequestParams implements AdParams {
    String productId = "";
    String positionType = "";
    String mediaType = "";

    JsonBuilder requestBuilder;

    public SlotRequestParams(String productId, String mediaType, String positionType) {
        this.productId = productId;
        this.mediaType = mediaType;
        this.positionType = positionType;

        requestBuilder = new JsonInfoProvider();
    }


    public String buildRequestUrl(Context context) {
        // Adds sc from DeviceUtils.getVersionCode, then pd, pt, dv and mt, before serializing.
        // String.valueOf turns a null positionType into the text "null" for pt.
        return AdUrlBuilder.buildLogUrl(context, requestBuilder.put("sc", String.valueOf(DeviceUtils.getVersionCode())).put("pd",
                productId).put("pt", String.valueOf(positionType)).put("dv", AdActionHelper.getPmdvValue(context, productId,
                positionType)).put("mt", mediaType).toJsonString(context));
    }

    public JSONObject toJson(Context context) {
        // This uses the same builder instance that buildRequestUrl fills.
        return requestBuilder.build(context);
    }

}
