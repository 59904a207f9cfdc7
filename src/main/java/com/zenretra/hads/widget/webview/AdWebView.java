/*
 * An ad-rendering WebView that sets up its web settings once in the constructor, records touch
 * positions, and exposes the inner JsBridge to page script under the name "ht". Page script calls
 * the bridge to report splash, banner and interstitial events to whichever listeners the setters
 * stored. The bridge's htClick method turns a click into tracking requests, a deep-link launch, an
 * in-app browser page or an APK download. setAd must run before any click, because htClick reads
 * the shared AdData. Click-point macros in URLs are filled from the last ACTION_DOWN and ACTION_UP
 * positions.
 */
package com.zenretra.hads.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.oppo.mobad.api.params.INativeAdData;
import com.zenretra.common.net.HttpClient;
import com.zenretra.common.util.AppUtils;
import com.zenretra.ui.util.ViewUtils;
import com.zenretra.hads.HadsAdActivity;
import com.zenretra.hads.banner.BannerEventListener;
import com.zenretra.hads.callback.SplashAdListener;
import com.zenretra.hads.device.DeviceInfo;
import com.zenretra.hads.interstitial.InterstitialAdListener;
import com.zenretra.hads.model.AdData;
import com.zenretra.hads.util.CommonUtils;
import com.zenretra.hads.util.FloatWindow;
import com.zenretra.hads.util.db.DownloadRecord;
import com.zenretra.hads.util.db.RecordDao;
import com.zenretra.hads.util.parse.FieldKeys;
import com.zenretra.hads.util.parse.StringParser;
import com.zenretra.hads.download.HadsdLoadService;

import java.util.ArrayList;
import java.util.Random;

public final class AdWebView extends WebView implements WebViewHost {

