/*
 * Holds the state of one ad request: the placement stored as page id, the request id and the
 * position, with the rest filled by parseResponse from the server reply. The "pc" object maps id
 * prefixes to parameter groups; getPbpValue and getPbpParamsFor pick the first key the iterator
 * yields that is a prefix of the given id. AdItem reads the page id for tracking queries and
 * isQxtPolicy to decide which third-party URLs get the eti parameter. The atomic consumed flag
 * lets exactly one caller claim the request.
 */
package com.norvabex.sspsdk.tracking.model;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/** AdRequestInfo.
 **/
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdRequestInfo {
    private String traceId;
    private String requestId;
    private String pageId;
    /**
     * -1 only until the constructor stores the caller's position.
     */
    private int position = -1;
    private int dataVersion;
    private String sei;
    private JSONObject pcParams;
    private Map<String, Object> pbpParams;
    private Map<String, Object> invParams = new HashMap<>(0);
    private String clientIp;
    private long serverTime;
    private AdType adType = AdType.UNKNOW;
    private AtomicBoolean consumed = new AtomicBoolean(false);
    private JSONObject sbpParams;
    private JSONObject smpParams;
    private boolean requestClosed = false;

    public AdRequestInfo(String placement, String requestId, int position) {
        this.pageId = placement;
        this.requestId = requestId;
        this.position = position;
    }

    /** Parse response. */
    public final void parseResponse(@NonNull JSONObject response) {
        // Replaces requestId with the response value, which is "" when the key is missing.
        // pcParams keeps null when there is no "pc" object, so the prefix lookups then return
        // empty results.
        pcParams = response.optJSONObject("pc");
        pbpParams = CryptoUtils.jsonToMap(response.optJSONObject("pbp"));
        requestId = response.optString("requestId");
        sei = response.optString("sei");
        invParams = CryptoUtils.jsonToMap(response.optJSONObject("inv"));
        sbpParams = response.optJSONObject("sbp");
        smpParams = response.optJSONObject("smp");

        // parse cupidExtras.
        JSONObject cupidExtras = response.optJSONObject("cupidExtras");
        // Without "cupidExtras", clientIp and serverTime keep whatever values they had before this
        // call.
        if (cupidExtras == null) {
            return;
        }

        clientIp = cupidExtras.optString("clientIp");
        serverTime = cupidExtras.optLong("serverTime");
    }

    public final int getPosition() {
        return position;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final int getDataVersion() {
        return dataVersion;
    }

    public final String getPageId() {
        return pageId;
    }

    public final String getSei() {
        return sei;
    }

    public final Map<String, Object> getPbpParams() {
        return pbpParams;
    }

    @NonNull
    public final Map<String, Object> getInvParams() {
        return invParams;
    }

    public final String getClientIp() {
        return clientIp;
    }

    public final AdType getAdType() {
        return adType;
    }

    /**
     * The argument is matched against the "pc" group keys by prefix, and the group's "p" value
     * must equal "qxt"; AdItem passes whole tracking URLs here.
     */
    public final boolean isQxtPolicy(String adId) {
        return "qxt".equals(getPbpValue(adId, "p"));
    }

    /** getPbpValue. */
    @NonNull
    private String getPbpValue(String adId, String key) {
        // Returns "" for an empty id, missing "pc" data, no matching prefix, or a matched group
        // that is not an object. The first matching key ends the search, so with keys "ab" and
        // "abc" the iteration order decides which one applies.
        if (StringUtils.isEmpty(adId) || null == pcParams) {
            return "";
        }

        try {
            Iterator<String> keys = pcParams.keys();
            while (keys.hasNext()) {
                String groupKey = String.valueOf(keys.next());
                if (adId.startsWith(groupKey)) {
                    JSONObject pbp = pcParams.optJSONObject(groupKey);
                    if (pbp == null) {
                        return "";
                    }
                    return pbp.optString(key);
                }
            }
        } catch (Exception e) {
            Logger.error("getPbpValue(): ", e);
        }

        return "";
    }

    @NonNull
    public final String getTraceId() {
        return traceId;
    }

    public final boolean markConsumed() {
        // Returns the previous value: false for the first caller and true for all later ones, even
        // across threads.
        return consumed.getAndSet(true);
    }

    final boolean isRequestClosed() {
        return requestClosed;
    }

    public final void setDataVersion(int version) {
        this.dataVersion = version;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public final void setAdType(AdType adType) {
        this.adType = adType;
    }

    public final void setRequestClosed(boolean requestClosed) {
        this.requestClosed = requestClosed;
    }

    public final void setTraceId(@NonNull String traceId) {
        this.traceId = traceId;
    }

    @NonNull
    public final Map<String, Object> getPbpParamsFor(String adId) {
        // Returns an empty map when nothing matches, using the same first-prefix-match rule as
        // getPbpValue.
        if (StringUtils.isEmpty(adId) || null == pcParams) {
            return new HashMap<>(0);
        }

        JSONObject pbp = null;
        Iterator<String> keys = pcParams.keys();
        while (keys.hasNext()) {
            String groupKey = String.valueOf(keys.next());
            if (adId.startsWith(groupKey)) {
                pbp = pcParams.optJSONObject(groupKey);
                break;
            }
        }

        return CryptoUtils.jsonToMap(pbp);
    }
}
