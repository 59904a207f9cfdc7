/*
 * Builds an ad request from a product id, app type and scene code on top of a RequestParams JSON
 * builder. send adds those three fields, the app name, a random UUID under "rd" and the current
 * time under "ts". It then passes the JSON string to AdUrlBuilder.buildBaseUrl and returns that
 * method's result. toJsonObject builds from the same RequestParams builder.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

import com.lenovo.sdk.c.LXCloud;

import java.util.UUID;

import org.json.JSONObject;

public class RequestBuilder implements AdParams {
    String productId = "";
    String appType = "";
    String sceneCode = "";

    JsonBuilder requestBuilder;

    public RequestBuilder(String productId,String appType,String sceneCode) {
        this.productId = productId;
        this.appType = appType;
        this.sceneCode = sceneCode;

        // RequestParams is the JsonBuilder that every call to send and toJsonObject uses.
        requestBuilder = new RequestParams();
    }

    public String send(final Context context) {
        // Each send call makes a new "rd" UUID and "ts" timestamp, so no two requests carry the
        // same pair.
        return AdUrlBuilder.buildBaseUrl(context, requestBuilder.
                put("sc", sceneCode). //场景号
                put("an", LXCloud.appName).
                put("pd", productId).
                put("at", appType).
                put("rd", String.valueOf(UUID.randomUUID())).
                put("ts", String.valueOf(System.currentTimeMillis())).
                toJsonString(context));
    }

    public JSONObject toJsonObject(final Context context) {
        return requestBuilder.build(context);
    }
}
