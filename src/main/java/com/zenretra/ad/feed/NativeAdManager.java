/*
 * Loads one native feed ad for a placement from the ad source its configuration names (qa_gdt,
 * qa_ks, qa_hads or qa_oppo, qa_bd, qa_lx), and can load a backup source alongside it. It turns
 * the chosen result into an AdData for the NativeAdCallback, then wires the caller's views to that
 * source's click, exposure, download and video callbacks. Control runs from load or loadWithConfig
 * through prepareAd and postLoadTask to LoadTask, all on the main-thread uiHandler. Source
 * listeners call markLoaded or switchToFallback, which record primaryState and fallbackState and
 * post message 294; that message decides once, under adFilled, which stored result to re-post as a
 * conversion message that builds the AdData. After onLoaded, the caller must call bindView or
 * bindViewWithContainer, which bind the selected source and forward events to adListener and
 * mediaListener, while reportUrls sends tracking requests throughout.
 */
package com.zenretra.ad.feed;

import com.zenretra.api.core.nativead.NativeAd.VideoListener;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.lenovo.sdk.open.LXSDK;
import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXSdkConfig;
import com.lenovo.sdk.open.LXNativeActionListener;
import com.lenovo.sdk.open.LXNativeMediaListener;
import com.lenovo.sdk.open.LXNativeLoader;
import com.lenovo.sdk.open.LXNativeData;
import com.zenretra.ads.util.AdConfigParser;
import com.zenretra.ads.util.AppContextHolder;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.api.core.nativead.QaNativeAdBaseView;
import com.zenretra.crypto.CryptoKeys;
import com.zenretra.crypto.DesCipher;
import com.zenretra.common.net.HttpClient;
import com.zenretra.ad.compliance.ComplianceController;
import com.zenretra.ad.compliance.DeviceIdCache;
import com.zenretra.ui.util.ViewUtils;
import com.zenretra.core.model.AdConfigGroup;
import com.zenretra.core.model.AdInfo;
import com.zenretra.d.ad.DeeplinkAdManager;
import com.zenretra.api.comm.SdkVersion;
import com.zenretra.hads.nativead.AdActionListener;
import com.zenretra.hads.nativead.HadsNativeAdLoader;
import com.zenretra.hads.model.AdData;
import com.zenretra.hads.util.parse.AdDataParser;
import com.zenretra.hads.util.parse.RequestKeys;
import com.zenretra.hads.util.parse.StringParser;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 信息流广告统一管理类
 */
