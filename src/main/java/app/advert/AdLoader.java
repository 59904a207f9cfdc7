/*
 * Turns an ad server response into LoadedAd objects and hands them to the caller's listener. Each
 * public load method calls requestAds with a slot type: 1 for splash, 2 for feed and 3 for reward
 * video. requestAds makes the request on the calling thread, parses at most two ads, and calls
 * back with exactly one of success or failure. Each load method then turns the ads into its own
 * type and may pre-cache images or video before it notifies. Every public method is synchronized
 * on the instance, and that lock also guards the retrying flag used by the reset-and-retry path.
 */
package app.advert;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.valdanor.amiibo.AdData;
import com.valdanor.amiibo.RetryPolicy;
import com.valdanor.amiibo.feedsAD.control.FeedsAdData;
import com.valdanor.amiibo.feedsAD.control.FeedsAdListener;
import com.valdanor.amiibo.feedsAD.control.TemplateViewFactory;
import com.valdanor.amiibo.ad.loader.AdHandle;
import com.valdanor.amiibo.ad.loader.AdLoadListener;
import com.valdanor.amiibo.feedsAD.template.view.FeedsBaseADView;
import com.valdanor.amiibo.feedsAD.template.view.FeedsTemplateADView;
import com.valdanor.amiibo.model.AdRecord;
import com.valdanor.amiibo.rewardvideo.RewardVideoListener;
import com.valdanor.amiibo.rewardvideo.RewardVideoAd;
import com.valdanor.amiibo.splash.SplashAdData;
import com.valdanor.amiibo.splash.SplashAdListener;
import com.valdanor.amiibo.splash.SplashCacheListener;
import com.valdanor.exception.AdException;

import ad.config.AdConfigManager;
import app.imagecache.AdCacheHelper;
import app.imagecache.ImageManager;
import app.imagecache.VideoCache;
import ad.track.model.AdLinks;
import app.sdk.net.AdResponse;
import app.sdk.report.ErrorReporter;
import app.sdk.request.AdRequestFactory;
import ad.reward.RewardAdManager;
import ad.report.AdSdkManager;
import app.util.BooleanCallback;
import app.util.EncryptManager;
import app.util.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告加载类，将网络返回的广告源解析成广告对象
 */
public class AdLoader {

    /**
     * Built once from the appId; every request, including each retry, goes through it.
     */
    private final AdRequestFactory requestFactory;
    private final Context context;
    /**
     * True only while retryAfterTimeout re-runs requestAds. requestAds reads it to choose between
     * another reset and a plain failure.
     */
    private boolean retrying;

    public AdLoader(Context context, String appId, String channelId) {
        requestFactory = AdRequestFactory.create(appId);
        this.context = context;
        // The SDK manager is initialized before its pending tracks are sent, so the flush uses
        // this context, appId and channelId.
        AdSdkManager.getInstance().init(context, appId, channelId);
        AdSdkManager.getInstance().sendPendingTracks();

        AdConfigManager.getInstance().init(context, appId);
    }

