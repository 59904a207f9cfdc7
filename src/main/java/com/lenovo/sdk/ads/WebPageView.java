/*
 * Full-screen web page shown inside an activity for ad landing pages. The constructor inflates the
 * layout, finds its views and wires the WebView to a title-bar helper, page and chrome clients, a
 * scroll callback and a download listener. handleIntent then reads the page description from a
 * JSON intent extra, reapplies settings now that the URL is known, and loads it. Lifecycle calls
 * are forwarded to the WebView and an optional receiver, and onDestroy tears the WebView down and
 * drops the activity and clients.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lenovo.sdk.R;
import com.lenovo.sdk.ads.ui.LXWebView;
import com.lenovo.sdk.mc.LXHWebReceiver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPageView implements PageLifecycle {

    public TextView backButton;

    LXWebView webView;

    ProgressBar progressBar;

    WebTitleBar webHelper;

    String tag;

    String url;

    Activity activity;

    AdWebViewClient webViewClient;

    LxWebChromeClient chromeClient;

    ViewGroup fullscreenContainer;

    ViewGroup noWebContainer;

    ViewGroup backContainer;

    ViewGroup rootView;

    /**
     * Wall-clock milliseconds at construction.
     */
    long createdTime = 0;

    //额外的参数。header
    Map<String, String> extraHeaders = new HashMap<>();

    String pageTitle;

    String pageDesc;

    String pageId;

    String pageTime;

    String packageName;

    String versionCode;

    /**
     * The page fields below are filled from the JSON keys "p", "d", "i", "t", "pn", "vc" and "rpt"
     * respectively.
     */
    String reportData;

    LXHWebReceiver receiver;

    private DownloadListener downloadListener = new DownloadListenerImpl(this);

    public WebPageView(Activity a) {
        activity = a;
        createdTime = System.currentTimeMillis();
        initView();
    }

    /**
     * Runs only when a WebView exists. It is detached from its parent before being stopped and
     * destroyed, and the activity, clients and helper are cleared so later lifecycle calls find
     * null and do nothing.
     */
    private void releaseWebView() {
        try {
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.setOnScrollChangedCallback(null);
                webView.destroy();
                webView = null;
                activity = null;
                chromeClient = null;
                webHelper = null;
                webViewClient = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void configureWebSettings() {
        if (webView == null) {
            return;
        }
        // Removes these named interfaces only from API 11 up to API 16, and ignores any failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            } catch (Throwable e) {
            }
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING :
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 允许localStorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBlockNetworkImage(true);
        // 本地文件页面不启用 JavaScript
        if (TextUtils.isEmpty(url) ||
                !url.startsWith("file://")) {
            webSettings.setJavaScriptEnabled(true);
        } else {
            webSettings.setJavaScriptEnabled(false);
        }
        //媒体播放不需要用户手势。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        //禁止 图片 延迟加载
        webSettings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }
        webSettings.setLightTouchEnabled(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
    }

    /**
     * Binding is skipped unless the WebView, helper, activity and both containers all exist. It
     * depends on initView having found those views.
     */
    private void bindWebView() {
        try {
            if (webView == null || webHelper == null || activity == null || noWebContainer == null || fullscreenContainer == null) {
                return;
            }

            configureWebSettings();
            if (webHelper != null) {
                webHelper.bindWebView(webView);
            }
            webViewClient = new AdWebViewClient(activity, this.webHelper);
            this.chromeClient = new LxWebChromeClient(activity, webHelper, noWebContainer, fullscreenContainer, webView);
            webView.setWebViewClient(this.webViewClient);
            webView.setWebChromeClient(this.chromeClient);
            webView.requestFocusFromTouch();
            webView.setOnScrollChangedCallback(new ScrollChangedCallback(this));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {//v14
                webView.setDownloadListener(downloadListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUrl() {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // X-Requested-With is always sent as an empty string with normal URL loads.
        extraHeaders.put("X-Requested-With", "");
        // With tag "htmldata", url holds HTML markup rather than an address, so it is loaded as
        // data with no base URL.
        if ("htmldata".equals(tag)) {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url, extraHeaders);
        }
    }

    @Override
    public void onResume() {
        // Fullscreen video is exited before resuming, so the page returns in its normal layout.
        if (chromeClient != null) {
            chromeClient.exitFullscreen();
        }
        if (webView != null) {
            webView.onResume();
        }
        // The receiver is registered on resume and unregistered on pause and destroy, only when
        // one is set.
        if (receiver != null) {
            receiver.register();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        if (receiver != null) {
            receiver.unregister();
        }

    }

    @Override
    public void onDestroy() {
        releaseWebView();
        if (receiver != null) {
            receiver.unregister();
        }
    }

    @Override
    public boolean canGoBack() {
        // Exiting fullscreen takes priority and reports true. Otherwise the answer comes from the
        // helper's goBack. After destroy the clients are null, so this returns false.
        if (chromeClient != null) {
            if (chromeClient.exitFullscreen()) {
                return true;
            }
            if (webHelper != null) {
                return webHelper.goBack();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void handleIntent(Intent intent) {
        // A missing intent or missing "json" extra leaves the page unloaded.
        if (intent == null) {
            return;
        }
        String json = intent.getStringExtra("json");
        if (json == null) {
            return;
        }
        try {
            // Every key defaults to an empty string. If parsing fails, the fields keep their
            // earlier values and loading still proceeds with them.
            JSONObject jo = new JSONObject(json);
            url = jo.optString("url", "");
            tag = jo.optString("tag", "");
            pageTitle = jo.optString("p", "");
            pageTime = jo.optString("t", "");
            pageDesc = jo.optString("d", "");
            pageId = jo.optString("i", "");
            packageName = jo.optString("pn", "");
            versionCode = jo.optString("vc", "");
            reportData = jo.optString("rpt", "");
        } catch (JSONException e) {
        }
        configureWebSettings();
        loadUrl();
    }


    @Override
    public View getView() {
        return rootView;
    }

    protected void initView() {
        // The helper must exist before binding, so it is created before the early return that
        // guards against inflating twice.
        if (webHelper == null) {
            webHelper = new WebTitleBar(activity);
        }
        if (rootView != null) {
            return;
        }
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.lx_web_normal, null);
        backButton = rootView.findViewById(R.id.web_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));
        webView = rootView.findViewById(R.id.web);
        backContainer = rootView.findViewById(R.id.web_back_container);
        noWebContainer = rootView.findViewById(R.id.no_web_container);
        fullscreenContainer = rootView.findViewById(R.id.fullscreen_container);
        progressBar = rootView.findViewById(R.id.progress_bar);
        bindWebView();
    }

}