public final class NativeAdManager {
  /**
   * Static, so it is shared by every instance: buildVideoOption mutes qa_gdt auto-play when it is
   * false, and bindKsAd passes it as the qa_ks video sound flag.
   */
  public static boolean soundEnabled;
  /**
   * Rebuilt for every qa_ks conversion in message 281 and then handed to the new AdData as its
   * imageUrls.
   */
  private List<String> imageUrls;
  Context context;
  /**
   * A qa_hads result that is already an AdData; message 294 sets its owner and sourceType 0 and
   * delivers it without any conversion message.
   */
  AdData hadsAdData;
  /**
   * Holds a single KsNativeAd; message 294 copies it into ksAdData and posts it as message 281.
   * Primary and fallback share this one field.
   */
  KsNativeAd ksAdDataList;
  /**
   * Results for a qa_gdt primary config; message 294 uses only element 0.
   */
  List < NativeUnifiedADData > gdtAdList;
  /**
   * Results for a qa_gdt fallback config; message 294 uses only element 0 when the fallback is
   * chosen.
   */
  List < NativeUnifiedADData > gdtFallbackList;
  /**
   * The qa_ks ad chosen for delivery; bindKsAd binds it only when it is non-null.
   */
  KsNativeAd ksAdData;
  /**
   * The qa_gdt ad chosen for delivery; bindGdtAd, resume and destroy act on it.
   */
  NativeUnifiedADData gdtAdData;
  /**
   * The qa_bd result used when primaryAd is the config that fills.
   */
  NativeResponse bdAdFirst;
  /**
   * The qa_bd result used when fallbackAd is the config that fills.
   */
  NativeResponse bdAdSecond;
  /**
   * The qa_bd response chosen for delivery, converted in message 4386 and bound by bindBdAd.
   */
  NativeResponse bdAdData;
  /**
   * Receives onLoaded or onFailed during loading and filling. Binding-time failures go to
   * adListener instead.
   */
  NativeAdCallback listener;
  /**
   * The qa_lx ad chosen for delivery; bindLxAd returns early while it is null.
   */
  public LXNativeData lxAdData;
  /**
   * A qa_lx result that waits here until message 294 picks it. Primary and fallback share this
   * field.
   */
  LXNativeData lxAdDataPending;
  public boolean adShown = false;
  /**
   * Receives video events forwarded from the qa_gdt, qa_ks and qa_lx players once a view is bound.
   */
  public VideoListener mediaListener;
  /**
   * Set by the caller before binding. Clicks call onStart, exposures call onStop, download state
   * changes call onProgress, and bind errors call onFail.
   */
  public AdStatusCallback adListener;
  /**
   * Configuration for this placement. Its subAds supply the fallback, and its errorReportUrl is
   * used for every error report, including errors for the fallback.
   */
  public AdInfo primaryAd;
  /**
   * Placement id used to look up the cached config under the key adId + "_native" and sent in
   * error reports.
   */
  private String adId;
  private AdData nativeAdData;
  private BaiduNativeManager bdNativeManager;
  private HadsNativeAdLoader hadsLoader;
  private NativeUnifiedAD gdtNativeAd;
  private QaNativeAdBaseView adView;
  private ViewGroup adContainer;
  private FrameLayout mediaContainer;
  private MediaView mediaView;
  /**
   * Created in prepareAd only when the config has a non-empty deeplinkUrl; every binder's click
   * handler calls execute on it.
   */
  private DeeplinkAdManager hadsTracker;
  /**
   * Views the caller passes as clickable. bindLxAd appends to this list in place, and bindKsAd
   * copies it into a list of its own.
   */
  private List < View > clickViews;
  /**
   * Second list of clickable views; qa_gdt uses it only when its SDK version is 1100 or higher.
   */
  private List < View > extraClickViews;
  private HashMap < String, AdConfigGroup > adConfigs;
  /**
   * First non-null entry of primaryAd.subAds, set by pickFallbackAd; it stays null when the
   * primary config has no backup.
   */
  private AdInfo fallbackAd;
  /**
   * Becomes true when message 294 reaches a decision, so later 294 messages (for example the
   * second source reporting in) are ignored and each load delivers at most one result or one
   * failure.
   */
  private boolean adFilled;
  /**
   * 0 before any report, 1 after markLoaded, 2 after switchToFallback. Set from an AdInfo whose
   * adType is SUBAD.
   */
  int primaryState;
  /**
   * Same states as primaryState (0, 1 or 2), but set from an AdInfo whose adType is FIRSTAD.
   */
  int fallbackState;
  /**
   * Set to true only when message 294 delivers a qa_hads result; registerHadsView does nothing
   * until then.
   */
  boolean viewBound = false;
  /**
   * Uses the main looper, so every LoadTask, every fill decision and every AdData conversion runs
   * one at a time on the UI thread. The field states therefore need no locking as long as the SDK
   * callbacks also arrive on that thread.
   */
  Handler uiHandler = new Handler(Looper.getMainLooper()) {
    @SuppressWarnings( {
      "unchecked"
    })
    @Override
    public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
      // Message 279 carries a NativeUnifiedADData from message 294 and turns it into an AdData
      // with sourceType 1.
      case 279:
        try {
          if (nativeAdData != null) {
            nativeAdData = null;
          }
          // A new AdData is built for every message, so an AdData already handed to the listener
          // is never changed by a later conversion.
          nativeAdData = new AdData();
          gdtAdData = (NativeUnifiedADData) msg.obj;
          if (gdtAdData != null) {
            nativeAdData.owner = NativeAdManager.this;
            nativeAdData.title = gdtAdData.getTitle();
            nativeAdData.desc = gdtAdData.getDesc();
            nativeAdData.imageUrl = gdtAdData.getImgUrl();
            nativeAdData.iconUrl = gdtAdData.getIconUrl();
            nativeAdData.sourceType = 1;
            nativeAdData.adLabel = "广告";
            nativeAdData.logoUrl = "";
            nativeAdData.imageWidth = gdtAdData.getPictureWidth();
            nativeAdData.imageHeight = gdtAdData.getPictureHeight();
            // Interaction type 2 marks an app ad and 1 any other ad. The qa_ks, qa_bd and qa_lx
            // branches map to the same two values.
            if (gdtAdData.isAppAd()) {
              nativeAdData.interactionType = 2;
            } else {
              nativeAdData.interactionType = 1;
            }
            if (gdtAdData.getVideoDuration() == 0) {
              nativeAdData.videoDuration = 0;
            } else {
              nativeAdData.videoDuration = gdtAdData.getVideoDuration();
            }
            // Takes the SDK image list when it is non-empty. For pattern types 1 and 4 this is
            // replaced just below by a one-element list.
            if ((gdtAdData.getImgList() != null) && (gdtAdData.getImgList().size() > 0)) {
              nativeAdData.imageUrls = gdtAdData.getImgList();
            }
            // Pattern type 2, the one bindGdtAd attaches a MediaView for, becomes materialType 1.
            // Types 1 and 4 become 2 with the main image as the only list entry, type 3 becomes 3,
            // and any other type leaves materialType at the AdData default.
            if (gdtAdData.getAdPatternType() == 2) {
              nativeAdData.materialType = 1;
            } else if ((gdtAdData.getAdPatternType() == 1) || (gdtAdData.getAdPatternType() == 4)) {
              nativeAdData.materialType = 2;
              if (gdtAdData.getImgUrl() != null) {
                List < String > imgList = new ArrayList < String > ();
                imgList.add(gdtAdData.getImgUrl());
                nativeAdData.imageUrls = imgList;
              }
            } else if (gdtAdData.getAdPatternType() == 3) {
              nativeAdData.materialType = 3;
            }
            if (listener != null) {
              if (nativeAdData != null) {
                listener.onLoaded(nativeAdData);
              } else {
                if (listener == null) {
                  return;
                }
                listener.onFailed("gdt_error: nativeAdData is empty");
              }
            }
          } else {
            // A message with a null obj reports a failure instead of delivering an empty AdData.
            if (listener != null) {
              listener.onFailed("gdt_error: ad info is empty,in handler");
            }
          }

        } catch (Throwable e) {
          if (listener != null) {
            listener.onFailed("Request error or error 8103 " + e.getMessage());
          }
        }
        break;
      // Message 281 carries a KsNativeAd and turns it into an AdData with sourceType 3.
      case 281:
        try {
          if (nativeAdData != null) {
            nativeAdData = null;
          }
          nativeAdData = new AdData();
          ksAdData = (KsNativeAd) msg.obj;
          if (ksAdData != null) {
            nativeAdData.owner = NativeAdManager.this;
            // The title is the first non-empty value of app name, product name and action
            // description. If all three are empty the title stays at its default.
            if (!TextUtils.isEmpty(ksAdData.getAppName())) {
              nativeAdData.title = ksAdData.getAppName();
            } else if (!TextUtils.isEmpty(ksAdData.getProductName())) {
              nativeAdData.title = ksAdData.getProductName();
            } else if (!TextUtils.isEmpty(ksAdData.getActionDescription())) {
              nativeAdData.title = ksAdData.getActionDescription();
            }
            nativeAdData.sourceType = 3;
            nativeAdData.desc = ksAdData.getAdDescription();
            nativeAdData.iconUrl = ksAdData.getAppIconUrl();
            // Unlike the fixed labels of the other branches, the qa_ks label and logo come from
            // the ad's own source fields.
            nativeAdData.adLabel = ksAdData.getAdSource();
            nativeAdData.logoUrl = ksAdData.getAdSourceLogoUrl(0);
            nativeAdData.videoWidth = ksAdData.getVideoWidth();
            nativeAdData.videoHeight = ksAdData.getVideoHeight();
            // qa_ks interaction 1 maps to 2 and 2 maps to 1, which swaps the numbers into this
            // class's convention. Other values leave the default.
            int ksInteractionType = ksAdData.getInteractionType();
            switch (ksInteractionType) {
            case 1:
              nativeAdData.interactionType = 2;
              break;
            case 2:
              nativeAdData.interactionType = 1;
              break;
            default:
              break;
            }
            // The duration is scaled by 1000, so 15 becomes 15000; messages 279 and 311 copy the
            // duration unchanged.
            if (ksAdData.getVideoDuration() == 0) {
              nativeAdData.videoDuration = 0;
            } else {
              nativeAdData.videoDuration = ksAdData.getVideoDuration() * 1000;
            }
            int materialType = ksAdData.getMaterialType();
            switch (materialType) {
            case 0:
              nativeAdData.materialType = 0;
              break;
            case 1:
              nativeAdData.materialType = 1;
              break;
            case 2:
              nativeAdData.materialType = 2;
              break;
            case 3:
              nativeAdData.materialType = 3;
              break;
            default:
              break;
            }
            // The video cover image supplies imageUrl, and an empty string is used when there is
            // none.
            if (ksAdData.getVideoCoverImage() != null) {
              nativeAdData.imageUrl = ksAdData.getVideoCoverImage().getImageUrl();
            } else {
              nativeAdData.imageUrl = "";
            }
            // Collects every image URL but takes the width and height from the first image only.
            // For example, three images give a list of three URLs sized by image 0.
            if ((ksAdData.getImageList() != null) && (ksAdData.getImageList().size() > 0)) {
              imageUrls = new ArrayList < String > ();
              for (int i = 0; i < ksAdData.getImageList().size(); i++) {
                imageUrls.add(ksAdData.getImageList().get(i).getImageUrl());
              }
              nativeAdData.imageUrls = imageUrls;
              nativeAdData.imageWidth = ksAdData.getImageList().get(0).getWidth();
              nativeAdData.imageHeight = ksAdData.getImageList().get(0).getHeight();
            }
            listener.onLoaded(nativeAdData);
          } else {
            if (listener != null) {
              listener.onFailed("Request error 8205");
            }
          }
        } catch (Throwable e) {
          if (listener != null) {
            listener.onFailed("Request error or error 8203 " + e.getMessage());
          }
        }
        break;
      // Message 311 carries an LXNativeData and turns it into an AdData with sourceType 4 and an
      // empty label and logo.
      case 311:
        try {
          if (nativeAdData != null) {
            nativeAdData = null;
          }
          nativeAdData = new AdData();
          lxAdData = (LXNativeData) msg.obj;
          if (lxAdData != null) {

            nativeAdData.owner = NativeAdManager.this;
            nativeAdData.title = lxAdData.getTitle();
            nativeAdData.desc = lxAdData.getDescription();
            nativeAdData.imageUrl = lxAdData.getImgUrl();
            nativeAdData.iconUrl = lxAdData.getIconUrl();
            nativeAdData.sourceType = 4;
            nativeAdData.adLabel = "";
            nativeAdData.logoUrl = "";
            nativeAdData.imageWidth = lxAdData.getImageWidth();
            nativeAdData.imageHeight = lxAdData.getImageHeight();
            // qa_lx interaction 1 maps to 2 and 0 maps to 1. Unlike the other branches, any other
            // value is set to 0 explicitly.
            if (lxAdData.getInteractionType() == 1) {
              nativeAdData.interactionType = 2;
            } else if (lxAdData.getInteractionType() == 0) {
              nativeAdData.interactionType = 1;
            } else {
              nativeAdData.interactionType = 0;
            }

            if (lxAdData.getVideoDuration() == 0) {
              nativeAdData.videoDuration = 0;
            } else {
              nativeAdData.videoDuration = lxAdData.getVideoDuration();
            }
            if ((lxAdData.getImgList() != null) && (lxAdData.getImgList().size() > 0)) {
              nativeAdData.imageUrls = lxAdData.getImgList();
            }

            // Material types 8 and 7, the ones bindLxAd shows a media view for, become 1. Types 4
            // and 5 become 2 with a single-image list, and type 3 becomes 3.
            if (lxAdData.getMaterialType() == 8 || lxAdData.getMaterialType() == 7) {
              nativeAdData.materialType = 1;
            } else if ((lxAdData.getMaterialType() == 4) || (lxAdData.getMaterialType() == 5)) {
              nativeAdData.materialType = 2;
              if (lxAdData.getImgUrl() != null) {
                List < String > imgList = new ArrayList < String > ();
                imgList.add(lxAdData.getImgUrl());
                nativeAdData.imageUrls = imgList;
              }
            } else if (lxAdData.getMaterialType() == 3) {
              nativeAdData.materialType = 3;
            }

            if (listener != null) {
              if (nativeAdData != null) {
                listener.onLoaded(nativeAdData);
              } else {
                if (listener == null) {
                  return;
                }
                listener.onFailed("gdt_error: nativeAdData is empty");
              }
            }
          } else {
            if (listener != null) {
              listener.onFailed("gdt_error: ad info is empty,in handler");
            }
          }

        } catch (Throwable e) {
          if (listener != null) {
            listener.onFailed("Request error or error 8103 " + e.getMessage());
          }
        }
        break;
      // Message 4386 carries a NativeResponse and turns it into an AdData with sourceType 2.
      case 4386:
        try {
          if (nativeAdData != null) {
            nativeAdData = null;
          }
          nativeAdData = new AdData();
          bdAdData = (NativeResponse) msg.obj;
          if (bdAdData != null) {
            nativeAdData.owner = NativeAdManager.this;
            String title = bdAdData.getTitle();
            String brandName = bdAdData.getBrandName();
            String desc = bdAdData.getDesc();
            // The brand name wins over the title, and desc falls back to the title. For example,
            // brand "B", title "T" and an empty desc give title "B" and desc "T".
            if (!TextUtils.isEmpty(brandName)) {
              nativeAdData.title = brandName;
            } else if (!TextUtils.isEmpty(title)) {
              nativeAdData.title = title;
            }
            if (!TextUtils.isEmpty(desc)) {
              nativeAdData.desc = desc;
            } else if (!TextUtils.isEmpty(title)) {
              nativeAdData.desc = title;
            }

            nativeAdData.sourceType = 2;
            nativeAdData.iconUrl = bdAdData.getIconUrl();
            nativeAdData.adLabel = "广告";
            nativeAdData.logoUrl = bdAdData.getAdLogoUrl();
            nativeAdData.imageWidth = bdAdData.getMainPicWidth();
            nativeAdData.imageHeight = bdAdData.getMainPicHeight();
            // Interaction type 2 is used only when hasAppInfo finds all four app fields. Otherwise
            // the ad is treated as type 1.
            if (hasAppInfo(bdAdData)) {
              nativeAdData.interactionType = 2;
            } else {
              nativeAdData.interactionType = 1;
            }
            // A null multi-picture list gives materialType 2 and a non-empty one gives 3. An empty
            // non-null list leaves the default.
            if (bdAdData.getMultiPicUrls() == null) {
              nativeAdData.materialType = 2;
            } else if (bdAdData.getMultiPicUrls().size() > 0) {
              nativeAdData.materialType = 3;
            }

            if (!bdAdData.getImageUrl().isEmpty()) {
              nativeAdData.imageUrl = bdAdData.getImageUrl();
            } else {
              nativeAdData.imageUrl = "";
            }
            // Prefers the multi-picture list. Otherwise it wraps the main image in a one-element
            // list, and it leaves imageUrls unset when both are empty.
            if ((bdAdData.getMultiPicUrls() != null) && (bdAdData.getMultiPicUrls().size() > 0)) {
              nativeAdData.imageUrls = bdAdData.getMultiPicUrls();
            } else if (!bdAdData.getImageUrl().isEmpty()) {
              List < String > imgList = new ArrayList < String > ();
              imgList.add(bdAdData.getImageUrl());
              nativeAdData.imageUrls = imgList;
            }
            listener.onLoaded(nativeAdData);
          }
        } catch (Throwable e) {
          if (listener != null) {
            listener.onFailed("Request error or error 8305 " + e.getMessage());
          }
        }
        break;
      // Message 294 is the fill decision, posted by markLoaded and switchToFallback each time a
      // source reports.
      case 294:
        if (adFilled) {
          break;
        }
        // A loaded primary wins whatever the fallback state is, even if the fallback finished
        // first.
        if (primaryState == 1) {
          adFilled = true;
          if (primaryAd != null) {
            // Each stored result is re-posted as its own conversion message (279, 281, 4386 or
            // 311), so the AdData is built in one place. A qa_hads result is already an AdData and
            // is delivered directly.
            if (primaryAd.dspType.equals("qa_gdt")) {
              if ((gdtAdList != null) && (gdtAdList.size() > 0)) {
                Message gdtMsg = Message.obtain();
                gdtMsg.what = 279;
                gdtAdData = gdtAdList.get(0);
                gdtMsg.obj = gdtAdData;
                uiHandler.sendMessage(gdtMsg);
              } else {
                if (listener != null) {
                  listener.onFailed("fill mode gdt_error: ad info is empty");
                }
              }
            } else if (primaryAd.dspType.equals("qa_hads")) {
              if (listener != null) {
                if (hadsAdData != null) {
                  // Enables registerHadsView, which otherwise refuses to bind because a qa_hads
                  // result carries no SDK object for the other binders to detect.
                  viewBound = true;
                  hadsAdData.owner = NativeAdManager.this;
                  hadsAdData.sourceType = 0;
                  listener.onLoaded(hadsAdData);
                } else {
                  listener.onFailed("fill mode native_error: nativeAdData is empty");
                }
              }
            } else if (primaryAd.dspType.equals("qa_ks")) {
              if (ksAdDataList != null) {
                Message ksMsg = Message.obtain();
                ksMsg.what = 281;
                ksAdData = ksAdDataList;
                ksMsg.obj = ksAdData;
                uiHandler.sendMessage(ksMsg);
              } else {
                if (listener != null) {
                  listener.onFailed("fill mode ks_error: ad info is empty");
                }
              }
            } else if (primaryAd.dspType.equals("qa_bd")) {
              // A primary qa_bd config reads bdAdFirst; the fallback branch below reads
              // bdAdSecond.
              if (bdAdFirst != null) {
                Message bdMsg = Message.obtain();
                bdMsg.what = 4386;
                bdAdData = bdAdFirst;
                bdMsg.obj = bdAdData;
                uiHandler.sendMessage(bdMsg);
              } else {
                if (listener != null) {
                  listener.onFailed("fill mode bd_2_error: ad info is empty");
                }
              }

            } else if (primaryAd.dspType.equals("qa_lx")) {
              if (lxAdDataPending != null) {
                Message lxMsg = Message.obtain();
                lxMsg.what = 311;
                lxAdData = lxAdDataPending;
                lxMsg.obj = lxAdData;
                uiHandler.sendMessage(lxMsg);
              } else {
                if (listener != null) {
                  listener.onFailed("fill mode lx_error: ad info is empty");
                }
              }
            } else {
              if (listener != null) {
                listener.onFailed("fill mode no ad : type eror");
              }
            }
            // The fill URLs of the chosen config are reported once per decision, even when the
            // branch above reported missing data.
            reportUrls(primaryAd.fillUrls);
          } else {
            if (listener != null) {
              listener.onFailed("fill mode no ad 1");
              break;
            }
          }
        } else if ((primaryState == 2) && (fallbackState == 1)) {
          adFilled = true;
          if (fallbackAd != null) {
            if (fallbackAd.dspType.equals("qa_gdt")) {
              if ((gdtFallbackList != null) && (gdtFallbackList.size() > 0)) {
                Message gdtMsg = Message.obtain();
                gdtMsg.what = 279;
                gdtAdData = gdtFallbackList.get(0);
                gdtMsg.obj = gdtAdData;
                uiHandler.sendMessage(gdtMsg);
              } else {
                if (listener != null) {
                  listener.onFailed("fill mode 2 gdt_error: ad info is empty");
                }
              }
            } else if (fallbackAd.dspType.equals("qa_hads")) {
              if (listener != null) {
                if (hadsAdData != null) {
                  viewBound = true;
                  hadsAdData.owner = NativeAdManager.this;
                  hadsAdData.sourceType = 0;
                  listener.onLoaded(hadsAdData);
                } else {
                  listener.onFailed("fill mode 2 native_error: nativeAdData is empty");
                }
              }
            } else if (fallbackAd.dspType.equals("qa_ks")) {
              if (ksAdDataList != null) {
                Message ksMsg = Message.obtain();
                ksMsg.what = 281;
                ksAdData = ksAdDataList;
                ksMsg.obj = ksAdData;
                uiHandler.sendMessage(ksMsg);
              } else {
                if (listener != null) {
                  listener.onFailed("fill mode 2 ks_error: ad info is empty");
                }
              }
            } else if (fallbackAd.dspType.equals("qa_bd")) {
              if (bdAdSecond != null) {
                Message bdMsg = Message.obtain();
                bdMsg.what = 4386;
                bdAdData = bdAdSecond;
                bdMsg.obj = bdAdData;
                uiHandler.sendMessage(bdMsg);
              } else {
                if (listener != null) {
                  listener.onFailed("fill mode 2 bd_2_error: ad info is empty");
                }
              }

            } else if (fallbackAd.dspType.equals("qa_lx")) {
              if (lxAdDataPending != null) {
                Message lxMsg = Message.obtain();
                lxMsg.what = 311;
                lxAdData = lxAdDataPending;
                lxMsg.obj = lxAdData;
                uiHandler.sendMessage(lxMsg);
              } else {
                if (listener != null) {
                  listener.onFailed("fill mode2 lx_2_error: ad info is empty");
                }
              }
            } else {
              if (listener != null) {
                listener.onFailed("fill mode 2 no ad : type eror");
              }
            }
            reportUrls(fallbackAd.fillUrls);
          } else {
            if (listener != null) {
              listener.onFailed("fill mode no ad 2");
              break;
            }
          }
        } else if ((primaryState == 2) && (fallbackState == 2)) {
          adFilled = true;
          if (listener != null) {
            listener.onFailed("fill mode no ad");
          }
          break;
        }
      // Message 294 falls through to here when no branch decides. For example, with primaryState 0
      // and fallbackState 1 the primary is still loading, so adFilled stays false and the
      // primary's later report decides. Any other message code is ignored.
      default:
        return;
      }
    }
  };

  /**
   * Only stores its arguments; nothing is requested until load or loadWithConfig is called.
   */
  public NativeAdManager(final Context context, final String adId, final NativeAdCallback listener) {
    this.context = context;
    this.adId = adId;
    this.listener = listener;
  }

  /**
   * Used only for qa_gdt ads with pattern type 2. The video auto-plays muted unless soundEnabled
   * is set, the detail page plays with sound, and the SDK keeps all playback control.
   */
  private static VideoOption buildVideoOption() {
    VideoOption.Builder builder = new VideoOption.Builder();
    builder.setAutoPlayPolicy(1);
    builder.setAutoPlayMuted(!soundEnabled /*默认视频播放产生的声音是否静音*/);
    builder.setDetailPageMuted(false);
    builder.setNeedCoverImage(true);
    builder.setNeedProgressBar(true);
    builder.setEnableDetailPage(true);
    builder.setEnableUserControl(false /* 若设置为true，您需要自己实现视频播放控制，监听视图点击事件，请查阅相关文档，若设置为false则所有控制都由sdk内部实现。 */);
    return builder.build();
  }

  /**
   * 判断百青藤返回的广告是否带有完整的app信息
   *
   * @param ad 百青藤返回的值
   * @return 如果有app信息，返回 true；否则返回false
   */
  private static boolean hasAppInfo(NativeResponse ad) {
    // Every one of the four app fields must be non-empty, and any exception from the response
    // counts as missing info.
    try {
      if (!TextUtils.isEmpty(ad.getAppVersion()) && !TextUtils.isEmpty(ad.getPublisher()) && !TextUtils.isEmpty(ad.getAppPrivacyLink()) && !TextUtils.isEmpty(ad.getAppPermissionLink())) {
        return true;
      }
    } catch (Throwable e) {
    }
    return false;
  }

  /**
   * Sends one fire-and-forget GET per URL after its time macros are filled. A null list throws
   * inside the loop and is swallowed, so nothing is sent, and an exception part-way through skips
   * the remaining URLs.
   */
  static void reportUrls(final List < String > urls) {
    try {
      for (final String url : urls) {
        final String vUrl = replaceEventTime(url);
        HttpClient.get(vUrl, 261, new StringParser(), null);
      }
    } catch (Throwable e) {
    }
  }

  /**
   * 替换 __EVENT_TIME_START__、__EVENT_TIME_END__ 的值，结束时间为开始时间加上随机的 5~64 毫秒
   *
   * @param url 信息
   * @return url
   */
  private static String replaceEventTime(String url) {
    // 当前设备的系统时间戳(毫秒时间戳)
    long timeStart = System.currentTimeMillis();
    // Each URL gets its own start time because this runs once per URL in reportUrls.
    try {
      if (url.contains("__EVENT_TIME_START__")) {
        url = url.replace("__EVENT_TIME_START__", String.valueOf(timeStart));
      }
      Random r = new Random();
      // nextInt(60) yields 0 to 59, so the end time is 5 to 64 ms after the start. For example, a
      // start of 1000 gives an end between 1005 and 1064.
      int tTimeStamp = 5 + r.nextInt(60);
      if (url.contains("__EVENT_TIME_END__")) {
        url = url.replace("__EVENT_TIME_END__", String.valueOf(timeStart + tTimeStamp));
      }
    } catch (Throwable t) {
    }
    return url;
  }

  /**
   * Returns the first non-null entry of primaryAd.subAds and also stores it in fallbackAd. When
   * there is none, fallbackAd keeps its earlier value, which is null before any fallback was
   * picked.
   */
  private AdInfo pickFallbackAd() {
    List < AdInfo > fallbacks = primaryAd.subAds;
    for (AdInfo fallback : fallbacks) {
      if (fallback != null) {
        fallbackAd = fallback;
        break;
      }
    }
    return fallbackAd;
  }

  /**
   * Stores the caller's views and binds the config chosen below. It does not call bindLxAd,
   * because that binder needs the container that only bindViewWithContainer supplies.
   */
  public final void bindView(final QaNativeAdBaseView view, final FrameLayout videoLayout, final List < View > imageViews, final List < View > clickableViews) {
    this.adView = view;
    this.mediaContainer = videoLayout;
    this.clickViews = imageViews;
    this.extraClickViews = clickableViews;
    AdInfo ad = primaryAd;
    // The primary config is used when its adType is NOFILL or primaryState is 1. Otherwise
    // fallbackAd is used if fallbackState is 1, and nothing is bound if neither holds. For
    // example, primaryState 2 with fallbackState 1 binds fallbackAd.
    if (ad.adType != AdInfo.AdType.NOFILL.value && primaryState != 1) {
      if (fallbackState != 1) {
        return;
      }
      ad = fallbackAd;
    }
    if (ad != null) {
      // Every binder returns early when its own source data is absent, so calling all of them is
      // how the delivered source gets picked.
      bindGdtAd(ad);
      bindKsAd(ad);
      registerHadsView(ad);
      bindBdAd(ad);
    }
  }

  /**
   * Only the qa_gdt ad has a resume hook here; other sources need no call.
   */
  public final void resume() {
    if (gdtAdData != null) {
      gdtAdData.resume();
    }
  }

  /**
   * Records a failed source and posts message 294 to re-run the fill decision. An adType of SUBAD
   * sets primaryState to 2 and FIRSTAD sets fallbackState to 2, while any other adType changes
   * neither.
   */
  final void switchToFallback(AdInfo adConfig) {
    if (adConfig.adType == AdInfo.AdType.SUBAD.value) {
      primaryState = 2;
    } else if (adConfig.adType == AdInfo.AdType.FIRSTAD.value) {
      fallbackState = 2;
    }
    uiHandler.sendEmptyMessage(294);
  }

  /**
   * Records a loaded source with the same SUBAD/FIRSTAD mapping as switchToFallback, then posts
   * message 294 so the fill decision runs.
   */
  final void markLoaded(AdInfo adConfig) {
    if (adConfig.adType == AdInfo.AdType.SUBAD.value) {
      primaryState = 1;
    } else if (adConfig.adType == AdInfo.AdType.FIRSTAD.value) {
      fallbackState = 1;
    }
    uiHandler.sendEmptyMessage(294);
  }

  /**
   * Destroys the qa_gdt ad and cancels message 289 still pending on the qa_hads loader's handler.
   * Dropping the loader also makes registerHadsView a no-op.
   */
  public final void destroy() {
    if (gdtAdData != null) {
      gdtAdData.destroy();
    }
    if (hadsLoader != null) {
      hadsLoader.handler.removeMessages(289);
      hadsLoader = null;
    }
  }

  /**
   * Failure codes: 8003 for an empty dspType, 8004 for a null config and 8005 for any other
   * exception. The deeplink tracker is created whenever deeplinkUrl is set, even when the dspType
   * check failed.
   */
  private void prepareAd(AdInfo adConfig) {
    try {
      if (adConfig != null) {
        if (!adConfig.dspType.isEmpty()) {
          try {
            postLoadTask(adConfig);
          } catch (Throwable e) {
            if (listener != null) {
              listener.onFailed("AD Exception");
            }
          }
        } else {
          if (listener != null) {
            listener.onFailed("Request error 8003");
          }
        }
        if (!TextUtils.isEmpty(adConfig.deeplinkUrl)) {
          String url = adConfig.deeplinkUrl;
          hadsTracker = new DeeplinkAdManager(context, url, adId);
        }
      } else {
        if (listener != null) {
          listener.onFailed("Request error 8004");
        }
      }
    } catch (Throwable e) {
      if (listener != null) {
        listener.onFailed("Request error 8005" + e.getMessage());
      }
    }
  }

  /**
   * Does the same as bindView, but also stores the outer container and binds qa_lx, which needs
   * that container.
   */
  public final void bindViewWithContainer(final ViewGroup container, final QaNativeAdBaseView bannerBaseView, final FrameLayout videoLayout, final List < View > imageViews, final List < View > clickableViews) {
    this.adContainer = container;
    this.adView = bannerBaseView;
    this.mediaContainer = videoLayout;
    this.clickViews = imageViews;
    this.extraClickViews = clickableViews;
    AdInfo ad = primaryAd;
    if (ad.adType != AdInfo.AdType.NOFILL.value && primaryState != 1) {
      if (fallbackState != 1) {
        return;
      }
      ad = fallbackAd;
    }

    if (ad != null) {
      bindGdtAd(ad);
      bindKsAd(ad);
      registerHadsView(ad);
      bindBdAd(ad);
      bindLxAd(ad);
    }
  }

  /**
   * 使用缓存的后台配置加载广告
   */
  public final void load() {
    // Each early exit reports through listener and returns, so no request starts without a
    // placement id and cached settings.
    try {
      if (TextUtils.isEmpty(adId)) {
        if (listener != null) {
          listener.onFailed("adId is empty!");
        }
        return;
      }
      adConfigs = AdConfigParser.loadCachedSettings(context);
      if ((adConfigs == null) || (adConfigs.size() <= 0)) {
        if (listener != null) {
          listener.onFailed("Request error 8001");
        }
        return;
      }
      try {
        // The entry is looked up under adId + "_native", so adId "123" reads "123_native". A
        // missing entry throws on .adInfo and is reported as 8000.
        primaryAd = adConfigs.get(adId + "_native").adInfo;
        prepareAd(primaryAd);
      } catch (Throwable e) {
        if (listener != null) {
          listener.onFailed("Request error 8000");
        }
      }
    } catch (Throwable e) {
      if (listener != null) {
        listener.onFailed("Request error 8002" + e.getMessage());
      }
    }
  }

  @Deprecated
  public final void loadWithConfig(AdInfo adInfo) {
    try {
      if (TextUtils.isEmpty(adId)) {
        if (listener != null) {
          listener.onFailed("adId is empty!");
        }
        return;
      }
      this.primaryAd = adInfo;
      prepareAd(primaryAd);
    } catch (Throwable e) {
      if (listener != null) {
        listener.onFailed("Request error 8010" + e.getMessage());
      }
    }
  }

  /**
   * Binds the qa_gdt ad to adView, forwards its events, and for pattern type 2 also plays its
   * video inside mediaContainer.
   */
  private void bindGdtAd(final AdInfo adConfig) {
    try {
      if ((gdtAdData == null) || (adView == null)) {
        return;
      }
      FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(0, 0, Gravity.BOTTOM);
      // SDK versions 1100 and up get the overload that takes a second click list, but only when
      // extraClickViews is non-empty. Otherwise only clickViews is passed.
      if (ViewUtils.parseLastSegment(SDKStatus.getIntegrationSDKVersion()) >= 1100) {
        if ((null != extraClickViews) && extraClickViews.size() > 0) {
          gdtAdData.bindAdToView(context, adView, fl, clickViews, extraClickViews);
        } else {
          gdtAdData.bindAdToView(context, adView, fl, clickViews);
        }
      } else {
        gdtAdData.bindAdToView(context, adView, fl, clickViews);
      }
      // A click calls adListener.onStart and reports the click URLs, an exposure calls onStop and
      // reports the show URLs, and both report only when adListener is set. A click also runs the
      // deeplink tracker if there is one.
      gdtAdData.setNativeAdEventListener(new NativeADEventListener() {
        @Override
        public final void onADClicked() {
          if (adListener != null) {
            adListener.onStart();
            reportUrls(adConfig.clickUrls);
          }
          if (hadsTracker != null) {
            hadsTracker.execute();
          }
        }

        @Override
        public final void onADError(final AdError error) {
          if (adListener != null) {
            adListener.onFail(error.getErrorCode() + ": " + error.getErrorMsg());
          }
        }

        @Override
        public final void onADExposed() {
          if (adListener != null) {
            adListener.onStop();
            reportUrls(adConfig.showUrls);
          }
        }

        @Override
        public final void onADStatusChanged() {
          if (adListener != null) {
            adListener.onProgress(gdtAdData.isAppAd(), gdtAdData.getAppStatus(), gdtAdData.getProgress());
          }
        }
      });
      // Pushes the current download state at once, so the caller's button is correct before the
      // first status change arrives.
      if (adListener != null) {
        adListener.onProgress(gdtAdData.isAppAd(), gdtAdData.getAppStatus(), gdtAdData.getProgress());
      }
      // Only pattern type 2 plays video here, and it needs mediaContainer; without one the failure
      // goes to adListener and the video is skipped.
      if (gdtAdData.getAdPatternType() == 2) {
        if (mediaContainer != null) {
          mediaView = new MediaView(context);
        } else {
          if (adListener != null) {
            adListener.onFail("MediaView is null or  invisible");
          }
          return;
        }
        mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The MediaView is new, so it has no parent yet. Clearing mediaContainer first leaves this
        // view as its only child.
        if (null != mediaView) {
          if (mediaView.getParent() == null) {
            if (null != mediaContainer) {
              mediaContainer.removeAllViews();
              mediaContainer.addView(mediaView);
            }
          }
        }
        final VideoOption mVideoOption = buildVideoOption();
        gdtAdData.bindMediaView(mediaView, mVideoOption, new NativeADMediaListener() {
          @Override
          public final void onVideoClicked() {
            if (mediaListener != null) {
              mediaListener.onVideoClicked();
            }
          }

          @Override
          public final void onVideoCompleted() {
            if (mediaListener != null) {
              mediaListener.onVideoCompleted();
            }
          }

          @Override
          public final void onVideoError(final AdError error) {
            if (mediaListener != null) {
              mediaListener.onVideoError("ErrorMsg:" + error.getErrorMsg() + "  ErrorCode:" + error.getErrorCode());
            }
          }

          @Override
          public final void onVideoInit() {
            if (mediaListener != null) {
              mediaListener.onVideoInit();
            }
          }

          @Override
          public final void onVideoLoaded(final int duration) {
            if (mediaListener != null) {
              mediaListener.onVideoLoaded(duration);
            }
          }

          @Override
          public final void onVideoLoading() {
            if (mediaListener != null) {
              mediaListener.onVideoLoading();
            }
          }

          @Override
          public final void onVideoPause() {
            if (mediaListener != null) {
              mediaListener.onVideoPause();
            }
          }

          @Override
          public final void onVideoReady() {
            if (mediaListener != null) {
              mediaListener.onVideoReady();
            }
          }

          @Override
          public final void onVideoResume() {
            if (mediaListener != null) {
              mediaListener.onVideoResume();
            }
          }

          @Override
          public final void onVideoStart() {
            if (mediaListener != null) {
              mediaListener.onVideoStart();
            }
          }

          @Override
          public final void onVideoStop() {
            if (mediaListener != null) {
              mediaListener.onVideoStop();
            }
          }
        });
        // Playback starts only after the MediaView and the video listener are attached.
        gdtAdData.startVideo();
      }
    } catch (Throwable e) {
      // A binding exception is sent to the error report URL and to adListener, but the load result
      // already delivered stays in place.
      reportError(adConfig, "8014 catch", e.getMessage());
      if (adListener != null) {
        adListener.onFail("Request error 8014" + e.getMessage());
      }
      e.printStackTrace();
    }
  }

  /**
   * Returns at once unless lxAdData, adView and adContainer are all set, which only
   * bindViewWithContainer guarantees.
   */
  private void bindLxAd(final AdInfo adConfig) {
    try {
      if ((lxAdData == null) || (adView == null) || (adContainer == null)) {
        return;
      }
      // Adds the container and adView to the caller's own clickViews list in place, and only when
      // that list is non-empty.
      if (null != clickViews && clickViews.size() > 0) {
        clickViews.add(adContainer);

        clickViews.add(adView);
      }
      ViewGroup.LayoutParams vl = adView.getLayoutParams();
      // Sets adView to 300 dp. For example, a density of 2.75 gives 825 pixels.
      vl.height = (int) (300 * context.getResources().getDisplayMetrics().density);
      adView.setLayoutParams(vl);
      adView.requestLayout();

      float density = context.getResources().getDisplayMetrics().density;
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
      //开发者可设置右下角角标的位置如在右下
      params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
      // The SDK returns the view to show. It is moved into adView, after clearing both adView and
      // the view's old parent, unless it is already a child of adView.
      View view = lxAdData.bindAdToView(adContainer, clickViews, params);
      if (view.getParent() != adView) {
        adView.removeAllViews();
        if (view.getParent() != null) {
          ((ViewGroup) view.getParent()).removeAllViews();
        }
        adView.addView(view);
      }
      lxAdData.setNativeActionListener(new LXNativeActionListener() {
        @Override
        public final void onClicked() {
          if (adListener != null) {
            adListener.onStart();
            reportUrls(adConfig.clickUrls);
          }
          if (hadsTracker != null) {
            hadsTracker.execute();
          }
        }

        @Override
        public final void onExposed() {
          if (adListener != null) {
            adListener.onStop();
            reportUrls(adConfig.showUrls);
          }
          // Reports a price only when the ad's ECPM is positive. p1 is the ECPM and p2 is the ECPM
          // times priceRatio, rounded; for example, 1000 with a ratio of 0.8 gives p2 = 800.
          if (lxAdData != null && adConfig != null) {
            int rPice = lxAdData.getECPM();
            if (rPice > 0) {
              try {
                JSONObject bidsV2 = new JSONObject();
                bidsV2.put("p1", rPice);
                bidsV2.put("adid", adConfig.adId);
                bidsV2.put("p2", (int) Math.round((rPice * adConfig.priceRatio)));
                // The JSON is DES-encrypted with CryptoKeys.key and URL-encoded. It is then sent
                // to the host read from the zenretra.report.host system property, which has a
                // built-in default.
                String enData = URLEncoder.encode(DesCipher.encryptDes(bidsV2.toString(), CryptoKeys.key));
                List < String > bidReportUrls = new ArrayList < String > ();
                bidReportUrls.add(System.getProperty("zenretra.report.host", "http://ad.reporting.example") + "/bid/p?data=" + enData);
                reportUrls(bidReportUrls);
              } catch (Throwable r) {
              }
            }
          }

        }

        @Override
        public final void onStatusChanged() {
          // Interaction type 0 reports non-app progress. For type 1, app statuses 0, 1, 4, 8 and
          // 16 pass through unchanged, 32 becomes 9, and other statuses are ignored. With no
          // adListener the status becomes -1, which matches no case, so nothing is called.
          int interactionType = lxAdData.getInteractionType();
          switch (interactionType) {
          case 0:
            if (adListener != null) {
              adListener.onProgress(false, lxAdData.getAppStatus(), lxAdData.getProgress());
            }
            break;
          case 1:
            int status = adListener != null ? lxAdData.getAppStatus() : -1;
            switch (status) {
            case 0:
              adListener.onProgress(true, 0, lxAdData.getProgress());
              break;
            case 1:
              adListener.onProgress(true, 1, lxAdData.getProgress());
              break;
            case 4:
              adListener.onProgress(true, 4, lxAdData.getProgress());
              break;
            case 8:
              adListener.onProgress(true, 8, lxAdData.getProgress());
              break;
            case 16:
              adListener.onProgress(true, 16, lxAdData.getProgress());
              break;
            case 32:
              adListener.onProgress(true, 9, lxAdData.getProgress());
              break;
            }
            break;
          }
        }

        @Override
        public final void onError(LXError excetion) {
          if (adListener != null) {
            adListener.onFail(excetion.getErrorCode() + ": " + excetion.getErrorMessage());
          }
          Log.e("LX.DEMO", "onError() >> with: error = [" + excetion.getErrorCode() + " ," + excetion.getErrorMessage() + "]");
        }
      });
      // Applies the same status mapping once right after binding, so the caller sees the current
      // state before any change event.
      int interactionType = lxAdData.getInteractionType();
      switch (interactionType) {
      case 0:
        if (adListener != null) {
          adListener.onProgress(false, lxAdData.getAppStatus(), lxAdData.getProgress());
        }
        break;
      case 1:
        int status = adListener != null ? lxAdData.getAppStatus() : -1;
        switch (status) {
        case 0:
          adListener.onProgress(true, 0, lxAdData.getProgress());
          break;
        case 1:
          adListener.onProgress(true, 1, lxAdData.getProgress());
          break;
        case 4:
          adListener.onProgress(true, 4, lxAdData.getProgress());
          break;
        case 8:
          adListener.onProgress(true, 8, lxAdData.getProgress());
          break;
        case 16:
          adListener.onProgress(true, 16, lxAdData.getProgress());
          break;
        case 32:
          adListener.onProgress(true, 9, lxAdData.getProgress());
          break;
        }
        break;
      }
      lxAdData.setNativeMediaListener(new LXNativeMediaListener() {

        @Override
        public final void onVideoComplete() {
          if (mediaListener != null) {
            mediaListener.onVideoCompleted();
          }
        }

        @Override
        public final void onVideoPause() {
          if (mediaListener != null) {
            mediaListener.onVideoPause();
          }
        }

        @Override
        public final void onVideoResume() {
          if (mediaListener != null) {
            mediaListener.onVideoResume();
          }
        }

        @Override
        public void onVideoStart() {
          if (mediaListener != null) {
            mediaListener.onVideoStart();
          }
        }

        @Override
        public final void onVideoError(LXError excetion) {
          if (mediaListener != null) {
            mediaListener.onVideoError("ErrorMsg:" + excetion.getErrorMessage() + " ErrorCode:" + excetion.getErrorCode());
          }
          Log.e("LX.DEMO", "onVideoError() >> with: error = [" + excetion.getErrorCode() + " ," + excetion.getErrorMessage() + "]");
        }
      });
      // Only material types 8 and 7 get a media view, moved into mediaContainer the same way as
      // the ad view above. For any other type mediaContainer is hidden.
      if (lxAdData.getMaterialType() == 8 || lxAdData.getMaterialType() == 7) {
        View mediaView = lxAdData.getMediaView(context);
        if (mediaView.getParent() != mediaContainer) {
          mediaContainer.removeAllViews();
          if (mediaView.getParent() != null) {
            ((ViewGroup) mediaView.getParent()).removeAllViews();
          }
          mediaContainer.addView(mediaView);
        }
        if (mediaContainer.getVisibility() == View.GONE) {
          mediaContainer.setVisibility(View.VISIBLE);
        }
      } else {
        mediaContainer.setVisibility(View.GONE);
      }
    } catch (Throwable e) {
      // Errors here are reported to the error URL under the code "8017 catch".
      reportError(adConfig, "8017 catch", e.getMessage());
      if (adListener != null) {
        adListener.onFail("Request error 8016" + e.getMessage());
      }
    }
  }

  /**
   * Binds the qa_ks ad and forwards its click, exposure, download and video events.
   */
  private void bindKsAd(final AdInfo adConfig) {
    try {
      if ((ksAdData == null) || (adView == null)) {
        return;
      }
      // Builds a new list of adView plus both caller lists, so the caller's lists are left
      // unchanged.
      List < View > clickViewList = new ArrayList < View > ();
      clickViewList.add(adView);
      if (null != clickViews && clickViews.size() > 0) {
        clickViewList.addAll(clickViews);
      }
      if (null != extraClickViews && extraClickViews.size() > 0) {
        clickViewList.addAll(extraClickViews);
      }
      ksAdData.registerViewForInteraction(adView, clickViewList, new KsNativeAd.AdInteractionListener() {
        @Override
        public final void onAdClicked(final View view, final KsNativeAd ad) {
          if (adListener != null) {
            adListener.onStart();
            reportUrls(adConfig.clickUrls);
          }
          if (hadsTracker != null) {
            hadsTracker.execute();
          }
        }

        @Override
        public final void onAdShow(final KsNativeAd ad) {
          if (adListener != null) {
            adListener.onStop();
            reportUrls(adConfig.showUrls);
          }
        }

        @Override
        public final boolean handleDownloadDialog(final DialogInterface.OnClickListener onClickListener) {
          Log.e("ad_demo", "onDownloadTipsDialogDismiss");
          return false;
        }

        @Override
        public final void onDownloadTipsDialogShow() {
          Log.e("ad_demo", "onDownloadTipsDialogShow");
        }

        /**
         * 下载二次确认弹窗消失
         */
        @Override
        public final void onDownloadTipsDialogDismiss() {
          Log.e("ad_demo", "onDownloadTipsDialogDismiss");
        }
      });
      // 设置视频通知监听回调
      ksAdData.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
        @Override
        public final void onVideoPlayStart() {
          if (mediaListener != null) {
            mediaListener.onVideoStart();
          }
        }

        @Override
        public void onVideoPlayComplete() {
          if (mediaListener != null) {
            mediaListener.onVideoCompleted();
          }
        }

        @Override
        public final void onVideoPlayError(final int what, final int extra) {
          if (mediaListener != null) {
            mediaListener.onVideoError("ErrorMsg:" + what + " ErrorCode:" + extra);
          }
        }

        @Override
        public final void onVideoPlayPause() {
          /**
           * 视频播放暂停
           */
        }

        @Override
        public final void onVideoPlayResume() {
          /**
           * 视频播放恢复
           */
        }

        @Override
        public final void onVideoPlayReady() {

        }
      });
      // The video plays with sound only when soundEnabled is set and starts on its own over mobile
      // data.
      final KsAdVideoPlayConfig adVideoPlayConfig = new KsAdVideoPlayConfig.Builder()
          // 视频播放是否有声音
          .videoSoundEnable(NativeAdManager.soundEnabled)
          // 移动网络下是否自动播放
          .dataFlowAutoStart(true)
          .build();
      // 获取广告视频View
      final View videoView = ksAdData.getVideoView(context, adVideoPlayConfig);
      // The video view is attached only if it has no parent, and mediaContainer is cleared first.
      if (videoView != null && videoView.getParent() == null) {
        if (null != mediaContainer) {
          mediaContainer.removeAllViews();
          mediaContainer.addView(videoView);
        }
      }

      // Interaction type 1 installs a download listener; type 2 reports non-app progress once.
      int interactionType = ksAdData.getInteractionType();
      switch (interactionType) {
      case 1:
        // The download listener is a dynamic proxy over the KsAppDownloadListener interface. Each
        // callback is matched by name and mapped to a status code, for example
        // onProgressUpdate(40) becomes onProgress(true, 4, 40).
        final Class downloadListenerClass = Class.forName("com.kwad.sdk.api.KsAppDownloadListener");
        KsAppDownloadListener downloadListener = (KsAppDownloadListener) Proxy.newProxyInstance(downloadListenerClass.getClassLoader(), new Class[] {
          downloadListenerClass
        }, new InvocationHandler() {
          @Override
          public Object invoke(final Object o, final Method method, final Object[] objects) {
            if (method.getName().equals("onIdle")) {
              if (adListener != null) {
                adListener.onProgress(true, 0, 0);
              }
            } else if (method.getName().equals("onProgressUpdate")) {
              // 下载进度更新
              int downloadPrecentage = (Integer) objects[0];
              if (adListener != null) {
                adListener.onProgress(true, 4, downloadPrecentage);
              }
            } else if (method.getName().equals("onDownloadFinished")) {
              // 下载完成调用该回调
              if (adListener != null) {
                adListener.onProgress(true, 8, 0);
              }
            } else if (method.getName().equals("onInstalled")) {
              // 安装完成调用该回调
              if (adListener != null) {
                adListener.onProgress(true, 1, 0);
              }
            } else if (method.getName().equals("onDownloadFailed")) {
              // 下载失败调用该回调
              if (adListener != null) {
                adListener.onProgress(true, 16, 0);
              }
            } else if (!method.getName().equals("onDownloadStarted") && method.getName().equals("hashCode")) {
              return hashCode();
            }
            // Returns "", 0 or false for String, int and boolean return types, because returning
            // null from invoke for a primitive return type throws a NullPointerException.
            Class returnType = method.getReturnType();
            if (String.class == returnType) {
              return "";
            } else if (Integer.class == method.getReturnType()) {
              return 0;
            } else if (int.class == method.getReturnType()) {
              return 0;
            } else if (Boolean.class == method.getReturnType()) {
              return false;
            } else if (boolean.class == method.getReturnType()) {
              return false;
            }
            return null;
          }
        });
        ksAdData.setDownloadListener(downloadListener);
        break;
      case 2:
        if (adListener != null) {
          adListener.onProgress(false, 0, 0);
        }
        break;
      }
    } catch (Throwable e) {
      reportError(adConfig, "8016 catch", e.getMessage());
      if (adListener != null) {
        adListener.onFail("Request error 8016" + e.getMessage());
      }
    }
  }

  /**
   * Binds the qa_bd response with adView as its only clickable view and an empty creative list.
   * The initial button state is pushed first through updateBdButton.
   */
  private void bindBdAd(final AdInfo adConfig) {
    try {
      if ((adView == null) || (bdAdData == null)) {
        return;
      }
      // 更新下载/打开状态
      updateBdButton(bdAdData);
      // 可点击的View
      List < View > bdClickViews = new ArrayList < View > ();
      ArrayList < View > bdCreativeViews = new ArrayList < View > ();
      // 可点击的view
      bdClickViews.add(adView);
      bdAdData.registerViewForInteraction(adView, bdClickViews, bdCreativeViews, new NativeResponse.AdInteractionListener() {
        @Override
        public final void onAdClick() {
          if (adListener != null) {
            adListener.onStart();
            reportUrls(adConfig.clickUrls);
          }
          if (hadsTracker != null) {
            hadsTracker.execute();
          }
        }

        @Override
        public final void onADExposed() {
          if (adListener != null) {
            adListener.onStop();
            // The show URLs are reported from a task posted to uiHandler rather than inside the
            // exposure callback.
            uiHandler.post(new Runnable() {
              @Override
              public final void run() {
                reportUrls(adConfig.showUrls);
              }
            });
          }
        }

        @Override
        public final void onADExposureFailed(final int i) {

        }

        @Override
        public final void onADStatusChanged() {
          // Every status change is read again through updateBdButton, so the caller always gets
          // the same mapping.
          updateBdButton(bdAdData);
        }

        @Override
        public final void onAdUnionClick() {

        }
      });
    } catch (Throwable t) {
      reportError(adConfig, "8011 catch", t.getMessage());
      if (adListener != null) {
        adListener.onFail("Request error 8011 " + t.getMessage());
      }
    }
  }

  /**
   * Needs a non-null config, a non-empty primaryAd.errorReportUrl, a placement id and both
   * strings, or nothing is sent. The JSON of adId, dspType, errorCode and errorMsg is
   * DES-encrypted, URL-encoded and sent as the data query parameter.
   */
  final void reportError(final AdInfo adInfo, final String code, final String msg) {
    if ((adInfo == null) || TextUtils.isEmpty(primaryAd.errorReportUrl) || TextUtils.isEmpty(adId) || (code == null) || (msg == null)) {
      return;
    }
    try {
      JSONObject obj = new JSONObject();
      obj.put("adId", (adId));
      obj.put("dspType", adInfo.dspType);
      obj.put("errorCode", code);
      obj.put("errorMsg", msg);
      String temp = obj.toString();
      String post = URLEncoder.encode(DesCipher.encryptDes(temp, CryptoKeys.key));
      List < String > bossReportUrls = new ArrayList < String > ();
      bossReportUrls.add(primaryAd.errorReportUrl + "?data=" + post);
      reportUrls(bossReportUrls);
    } catch (Throwable e) {
    }
  }

  /**
   * Maps the qa_bd download status to onProgress. A negative status gives state 0, or non-app when
   * no download is needed; 0 to 100 is downloading (state 4) with that percentage, so 37 gives
   * onProgress(true, 4, 37). 101 gives 8, or non-app, 102 gives 0 and 104 gives 16, while 103 and
   * anything above 104 are ignored.
   */
  public final void updateBdButton(final NativeResponse ad) {
    try {
      int progress = ad.getDownloadStatus();
      if (progress < 0) {
        if (ad.isNeedDownloadApp()) {
          if (adListener != null) {
            adListener.onProgress(true, 0, 0);
          }
        } else {
          if (adListener != null) {
            adListener.onProgress(false, 0, 0);
          }
        }
      } else if (progress < 101) {
        /**
         * 0~100 表示下载进度
         */
        if (adListener != null) {
          adListener.onProgress(true, 4, progress);
        }
      } else if (progress == 101) {
        if (ad.isNeedDownloadApp()) {
          if (adListener != null) {
            adListener.onProgress(true, 8, 0);
          }
        } else {
          if (adListener != null) {
            adListener.onProgress(false, 0, 0);
          }
        }
      } else if (progress == 102) {
        if (adListener != null) {
          adListener.onProgress(true, 0, 0);
        }
      } else if (progress == 104) {
        if (adListener != null) {
          adListener.onProgress(true, 16, 0);
        }
      }
    } catch (Throwable t) {
      if (adListener != null) {
        adListener.onFail("button status error 8013 " + t.getMessage());
      }
    }
  }


  /**
   * Binds only after a qa_hads fill (viewBound) and while the loader still exists. It pushes a
   * non-app progress state and forwards clicks and exposures, without calling reportUrls.
   */
  private void registerHadsView(final AdInfo adConfig) {
    try {
      if ((!viewBound) || (adView == null) || (hadsLoader == null)) {
        return;
      }
      if (adListener != null) {
        adListener.onProgress(false, 0, 0);
      }
      hadsLoader.bindClickViews(adView, clickViews, extraClickViews, new AdActionListener() {
        @Override
        public final void onAdClicked() {
          if (adListener != null) {
            adListener.onStart();
          }
          if (hadsTracker != null) {
            hadsTracker.execute();
          }
        }

        @Override
        public final void onAdShown() {
          if (adListener != null) {
            adListener.onStop();
          }
        }
      });
    } catch (Throwable t) {
      reportError(adConfig, "8015 catch", t.getMessage());
      if (adListener != null) {
        adListener.onFail("Request error 8015");
      }
    }
  }

  /**
   * Posts rather than runs the task, so load returns before any SDK work starts. A null config
   * reports 8006.
   */
  private void postLoadTask(final AdInfo adConfig) {
    try {
      if (adConfig == null) {
        if (listener != null) {
          listener.onFailed("Request error 8006");
        }
      } else {
        uiHandler.post(new LoadTask(adConfig));
      }
    } catch (Throwable t) {
      if (listener != null) {
        listener.onFailed("Request error 8007");
      }
    }
  }

  /**
   * Loads one config on the main thread. When the config has a backup, the task first posts
   * another LoadTask for fallbackAd, so both sources are requested one after the other and report
   * back through markLoaded or switchToFallback.
   */
  final class LoadTask implements Runnable {
    private AdInfo adConfig;

    public LoadTask(final AdInfo input) {
      this.adConfig = input;
    }

    @Override
    public final void run() {
      // A null config reports 8009 and stops before any source is touched.
      if (adConfig == null) {
        if (listener != null) {
          listener.onFailed("Request error 8009");
        }
        return;
      }
      // The fallback task is queued before this task starts its own load, so it runs right after
      // this one returns.
      if (adConfig.dspType.equals("qa_gdt")) {
        try {
          if (adConfig.hasBackup()) {
            AdInfo fb = pickFallbackAd();
            if (fb != null) {
              uiHandler.post(new LoadTask(fallbackAd));
            }
          }
          // SDK versions from 1080 up to 1309 start through GDTADManager, 1310 and up through
          // GDTAdSdk, and lower versions skip this step; for example 1200 uses GDTADManager. An
          // init failure is only reported, and the load below is still tried.
          int sdkVersion = ViewUtils.parseLastSegment(SDKStatus.getIntegrationSDKVersion());
          if (sdkVersion >= 1080 && sdkVersion < 1310) {
            Class < ? > GDTADManager = Class.forName("com.qq.e.comm.managers.GDTADManager");
            Constructor < ? > GDTADManagerConstructor = GDTADManager.getDeclaredConstructor();
            GDTADManagerConstructor.setAccessible(true);
            Object GDTADManagerInstance = GDTADManagerConstructor.newInstance();
            Object adManager = GDTADManager.getDeclaredMethod("getInstance").invoke(GDTADManagerInstance);
            GDTADManager.getDeclaredMethod("initWith", Context.class, String.class).invoke(adManager, context, adConfig.appId);
          }
          if (sdkVersion >= 1310) {
            final Class < ? > GDTAdSdkClass = Class.forName("com.qq.e.comm.managers.GDTAdSdk");
            Object GDTAdSdkInstance = GDTAdSdkClass.newInstance();
            GDTAdSdkClass.getDeclaredMethod("init", Context.class, String.class).invoke(GDTAdSdkInstance, context, adConfig.appId);
          }
        } catch (Throwable t) {
          reportError(adConfig, "8101 catch", t.toString());
        }
        try {
          GdtNativeLoadListener nativeAdListener = new GdtNativeLoadListener(NativeAdManager.this, adConfig);
          // The NativeUnifiedAD is created only for version 1080 and up, and versions up to 1301
          // also get two policy setters through reflection. It then requests one ad with videos of
          // at most 30.
          if (ViewUtils.parseLastSegment(SDKStatus.getIntegrationSDKVersion()) >= 1080) {
            gdtNativeAd = new NativeUnifiedAD(context, adConfig.codeId, nativeAdListener);
          }
          if (ViewUtils.parseLastSegment(SDKStatus.getIntegrationSDKVersion()) <= 1301) {
            Method method = gdtNativeAd.getClass().getDeclaredMethod("setVideoPlayPolicy", int.class);
            method.invoke(gdtNativeAd, 1);
            Method method2 = gdtNativeAd.getClass().getDeclaredMethod("setVideoADContainerRender", int.class);
            method2.invoke(gdtNativeAd, 1);
          }
          gdtNativeAd.setMaxVideoDuration(30);
          gdtNativeAd.loadData(1);
          // Request URLs are reported only after loadData was called without throwing.
          reportUrls(adConfig.requestUrls);
        } catch (Throwable t) {
          // A NOFILL config has no fallback path, so it fails straight away; any other config
          // marks itself failed and lets message 294 decide.
          reportError(adConfig, "8102 catch", t.toString());
          if (adConfig.adType == AdInfo.AdType.NOFILL.value) {
            if (listener != null) {
              listener.onFailed("Request error 8102");
            }
          } else {
            switchToFallback(adConfig);
          }
        }
      } else if (adConfig.dspType.equals("qa_ks")) {
        // The qa_ks load is tried only if KsAdSDK.init returned true; an init failure takes the
        // same fail-or-fallback path as a load failure.
        boolean initSuccess = false;
        try {
          if (adConfig.hasBackup()) {
            AdInfo fb = pickFallbackAd();
            if (fb != null) {
              uiHandler.post(new LoadTask(fallbackAd));
            }
          }
          SdkConfig.Builder builder = new SdkConfig.Builder();
          builder.appId(adConfig.appId);
          builder.showNotification(true);
          // Applies the caller's custom controller when KsConfigHolder holds one, and turns off
          // personal and programmatic recommendations when KsConfigHolder is not enabled.
          if (KsConfigHolder.getCallback() != null) {
            builder.customController(KsConfigHolder.getCallback());
          }
          initSuccess = KsAdSDK.init(context, builder.build());
          // 未允许个性化推荐时关闭快手的个性化与程序化推荐
          if (initSuccess && !KsConfigHolder.isEnabled()) {
            KsAdSDK.setPersonalRecommend(false);
            KsAdSDK.setProgrammaticRecommend(false);
          }
        } catch (Throwable t) {
          reportError(adConfig, "8200 catch", "init ks failure" + t.toString());
        }
        if (initSuccess) {
          try {
            // codeId must parse as a long. A non-numeric id throws and takes the 8202
            // fail-or-fallback path.
            KsScene scene = new KsScene.Builder(Long.parseLong(adConfig.codeId)).build();
            scene.setAdNum(1);
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsNativeLoadListener(NativeAdManager.this, adConfig));
            reportUrls(adConfig.requestUrls);
          } catch (Throwable t) {
            reportError(adConfig, "8202 catch", t.toString());
            if (adConfig.adType == AdInfo.AdType.NOFILL.value) {
              if (listener != null) {
                listener.onFailed("Request error 8202");
              }
            } else {
              switchToFallback(adConfig);
            }
          }
        } else {
          if (adConfig.adType == AdInfo.AdType.NOFILL.value) {
            if (listener != null) {
              listener.onFailed("8201" + " && " + "init ks failure");
            }
          } else {
            switchToFallback(adConfig);
          }
        }
      } else if (adConfig.dspType.equals("qa_hads") || adConfig.dspType.equals("qa_oppo")) {
        try {
          if (adConfig.hasBackup()) {
            AdInfo fb = pickFallbackAd();
            if (fb != null) {
              uiHandler.post(new LoadTask(fallbackAd));
            }
          }
          // The loader is kept in hadsLoader so registerHadsView and destroy can reach it. Its
          // results reach this class through the NativeDataListener set as its callback.
          hadsLoader = new HadsNativeAdLoader(context);
          hadsLoader.adConfig = adConfig;
          hadsLoader.callback = new NativeDataListener(NativeAdManager.this, adConfig);
          HadsNativeAdLoader loader = hadsLoader;
          if (loader.adConfig == null) {
            if (loader.callback != null) {
              loader.callback.onLoadFailed("adInfo is empty!");
            }
            return;
          }
          try {
            AdInfo info = loader.adConfig;
            if (info == null) {
              if (loader.callback != null) {
                loader.callback.onLoadFailed("Request error 5002");
              }
              return;
            }
            // qa_hads builds JSON of its placement code and the SDK version, DES-encrypts it and
            // POSTs it to dspUrl, with the loader parsing the reply. It also schedules message 153
            // on the loader's handler 3000 ms later.
            if (info.dspType.equals("qa_hads")) {
              // 自有广告：加密请求参数后直接向服务端请求
              try {
                JSONObject object = new JSONObject();
                object.put(new String(RequestKeys.placementKey), info.codeId);
                object.put(new String(RequestKeys.clientVersionKey), SdkVersion.getVersion());
                String body = DesCipher.encryptDes(object.toString(), CryptoKeys.key);
                StringEntity entity = new StringEntity(body, "utf-8");
                HttpClient.post(info.dspUrl, entity, new AdDataParser(), loader);
                HadsNativeAdLoader.reportUrls(info.requestUrls);
                loader.handler.sendEmptyMessageDelayed(153, 3000L);
              } catch (Exception e) {
                if (loader.callback != null) {
                  loader.callback.onLoadFailed("obtain ad error");
                }
              }
              return;
            }
            // Any dspType other than qa_hads in this branch (qa_oppo) is loaded by a
            // NativeAdLoadTask posted to the loader's handler.
            Context loaderContext = loader.context;
            try {
              try {
                if (info == null) {
                  if (loader.callback != null) {
                    loader.callback.onLoadFailed("Request error 5003");
                  }
                } else {
                  loader.handler.post(loader.new NativeAdLoadTask(loaderContext, info));
                }
              } catch (Exception e) {
                if (loader.callback != null) {
                  loader.callback.onLoadFailed("Request error 5004");
                }
              }
            } catch (Exception e) {
              if (loader.callback != null) {
                loader.callback.onLoadFailed("AD Exception");
              }
            }
          } catch (Exception e) {
            if (loader.callback != null) {
              loader.callback.onLoadFailed("Request error 5000");
            }
          }
        } catch (Throwable t) {
          // Only exceptions not caught by the inner handlers reach here, and they fail a NOFILL
          // config or mark it failed for the fallback decision.
          if (adConfig.adType == AdInfo.AdType.NOFILL.value) {
            if (listener != null) {
              listener.onFailed("Request error 8300" + " ：" + t.toString());
            }
          } else {
            switchToFallback(adConfig);
          }
        }
        return;
      } else if (adConfig.dspType.equals("qa_bd")) {
        try {
          if (adConfig.hasBackup()) {
            AdInfo fb = pickFallbackAd();
            if (fb != null) {
              uiHandler.post(new LoadTask(fallbackAd));
            }
          }
          // Each device permission is granted to the qa_bd SDK only when DeviceIdCache reports
          // that area as unrestricted.
          BDAdConfig config = new BDAdConfig.Builder().setAppsid(adConfig.appId).build(context);
          config.init();
          if (!DeviceIdCache.isPhoneStateRestricted()) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
          }
          if (!DeviceIdCache.isLocationRestricted()) {
            MobadsPermissionSettings.setPermissionLocation(true);
          }
          if (!DeviceIdCache.isStorageRestricted()) {
            MobadsPermissionSettings.setPermissionStorage(true);
          }
          if (!DeviceIdCache.isInstalledPackagesRestricted()) {
            MobadsPermissionSettings.setPermissionAppList(true);
          }
          bdNativeManager = new BaiduNativeManager(context, adConfig.codeId);
        } catch (Throwable t) {
          reportError(adConfig, "8309 catch", t.toString());
        }
        // If the setup above failed, bdNativeManager is null, so loadFeedAd throws and takes the
        // 8310 fail-or-fallback path.
        try {
          RequestParameters parameter = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
          bdNativeManager.loadFeedAd(parameter, new BaiduFeedListener(NativeAdManager.this, adConfig));
          reportUrls(adConfig.requestUrls);
        } catch (Throwable t) {
          reportError(adConfig, "8310 catch", t.toString());
          if (adConfig.adType == AdInfo.AdType.NOFILL.value) {
            if (listener != null) {
              listener.onFailed("Request error 8310");
            }
          } else {
            switchToFallback(adConfig);
          }
        }
      } else if (adConfig.dspType.equals("qa_lx")) {
          // The qa_lx SDK starts with the application context from AppContextHolder. It uses a
          // ComplianceController when KsConfigHolder has a callback, and sets personalized state 1
          // when KsConfigHolder is not enabled.
          try {
            if (adConfig.hasBackup()) {
              AdInfo fb = pickFallbackAd();
              if (fb != null) {
                uiHandler.post(new LoadTask(fallbackAd));
              }
            }
            LXSdkConfig config = new LXSdkConfig();
            config.setAppId(adConfig.appId);
            config.enableMultiProcess(false);
            // 个性化控制
            if (KsConfigHolder.getCallback() != null) {
              config.complianceController(new ComplianceController());
            }
            AppContextHolder.getInstance();
            LXSDK.init(AppContextHolder.getApplication(), config);
            if (!KsConfigHolder.isEnabled()) {
              LXSDK.setPersonalizedState(1);
            }
            LXNativeLoader lxMNativeRender = null;
            try {
              lxMNativeRender = new LXNativeLoader(context);
              lxMNativeRender.setDownloadConfirmStatus(1);
              // Results reach this class through LxNativeLoadListener. A load exception reports
              // 8301 straight to listener.
              lxMNativeRender.load(adConfig.codeId, new LxNativeLoadListener(NativeAdManager.this, adConfig));
              reportUrls(adConfig.requestUrls);
            } catch (Throwable t) {
              if (listener != null) {
                listener.onFailed("Request error 8301" + " ：" + t.toString());
              }
            }
          } catch (
              Throwable e) {
            if (listener != null) {
              listener.onFailed("request error 1021 " + e.getMessage());
            }
          }
        } else {
          if (listener != null) {
            listener.onFailed("Request error 8008");
          }
        }
      }
  }

}
