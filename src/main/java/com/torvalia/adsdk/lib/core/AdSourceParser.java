/*
 * Turns a raw ad-response JSON string into an AdObject holding a list of Ad records, and reports
 * the outcome as an AdParseResult instead of throwing. parse reads top-level metadata, builds one
 * AdEnhance from the sdk_ctl block that every ad shares, then walks the ad array and copies each
 * entry's fields, nested ext and app objects, tracking URL lists and impression maps. Missing keys
 * fall back to org.json defaults (0, false, empty string), so only malformed JSON or an empty ad
 * list yields a failure result.
 */
package com.torvalia.adsdk.lib.core;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdEnhance;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdExt;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AppInfo;
import com.torvalia.adsdk.lib.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSourceParser {
    /**
     * Static-only helper; the private constructor stops instantiation.
     */
    private AdSourceParser() {

    }


    /**
     * Reads sdk_ctl.actionClickType into a list of ints, returning null when the control object is
     * null or the key is absent or not an array. Entries go through optInt, so a numeric string
     * converts and anything else becomes 0: [1, "2", "x"] gives [1, 2, 0].
     */
    private static List<Integer> buildActionClickType(JSONObject sdkCtlObject) {
        if (sdkCtlObject == null) {
            return null;
        }

        JSONArray jsonArray = sdkCtlObject.optJSONArray("actionClickType");
        if (jsonArray == null) {
            return null;
        }

        List<Integer> resultList = new ArrayList<>();
        for (int k = 0, jsonArrayLength = jsonArray.length(); k < jsonArrayLength; k++) {
            resultList.add(jsonArray.optInt(k));
        }
        return resultList;
    }

    public static AdParseResult parse(String content) {
        AdObject adObject = new AdObject();
        try {
            // Malformed content throws here and lands in the outer catch, which reports it as a
            // response error.
            JSONObject jsonObject = new JSONObject(content);
            adObject.setCode(jsonObject.optInt("code"));
            adObject.setError_message(jsonObject.optString("error_message"));
            adObject.setProcess_time(jsonObject.optLong("process_time"));
            adObject.setReqid(jsonObject.optString("reqid"));
            adObject.setVersion(jsonObject.optString("version"));
            adObject.setRequestTime(jsonObject.optLong("__requestTime"));
            adObject.setCtl(jsonObject.optString("ctl"));
            // A zero or missing __requestTime is replaced by the current clock and written back
            // into the JSON before rawData is captured, so a later parse of rawData reuses that
            // time: a response parsed at 1000 without the key stores "__requestTime":1000, and
            // parsing that raw data again reads 1000 rather than a new value.
            if (adObject.getRequestTime() == 0L) {
                long requestTime = System.currentTimeMillis();
                adObject.setRequestTime(requestTime);
                jsonObject.put("__requestTime", requestTime);
            }
            adObject.setRawData(jsonObject.toString());
            AdEnhance enhance;
            // Failures in the sdk_ctl block stay local: a missing key makes optString return an
            // empty string, new JSONObject("") throws, and enhance falls back to a blank
            // AdEnhance, so the ads still parse.
            try {
                enhance = new AdEnhance();
                // optString renders a nested object as its JSON text, so sdk_ctl may arrive either
                // as an object or as a JSON-encoded string.
                JSONObject sdkCtlObj = new JSONObject(jsonObject.optString("sdk_ctl"));
                enhance.setUiClickType(sdkCtlObj.optInt("uiClickType"));
                enhance.setBaseShakeStrength(sdkCtlObj.optInt("baseShakeStrength"));
                enhance.setActionClickType(buildActionClickType(sdkCtlObj));
                enhance.setActionShakeStrength(sdkCtlObj.optInt("actionShakeStrength"));
                enhance.setEnhance(sdkCtlObj.optBoolean("enhance"));
                enhance.setEnhanceLimit(sdkCtlObj.optInt("enhanceLimit"));
                enhance.setEnhanceInterval(sdkCtlObj.optInt("enhanceInterval"));
                // Unlike the other fields, shakeInterval defaults to 1 rather than 0 when absent.
                enhance.setShakeInterval(sdkCtlObj.optInt("shakeInterval", 1));
            } catch (Exception e) {
                enhance = new AdEnhance();
            }
            // A missing or non-array ad key leaves adList empty, which ends in the no-ad failure
            // below.
            JSONArray jsArrary = jsonObject.optJSONArray("ad");
            List<Ad> adList = new ArrayList<>();
            if (jsArrary != null) {
                for (int i = 0; i < jsArrary.length(); i++) {
                    // An Ad is created and added for every array slot, even when the slot is not
                    // an object, so the list length matches the array: [{...}, 5] yields two Ads,
                    // the second with default fields.
                    Ad ad = new Ad();
                    JSONObject object = jsArrary.optJSONObject(i);
                    if (object != null) {
                        ad.setAction(object.optInt("action"));
                        ad.setAd_id(object.optString("ad_id"));
                        ad.setAid(object.optInt("aid"));
                        ad.setSrc(object.optString("src"));
                        ad.setTitle(object.optString("title"));
                        ad.setDesc(object.optString("desc"));
                        ad.setFeature_tag(object.optString("feature_tag"));
                        ad.setPrice(object.optInt("price"));
                        ad.setDuration(object.optInt("duration"));
                        ad.setStyle(object.optString("style"));
                        ad.setMime(object.optString("mime"));
                        ad.setWidth(object.optInt("width"));
                        ad.setHeight(object.optInt("height"));
                        ad.setDp_url(object.optString("dp_url"));
                        ad.setUrl(object.optString("url"));
                        ad.setLanding_url(object.optString("landing_url"));
                        ad.setUa(CommonUtil.decodingUTF8(object.optString("ua")));
                        // Every ad receives the same AdEnhance instance, so a change to one ad's
                        // enhance settings shows on all ads from this response.
                        ad.setAdEnhance(enhance);
                        // ext and app are set only when the response carries them as objects;
                        // otherwise the Ad keeps its default for those fields.
                        JSONObject extObj = object.optJSONObject("ext");
                        if (extObj != null) {
                            AdExt ext = new AdExt();
                            ext.setIcon(extObj.optString("icon"));
                            ext.setLogo(extObj.optString("logo"));
                            ext.setAdvertiser_name((extObj.optString("advertiser_name")));
                            ad.setExt(ext);
                        }
                        JSONObject appObj = object.optJSONObject("app");
                        if (appObj != null) {
                            AppInfo app = new AppInfo();
                            app.setIcon_url(appObj.optString("icon_url"));
                            app.setName(appObj.optString("name"));
                            app.setPackage_name(appObj.optString("package_name"));
                            ad.setApp(app);
                        }

                        // Each tracking list below is built and set even when its key is absent,
                        // in which case it is empty.
                        JSONArray arrClickTrack = object.optJSONArray("click_tracking");
                        List<String> clickTrackList = new ArrayList<>();
                        if (arrClickTrack != null) {
                            for (int ii = 0; ii < arrClickTrack.length(); ii++) {
                                clickTrackList.add(arrClickTrack.optString(ii));
                            }
                        }
                        ad.setClick_tracking(clickTrackList);

                        JSONArray arrDpClkTrack = object.optJSONArray("dp_clk");
                        List<String> dpClkTrackList = new ArrayList<>();
                        if (arrDpClkTrack != null) {
                            for (int ii = 0; ii < arrDpClkTrack.length(); ii++) {
                                dpClkTrackList.add(arrDpClkTrack.optString(ii));
                            }
                        }
                        ad.setDp_clk(dpClkTrackList);

                        JSONArray arrClkTrack = object.optJSONArray("clk");
                        List<String> clkTrackList = new ArrayList<>();
                        if (arrClkTrack != null) {
                            for (int ii = 0; ii < arrClkTrack.length(); ii++) {
                                clkTrackList.add(arrClkTrack.optString(ii));
                            }
                        }
                        ad.setClk(clkTrackList);

                        JSONArray arrExtUrls = object.optJSONArray("ext_urls");
                        List<String> extUrlsList = new ArrayList<>();
                        if (arrExtUrls != null) {
                            for (int ii = 0; ii < arrExtUrls.length(); ii++) {
                                extUrlsList.add(arrExtUrls.optString(ii));
                            }
                        }
                        ad.setExt_urls(extUrlsList);

                        JSONArray arrImpTrack = object.optJSONArray("imp_tracking");
                        List<String> impTrackList = new ArrayList<>();
                        if (arrImpTrack != null) {
                            for (int ii = 0; ii < arrImpTrack.length(); ii++) {
                                impTrackList.add(arrImpTrack.optString(ii));
                            }
                        }
                        ad.setImp_tracking(impTrackList);

                        // imp is an object keyed by strings whose values are URL arrays; imp and
                        // allImp are set only when that object exists.
                        JSONObject jsImp = object.optJSONObject("imp");
                        Map<String, List<String>> allImpMap = new HashMap<>();
                        if (jsImp != null) {
                            // Key "0" is also stored on its own as imp, while the loop below
                            // copies every key, "0" included, into allImp. Example:
                            // {"0":["a"],"2":["b"]} gives imp [a] and allImp {0:[a], 2:[b]}.
                            JSONArray arrImp = jsImp.optJSONArray("0");
                            List<String> impList = new ArrayList<>();
                            if (arrImp != null) {
                                for (int ii = 0; ii < arrImp.length(); ii++) {
                                    impList.add(arrImp.optString(ii));
                                }
                            }
                            ad.setImp(impList);

                            Iterator<String> it = jsImp.keys();
                            while (it.hasNext()) {
                                String tp = it.next();
                                // A key whose value is not an array still gets an entry, mapped to
                                // an empty list.
                                JSONArray arrImp1 = jsImp.optJSONArray(tp);
                                List<String> impList1 = new ArrayList<>();
                                if (arrImp1 != null) {
                                    for (int ii = 0; ii < arrImp1.length(); ii++) {
                                        impList1.add(arrImp1.optString(ii));
                                    }
                                }
                                allImpMap.put(tp, impList1);
                            }
                            ad.setAllImp(allImpMap);
                        }

                        JSONObject jsVideoImp = object.optJSONObject("video_imp");
                        Map<String, List<String>> allVideoImpMap = new HashMap<>();
                        if (jsVideoImp != null) {
                            // video_imp always exposes keys "0" and "1", empty when absent from
                            // the response, while allVideoImp mirrors only the keys actually
                            // present. Example: {"1":["c"]} gives video_imp {0:[], 1:[c]} and
                            // allVideoImp {1:[c]}.
                            JSONArray arrStartImp = jsVideoImp.optJSONArray("0");
                            JSONArray arrStartComplete = jsVideoImp.optJSONArray("1");
                            List<String> impStartList = new ArrayList<>();
                            List<String> impStartCompleteList = new ArrayList<>();
                            if (arrStartImp != null) {
                                for (int ii = 0; ii < arrStartImp.length(); ii++) {
                                    impStartList.add(arrStartImp.optString(ii));
                                }
                            }
                            if (arrStartComplete != null) {
                                for (int ii = 0; ii < arrStartComplete.length(); ii++) {
                                    impStartCompleteList.add(arrStartComplete.optString(ii));
                                }
                            }
                            Map<String, List<String>> mapImp = new HashMap<>();
                            mapImp.put("0", impStartList);
                            mapImp.put("1", impStartCompleteList);
                            ad.setVideo_imp(mapImp);
                            Iterator<String> it = jsVideoImp.keys();
                            while (it.hasNext()) {
                                String tp = it.next();
                                JSONArray arrImp1 = jsVideoImp.optJSONArray(tp);
                                List<String> impList1 = new ArrayList<>();
                                if (arrImp1 != null) {
                                    for (int ii = 0; ii < arrImp1.length(); ii++) {
                                        impList1.add(arrImp1.optString(ii));
                                    }
                                }
                                allVideoImpMap.put(tp, impList1);
                            }
                            ad.setAllVideoImp(allVideoImpMap);
                        }
                    }
                    adList.add(ad);
                }
            }
            adObject.setAd(adList);
            // Success needs at least one Ad in the list, even one built from a non-object slot; an
            // empty list returns noADError with a null AdObject.
            if (adObject.getAd().size() > 0) {
                return new AdParseResult(true, adObject, null);
            } else {
                return new AdParseResult(false, null, AdErrorImpl.noADError());
            }
        } catch (Exception e) {
            return new AdParseResult(false, null, AdErrorImpl.responseError(e.getMessage()));
        }
    }

    /**
     * Outcome of parse: on success adObject is set and adError is null; on failure adObject is
     * null and adError holds the reason.
     */
    public static class AdParseResult {
        public final boolean success;
        public final AdObject adObject;
        public final AdError adError;

        public AdParseResult(boolean success, AdObject adObject, AdError adError) {
            this.success = success;
            this.adObject = adObject;
            this.adError = adError;
        }
    }
}
