/*
 * Builds the body of a report request. Device, config and request values are gathered when the
 * object is made. writeJson merges them with the request's extra parameters into one flat map and
 * writes it into a caller's JSONStringer. Before writing, a fixed group of keys is taken out of
 * the map, encoded, joined and encrypted into a single value, so the output holds those values
 * only inside it.
 */
package com.norvabex.sspsdk.ssp.tracking;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.dispatch.Config;
import com.norvabex.sspsdk.tracking.model.AdRequestInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONStringer;

final class ReportPayload {
    /**
     * Keys that encryptParams moves out of the plain output; writeJson sets each of them before
     * encryption. The iteration order of this HashSet decides their order in the joined string.
     */
    static final Set<String> ENCRYPTED_KEYS =
            new HashSet<>(Arrays.asList("a", "n", "m", "w",
                    "ltt", "lgt"));
    String adPlacement;

    String sessionId;

    String networkType;

    String eventId;

    String sourceId;

    Map<String, Object> trackingParams;

    long startTime;

    Map<String, Object> customParams;

    String country;

    String province;

    String city;

    String region;

    String brand;

    String osVersion;

    String deviceModel;

    String carrier;

    int orientation;

    String imei;

    int screenWidth;

    int screenHeight;

    String userId;

    String appId;

    String deviceId;

    String sdkVersion;
    String vendorVersion;
    String realNetworkType;

    Map<String, Object> extraParams;

    private String hashedDeviceId;

    private String wifiMacAddress;

    private String oaid;

    private String manufacturer;

    /**
     * Device and config values are read here, at construction. The request values stay null when
     * requestInfo is null and are then left out of the JSON. The data version becomes a string by
     * concatenation, so 3 becomes "3".
     */
    ReportPayload(AdRequestInfo requestInfo) {
        hashedDeviceId = CryptoUtils.md5(DeviceInfo.getInstance().getDeviceId());
        wifiMacAddress = DeviceInfo.getInstance().getWifiMacAddress();
        manufacturer = DeviceInfo.getInstance().getManufacturer();
        oaid = Config.getChannel();
        userId = DeviceInfo.getInstance().getUserId();
        appId = DeviceInfo.getInstance().getAppId();
        deviceId = Config.getAppId();
        sdkVersion = "1.3.9";
        vendorVersion = DeviceInfo.getInstance().getVendorVersion();
        realNetworkType = DeviceInfo.getInstance().getRealNetworkType();
        if (requestInfo != null) {
            eventId = requestInfo.getPageId();
            sourceId = requestInfo.getRequestId();
            extraParams = requestInfo.getPbpParams();
            networkType = requestInfo.getDataVersion() + "";
        }
    }

    /**
     * Expects the caller to have opened a JSON object on the stringer, because key() throws
     * JSONException outside one; that exception is logged and keys already written stay. Extra
     * parameters go in first, so the fixed keys override any with the same name. The timestamp is
     * taken at write time.
     */
    final void writeJson(@NonNull JSONStringer jsonStringer) {
        try {
            Map<String, Object> params  = new HashMap<>(32);

            if (extraParams != null) {
                params.putAll(extraParams);
            }
            params.put("u", userId);
            params.put("a", appId);
            params.put("nw", networkType);
            params.put("e", eventId);
            params.put("n", hashedDeviceId);
            params.put("w", wifiMacAddress);
            params.put("m", manufacturer);
            params.put("oaid", oaid);
            params.put("s", System.currentTimeMillis());
            params.put("av", sdkVersion);
            params.put("vv", vendorVersion);
            params.put("rnw", realNetworkType);
            params.put("skt", "1");
            params.put("ltt", Config.getUid());
            params.put("lgt", Config.getDeviceId());

            // Runs after the six encrypted keys are set and before the keys that must stay plain
            // are added.
            encryptParams(params, ENCRYPTED_KEYS, "encp");
            params.put("encv", "1");

            if (Config.isQcAppId()) {
                params.put("y", deviceId);
                params.put("mk", Config.getSecretKey());
            } else {
                params.put("sspd", deviceId);
                params.put("sspt", "1");
            }

            // Null values are skipped, and key order follows HashMap iteration rather than
            // insertion.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    jsonStringer.key(entry.getKey())
                            .value(entry.getValue());
                }
            }
        } catch (JSONException e) {
            Logger.log("toJsonObject(): ", e);
        }
    }

    /**
     * Removes the given keys from the map and puts their encoded pairs,
     * encrypted as one value, under {@code encryptedKey}.
     */
    private static Map<String, Object> encryptParams(Map<String, Object> paramsToEncrypt,
                                            Set<String> encryptedKeys,
                                            String encryptedKey) {
        // Builds key:value pairs joined by semicolons, with each value encoded, so keys a and n
        // give "a:X;n:Y". A missing or null value is encoded from an empty string, and each key is
        // removed from the map as it is read.
        StringBuffer result = new StringBuffer();
        for (String key : encryptedKeys) {
            result.append(key).append(":");
            String value =
                    paramsToEncrypt.get(key) != null ? String.valueOf(paramsToEncrypt.get(key)) : "";
            result.append(CryptoUtils.encode(value)).append(";");
            paramsToEncrypt.remove(key);
        }
        // Drops the trailing semicolon. An empty key set would make this remove index -1 and
        // throw. The map is changed in place and returned.
        result.deleteCharAt(result.length() - 1);
        paramsToEncrypt.put(encryptedKey,
                CryptoUtils.encrypt(result.toString(), "YOUR_ENCRYPTION_KEY", 32));
        return paramsToEncrypt;
    }
}