    /**
     * The ad being shown; setAd writes the same object here and into the bridge.
     */
    public AdData ad;
    /**
     * Bridge object registered with the page; its host field points back at this view.
     */
    JsBridge client;

    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context c) {
        super(c);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getSettings().setSafeBrowsingEnabled(false);
        }
        setAnimationCacheEnabled(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setAnimationCacheEnabled(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        // Scroll-bar calls repeat above; the later ones win, leaving the horizontal bar off and
        // the vertical bar on, drawn as an overlay.
        setVerticalScrollBarEnabled(true);
        setVerticalScrollbarOverlay(true);

        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);
        // Removes script interfaces that some older platform versions inject by default, so they
        // are not exposed to the ad page.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        ws.setDefaultTextEncodingName("utf-8");
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setGeolocationEnabled(true);
        ws.setAllowFileAccess(false);
        ws.setSupportZoom(false);// 不支持缩放
        ws.setBuiltInZoomControls(false);// 不显示缩放按钮
        ws.setSaveFormData(true);
        ws.setAppCacheEnabled(true);
        // Replaced by the LOAD_NO_CACHE call at the end of the constructor, which is the mode left
        // in effect.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setLightTouchEnabled(true); // 激活元素

        ws.setLoadWithOverviewMode(true);// 设置作为普通方式的时候WEBVIEW的显示的适应方式
        ws.setUseWideViewPort(true);

        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setBlockNetworkImage(false);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setSavePassword(false);
        ws.setDefaultTextEncodingName("UTF-8");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // The explicit database path is set only before KitKat, and it points into the app's
            // own databases folder.
            ws.setDatabasePath("/data/data/" + c.getPackageName() + "/databases/");
        }
        // Application cache limit of 1024 * 1024 * 80 = 83,886,080 bytes, which is 80 MB.
        ws.setAppCacheMaxSize(1024 * 1024 * 80);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setScrollBarSize(2);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so an HTTPS ad page may load HTTP
            // resources; SettingsWebView uses NEVER_ALLOW here instead.
            ws.setMixedContentMode(0);
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The bridge is registered before any listener is set, so a script call can arrive while
        // the listener fields are still null; each callback skips null listeners.
        client = new JsBridge(c);
        addJavascriptInterface(client, "ht");
        client.host = this;
    }

    /**
     * Fills the start macro with the current time in milliseconds and the end macro with that time
     * plus a random 5 to 64 ms, since nextInt(60) yields 0 to 59. For example, at time 1000,
     * "s=__EVENT_TIME_START__&e=__EVENT_TIME_END__" may become "s=1000&e=1037". A null URL throws
     * inside the try and comes back as null.
     */
    private static String replaceEventTimes(String trackingUrl) {
        long currentTime = System.currentTimeMillis();
        try {
            if (trackingUrl.contains("__EVENT_TIME_START__")) {
                trackingUrl = trackingUrl.replace("__EVENT_TIME_START__", String.valueOf(currentTime));
            }
            int timeRange = new Random().nextInt(60) + 5;
            if (trackingUrl.contains("__EVENT_TIME_END__")) {
                trackingUrl = trackingUrl.replace("__EVENT_TIME_END__", String.valueOf(currentTime + timeRange));
            }
        } catch (Exception ignored) {
        }
        return trackingUrl;
    }

    /**
     * Sends a GET for each tracker after filling the click-point macros and then the event-time
     * macros. Each request has its own try, so one failing URL does not stop the rest. A null
     * list, or a null entry reaching replaceClickPoints, throws to the caller.
     */
    public final void sendTrackingUrls(ArrayList<String> urls) {
        for (String url1 : urls) {
            url1 = replaceClickPoints(url1);
            try {
                url1 = replaceEventTimes(url1);
                HttpClient.get(url1, 261, new StringParser(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must be called before the page can trigger htClick, which dereferences the bridge's ad.
     */
    public final void setAd(AdData obj) {
        if (client != null) {
            client.ad = this.ad = obj;
        }
    }

    /**
     * Each listener setter stores into the bridge, which invokes the listener from script
     * callbacks. Several kinds can be set at once, and htClick notifies every one that is
     * non-null.
     */
    public final void setBannerListener(BannerEventListener listener) {
        if (client != null) {
            client.bannerListener = listener;
        }
    }

    public final void setInterstitialAdListener(InterstitialAdListener listener) {
        if (client != null) {
            client.interstitialListener = listener;
        }
    }

    public final void setSplashAdListener(SplashAdListener listener) {
        if (client != null) {
            client.splashListener = listener;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        this.scrollTo(l, 0);
    }

    /**
     * Last touch positions. They are 0.0 until the first touch, so macros filled before any touch
     * become "0.0".
     */
    float downX;
    float downY;
    float upX;
    float upY;

    /**
     * Replaces the four click-point macros with the coordinates as float text; for example, a
     * press at x=120.5 turns IT_CLK_PNT_DOWN_X into 120.5. replaceAll treats each macro as a
     * regex, which matches literally because the names contain no special characters.
     */
    final String replaceClickPoints(String url) {
        url = url.replaceAll("IT_CLK_PNT_DOWN_X", downX + "");
        url = url.replaceAll("IT_CLK_PNT_DOWN_Y", downY + "");
        url = url.replaceAll("IT_CLK_PNT_UP_X", upX + "");
        url = url.replaceAll("IT_CLK_PNT_UP_Y", upY + "");
        return url;
    }

    final class JsBridge {
        private Context context;
        AdData ad;
        WebViewHost host;
        BannerEventListener bannerListener;
        SplashAdListener splashListener;
        InterstitialAdListener interstitialListener;

        public JsBridge(Context c) {
            context = c;
        }

        /**
         * Target of the current click. startDownload reads this field later, when the confirmation
         * dialog is accepted, so a second click before then replaces it.
         */
        private String clickUrl;

        /**
         * closeFirstScreen and jumpFirstScreen both report onSplashShown to the splash listener.
         */
        @JavascriptInterface
        public final void closeFirstScreen() {
            if (splashListener != null) {
                splashListener.onSplashShown();
            }
        }

        @JavascriptInterface
        public final void htClose() {
            if (bannerListener != null) {
                bannerListener.onBannerClosed();
            }
        }

        @JavascriptInterface
        public final void jumpFirstScreen() {
            if (splashListener != null) {
                splashListener.onSplashShown();
            }
        }

        @JavascriptInterface
        public final void htClick(String params) {
            try {
                if (bannerListener != null) {
                    bannerListener.onBannerClicked();
                }
                if (splashListener != null) {
                    // For a splash ad, a click is reported as onSplashClosed.
                    splashListener.onSplashClosed();
                }
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialClicked();
                    FloatWindow.dismiss(true);
                }

                clickUrl = ad.clickUrl;
                // A clickUrl equal to this marker hands the click to the native ad payload: the
                // click trackers are sent, and the payload's onAdClick receives this view. Without
                // a payload, nothing is tracked.
                if (clickUrl.equals("oppo")) {
                    if (ad.payload == null) {
                        return;
                    }
                    sendTrackingUrls(ad.clickFollowUrls);
                    try {
                        ((INativeAdData) ad.payload).onAdClick(AdWebView.this);
                    } catch (Exception ignored) {
                    }
                    return;
                }

                // Macros are filled before parsing, so the touch coordinates also reach the URL
                // that is opened or downloaded.
                clickUrl = replaceClickPoints(clickUrl);
                Uri uri = Uri.parse(clickUrl);
                // getScheme returns null for a relative URL; that throws here and goes to the
                // outer catch.
                final String scheme = uri.getScheme().toLowerCase();

                // A deep link that some activity can handle takes priority over clickUrl.
                // Deep-link trackers fire before the launch and click trackers after it, then the
                // method returns. NEW_TASK lets the launch start from any Context, and CLEAR_TASK
                // gives it a fresh task.
                if (!TextUtils.isEmpty(ad.deepLink)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.deepLink));
                    if (ViewUtils.hasActivityForIntent(context, intent)) {
                        sendTrackingUrls(ad.deepLinkFollowUrls);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        sendTrackingUrls(ad.clickFollowUrls);
                        return;
                    }
                }

                // Only http and https URLs are acted on past this point; any other scheme ends the
                // click with no tracking.
                if (scheme.equals("http") || scheme.equals("https")) {
                    // An .apk path or adType 2 means a download. The confirmation dialog appears
                    // only when showDownload is set and the connection type is not 2; otherwise
                    // the download starts at once.
                    if (uri.getPath().toLowerCase().endsWith(".apk") || ad.adType == 2) {
                        if (DeviceInfo.getConnectionType(context) != 2 && ad.showDownload) {
                            AppUtils.showConfirmDialog(context, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startDownload();
                                }
                            });
                        } else {
                            startDownload();
                        }
                    } else if (!TextUtils.isEmpty(clickUrl) && ad.adType != 1) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                        if (ViewUtils.hasActivityForIntent(context, intent)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            Intent webIntent = new Intent(context, HadsAdActivity.class);
                            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            webIntent.putExtra("url", clickUrl);
                            context.startActivity(webIntent);
                        }
                    } else {
                        Intent webIntent = new Intent(context, HadsAdActivity.class);
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        webIntent.putExtra("url", clickUrl);

                        // A download record is saved here only when the ad names a package, and
                        // the package is also passed to the activity under the package-name key.
                        if (!TextUtils.isEmpty(ad.packageName)){
                            reportClickEvent(context,ad,clickUrl);
                            webIntent.putExtra(new String(FieldKeys.KEY_PKG_NAME), ad.packageName);
                        }
                        context.startActivity(webIntent);
                    }
                    // Click trackers fire in every http(s) branch, including before a download
                    // dialog has been answered.
                    sendTrackingUrls(ad.clickFollowUrls);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Saves a download record for clickUrl, shows a toast, and passes the URL and package name
         * to the download service. It is called directly or from the dialog's click listener.
         */
        final void startDownload() {
            reportClickEvent(context,ad, clickUrl);
            CommonUtils.showToast(context, "软件正在下载");
            Bundle data = new Bundle();
            data.putString(new String(FieldKeys.KEY_URL), clickUrl);
            data.putString(new String(FieldKeys.KEY_PKG_NAME), ad.packageName);
            HadsdLoadService.start(context, "b", data);
        }

        /**
         * 保存点击对应的下载记录
         */
        private void reportClickEvent(Context context, AdData ad, String url) {
            // Each follow-URL list is joined into one string by CommonUtils.joinToString. The app
            // name falls back to the ad title when empty, owner is this app's package, and
            // dayOfYear comes from DeviceInfo.getDateKey. Failures are printed and not rethrown.
            try {
                DownloadRecord rec = new DownloadRecord();
                rec.url = url;
                if (!TextUtils.isEmpty(ad.packageName)) rec.pkgName = ad.packageName;
                rec.downSucc = CommonUtils.joinToString(ad.downloadFinishFollowUrls);
                rec.installSucc = CommonUtils.joinToString(ad.installFinishFollowUrls);
                rec.appActive = CommonUtils.joinToString(ad.appActiveFinishFollowUrls);
                rec.notify = 0;
                if (TextUtils.isEmpty(ad.appName)) {
                    rec.appName = ad.title;
                } else {
                    rec.appName = ad.appName;
                }
                rec.owner = context.getPackageName();
                rec.dayOfYear = DeviceInfo.getDateKey();
                rec.installStart = CommonUtils.joinToString(ad.installStartFollowUrls);
                rec.downStart = CommonUtils.joinToString(ad.downloadStartFollowUrls);
                RecordDao.saveRecord(context, rec);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
