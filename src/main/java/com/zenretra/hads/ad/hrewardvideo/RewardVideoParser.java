/*
 * Decrypts an ad response and turns it into a VideoAdEntity holding the ad's display fields and
 * many lists of tracking URLs. The input's string form is decrypted with DesCipher using
 * CryptoKeys.key, parsed as JSON, and read top-down: first `code` and `msg` from the root, then
 * scalar fields and URL arrays from the nested data object, and finally event URL lists from an
 * optional tracking object inside data. Every step runs inside one try block, so the first
 * exception stops all later reads. The entity is still returned with whatever fields were filled
 * before the failure.
 */
package com.zenretra.hads.ad.hrewardvideo;

import com.zenretra.crypto.CryptoKeys;
import com.zenretra.crypto.DesCipher;
import com.zenretra.hads.util.parse.BaseJsonParser;
import com.zenretra.hads.util.parse.FieldKeys;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses the optInt, optString and optBoolean helpers inherited from BaseJsonParser for single
 * values, and reads arrays directly through org.json.
 */
public final class RewardVideoParser extends BaseJsonParser<VideoAdEntity> {


    /**
     * Never returns null: the same entity created below is returned on success and on any
     * exception. A null `object` throws at `toString()`, which the catch absorbs, so the caller
     * gets an empty entity.
     */
    @Override
    public final Object parse(Object object) {
        // Created before the try so the catch path still has an instance to return.
        VideoAdEntity videoAdEntity = new VideoAdEntity();
        try {
            // step 1: decrypt the response
            String decrypt = DesCipher.decryptDes(object.toString(), CryptoKeys.key);
            // step 2: parse the decrypted response
            JSONObject json = new JSONObject(String.valueOf(decrypt));
            // `code` and `msg` come from the root object and are read before `data`, so they stay
            // filled even if the data lookup below throws.
            videoAdEntity.code = optInt(json, new String(FieldKeys.CODE));
            videoAdEntity.msg = optString(json, new String(FieldKeys.MSG));


            // org.json's getJSONObject throws if `data` is absent or not an object. In that case
            // only `code` and `msg` are set, and every later field keeps its initial value.
            JSONObject data = json.getJSONObject(new String(FieldKeys.DATA));


            // A click URL is read before any array, so it survives a failure in a later array
            // block.
            videoAdEntity.clickUrl = optString(data, new String(FieldKeys.CLICK_URL));

            // Each array block runs only if its key is present, so an absent key leaves the list
            // untouched. A key that holds a non-array value makes getJSONArray throw and skips
            // every later field. Entries are appended in array order, so the entity's list fields
            // must already be non-null. For example, `["a","b"]` yields a two-element list `a`,
            // `b`.
            if (data.has((new String(FieldKeys.APP_ACTIVE_FINISH_FOLLOW_URLS)))) {
                JSONArray trackers = data.getJSONArray(new String(FieldKeys.APP_ACTIVE_FINISH_FOLLOW_URLS));
                for (int i = 0; i < trackers.length(); i++) {
                    videoAdEntity.appActiveFinishFollowUrls.add(trackers.getString(i));
                }
            }

            videoAdEntity.mainImage = optString(data, new String(FieldKeys.MAIN_IMAGE));

            // Same pattern for a separate list; the order of these blocks matters only in deciding
            // which fields are already set when an exception stops parsing.
            if (data.has((new String(FieldKeys.VIDEO_LOADED_TRACKERS)))) {
                JSONArray trackers = data.getJSONArray(new String(FieldKeys.VIDEO_LOADED_TRACKERS));
                for (int i = 0; i < trackers.length(); i++) {
                    videoAdEntity.videoLoadedTrackers.add(trackers.getString(i));
                }
            }

            if (data.has((new String(FieldKeys.VIDEO_END_URLS)))) {
                JSONArray trackers = data.getJSONArray(new String(FieldKeys.VIDEO_END_URLS));
                for (int i = 0; i < trackers.length(); i++) {
                    videoAdEntity.videoEndUrls.add(trackers.getString(i));
                }
            }
            if (data.has((new String(FieldKeys.DOWNLOAD_FINISH_FOLLOW_URLS)))) {
                JSONArray trackers = data.getJSONArray(new String(FieldKeys.DOWNLOAD_FINISH_FOLLOW_URLS));
                for (int i = 0; i < trackers.length(); i++) {
                    videoAdEntity.downloadFinishFollowUrls.add(trackers.getString(i));
                }
            }
            if (data.has((new String(FieldKeys.INSTALL_START_FOLLOW_URLS)))) {
                JSONArray trackers = data.getJSONArray(new String(FieldKeys.INSTALL_START_FOLLOW_URLS));
                for (int i = 0; i < trackers.length(); i++) {
                    videoAdEntity.installStartFollowUrls.add(trackers.getString(i));
                }
            }


            // Read between array blocks, so a malformed array earlier in this method leaves
            // `prefetch` unset.
            videoAdEntity.prefetch = optBoolean(data, new String(FieldKeys.PREFETCH));


            if (data.has((new String(FieldKeys.ERROR_URLS)))) {
                JSONArray trackers = data.getJSONArray(new String(FieldKeys.ERROR_URLS));
                for (int i = 0; i < trackers.length(); i++) {
                    videoAdEntity.errorUrls.add(trackers.getString(i));
                }
            }
            videoAdEntity.mainImage = optString(data, new String(FieldKeys.MAIN_IMAGE));
            videoAdEntity.title = optString(data, new String(FieldKeys.TITLE));
            // Both `reportType` and `adType` are integers read with optInt from the data object,
            // not from the root like `code`.
            videoAdEntity.reportType = optInt(data, new String(FieldKeys.REPORT_TYPE));
            videoAdEntity.adType = optInt(data, new String(FieldKeys.AD_TYPE));
            videoAdEntity.videoUrl = optString(data, new String(FieldKeys.VIDEO_URL));
            videoAdEntity.isHtml = optBoolean(data, new String(FieldKeys.IS_HTML));
            videoAdEntity.showType = optString(data, new String(FieldKeys.SHOW_TYPE));
            videoAdEntity.htmlSnippet = optString(data, new String(FieldKeys.HTML_SNIPPET));
            videoAdEntity.adInfo = optString(data, new String(FieldKeys.AD_INFO));
            videoAdEntity.packageName = optString(data, new String(FieldKeys.PACKAGE_NAME));
            // Unlike its neighbours, this key is a string literal rather than a FieldKeys entry.
            // The JSON key must match `hxMediaFalg` exactly as spelled here, or the field is not
            // filled.
            videoAdEntity.hxMediaFlag = optString(data, "hxMediaFalg");
            videoAdEntity.iocImage = optString(data, new String(FieldKeys.IOC_IMAGE));


            // Start and download-start lists are filled only after the scalar block above, so a
            // non-array value here leaves those scalars set but `appName`, `touch` and all later
            // lists unset.
            if (data.has((new String(FieldKeys.VIDEO_START_URLS)))) {
                JSONArray trackers = data.getJSONArray(new String(FieldKeys.VIDEO_START_URLS));
                for (int i = 0; i < trackers.length(); i++) {
                    videoAdEntity.videoStartUrls.add(trackers.getString(i));
                }
            }

            if (data.has((new String(FieldKeys.DOWNLOAD_START_FOLLOW_URLS)))) {
                JSONArray trackers = data.getJSONArray(new String(FieldKeys.DOWNLOAD_START_FOLLOW_URLS));
                for (int i = 0; i < trackers.length(); i++) {
                    videoAdEntity.downloadStartFollowUrls.add(trackers.getString(i));
                }
            }


            videoAdEntity.appName = optString(data, new String(FieldKeys.APP_NAME));
            // `touch` is a boolean read through optBoolean, in the same way as `prefetch` and
            // `isHtml`.
            videoAdEntity.touch = optBoolean(data, new String(FieldKeys.TOUCH));


            // Appends to `showFollowUrls` in array order, like the other top-level URL arrays.
            if (data.has((new String(FieldKeys.SHOW_FOLLOW_URLS)))) {
                JSONArray trackers = data.getJSONArray(new String(FieldKeys.SHOW_FOLLOW_URLS));
                for (int i = 0; i < trackers.length(); i++) {
                    videoAdEntity.showFollowUrls.add(trackers.getString(i));
                }

            }
            if (data.has((new String(FieldKeys.INSTALL_FINISH_FOLLOW_URLS)))) {
                JSONArray trackers = data.getJSONArray(new String(FieldKeys.INSTALL_FINISH_FOLLOW_URLS));
                for (int i = 0; i < trackers.length(); i++) {
                    videoAdEntity.installFinishFollowUrls.add(trackers.getString(i));
                }
            }
            if (data.has((new String(FieldKeys.CLICK_FOLLOW_URLS)))) {
                JSONArray trackers = data.getJSONArray(new String(FieldKeys.CLICK_FOLLOW_URLS));
                for (int i = 0; i < trackers.length(); i++) {
                    videoAdEntity.clickFollowUrls.add(trackers.getString(i));
                }
            }

            // `deepLink` is the last scalar read. Everything from here on comes from the nested
            // tracking object.
            videoAdEntity.deepLink = optString(data, new String(FieldKeys.DEEP_LINK));
            // tracking events
            if (data.has(new String(FieldKeys.TRACKING))) {
                // Throws if `tracking` exists but is not a JSON object. All tracking lists then
                // stay empty, while every data field read above is kept. For example,
                // `"tracking":"x"` leaves `deepLink` set and `resumeUrls` empty.
                JSONObject trackingData = data.getJSONObject(new String(FieldKeys.TRACKING));
                // Each tracking event list is filled only when its key is in the tracking object.
                // A missing key is skipped silently and does not affect the other event lists.
                if (trackingData.has(new String(FieldKeys.RESUME_URLS)) && trackingData.has(new String(FieldKeys.RESUME_URLS))) {
                    JSONArray trackers = trackingData.getJSONArray(new String(FieldKeys.RESUME_URLS));
                    for (int i = 0; i < trackers.length(); i++) {
                        videoAdEntity.resumeUrls.add(trackers.getString(i));
                    }
                }
                if (trackingData.has(new String(FieldKeys.UPSCROLL_URLS)) && trackingData.has(new String(FieldKeys.UPSCROLL_URLS))) {
                    JSONArray trackers = trackingData.getJSONArray(new String(FieldKeys.UPSCROLL_URLS));
                    for (int i = 0; i < trackers.length(); i++) {
                        videoAdEntity.upscrollUrls.add(trackers.getString(i));
                    }
                }
                // Lists are filled in the order listed in this block, so a non-array value for one
                // key leaves every list below it empty.
                if (trackingData.has(new String(FieldKeys.CREATIVE_VIEW_URLS)) && trackingData.has(new String(FieldKeys.CREATIVE_VIEW_URLS))) {
                    JSONArray trackers = trackingData.getJSONArray(new String(FieldKeys.CREATIVE_VIEW_URLS));
                    for (int i = 0; i < trackers.length(); i++) {
                        videoAdEntity.creativeViewUrls.add(trackers.getString(i));
                    }
                }
                if (trackingData.has(new String(FieldKeys.MUTE_URLS)) && trackingData.has(new String(FieldKeys.MUTE_URLS))) {
                    JSONArray trackers = trackingData.getJSONArray(new String(FieldKeys.MUTE_URLS));
                    for (int i = 0; i < trackers.length(); i++) {
                        videoAdEntity.muteUrls.add(trackers.getString(i));
                    }
                }
                // Skip, replay and pause URLs follow the same append-in-order rule as the other
                // event lists.
                if (trackingData.has(new String(FieldKeys.SKIP_URLS)) && trackingData.has(new String(FieldKeys.SKIP_URLS))) {
                    JSONArray trackers = trackingData.getJSONArray(new String(FieldKeys.SKIP_URLS));
                    for (int i = 0; i < trackers.length(); i++) {
                        videoAdEntity.skipUrls.add(trackers.getString(i));
                    }
                }
                if (trackingData.has(new String(FieldKeys.REPLAY_URLS)) && trackingData.has(new String(FieldKeys.REPLAY_URLS))) {
                    JSONArray trackers = trackingData.getJSONArray(new String(FieldKeys.REPLAY_URLS));
                    for (int i = 0; i < trackers.length(); i++) {
                        videoAdEntity.replayUrls.add(trackers.getString(i));
                    }
                }
                if (trackingData.has(new String(FieldKeys.PAUSE_URLS)) && trackingData.has(new String(FieldKeys.PAUSE_URLS))) {
                    JSONArray trackers = trackingData.getJSONArray(new String(FieldKeys.PAUSE_URLS));
                    for (int i = 0; i < trackers.length(); i++) {
                        videoAdEntity.pauseUrls.add(trackers.getString(i));
                    }
                }
                // Exit-fullscreen, endcard and fullscreen lists are independent keys. Each is
                // copied only when present.
                if (trackingData.has(new String(FieldKeys.EXIT_FULLSCREEN_URLS)) && trackingData.has(new String(FieldKeys.EXIT_FULLSCREEN_URLS))) {
                    JSONArray trackers = trackingData.getJSONArray(new String(FieldKeys.EXIT_FULLSCREEN_URLS));
                    for (int i = 0; i < trackers.length(); i++) {
                        videoAdEntity.exitFullscreenUrls.add(trackers.getString(i));
                    }
                }
                if (trackingData.has(new String(FieldKeys.ENDCARD_URLS)) && trackingData.has(new String(FieldKeys.ENDCARD_URLS))) {
                    JSONArray trackers = trackingData.getJSONArray(new String(FieldKeys.ENDCARD_URLS));
                    for (int i = 0; i < trackers.length(); i++) {
                        videoAdEntity.endcardUrls.add(trackers.getString(i));
                    }
                }
                if (trackingData.has(new String(FieldKeys.FULLSCREEN_URLS)) && trackingData.has(new String(FieldKeys.FULLSCREEN_URLS))) {
                    JSONArray trackers = trackingData.getJSONArray(new String(FieldKeys.FULLSCREEN_URLS));
                    for (int i = 0; i < trackers.length(); i++) {
                        videoAdEntity.fullscreenUrls.add(trackers.getString(i));
                    }
                }
                if (trackingData.has(new String(FieldKeys.UNMUTE_URLS)) && trackingData.has(new String(FieldKeys.UNMUTE_URLS))) {
                    JSONArray trackers = trackingData.getJSONArray(new String(FieldKeys.UNMUTE_URLS));
                    for (int i = 0; i < trackers.length(); i++) {
                        videoAdEntity.unmuteUrls.add(trackers.getString(i));
                    }
                }
                // The close list is the last field read, so it is filled only when every earlier
                // step succeeded.
                if (trackingData.has(new String(FieldKeys.VIDEO_CLOSE_URLS)) && trackingData.has(new String(FieldKeys.VIDEO_CLOSE_URLS))) {
                    JSONArray trackers = trackingData.getJSONArray(new String(FieldKeys.VIDEO_CLOSE_URLS));
                    for (int i = 0; i < trackers.length(); i++) {
                        videoAdEntity.videoCloseUrls.add(trackers.getString(i));
                    }
                }
            }


        } catch (Exception e) {
            // Any exception, whether from decryption, JSON syntax, a missing `data` object or a
            // wrongly typed value, is printed and then dropped. The caller cannot tell success
            // from failure by the return value alone and has to inspect fields such as `code`.
            e.printStackTrace();
        }
        // Returns the single instance built in this call, whatever point parsing reached.
        return videoAdEntity;

    }


}
