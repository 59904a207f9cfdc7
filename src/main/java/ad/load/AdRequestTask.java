/*
 * Runs one ad request and turns the JSON reply into TrackingRecord objects for an AdCallback.
 * start reports onStart, stops on a missing network or an empty slot id, stamps the TrackRecord
 * and hands over to HttpTask, which gets an AdBodyTask from createRequest. The overrides
 * onResponse, onError and onNetworkError each stamp lastTime first. onResponse parses the body
 * with parseAds, sets timing fields on the first record and dispatches by ad format. Failures
 * found in this class go through postError, which delivers onAdError via Utils.post.
 */
package ad.load;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.NetworkUtils;
import com.briririx.ssp.base.utils.Utils;

import ad.bid.request.AdRequest;
import ad.bid.request.TrackingRecord;
import ad.cache.TrackRecord;
import ad.click.AdCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestTask extends com.briririx.ssp.base.core.net.http.HttpTask {

    private AdCallback listener;
    private AdRequest request;
    private TrackRecord trackRecord;

    AdRequestTask(AdRequest request, TrackRecord trackRecord, AdCallback callback) {
        this.listener = callback;
        this.request = request;
        this.trackRecord = trackRecord;
    }

    @Override
    public final void onNetworkError() {
        trackRecord.lastTime = System.currentTimeMillis();
        // Code -1280 is also used for the no-network case in start.
        postError("网络异常", -1280);
    }

    @Override
    public final void onError(String errorMsg, int errorCode) {
        trackRecord.lastTime = System.currentTimeMillis();
        postError(errorMsg, errorCode);
    }

    @Override
    public final void onResponse(final com.briririx.ssp.base.core.net.http.response.HttpResponse httpResponse) throws Exception {
        trackRecord.lastTime = System.currentTimeMillis();

        LogUtils.i(AdRequestTask.class.getSimpleName() + "广告返回:" + LogUtils.formatDate(trackRecord.lastTime));

        ArrayList<TrackingRecord> trackingRecords = parseAds(httpResponse.getBody());
        // null means either parseAds already posted an error, or the body was empty. An empty body
        // posts nothing, so the listener gets neither a result nor an error.
        if (trackingRecords == null) {
            return;
        }

        // A reply whose first seat is missing, or whose bids are all null, gives an empty list,
        // which is reported as code -7.
        if (trackingRecords.isEmpty()) {
            postError("广告返回空集合", -7);
            return;
        }

        // Only the first record gets the timing fields and the format check. Native and float
        // callbacks still receive the whole list.
        TrackingRecord trackingRecord = trackingRecords.get(0);

        trackingRecord.responseTime = System.currentTimeMillis();
        // maxRetry holds the ad format's type number, which the dispatch checks below compare
        // against.
        trackingRecord.maxRetry = request.adType.getType();
        int maxRetry = trackingRecord.maxRetry;
        // Every branch sets 3000 ms; case 2 falls through into case 3. So autoCloseMillis is 3000
        // for any format.
        switch (maxRetry) {
            case 1:
                trackingRecord.autoCloseMillis = 3 * 1000;
                break;

            case 2:
                trackingRecord.autoCloseMillis = 3 * 1000;
            case 3:
                trackingRecord.autoCloseMillis = 3 * 1000;
                break;
            case 4:
                trackingRecord.autoCloseMillis = 3 * 1000;

                break;
            case 5:
                trackingRecord.autoCloseMillis = 3 * 1000;

                break;
            case 6: {
                trackingRecord.autoCloseMillis = 3 * 1000;
                break;
            }
            default:
                trackingRecord.autoCloseMillis = 3 * 1000;
                break;
        }

        // Both branches set 2000 ms, so minShowMillis is 2000 for every format.
        if (maxRetry != 1 && maxRetry != 2 && maxRetry != 3 && maxRetry != 4) {
            trackingRecord.minShowMillis = 2 * 1000;
        } else {
            trackingRecord.minShowMillis = 2 * 1000;
        }
        // With no listener, the timing fields are still set but nothing is delivered.
        if (listener == null) {
            LogUtils.d("回调Listener == null");
            return;
        }

        // Native ads get the full list and stop here.
        if (trackingRecord.maxRetry == ConstantPool.AdFormat.NATIVE.getType()) {
            listener.onNativeAdReach(trackingRecords);
            return;
        }
        // There is no return here. A float ad gets onFloatAdReach with the list and then also
        // onAdReach with the first record.
        if (trackingRecord.maxRetry == ConstantPool.AdFormat.FLOATAD.getType()) {
            listener.onFloatAdReach(trackingRecords);
        }
        listener.onAdReach(trackingRecord);
    }


    @Override
    public final void start() {
        // onStart fires before the checks, so a rejected request sees onStart followed by
        // onAdError.
        if (listener != null) {
            listener.onStart();
        }

        // A network type of -1 is treated as no connection.
        if (NetworkUtils.getNetworkType() == -1) {
            postError("无网络", -1280);
            return;
        }

        if (TextUtils.isEmpty(this.request.slotId)) {
            postError("广告 id 为空", -1281);
            return;
        }

        // firstTime is set before the request begins, so a very fast response cannot stamp lastTime
        // first.
        trackRecord.firstTime = System.currentTimeMillis();
        super.start();
        // url holds the slot id and content holds the app id, alongside the requested format.
        this.trackRecord.url = this.request.slotId;
        this.trackRecord.content = this.request.appId;
        this.trackRecord.type = this.request.adType;
        LogUtils.i("广告开始请求:" + LogUtils.formatDate(trackRecord.firstTime));
    }

    @Override
    protected final com.briririx.ssp.base.core.net.http.HttpRequest createRequest() {
        // Builds a new AdBodyTask on each call, each reading the same AdRequest.
        return new AdBodyTask(request);
    }

    /**
     * 解析服务器返回的Ad json
     */
    private synchronized ArrayList<TrackingRecord> parseAds(String replyJson) throws JSONException {
        ArrayList<TrackingRecord> trackingRecords = null;
        if (TextUtils.isEmpty(replyJson)) {
            LogUtils.e("json 为空！");
            return null;
        }

        JSONObject jsonObject = new JSONObject(replyJson);
        // A missing errorcode reads as 0 and counts as success. Any other value is posted with the
        // same number as the code, e.g. 1002 gives "business_error_code:1002" with code 1002.
        int errCode = jsonObject.optInt("errorcode");
        if (errCode != 0) {
            postError("business_error_code:" + errCode, errCode);
            return null;
        }
        trackingRecords = new ArrayList<>();
        // getJSONArray throws JSONException when seatbid is missing or is not an array, and the
        // exception propagates out of onResponse.
        JSONArray rawAds = jsonObject.getJSONArray("seatbid");
        if (rawAds == null) {
            LogUtils.w("服务器返回的广告集合为null");
            return trackingRecords;
        }

        // Only the first seat is read; a missing seat gives an empty list, a missing bid array throws.
        JSONObject seat = rawAds.optJSONObject(0);
        if (seat == null) {
            return trackingRecords;
        }
        JSONArray bids = seat.optJSONArray("bid");
        for (int i = 0; i < bids.length(); i++) {
            JSONObject object = bids.optJSONObject(i);
            // Null or non-object entries in the bid array are skipped.
            if (object == null) {
                continue;
            }
            TrackingRecord trackingRecord = new TrackingRecord();
            trackingRecord.adId = object.optString("id");// 广告的id
            trackingRecord.bundleName = object.optString("impid");
            // Each field takes the array of the key beside it, e.g. downloadUrls holds
            // click_tracks. A missing or empty array gives null.
            trackingRecord.impressionUrls = parseTracks(object, "imp_tracks"); // 曝光地址
            trackingRecord.clickUrls = parseTracks(object, "dp_tracks");
            trackingRecord.downloadUrls = parseTracks(object, "click_tracks");
            trackingRecord.closeUrls = parseTracks(object, "down_start_tracks");
            trackingRecord.playUrls = parseTracks(object, "down_complete_tracks");
            trackingRecord.endUrls = parseTracks(object, "install_start_tracks");
            trackingRecord.errorUrls = parseTracks(object, "install_complete_tracks");
            trackingRecord.landingUrl = object.optString("bundle");

            // title gets the logo url. clickUrl, layoutType and orientation get the image url,
            // width and height.
            JSONObject logo = object.optJSONObject("logo");
            if (logo != null) {
                trackingRecord.title = logo.optString("url");
            }

            JSONObject image = object.optJSONObject("image");
            if (image != null) {
                trackingRecord.clickUrl = image.optString("url");
                trackingRecord.layoutType = image.optInt("w");
                trackingRecord.orientation = image.optInt("h");
            }
            trackingRecord.vendorName = object.optString("title");
            trackingRecord.brandName = object.optString("des");
            trackingRecord.interactive = object.optBoolean("is_download"); // 是否可下载

            trackingRecord.extraParams = object.optString("file_url");
            trackingRecord.appPackage = object.optString("landing_url"); // 详细页地址

            trackingRecord.downloadable = object.optBoolean("is_deep");//是否是deeplink
            //是deeplink 就是要跳转的的地址在 deeplink 字段
            trackingRecord.fitMode = 1;
            if (trackingRecord.downloadable) {
                trackingRecord.templateId = object.optString("deeplink");
            }
            trackingRecord.duration = object.optInt("macro");

            String source = object.optString("source");
            trackingRecord.templateUrl = source;
            // preload is set for any non-empty source except "gdt".
            if (!TextUtils.isEmpty(source) && !"gdt".equals(source)) {
                trackingRecord.preload = true;//预加载
            }

            // The format is read from shared preferences rather than from this request. The
            // fallback 2 applies when no adType is stored.
            if (Utils.getSp().getInt("adType", 2) == ConstantPool.AdFormat.INSERT.getType()) {
                trackingRecord.closeStyle = 3;
                // The creative copies the title, description and image url already set above.
                TrackingRecord.Creative creative = new TrackingRecord.Creative();
                trackingRecord.creative = creative;
                creative.title = trackingRecord.vendorName;
                creative.description = trackingRecord.brandName;
                creative.imageUrl = trackingRecord.clickUrl;
            }
            // Keys are event codes. A value may be null when its array is missing or empty.
            trackingRecord.trackingUrls = new SparseArray<String[]>();
            // Keys 4, 5, 7 and 6 get the download and install arrays only for downloadable ads.
            if (trackingRecord.interactive) {
                trackingRecord.fitMode = 2;
                trackingRecord.trackingUrls.put(4, parseTracks(object, "down_start_tracks"));
                trackingRecord.trackingUrls.put(5, parseTracks(object, "down_complete_tracks"));
                trackingRecord.trackingUrls.put(7, parseTracks(object, "install_start_tracks"));
                trackingRecord.trackingUrls.put(6, parseTracks(object, "install_complete_tracks"));
            }

            // The video's data goes into MaterialInfo. name holds the width, description the
            // height, versionName the title, md5 the description and iconUrl the logo url.
            JSONObject materials = object.optJSONObject("video");
            if (materials != null) {
                trackingRecord.materialInfo = new TrackingRecord.MaterialInfo();
                String url = materials.optString("url");
                trackingRecord.materialInfo.url = url;
                trackingRecord.materialInfo.iconUrl = trackingRecord.title; //材料的Icon Url 对应按钮的iconUrl
                trackingRecord.materialInfo.versionName = trackingRecord.vendorName;
                trackingRecord.materialInfo.md5 = trackingRecord.brandName;
                int w = materials.optInt("w");
                int h = materials.optInt("h");

                trackingRecord.materialInfo.name = String.valueOf(w);
                trackingRecord.materialInfo.description = String.valueOf(h);
                trackingRecord.materialInfo.orientation = "1";
                // orientation is "2" only when width is strictly greater than height. 1280x720
                // gives "2", while 720x1280 or a square gives "1".
                if (w > h) {
                    trackingRecord.materialInfo.orientation = "2";
                }
                // String.valueOf of an int is never empty, so the real test is "0". A missing or
                // zero duration makes the code probe the video itself.
                String duration = String.valueOf(materials.optInt("duration"));
                if (TextUtils.isEmpty(duration) || "0".equals(duration)) {
                    duration = getVideoDuration(trackingRecord.materialInfo.url);
                }
                // packageName holds the duration in seconds as a string.
                trackingRecord.materialInfo.packageName = duration;
            }

            // These keys are filled for every bid, after the optional download keys.
            trackingRecord.trackingUrls.put(0, parseTracks(object, "imp_tracks"));
            trackingRecord.trackingUrls.put(1, parseTracks(object, "click_tracks"));
            trackingRecord.trackingUrls.put(2, parseTracks(object, "ad_close_tracks"));

            trackingRecord.trackingUrls.put(9, parseTracks(object, "dp_tracks"));
            trackingRecord.trackingUrls.put(16, parseTracks(object, "video_unmute_tracks"));
            trackingRecord.trackingUrls.put(17, parseTracks(object, "video_mute_tracks"));
            trackingRecord.trackingUrls.put(18, parseTracks(object, "video_start_tracks"));
            // Keys 18 and 19 both get video_start_tracks. Key 32 is written twice with the same
            // array, so the second put changes nothing.
            trackingRecord.trackingUrls.put(19, parseTracks(object, "video_start_tracks"));
            trackingRecord.trackingUrls.put(20, parseTracks(object, "pauseTracker"));
            trackingRecord.trackingUrls.put(21, parseTracks(object, "video_complete_tracks"));

            trackingRecord.trackingUrls.put(22, parseTracks(object, "video_skip_tracks"));

            trackingRecord.trackingUrls.put(24, parseTracks(object, "video_play_first_quartile_tracks"));
            trackingRecord.trackingUrls.put(25, parseTracks(object, "video_play_midpoint_tracks"));
            trackingRecord.trackingUrls.put(32, parseTracks(object, "video_play_third_quartile_tracks"));
            trackingRecord.trackingUrls.put(32, parseTracks(object, "video_play_third_quartile_tracks"));
            trackingRecords.add(trackingRecord);
        }

        return trackingRecords;
    }

    /**
     * Calls the listener on whatever thread runs it. Inside this class it is reached only through
     * postError.
     */
    public final void notifyError(String errorMsg, int code) {
        if (listener != null) {
            listener.onAdError(errorMsg, code);
        }
    }

    private void postError(String errorMsg, final int code) {
        final String msg = errorMsg;
        // The error is posted rather than called directly, so onAdError runs later on the target
        // of Utils.post, even when start itself finds the failure.
        Utils.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("onAdLoadFailed errorMsg:" + msg);
                LogUtils.d("onAdLoadFailed errorCode:" + code);
                notifyError(msg, code);

            }
        });
    }


    /**
     * Returns the duration in seconds as a string, with integer division: 95400 ms gives "95".
     * Empty metadata or any exception gives "0".
     */
    private static String getVideoDuration(String url) {

        String duration = "0";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // With a null url no source is set, and either an exception or an empty value leads to
            // "0".
            if (url != null) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // http and https urls use the overload that takes a header map, here an empty
                    // one. Any other string is passed as a plain path.
                    retriever.setDataSource(url, new HashMap<String, String>());
                } else {
                    retriever.setDataSource(url);
                }
            }

            String secondString = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(secondString)) {
                secondString = "0";
            } else {
                int second = Integer.parseInt(secondString) / 1000;
                secondString = String.valueOf(second);
            }
            return secondString;
        } catch (Exception e) {
            Log.e("TAG", "MediaMetadataRetriever exception " + e);
        } finally {
            // Released on every path, including the early return. (Declared to throw IOException
            // from API 29.)
            try {
                retriever.release();
            } catch (Exception e) {
                Log.e("TAG", "MediaMetadataRetriever release exception " + e);
            }
        }
        return duration;
    }

    /**
     * Returns null rather than an empty array when the key is missing or its array is empty. A
     * non-string element makes the cast throw, which is caught and also gives null.
     */
    private static String[] parseTracks(JSONObject object, String track) {
        try {
            JSONArray array = object.optJSONArray(track);
            if (array == null || array.length() == 0) {
                return null;
            }
            String[] impressionTracks = new String[array.length()];
            for (int i = 0; i < impressionTracks.length; i++) {
                impressionTracks[i] = (String) array.opt(i);
            }
            return impressionTracks;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
