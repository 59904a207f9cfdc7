package com.lenovo.sdk.ads;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Builds the server urls: each query goes, Base64 (url-safe) encoded, into the url's sign value.
 */
public class AdUrlBuilder {

    static String sign(String query) {
        return Base64.encodeToString(query.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * The ad request of a third-party slot.
     */
    public static String buildBaseUrl(Context context, String query) {
        return ApiUrls.getRequestUrl() + sign(query);
    }

    /**
     * The slot's strategy: which ad sources fill it.
     */
    public static String buildLogUrl(Context context, String query) {
        return ApiUrls.getStagyUrl() + sign(query);
    }

    /**
     * The app's init report.
     */
    public static String buildVersionUrl(Context context, String query, int version) {
        return ApiUrls.getInitUrl() + sign(query);
    }
}