    /**
     * Always returns a list and never null; it is empty when the key is empty or the key's entry
     * or its "list" array is missing. Only the first two entries are read. Reading stops at the
     * first entry that is not an object, so with [ad, "x", ad] just one ad comes back.
     */
    private List<LoadedAd> parseAdList(RetryPolicy retryPolicy, JSONObject data) {
        List<LoadedAd> adRequestList = new LinkedList<>();
        String key = retryPolicy.getKey();
        if (TextUtils.isEmpty(key)) {
            return adRequestList;
        }
        JSONObject placeDetail = data.optJSONObject(key);
        if (placeDetail == null) {
            return adRequestList;
        }
        JSONArray jsonArray = placeDetail.optJSONArray("list");
        if (jsonArray == null || jsonArray.length() == 0) {
            return adRequestList;
        }

        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject == null) {
                break;
            }
            // This check comes after the null check, so with three valid entries the third is
            // never parsed.
            if(adRequestList.size() >= 2){
                //最多两条广告
                break;
            }
            LoadedAd loadedAd = new LoadedAd();
            AdData adData = new AdData();
            // JSON fields go into setters whose names differ from the field. Other code here reads
            // them back through the matching getters: getAdType as the price, getIconUrl as the
            // impression id, and getClickUrl as the video URL.
            adData.setAppId(jsonObject.optString("ad_id"));
            adData.setTitle(jsonObject.optString("template_id"));//模板id
            adData.setIconUrl(jsonObject.optString("imp_id"));
            // A missing or non-numeric price becomes 0. The load methods treat 0 as the case that
            // sets biddingMode true and takes the WaterFall callbacks.
            adData.setAdType(jsonObject.optInt("price"));
            adData.setLandingUrl(jsonObject.optString("title"));
            adData.setDescription(jsonObject.optString("logo_name"));
            adData.setPackageName(jsonObject.optString("logo_url"));
            adData.setImageUrl(jsonObject.optString("description"));
            adData.setClickUrl(jsonObject.optString("video_url"));
            adData.setDeepLink(jsonObject.optString("video_background_url"));
            adData.setButtonText(jsonObject.optString("icon_url"));
            adData.setLogoUrl(jsonObject.optString("popup_url"));
            adData.setDuration(jsonObject.optInt("duration"));

            // app_detail is optional; when it is absent, no target info is set on the AdData.
            JSONObject appDetail = jsonObject.optJSONObject("app_detail");
            if (appDetail != null) {
                AdRecord adRecord = new AdRecord();
                adRecord.setCreativeId(appDetail.optString("app_version"));
                adRecord.setCampaignId(appDetail.optString("developer"));
                adRecord.setAdId(appDetail.optString("app_name"));
                adRecord.setPlacement(appDetail.optString("permission_link"));
                adRecord.setToken(appDetail.optString("privacy_policy_link"));
                adData.setTargetInfo(adRecord);
            }

            // Unlike the link arrays below, empty strings are kept here. When img_list is absent
            // the list is empty, never null.
            JSONArray imgList = jsonObject.optJSONArray("img_list");
            List<String> imageUrls = new ArrayList<>();
            if (imgList != null) {
                for (int k = 0; k < imgList.length(); k++) {
                    imageUrls.add(imgList.optString(k));
                }
            }
            adData.setImageUrls(imageUrls);
            adData.setVideoUrl(jsonObject.optString("button"));
            adData.setTrackingUrl(jsonObject.optString("brand"));

            // The ad is added before its links are filled in; the same object is later given its
            // AdLinks, so the list entry sees them.
            loadedAd.setAdData(adData);
            adRequestList.add(loadedAd);

            AdLinks adLinks = new AdLinks();
            // Empty URLs are dropped. When the array is absent, the setter is not called and
            // AdLinks keeps whatever it starts with.
            JSONArray trackingUrls = jsonObject.optJSONArray("impression_link");
            if (trackingUrls != null) {
                List<String> impressionLinks = new ArrayList<>();
                for (int k = 0; k < trackingUrls.length(); k++) {
                    String impressionUrl = trackingUrls.optString(k);
                    if (!TextUtils.isEmpty(impressionUrl)) {
                        impressionLinks.add(impressionUrl);
                    }
                }
                adLinks.setImpressionUrls(impressionLinks);
            }

            JSONArray clickUrls = jsonObject.optJSONArray("click_link");
            if (clickUrls != null) {
                List<String> clickLinks = new ArrayList<>();
                for (int k = 0; k < clickUrls.length(); k++) {
                    String clickUrl = clickUrls.optString(k);
                    if (!TextUtils.isEmpty(clickUrl)) {
                        clickLinks.add(clickUrl);
                    }
                }
                // click_link URLs are stored through setSizeUrls, and notice_link URLs below
                // through setWinUrls.
                adLinks.setSizeUrls(clickLinks);
            }

