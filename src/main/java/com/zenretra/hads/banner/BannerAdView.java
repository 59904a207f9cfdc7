/*
 * Loads one banner ad and shows it inside a ViewSwitcher of web views. The constructor sizes the
 * switcher and then fetches the ad in one of two ways chosen by adInfo.dspType: an HTTP post of a
 * DES-encrypted JSON request, or a NativeAd SDK request. HTTP results arrive in
 * onSuccess/onFailure and SDK results in an INativeAdListener, and both become messages on the
 * main-thread handler (261 and 257) that build HTML and load it into primaryWebView for the first
 * ad or secondaryWebView for later ones. When a page finishes, BannerShowListener puts the loaded
 * view on screen, reports onAdReady and sends the show tracking URLs, polling every 300 ms through
 * messages 295/296 until the view is mostly visible. destroy() stops all of this.
 */
package com.zenretra.hads.banner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.oppo.mobad.api.ad.NativeAd;
import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.NativeAdError;
import com.zenretra.crypto.CryptoKeys;
import com.zenretra.crypto.DesCipher;
import com.zenretra.common.net.HttpClient;
import com.zenretra.common.net.HttpResponse;
import com.zenretra.ui.util.MessageFactory;
import com.zenretra.ui.util.ViewUtils;
import com.zenretra.core.model.AdInfo;
import com.zenretra.hads.device.AdInitManager;
import com.zenretra.hads.device.AdSizeTable;
import com.zenretra.hads.device.DeviceInfo;
import com.zenretra.hads.model.AdData;
import com.zenretra.hads.util.parse.AdDataParser;
import com.zenretra.hads.util.parse.FieldKeys;
import com.zenretra.hads.util.parse.StringParser;
import com.zenretra.hads.widget.webview.AdWebView;
import com.zenretra.hads.widget.webview.AdWebViewClient;
import com.zenretra.hads.widget.webview.PageListener;
import com.zenretra.adinit.AdSdkManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Implements ResponseCallback so that HttpClient delivers both the ad request result and the
 * tracking GET results to onSuccess/onFailure on this view.
 */
public final class BannerAdView extends FrameLayout implements HttpResponse.ResponseCallback {

