/*
 * Returns the JSONObject held in the inherited json field as is; the context argument does not
 * affect the result.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

import org.json.JSONObject;

public class JsonInfoProvider extends InfoProviderBase {
    @Override // com.lenovo.sdk.ads.InfoProviderBase
    public JSONObject toJson(Context context) {
        return this.json;
    }
}
