/*
 * Wraps one native express ad from the com.qq.e SDK behind the AdLoader interface and forwards the
 * SDK's callbacks to a NativeCallback and, for video ads, to a NativeVideoCallback. The
 * constructor makes sure the SDK is initialised for the slot's appId and configures the loader.
 * loadAd then asks for one ad, and onADLoaded hands that ad's view to the listener before
 * rendering it. Load and render failures are logged through EventTracker and turned into
 * onAdFailed. Per-load flags let exposure and click reach the listener at most once, and release
 * destroys the view from the latest load.
 */
package app.ad.gdt;

import android.app.Activity;

import com.ralvedor.sdk.HlAdClient;
import com.ralvedor.core.support.StreamUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.AdLoader;
import app.ads.core.adapter.NativeCallback;
import app.ads.core.adapter.NativeVideoCallback;

import java.util.List;

public final class ExpressFeedAd
    implements AdLoader, NativeExpressAD.NativeExpressADListener {
  private final Activity activity;
  private NativeExpressAD expressAd;

  private NativeCallback adListener;
  private final NativeVideoCallback videoListener;
  private NativeExpressADView adView;
  // 确保曝光只调用一次
  private boolean exposurePending = true;
  // 避免重复调用点击方法
  private boolean clicked = false;

  /**
   * These are set on the first onVideoReady or onVideoStart and are not cleared by loadAd, so each
   * of those two events reaches videoListener at most once per instance.
   */
  private boolean videoStarted;
  private boolean videoReady;

  private AdSlot adRequest;

  /**
   * adRequest must be non-null because appId is read at once. The appId is marked in
   * HlAdClient.initSuccessMap only when initGdtAd returns without throwing. On an exception the
   * error is printed, construction goes on, and the entry stays unset, so the next adapter for
   * that appId tries again.
   */
  public ExpressFeedAd(Activity activity, AdSlot adRequest, float expectViewWidth, NativeCallback adListener, NativeVideoCallback videoListener) {
    this.activity = activity;
    Boolean initSuccess = HlAdClient.initSuccessMap.get(adRequest.appId);
    if (initSuccess == null || !initSuccess) {
      try {
        SdkInitializer.initGdtAd(activity, adRequest.appId);
        HlAdClient.initSuccessMap.put(adRequest.appId, Boolean.TRUE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    this.adListener = adListener;
    this.videoListener = videoListener;
    this.adRequest = adRequest;
    // The requested width is truncated to a whole number, e.g. 359.8 becomes 359.
    ADSize size = new ADSize((int) expectViewWidth, 0);
    expressAd = new NativeExpressAD(this.activity, size, adRequest.posId, this);
    VideoOption.Builder builder = new VideoOption.Builder();
    builder.setAutoPlayPolicy(0);
    builder.setAutoPlayMuted(true);
    expressAd.setVideoOption(builder.build());
    // 设置视频的最小时长
    expressAd.setMinVideoDuration(5);
    // 设置视频的最大时长
    expressAd.setMaxVideoDuration(60);
  }

  @Override
  public void loadAd() {
    // 避免重复调用点击方法
    clicked = false;
    // 每次请求广告重置确保曝光只调用一次
    exposurePending = true;
    // Only one ad is requested, and either onADLoaded or onNoAD answers the request.
    if (expressAd != null) {
      expressAd.loadAD(1);
    }
  }

  @Override
  public void onADLoaded(List<NativeExpressADView> ads) {
    // An empty list produces no callback at all. Only the first view is kept; it replaces any
    // earlier one and is the view that release destroys.
    if (ads.size() > 0) {
      adView = ads.get(0);
      // The media listener is attached before the caller gets the view and before render, so this
      // ad's video events go to videoListener. Non-video ads get no media listener.
      if (adView.getBoundData().getAdPatternType() == 2) {
        // 视频广告
        adView.setMediaListener(mediaListener);
        adListener.onAdLoaded(adView, "", adRequest, 0);
      } else {
        adListener.onAdLoaded(adView, "", adRequest, 10000);
      }
      // Rendering starts after onAdLoaded has been called. Its outcome arrives in onRenderSuccess,
      // which does nothing, or in onRenderFail.
      adView.render();
    }
  }

  @Override
  public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

  }

  @Override
  public void onRenderFail(NativeExpressADView nativeExpressADView) {
    // A render failure is tracked with a timestamped fixed message and passed on as code 100 with
    // an empty message, after onAdLoaded has already been called for this view.
    String errorMsg = "gdtNative: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + "onRenderFail";
    EventTracker.getInstance().reportEventWithExtra(adRequest, "error", "", EventTracker.getInstance().getAdId(), errorMsg);
    adListener.onAdFailed("", 100, "", adRequest);
  }

  @Override
  public void onNoAD(AdError error) {
    String errorMsg = "gdtNative: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + error.getErrorMsg() + "==errorCode==" + error.getErrorCode();
    EventTracker.getInstance().reportEventWithExtra(adRequest, "error", "", EventTracker.getInstance().getAdId(), errorMsg);
    adListener.onAdFailed(error.getErrorMsg(), error.getErrorCode(), "", adRequest);
  }

  @Override
  public void onADExposure(NativeExpressADView nativeExpressADView) {
    // 确保曝光只调用一次
    if (exposurePending) {
      exposurePending = false;
      adListener.onAdShow(nativeExpressADView, adRequest);
    }
  }

  @Override
  public void onADClicked(NativeExpressADView nativeExpressADView) {
    // 避免重复调用点击方法
    if (!clicked) {
      clicked = true;
      adListener.onAdClicked(nativeExpressADView, adRequest);
    }
  }

  @Override
  public void onADClosed(NativeExpressADView nativeExpressADView) {
    adListener.onADClose(nativeExpressADView);
  }

  @Override
  public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

  }
  @Override
  public void release() {
    // Does nothing if no ad has loaded yet.
    if (adView != null) {
      adView.destroy();
    }
  }

  private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
      // The SDK's value l is passed on unchanged.
      if (!videoReady) {
        videoReady = true;
        videoListener.onVideoReady(l);
      }
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
      if (!videoStarted) {
        videoStarted = true;
        videoListener.onVideoStart(adRequest);
      }
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
      videoListener.onVideoPause();
    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
      videoListener.onVideoComplete(adRequest);
    }

    @Override
    public void onVideoError(NativeExpressADView view, AdError error) {
      videoListener.onVideoError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
      videoListener.onVideoPageOpen();
    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
      videoListener.onVideoPageClose();
    }
  };
}