            JSONArray noticeUrls = jsonObject.optJSONArray("notice_link");
            if (noticeUrls != null) {
                List<String> noticeLinks = new ArrayList<>();
                for (int k = 0; k < noticeUrls.length(); k++) {
                    String noticeUrl = noticeUrls.optString(k);
                    if (!TextUtils.isEmpty(noticeUrl)) {
                        noticeLinks.add(noticeUrl);
                    }
                }
                adLinks.setWinUrls(noticeLinks);
            }
            // optString gives an empty string for a missing field, so both links are always set,
            // possibly to empty.
            String deepLinkUrl = jsonObject.optString("deep_link");
            String landingPageUrl = jsonObject.optString("landing_page_link");
            adLinks.setLandingUrl(landingPageUrl);
            adLinks.setDeepLinkUrl(deepLinkUrl);
            loadedAd.setAdLinks(adLinks);
        }
        return adRequestList;
    }

    /**
     * Turns an empty parse result into onFailure("No advert resource"); otherwise passes the whole
     * list, one or two ads, to onSuccess.
     */
    private void dispatchAdList(RetryPolicy retryPolicy, AdLoadCallback<List<LoadedAd>> callback, JSONObject data) {
        List<LoadedAd> adRequestList = parseAdList(retryPolicy, data);
        if (adRequestList == null || adRequestList.size() == 0) {
            callback.onFailure(new AdException("No advert resource"));
            return;
        }
        callback.onSuccess(adRequestList);
    }

    /**
     * Resets the encryption state and waits for its result. If it succeeds, the same request runs
     * again with the price already resolved by requestAds; if not, a timeout failure is reported.
     * network100 carries the slot type.
     */
    private void retryAfterTimeout(final RetryPolicy retryPolicy, final int price, final int network100, final AdLoadCallback<List<LoadedAd>> callback) {
        EncryptManager.getInstance().reset();
        EncryptManager.getInstance().addCallback(new BooleanCallback() {
            @Override
            public void onResult(boolean ok) {
                if (ok) {
                    // The retry goes through requestAds once more. A second 40110 response is
                    // reported as a failure.
                    synchronized (AdLoader.this) {
                        retrying = true;
                        try {
                            requestAds(retryPolicy, price, network100, callback);
                        } finally {
                            // Cleared in finally so a thrown error cannot leave the loader stuck
                            // reporting every later 40110 as a failure.
                            retrying = false;
                        }
                    }
                } else {
                    callback.onFailure(new AdException("request advert timeout"));
                }
            }
        });
    }

    /**
     * Feed slot (type 2). One template view is built per ad. With checkCache set, the listener
     * hears success only after all image URLs are cached; a cache failure reports onADLoadFailure
     * even though the views were built.
     */
    public synchronized void loadFeedViews(final Context context, final RetryPolicy retryPolicy, final FeedsAdListener feedsAdListener, final int price, final boolean checkCache) {
        requestAds(retryPolicy, price, 2, new AdLoadCallback<List<LoadedAd>>() {
            @Override
            public void onSuccess(List<LoadedAd> data) {
                final List<FeedsBaseADView> feedsBaseADViewList = new LinkedList<>();
                for (LoadedAd adRequest : data) {
                    FeedsAdData  adData = new FeedsAdData();
                    // Each ad gets its own FeedsAdData carrying the slot, plus the data and links
                    // of the parsed ad.
                    adData.setAdSlot(retryPolicy);
                    adData.copyFrom(adRequest);
                    FeedsTemplateADView adView = TemplateViewFactory.createView(context, adData);

                    adView.setAdvertManager(adData);

                    adView.setFeedsTemplateADListener(feedsAdListener);
                    feedsBaseADViewList.add(adView);
                    // A price of 0 marks the ad as bidding mode and records a shown event with 0
                    // at load time, before any display.
                    if (adData.getAdData().getAdType() == 0) {
                        adData.setBiddingMode(true);
                        RewardAdManager.getInstance().trackAdShown(adData, 0);
                    } else {
                        adData.setBiddingMode(false);
                    }

                    Logger.info("ULinkFeedAdvert", "impId is : " + adData.getAdData().getIconUrl());
                }
                if (checkCache) {
                    // Ads with no AdData or no image list add nothing. An empty list is still
                    // passed to the cache helper.
                    List<String> urlList = new ArrayList<>();
                    for (LoadedAd adRequest : data) {
                        if (adRequest.getAdData() == null) {
                            continue;
                        }
                        if (adRequest.getAdData().getImageUrls() == null) {
                            continue;
                        }
                        urlList.addAll(adRequest.getAdData().getImageUrls());
                    }
                    // The disk cache is trimmed before new images are cached.
                    ImageManager.getInstance().trimDiskCache();
                    AdCacheHelper.cacheImages(urlList, new AdCacheHelper.CacheCallback() {
                        @Override
                        public void onSuccess() {
                            feedsAdListener.onADLoadSuccess(feedsBaseADViewList);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            feedsAdListener.onADLoadFailure(e);
                        }
                    });
                } else {
                    feedsAdListener.onADLoadSuccess(feedsBaseADViewList);
                }
            }

            @Override
            public void onFailure(Exception e) {
                feedsAdListener.onADLoadFailure(e);
            }
        });
    }

    /**
     * 加载广告渲染成广告对象
     */
    public synchronized void loadAds(final RetryPolicy retryPolicy, final AdLoadListener listener, final int price,
                                     final boolean checkCache) {
        requestAds(retryPolicy, price, 2, new AdLoadCallback<List<LoadedAd>>() {
            @Override
            public void onSuccess(List<LoadedAd> data) {
                final List<AdHandle> handleList = new LinkedList<>();
                for (LoadedAd adRequest : data) {
                    // The slot is set on the LoadedAd itself, so the handle sees it through the
                    // same object.
                    adRequest.setAdSlot(retryPolicy);
                    AdHandle handle = new AdHandle(adRequest, listener);
                    handleList.add(handle);
                    if (adRequest.getAdData().getAdType() == 0) {
                        adRequest.setBiddingMode(true);
                        RewardAdManager.getInstance().trackAdShown(adRequest, 0);
                    } else {
                        adRequest.setBiddingMode(false);
                    }

                    Logger.info("ULinkFeedAdvert", "impId is : " + adRequest.getAdData().getIconUrl());
                }
                if (checkCache) {
                    List<String> urlList = new ArrayList<>();
                    for (LoadedAd adRequest : data) {
                        if (adRequest.getAdData() == null) {
                            continue;
                        }
                        if (adRequest.getAdData().getImageUrls() == null) {
                            continue;
                        }
                        urlList.addAll(adRequest.getAdData().getImageUrls());
                    }
                    ImageManager.getInstance().trimDiskCache();
                    AdCacheHelper.cacheImages(urlList, new AdCacheHelper.CacheCallback() {
                        @Override
                        public void onSuccess() {
                            listener.onADLoadSuccess(handleList);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            listener.onADLoadFailure(e);
                        }
                    });
                } else {
                    listener.onADLoadSuccess(handleList);
                }
            }

            @Override
            public void onFailure(Exception e) {
                listener.onADLoadFailure(e);
            }
        });
    }

    /**
     * 加载开屏的广告
     */
    public synchronized void loadBiddingAdIntoView(final SplashAdData splashAdData, final RetryPolicy retryPolicy, final SplashAdListener splashAdListener, final ViewGroup container, int price, boolean checkCache) {
        requestAds(retryPolicy, price, 1, new AdLoadCallback<List<LoadedAd>>() {

            @Override
            public void onSuccess(List<LoadedAd> data) {
                splashAdData.setAdSlot(retryPolicy);
                splashAdData.copyFrom(data.get(0));
                splashAdData.setListenerAndContainer(splashAdListener, container);
                if (splashAdData.getAdData().getAdType() == 0) {
                    splashAdData.setBiddingMode(true);
                    splashAdListener.onADLoadSuccessWaterFall();
                    RewardAdManager.getInstance().recordAdAction(splashAdData, 0, retryPolicy.getKey());
                } else {
                    splashAdData.setBiddingMode(false);
                    splashAdListener.onADLoadSuccessBidding(splashAdData.getAdData().getAdType());
                }
            }

            @Override
            public void onFailure(Exception e) {
                splashAdListener.onADLoadFailure(e);
            }
        });

    }

    /**
     * 加载开屏广告并预缓存图片
     */
    public synchronized void loadBiddingAd(final SplashAdData splashAdData, final RetryPolicy retryPolicy,
                                           final SplashAdListener splashAdListener, final int price,
                                           final SplashCacheListener splashCacheListener) {
        requestAds(retryPolicy, price, 1, new AdLoadCallback<List<LoadedAd>>() {
            @Override
            public void onSuccess(List<LoadedAd> data) {
                splashAdData.setAdSlot(retryPolicy);
                splashAdData.copyFrom(data.get(0));
                splashAdData.setListener(splashAdListener);

                ImageManager.getInstance().trimDiskCache();
                // With an empty img_list, get(0) throws. This onSuccess runs inside the try block
                // of requestAds, so the error is caught there and reported through this callback's
                // onFailure.
                AdCacheHelper.cacheImage(splashAdData.getAdData().getImageUrls().get(0), new AdCacheHelper.CacheCallback() {
                    @Override
                    public void onSuccess() {
                        Log.i("ULinkFeedAdvert", "预缓存图片资源成功");
                        if (splashAdData.getAdData().getAdType() == 0) {
                            splashAdData.setBiddingMode(true);
                            splashCacheListener.onADCachedSuccessWaterFall();
                        } else {
                            splashAdData.setBiddingMode(false);
                            splashCacheListener.onADCachedSuccessBidding(splashAdData.getAdData().getAdType());
                        }
                    }

                    @Override
                    public void onFailure(@Nullable Exception e) {
                        // A null exception is dropped, and then no listener is told about the
                        // cache failure.
                        if (e != null) {
                            splashCacheListener.onADLoadFailure(e);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                splashAdListener.onADLoadFailure(e);
            }
        });
    }

    /**
     * 加载激励视频广告
     */
    public synchronized void loadRewardVideo(final RewardVideoAd rewardVideoRequest, final RetryPolicy retryPolicy,
                                             int price) {
        requestAds(retryPolicy, price, 3, new AdLoadCallback<List<LoadedAd>>() {

            @Override
            public void onSuccess(List<LoadedAd> data) {
                rewardVideoRequest.setAdSlot(retryPolicy);
                rewardVideoRequest.copyFrom(data.get(0));
                if (rewardVideoRequest.getAdData().getAdType() == 0) {
                    rewardVideoRequest.setBiddingMode(true);
                } else {
                    rewardVideoRequest.setBiddingMode(false);
                    // The price field is set only here. In bidding mode getDisplayPrice reads the
                    // ad's price directly, so the field is not needed there.
                    rewardVideoRequest.setPrice(rewardVideoRequest.getAdData().getAdType());
                }
                rewardVideoRequest.show();
            }

            @Override
            public void onFailure(Exception e) {
                rewardVideoRequest.getListener().onAdLoadError();
            }
        });
    }

    /**
     * 加载激励视频广告
     */
    public synchronized void loadRewardVideoWithCallback(final RewardVideoAd rewardVideoRequest, final RetryPolicy retryPolicy,
                                                         final RewardVideoListener rewardVideoListener, int price) {
        requestAds(retryPolicy, price, 3, new AdLoadCallback<List<LoadedAd>>() {

            @Override
            public void onSuccess(List<LoadedAd> data) {
                rewardVideoRequest.setAdSlot(retryPolicy);
                rewardVideoRequest.copyFrom(data.get(0));
                VideoCache.trimVideoCache();
                String url = rewardVideoRequest.getAdData().getClickUrl();
                AdCacheHelper.ImageCacheTask task = new AdCacheHelper.ImageCacheTask(url, new AdCacheHelper.CacheCallback() {
                    @Override
                    public void onSuccess() {
                        if (rewardVideoRequest.getAdData().getAdType() == 0) {
                            rewardVideoRequest.setBiddingMode(true);
                            rewardVideoRequest.setPrice(0);
                            rewardVideoListener.onADLoadSuccessWaterFallCached();
                        } else {
                            rewardVideoRequest.setBiddingMode(false);
                            rewardVideoRequest.setPrice(rewardVideoRequest.getAdData().getAdType());
                            rewardVideoListener.onADLoadSuccessBiddingCached(rewardVideoRequest.getAdData().getAdType());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        rewardVideoListener.onADLoadFailure(e);
                    }
                });

                Log.i("ULinkFeedAdvert", url);
                task.run();
            }

            @Override
            public void onFailure(Exception e) {
                rewardVideoListener.onADLoadFailure(e);
            }
        });
    }

    /**
     * 接口请求，返回广告的列表
     *
     * @param slotType    开屏：1  信息流：2  激励视频：3
     */
    public synchronized void requestAds(final RetryPolicy retryPolicy, int price, int slotType,
                                        final AdLoadCallback<List<LoadedAd>> callback) {
        try {
            if (callback == null) {
                return;
            }

            // Only a price of exactly 0 is replaced, using the configured default for the slot
            // key.
            if (price == 0) {
                price = AdConfigManager.getInstance().getDefaultPrice(retryPolicy.getKey(), price);
            }

            // Read here only for the log line below.
            boolean personalizedAdState = RewardAdManager.getInstance().getEnabled();

            AdResponse response = requestFactory.request(context, retryPolicy, price, slotType);
            int code = response.getStatusCode();
            // There is one refresh only. If the retry also answers 40010, the code is not 200, so
            // "server error status:40010" is reported.
            if (code == 40010) {// 刷新密钥后重试
                EncryptManager.getInstance().refreshKey();
                response = requestFactory.request(context, retryPolicy, price, slotType);
                code = response.getStatusCode();
            }

            if (code == 200) {
                String body = response.getBody();
                Logger.debug("ULinkFeedAdvert", body);
                JSONObject resultJson = new JSONObject(body);
                // A missing "ret" becomes -1 and falls into the generic failure branch.
                int ret_code = resultJson.optInt("ret", -1);
                String requestId = resultJson.optString("request_id");
                Logger.info("ULinkFeedAdvert", "resultJson is : " + resultJson);
                Logger.info("ULinkFeedAdvert", "requestId is : " + requestId);
                Logger.info("ULinkFeedAdvert", "personalizedAdState" + personalizedAdState);
                JSONObject data = resultJson.optJSONObject("data");
                // This test must come before the plain 40110 branch. Otherwise a 40110 during the
                // retry would start another reset and retry.
                if (ret_code == 40110 && retrying) {
                    callback.onFailure(new AdException("get advert resource exception code:" + ret_code));
                } else if (ret_code == 40110) {// 重置后等待回调再重试
                    retryAfterTimeout(retryPolicy, price, slotType, callback);
                } else if (ret_code == 0) {
                    // A "ret" of 0 with no "data" object is treated the same as an empty ad list.
                    if (data == null) {
                        callback.onFailure(new AdException("No advert resource"));
                        return;
                    }
                    dispatchAdList(retryPolicy, callback, data);
                } else {
                    callback.onFailure(new AdException("get advert resource exception code:" + ret_code));
                }
            } else {
                callback.onFailure(new AdException("server error status:" + code));
            }

        } catch (Throwable e) {
            callback.onFailure(new AdException(e.getMessage()));

            e.printStackTrace();
            ErrorReporter.getInstance().report(e);
        }
    }
}