    /**
     * Bound to the main looper, so rendering and listener calls posted from HTTP or SDK callbacks
     * run on the UI thread. Message codes: 153 timeout, 257 render SDK ad, 261 render HTTP ad,
     * 295/296 visibility polls.
     */
    Handler       handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // wait until the primary web view is visible before reporting it
                case 295:
                    // If the view is not yet visible enough, the message re-posts itself 300 ms
                    // later. It keeps polling until the view is visible or destroy() removes all
                    // messages.
                    if (ViewUtils.isViewMostlyVisible(BannerAdView.this.selfView)) {
                        if (listener != null) {
                            listener.onAdReady();
                        }
                        sendTrackingUrls(primaryWebView.ad.showFollowUrls);
                        return;
                    }
                    handler.sendEmptyMessageDelayed(295, 300);
                    return;
                // wait until the secondary web view is visible before reporting it
                case 296: {
                    if (ViewUtils.isViewMostlyVisible(selfView)) {
                        if (listener != null) {
                            listener.onAdReady();
                        }
                        sendTrackingUrls(secondaryWebView.ad.showFollowUrls);
                        return;
                    }
                    handler.sendEmptyMessageDelayed(296, 300);
                    return;
                }
                // Posted 1500 ms after the HTTP request and removed by onSuccess/onFailure.
                // Nulling the listener here silences every later callback from this view,
                // including a late successful load.
                case 153:
                    if (listener != null) {
                        listener.onAdFailed("请求超时 >= 1500");
                        listener = null;
                        return;
                    }
                    return;
                case 257:
                    try {
                        // Renders only when the SDK has supplied valid data and adInfo exists; any
                        // other case falls through to the "ad data invalid" report below.
                        if (nativeAdData != null && nativeAdData.isAdValid() && adInfo != null) {

                            String template = adInfo.template;
                            if (TextUtils.isEmpty(template)) {
                                if (listener != null) {
                                    listener.onAdFailed("ad template error");
                                    return;
                                }
                                return;
                            } else if (nativeAdData == null || nativeAdData.getImgFiles() == null || nativeAdData.getImgFiles().size() <= 0) {
                                if (listener != null) {
                                    listener.onAdFailed("ad data error");
                                    return;
                                }
                                return;
                            } else {

                                // Fills the template's placeholders from the first image, the
                                // title and the description, and blanks ${adSourceRemark}.
                                // Example: "<img src='${adImg}'>${title}" with image a.png and
                                // title "Sale" becomes "<img src='a.png'>Sale". A null title or
                                // description makes String.replace throw NullPointerException,
                                // which the catch below reports as "ad data exception".
                                String htmlSnippet = template.replace("${adImg}", nativeAdData.getImgFiles().get(0).getUrl())
                                        .replace("${title}", nativeAdData.getTitle())
                                        .replace("${info}", nativeAdData.getDesc())
                                        .replace("${adSourceRemark}", "");

                                AdData ad = new AdData();
                                ad.adLabel = "oppo";
                                // With renderType fixed at 12, the SDK ad is always wrapped in the
                                // full HTML document below.
                                ad.renderType = 12;
                                ad.htmlSnippet = htmlSnippet;
                                ad.payload = nativeAdData;

                                String htmlContent;
                                // removeAllViews comes first so that re-adding the switcher never
                                // meets a child that already has a parent, which addView would
                                // reject with an IllegalStateException.
                                BannerAdView.this.removeAllViews();
                                BannerAdView.this.addView(BannerAdView.this.viewSwitcher);
                                if (ad.renderType == 12) {
                                    htmlContent = "<!DOCTYPE html>\n<html id=\"html\">\n<head>\n<meta charset=\"UTF-8\">\n" +
                                            "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\" />\n" +
                                            "<meta HTTP-EQUIV=\"pragma\" CONTENT=\"no-cache\">\n</head>\n<body>" + ad.htmlSnippet + "</body>\n</html>";
                                } else {
                                    htmlContent = ad.htmlSnippet;
                                }
                                // Only the first ad goes into primaryWebView, which is created and
                                // configured once here; every later ad reloads secondaryWebView
                                // instead.
                                if (BannerAdView.this.primaryWebView == null) {
                                    BannerAdView.this.primaryWebView = new AdWebView(BannerAdView.this.contextRef.get());
                                    // webViewClient is shared by both web views, so its ad field
                                    // always points at the most recently rendered ad.
                                    webViewClient.ad = ad;
                                    BannerAdView.this.primaryWebView.setAd(ad);
                                    BannerAdView.this.primaryWebView.getSettings().setSupportZoom(false);
                                    BannerAdView.this.primaryWebView.setBackgroundColor(0);
                                    BannerAdView.this.primaryWebView.setVerticalScrollBarEnabled(false);
                                    BannerAdView.this.primaryWebView.setWebViewClient(BannerAdView.this.webViewClient);
                                    BannerAdView.this.primaryWebView.setWebChromeClient(new BannerChromeClient());

                                    // The view is not added to the switcher here; that happens in
                                    // BannerShowListener.onPageFinish, which is this client's
                                    // pageListener.
                                    BannerAdView.this.primaryWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
                                    // The listener is checked at call time, so clicks and closes
                                    // go unreported once destroy() or the timeout has nulled it.
                                    BannerAdView.this.primaryWebView.setBannerListener(new BannerEventListener() {
                                        @Override
                                        public final void onBannerClicked() {
                                            if (listener != null) {
                                                listener.onAdClicked();
                                            }
                                        }

                                        @Override
                                        public final void onBannerClosed() {
                                            if (listener != null) {
                                                listener.onAdClosed();
                                            }
                                        }
                                    });

                                } else {
                                    // The secondary view is created once and then reused; each new
                                    // ad replaces its page. Its client and chrome client are set
                                    // again on every load.
                                    if (BannerAdView.this.secondaryWebView == null) {
                                        BannerAdView.this.secondaryWebView = new AdWebView(BannerAdView.this.contextRef.get());
                                        BannerAdView.this.secondaryWebView.setBackgroundColor(0);
                                        BannerAdView.this.secondaryWebView.getSettings().setSupportZoom(false);
                                    }
                                    webViewClient.ad = ad;
                                    BannerAdView.this.secondaryWebView.setAd(ad);
                                    BannerAdView.this.secondaryWebView.setVerticalScrollBarEnabled(false);
                                    BannerAdView.this.secondaryWebView.setWebViewClient(BannerAdView.this.webViewClient);
                                    BannerAdView.this.secondaryWebView.setWebChromeClient(new BannerChromeClient());
                                    BannerAdView.this.secondaryWebView.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", "");

                                    BannerAdView.this.secondaryWebView.setBannerListener(new BannerEventListener() {
                                        @Override
                                        public final void onBannerClicked() {
                                            if (listener != null) {
                                                listener.onAdClicked();
                                            }
                                        }

                                        @Override
                                        public final void onBannerClosed() {
                                            if (listener != null) {
                                                listener.onAdClosed();
                                            }
                                        }
                                    });
                                }
                                // Only SDK-rendered ads set this flag, and it makes onPageFinish
                                // report the exposure back to nativeAdData.
                                adShown = true;
                                return;
                            }
                        }
                        // Reached when the SDK data is missing or invalid, or adInfo is null.
                        if (listener != null) {
                            listener.onAdFailed("ad data invalid");
                            return;
                        }
                        return;

                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onAdFailed("ad data exception");
                            return;
                        }
                        return;
                    }
                // HTTP ad posted by onSuccess with the parsed AdData in msg.obj. Rendering matches
                // 257, except that the server's renderType decides whether to wrap the snippet and
                // adShown is left unchanged.
                case 261:
                    AdData adData = (AdData) msg.obj;
                    String htmlSnippet = adData.htmlSnippet;
                    String htmlContent;
                    removeAllViews();
                    addView(viewSwitcher);

                    if (adData.renderType == 12) {
                        htmlContent = "<!DOCTYPE html>\n<html id=\"html\">\n<head>\n<meta charset=\"UTF-8\">\n" +
                                "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\" />\n" +
                                "<meta HTTP-EQUIV=\"pragma\" CONTENT=\"no-cache\">\n</head>\n<body>" + htmlSnippet + "</body>\n</html>";
                    } else {
                        htmlContent = htmlSnippet;
                    }
                    if (primaryWebView == null) {
                        primaryWebView = new AdWebView(contextRef.get());
                        webViewClient.ad = adData;
                        primaryWebView.setAd(adData);
                        primaryWebView.getSettings().setSupportZoom(false);
                        primaryWebView.setBackgroundColor(0);
                        primaryWebView.setVerticalScrollBarEnabled(false);
                        primaryWebView.setWebViewClient(webViewClient);
                        primaryWebView.setWebChromeClient(new BannerChromeClient());
                        primaryWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
                        primaryWebView.setBannerListener(new BannerEventListener() {
                            @Override
                            public final void onBannerClicked() {
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public final void onBannerClosed() {
                                if (listener != null) {
                                    listener.onAdClosed();
                                }
                            }
                        });

                    } else {
                        if (secondaryWebView == null) {
                            secondaryWebView = new AdWebView(contextRef.get());
                            secondaryWebView.setBackgroundColor(0);
                            secondaryWebView.getSettings().setSupportZoom(false);
                        }
                        webViewClient.ad = adData;
                        secondaryWebView.setAd(adData);
                        secondaryWebView.setVerticalScrollBarEnabled(false);
                        secondaryWebView.setWebViewClient(webViewClient);
                        secondaryWebView.setWebChromeClient(new BannerChromeClient());
                        secondaryWebView.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", "");

                        secondaryWebView.setBannerListener(new BannerEventListener() {
                            @Override
                            public final void onBannerClicked() {
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public final void onBannerClosed() {
                                if (listener != null) {
                                    listener.onAdClosed();
                                }
                            }
                        });
                    }
            }
        }
    };
    /**
     * After construction this is never -2 or -1: -2 becomes -1, and -1 becomes 1.
     */
    protected     int           adType;

    protected ViewSwitcher viewSwitcher;
    protected AdWebView    primaryWebView;
    protected AdWebView    secondaryWebView;  // 备用，防第一个已经显示
    private   WeakReference<Context> contextRef;
    private   BannerAdView           selfView;
    private   AdInfo                 adInfo;
    /**
     * A single client serves both web views and carries BannerShowListener as its pageListener.
     */
    private   AdWebViewClient        webViewClient;
    private   int                    fixedWidth;
    private   int                    fixedHeight;
    private   BannerListener         listener;
    /**
     * The first entry of the SDK's ad list, set in the INativeAdListener and read by message 257
     * and by onPageFinish.
     */
    public INativeAdData nativeAdData;
    private boolean adShown;

    /**
     * The request is started and failures are reported from inside the constructor, so the
     * listener may receive onAdFailed before the constructor returns.
     */
    public BannerAdView(Context context, int adType, AdInfo adInfo, int fixedWidth, int fixedHeight, BannerListener bannerListener) {
        super(context);
        this.adInfo = adInfo;
        this.adType = adType == -2 ? -1 : adType;
        this.selfView = this;
        this.fixedWidth = fixedWidth;
        this.fixedHeight = fixedHeight;
        this.listener = bannerListener;
        this.contextRef = new WeakReference<>(context);

        setAnimationCacheEnabled(true);
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setClickable(true);

        // The init call comes before any use of DeviceInfo below, because the sizes read from it
        // feed the layout calculation.
        AdInitManager.getInstance().init(context);

        webViewClient = new AdWebViewClient(contextRef.get());
        webViewClient.pageListener = new BannerShowListener();

        int layoutWidth, layoutHeight;
        if (this.adType == -1) {
            layoutWidth = DeviceInfo.screenWidth;
            this.adType = 1;
        }
        this.viewSwitcher = new ViewSwitcher(contextRef.get());
        float scale = contextRef.get().getResources().getDisplayMetrics().density;
        // Width is the table width for the ad type times the display density, capped at the screen
        // width, and the height is 10/16 of that. Example: table width 320 at density 2.0 gives
        // 640 px and height 640*10/16 = 400. If the screen is only 600 px wide, it gives 600 x
        // 375.
        int adTypeWidth = (int) (AdSizeTable.getWidth(this.adType) * scale);
        layoutWidth = adTypeWidth >= DeviceInfo.screenWidth ? DeviceInfo.screenWidth : adTypeWidth;
        layoutHeight = layoutWidth * 10 / 16;
        // type 0 uses the caller's size, falling back to MATCH_PARENT
        switch (this.adType) {
            case 0:
                layoutWidth = this.fixedWidth;
                // A non-positive caller size becomes MATCH_PARENT (-1), which is negative and so
                // passes through the screen-width cap below unchanged.
                layoutWidth = layoutWidth > 0 ? layoutWidth : FrameLayout.LayoutParams.MATCH_PARENT;
                layoutHeight = this.fixedHeight;
                layoutHeight = layoutHeight > 0 ? layoutHeight : FrameLayout.LayoutParams.MATCH_PARENT;
                break;
        }
        if (layoutWidth >= DeviceInfo.screenWidth) {
            layoutWidth = DeviceInfo.screenWidth;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight,
                Gravity.CENTER | Gravity.CLIP_HORIZONTAL | Gravity.CLIP_VERTICAL);
        this.viewSwitcher.setLayoutParams(layoutParams);

        if (this.adInfo != null) {
            if (this.adInfo.dspType.equals("qa_hads")) {
                if (getVisibility() != VISIBLE) {
                    if (listener != null) {
                        listener.onAdFailed("This AdBanner is invisible");
                        return;
                    }
                    return;
                }
                try {
                    // Keys come from FieldKeys byte arrays. The request body is the JSON string
                    // DES-encrypted with CryptoKeys.key, and AdDataParser turns the response into
                    // the AdData that onSuccess reads.
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put(new String(FieldKeys.keyPosId), adInfo.codeId);
                    jSONObject.put(new String(FieldKeys.keyDevice), DeviceInfo.deviceJson);
                    HttpClient.post(adInfo.dspUrl, new StringEntity(DesCipher.encryptDes(jSONObject.toString(), CryptoKeys.key), "utf-8"), new AdDataParser(), this);
                    // Scheduled only after post() returns without throwing. If building or posting
                    // fails, no timeout is pending and only "参数错误2" is reported.
                    handler.sendEmptyMessageDelayed(153, 1500);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onAdFailed("参数错误2");
                        return;
                    }
                    return;
                }
            } else if (this.adInfo.dspType.equals("qa_oppo")) {
                // The SDK path requires AdSdkManager.mobAdReady to be set elsewhere; otherwise the
                // request is abandoned with a failure report.
                if (!AdSdkManager.mobAdReady) {
                    if (listener != null) {
                        listener.onAdFailed("oppo no init");
                    }
                    return;
                }
                Context context2 = contextRef.get();
                try {
                    INativeAdListener nativeAdListener = new INativeAdListener() {
                        @Override
                        public final void a(List<INativeAdData> adDataList) {
                            if (adDataList != null && adDataList.size() > 0) {
                                if (listener != null) {
                                    listener.onAdLoaded();
                                }
                                nativeAdData = adDataList.get(0);
                                handler.sendEmptyMessage(257);

                            }
                        }

                        @Override
                        public final void a(NativeAdError adError) {
                            if (listener != null) {
                                listener.onAdFailed("request ad failed:" + adError.getCode() + "&&" + adError.getMsg());
                            }
                        }

                        @Override
                        public final void a(NativeAdError adError, INativeAdData adData) {
                            if (listener != null) {
                                listener.onAdFailed("request ad error:" + adError.getCode());
                            }
                        }
                    };

                    NativeAd nativeAd = new NativeAd(context2, this.adInfo.codeId, nativeAdListener);
                    nativeAd.loadAd();
                } catch (Throwable th) {
                    th.printStackTrace();
                    if (listener != null) {
                        listener.onAdFailed("load oppo error");
                    }
                }
            } else {
                if (listener != null) {
                    listener.onAdFailed("no ht or oppo");
                }
            }
        } else {
            if (listener != null) {
                listener.onAdFailed("adInfo is null");
            }
        }
    }

    /**
     * Cancels the timeout, then reports a failure only when the result code is 256; any other code
     * ends the request silently.
     */
    @Override
    public final void onFailure(Object obj) {
        handler.removeMessages(153);
        HttpResponse httpResult = (HttpResponse) obj;
        if (httpResult.code == 256) {
            if (listener != null) {
                listener.onAdFailed(httpResult.error.message);
            }
        }
    }

    @Override
    public final int getVisibility() {
        return super.getVisibility();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Each URL is fired as a separate GET tagged 261, with this view as the callback. A null list
     * throws inside the try and is only printed.
     */
    private void sendTrackingUrls(ArrayList<String> trackingUrls) {
        try {
            for (String trackingUrl : trackingUrls) {
                HttpClient.get(trackingUrl, 261, new StringParser(), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is cleared first so nothing is reported during teardown. Removing all handler
     * messages then stops pending renders and visibility polls before the web views they use are
     * destroyed and nulled. Any exception here is swallowed.
     */
    public final void destroy() {
        try {
            if (listener != null) {
                listener = null;
            }
            handler.removeCallbacksAndMessages(null);
            viewSwitcher.removeAllViews();
            if (primaryWebView != null) {
                primaryWebView.destroy();
            }
            if (secondaryWebView != null) {
                secondaryWebView.destroy();
            }
            primaryWebView = null;
            secondaryWebView = null;
            contextRef.clear();

        } catch (Exception e) {
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // A cleared context, for example after destroy(), fails the result before anything is
        // rendered.
        if (contextRef.get() == null) {
            if (listener != null) {
                listener.onAdFailed("context == null");
                return;
            }
            return;
        }
        handler.removeMessages(153);
        HttpResponse httpResult = (HttpResponse) obj;
        // A successful load needs both the transport code 256 and an AdData code of 200; any other
        // AdData code reports the server's message.
        if (httpResult.code == 256) {
            AdData adData = (AdData) httpResult.body;
            if (adData.code == 200) {
                if (listener != null) {
                    listener.onAdLoaded();
                    // Rendering is posted rather than done inline, so the views are built on the
                    // main thread.
                    handler.sendMessage(MessageFactory.obtain(261, adData));
                    return;
                }
                return;
            }
            if (listener != null) {
                listener.onAdFailed(adData.message);
            }
        }
    }

    /**
     * Handles the JavaScript alert and geolocation prompts for both web views; every other
     * override just defers to WebChromeClient.
     */
    final class BannerChromeClient extends WebChromeClient {

        @Override
        public final void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        // 地理位置请求需用户确认，不保留授权
        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Without a context no dialog can be shown, so the request is denied.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            Context context = contextRef.get();
            if (context == null) {
                callback.invoke(origin, false, false);
                return;
            }
            // Allow, deny and cancel each answer the callback with retain=false, so the origin is
            // asked again next time and the callback is always answered.
            new AlertDialog.Builder(context)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .create()
                    .show();
        }

        @Override
        public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The dialog is only informational. result.confirm() runs at once, so the page's
            // script continues without waiting for the button, and returning true stops the
            // WebView from showing its own alert.
            new AlertDialog.Builder(contextRef.get())
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create()
                    .show();
            result.confirm();
            return true;
        }

        @Override
        public final boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
            return super.onJsConfirm(webView, url, message, result);
        }

        @Override
        public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(webView, url, message, defaultValue, result);
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Runs when the shared client reports a finished page, and uses the switcher's child count to
     * tell which web view just loaded.
     */
    final class BannerShowListener implements PageListener {

        @Override
        public final void onPageFinish(WebView view) {
            BannerAdView bannerAdView = selfView;

            try {
                // 0 children means the first ad loaded into primaryWebView. 1 means a later ad
                // loaded into the secondary view, which still has to be added. 2 means the
                // secondary view was reloaded and only needs to be shown again.
                switch (bannerAdView.viewSwitcher.getChildCount()) {
                    case 0:
                        bannerAdView.viewSwitcher.addView(bannerAdView.primaryWebView);
                        if (ViewUtils.isViewMostlyVisible(bannerAdView.selfView)) {
                            if (bannerAdView.listener != null) {
                                bannerAdView.listener.onAdReady();
                            }
                            bannerAdView.sendTrackingUrls(bannerAdView.primaryWebView.ad.showFollowUrls);
                        } else {
                            bannerAdView.handler.sendEmptyMessageDelayed(295, 300);
                        }
                        break;

                    case 1:
                        // Detaching the shared client from the primary view keeps its later page
                        // events out of this listener once the secondary view takes over.
                        bannerAdView.primaryWebView.setWebViewClient(null);

                        if (bannerAdView.secondaryWebView != null) {
                            bannerAdView.viewSwitcher.addView(bannerAdView.secondaryWebView);
                        }
                        // Switches the display to the secondary view, so the newly loaded ad
                        // replaces the one already shown.
                        bannerAdView.viewSwitcher.setDisplayedChild(bannerAdView.viewSwitcher.indexOfChild(bannerAdView.secondaryWebView));
                        if (ViewUtils.isViewMostlyVisible(bannerAdView.selfView)) {
                            if (bannerAdView.listener != null) {
                                bannerAdView.listener.onAdReady();
                            }
                            bannerAdView.sendTrackingUrls(bannerAdView.secondaryWebView.ad.showFollowUrls);
                        } else {
                            bannerAdView.handler.sendEmptyMessageDelayed(296, 300);
                        }
                        break;

                    case 2:
                        bannerAdView.primaryWebView.setWebViewClient(null);

                        bannerAdView.viewSwitcher.setDisplayedChild(bannerAdView.viewSwitcher.indexOfChild(bannerAdView.secondaryWebView));
                        if (ViewUtils.isViewMostlyVisible(bannerAdView.selfView)) {
                            if (bannerAdView.listener != null) {
                                bannerAdView.listener.onAdReady();
                            }
                            bannerAdView.sendTrackingUrls(bannerAdView.secondaryWebView.ad.showFollowUrls);
                        } else {
                            bannerAdView.handler.sendEmptyMessageDelayed(296, 300);
                        }
                        break;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }

            // native (oppo) ads report their exposure to the SDK
            if (adShown) {
                // Only SDK ads are reported here, and only when adShown was set by message 257.
                if (nativeAdData != null) {
                    nativeAdData.onAdShow(view);
                }
            }
        }

        @Override
        public final void onPageStart() {
            // Every page start reported by the shared client reaches the listener as onAdClicked.
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }
}
