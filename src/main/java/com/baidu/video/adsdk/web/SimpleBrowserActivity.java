/*
 * Hosts an in-app WebView browser that opens a URL from the launching intent or its data URI and
 * routes each navigation through interception, external-app hand-off and header-carrying reloads.
 * parseIntentExtras fills the shared flags, headers and share data, which initViews and
 * initWebView read; the page is then loaded through loadFromIntent. Links on some hosts get a
 * login token and signature appended before loading. The WebView clients keep a progress bar,
 * loading overlay, titles and a share button in step with the page. onResume, onActivityResult and
 * handleMessage react to returns from other activities and to delayed messages by reloading or
 * running JavaScript in the page.
 */
package com.baidu.video.adsdk.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.video.adsdk.model.ShareData;
import com.baidu.video.adsdk.util.MathUtils;
import com.baidu.video.core.CoreContext;
import com.baidu.video.core.net.UrlUtils;
import com.baidu.video.core.service.account.LoginManager;
import com.baidu.video.core.service.account.TokenRequester;
import com.baidu.video.core.service.stats.StatsManager;
import com.baidu.video.core.util.HandlerCallback;
import com.baidu.video.core.util.StringUtils;
import com.baidu.video.core.util.UiThreadHelper;
import com.baidu.video.core.util.ViewUtils;
import com.baidu.video.core.util.WeakHandler;
import com.baidu.video.core.web.WebViewHelper;
import com.aldevo.libbdvsdk.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

public class SimpleBrowserActivity extends Activity
        implements View.OnClickListener, HandlerCallback {
    private static final String TAG = SimpleBrowserActivity.class.getSimpleName();

    /**
     * Request codes matched in onActivityResult; only the pay code also notifies the page when the
     * result is not RESULT_OK.
     */
    private static final int REQUEST_CODE_GAMELE_RECHARGE = 3;
    private static final int REQUEST_CODE_PAY = 4;

    /**
     * What codes dispatched by handleMessage; MSG_CHECK_FOREGROUND is posted 5000 ms after the
     * first full page load.
     */
    private static final int MSG_CHECK_FOREGROUND = 16;
    private static final int MSG_REFRESH = 18;
    private static final int MSG_DELAYED = 19;

    /**
     * Intent extra keys read by parseIntentExtras; EXTRA_URL is read again in onResume for the
     * token-based reloads.
     */
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_IS_CHANNEL_H5 = "is_channel_h5";
    private static final String EXTRA_IS_FROM_PULL_ADVERT = "is_from_pull_advert";
    private static final String EXTRA_IS_MAGNET = "is_magnet";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_SHARE_DATA = "extra_share_data";
    private static final String EXTRA_IS_NEWS = "extra_is_news";
    private static final String EXTRA_IS_SPECIAL_TOPIC = "extra_is_special_topic";
    private static final String EXTRA_IS_HIDE_TITLEBAR = "extra_is_hide_titlebar";
    private static final String EXTRA_IS_ADD_CUID = "extra_is_add_cuid";
    private static final String EXTRAR_IS_FISSION = "extara_is_fission";

    /**
     * Set by the pull-advert touch listener: reset on each ACTION_DOWN and set to true on
     * ACTION_UP when the finger moved at most 20 from where it went down.
     */
    private boolean isClick = false;
    private float touchDownX;
    private float touchDownY;
    private float touchX;
    private float touchY;
    /**
     * Read from EXTRA_IS_ADD_CUID, defaulting to true when the extra is absent.
     */
    private boolean addCuid = true;
    /**
     * Set when the page came from the intent's data URI rather than from EXTRA_URL.
     */
    private boolean thirdPartyInvoked;
    /**
     * Flags that make onResume reload the page or run pendingJsCall; each is cleared in onResume
     * once acted on.
     */
    private boolean needsReload = false;
    private boolean pendingLoad = false;
    private boolean needsRefresh = false;
    private boolean needsJsCall = false;
    private String pendingJsCall;
    /**
     * Set to true 5000 ms after the first full load and again on return from an external app;
     * cleared in onStop.
     */
    private boolean isForeground;
    /**
     * Ensures the foreground check is posted only once per activity instance, on the first time
     * progress reaches 100.
     */
    private boolean progressPending = true;

    /**
     * Callbacks for a WebView file chooser; a non-OK activity result answers whichever is pending
     * with null and clears it.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;
    private String tempFilePath;

    /**
     * Only IDLE and PAGESTARTED are assigned here: onPageStarted shows the loading overlay only
     * from IDLE, and onPageFinished returns to IDLE, so redirects within one load do not re-show
     * it.
     */
    private enum PageState {
        IDLE, PAGESTARTED, ERRORRECEIVED, PAGEFINISHED,
    }

    private class JsHandler {
        @JavascriptInterface
        public void getBody(String content) {
            Log.d(TAG, "JSHandler, getBody=" + content);
        }

        @JavascriptInterface
        public void getTitle(String title) {
            Log.d(TAG, "JSHandler, getTitle=" + title);
            jsTitle = title;
        }
    }

    private PageState pageState = PageState.IDLE;
    /**
     * Rebuilt on each parseIntentExtras call with an empty "x-requested-with" header, and passed
     * to most loadUrl calls so header-carrying loads stay consistent.
     */
    private Map<String, String> extraHeaders = new HashMap<String, String>();

    private ImageView progressBar;
    private View loadingLayout;
    /**
     * Set when handleExternalUrl starts another app; onResume clears it and drops the last URL
     * pushed on urlStack.
     */
    private boolean launchedExternal;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.e("KING", " onActivityResult ");
        // Any non-OK result first answers a pending file chooser with null, so the WebView does
        // not keep waiting on it.
        if (resultCode != Activity.RESULT_OK) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            // A cancelled or failed pay request still tells the page, passing '0' to its callback.
            if (REQUEST_CODE_PAY == requestCode) {
                notifyPayResult(false);
            }
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PAY:
                Log.d(TAG, "request code is pay");
                // Pay counts as success only when the returned intent carries result "SUCCESS"; a
                // null intent or any other value reports failure.
                if( intent != null && "SUCCESS".equals(intent.getStringExtra("result"))) {
                    notifyPayResult(true);
                } else {
                    notifyPayResult(false);
                }
                break;
            case REQUEST_CODE_GAMELE_RECHARGE:
                String gameMoney = intent.getExtras().getString("small_game_money");
                String allMoney = intent.getExtras().getString("small_game_allmoney");
                Log.e("KING", "gameMoney  " + gameMoney + " allMoney " + allMoney);
                // The page is reloaded only when the recharged amount is positive and the user is
                // logged in, for example "5" reloads while "0" does nothing.
                if (Integer.parseInt(gameMoney) > 0) {
                    if (LoginManager.isLoggedIn()) {
                        webView.reload();
                    }
                }
                break;
        }

    }

    /**
     * Scheme URLs already handed to other apps; handleExternalUrl skips a URL found here unless
     * isChannelH5, which stops the same deep link from launching twice.
     */
    private LinkedList<String> urlStack = new LinkedList<String>();
    /**
     * True when share data carries a share URL, either from the intent or from a page console
     * message; initShareButton reads it for visibility.
     */
    private boolean hasShareData;
    private String title;
    private ShareData shareData;
    private boolean isChannelH5;
    private boolean isNews;
    private boolean isSpecialTopic;
    private boolean isFromPullAdvert;

    private boolean hideTitleBar;
    private boolean isFission;

    private TextView subTitleView;
    private TextView titleView;
    private ImageView backButton;
    private View shareView;
    private View titleBar;

    /**
     * When true, the next doUpdateVisitedHistory clears history and cache, then resets it;
     * onResume sets it before a token-bearing reload.
     */
    private boolean needClearHistory;

    private String pendingUrl = null;

    private boolean isMagnet;
    private String jsTitle;

    //afander
    private boolean pendingAfander = false;
    /**
     * Reset by loadFromIntent before calling handleExternalUrl and set there only when an external
     * activity was started, so loadFromIntent finishes this screen only after a real hand-off.
     */
    private boolean finishAfterDeeplink = false;
    
    //beeplay
    private boolean pendingBeeplay = false;

    private boolean isActive;

    private WebView webView;
    private WebChromeClient chromeClient;
    private WebViewClient webViewClient;

    /**
     * WeakHandler dispatches messages back to handleMessage through the HandlerCallback interface.
     */
    private final Handler handler = new WeakHandler(this).getHandler();


    @Override
    public void onBackPressed() {
        try {
            // A page whose URL holds "bdvideoPage=gobackindex" closes the screen on back instead
            // of stepping back in history.
            if (webView.getUrl() != null && webView.getUrl().contains("bdvideoPage=gobackindex")) {
                finish();
            } else if (webView.canGoBack()) {
                webView.goBack();
                // Marks that the next finished page should reload if its URL has _forceRefresh=1.
                needsRefresh = true;
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the back arrow and, for news pages, the title close the screen; the share view is also
     * registered here but matches neither id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.titlebar_back || id == R.id.main_title) {
            finish();
        }
    }    @Override

    public void onCreate(Bundle savedInstanceState) {
        // Lets the screen show over the lock screen; the order below matters because views read
        // the intent flags, the WebView setup needs the view found in initViews, and loading needs
        // the configured clients.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_browser_layout);
        isActive = false;
        initFromIntent();
        initViews();
        initWebView();
        loadFromIntent(getIntent());

    }

    @Override
    public void onDestroy() {
        // deleteOnExit only schedules removal of the temporary file for when the VM exits.
        if(!StringUtils.isEmpty(tempFilePath)) {
            if(new File(tempFilePath).exists()) {
                new File(tempFilePath).deleteOnExit();
            }
        }
        super.onDestroy();
        // Runs after super.onDestroy, detaching the WebView from its parent before destroying it.
        destroyWebView();
    }

    /**
     * Re-reads all extras and loads the new URL; title bar and share button visibility set in
     * onCreate are not rebuilt here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        parseIntentExtras(intent);
        loadFromIntent(intent);
    }

    /**
     * Pause and resume are wrapped so a WebView failure only logs instead of crashing the
     * lifecycle call.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            WebViewHelper.pause(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            WebViewHelper.resume(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning from an app launched by handleExternalUrl pops the last stacked URL, so that
        // deep link can be launched again later.
        if (launchedExternal) {
            launchedExternal = false;
            isForeground = true;
            if (!urlStack.isEmpty()) {
                urlStack.removeLast();
            }
        }
        // The branches are tried in order and at most one runs; afander and beeplay pending loads
        // need login and reload EXTRA_URL with fresh tokens, clearing history so the pre-login
        // pages are dropped.
        if (pendingLoad
                && webView != null
                && LoginManager.isLoggedIn()
                && pendingAfander ) {

            pendingLoad = false;
            pendingAfander = false;
            needClearHistory = true;
            String url = getIntent().getStringExtra(EXTRA_URL);
            loadUrlWithToken(url,extraHeaders);
        } else if(pendingLoad
        		&& webView != null
                && LoginManager.isLoggedIn()
                && pendingBeeplay) {
        	
        	pendingLoad = false;
            pendingBeeplay = false;
            needClearHistory = true;
            String url = getIntent().getStringExtra(EXTRA_URL);
            loadBeeplayUrl(url,extraHeaders);
        } else if (pendingLoad
                && webView != null
                && LoginManager.isLoggedIn()){
            pendingLoad = false;
            webView.reload();
        } else if (needsReload && webView != null) {
            needsReload = false;
            webView.reload();
        } else if (needsJsCall && webView != null && LoginManager.isLoggedIn()) {
            needsJsCall = false;
            String js = "javascript:" + pendingJsCall;
            webView.loadUrl(js);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }    private void initViews() {
        // Title bar setup comes first because the touch listener and share button rely on flags
        // already read from the intent.
        initTitleBar();
        loadingLayout = findViewById(R.id.browser_home_fragment_mini_progresslayout);
        progressBar = (ImageView)findViewById(R.id.browser_home_fragment_mini_progressbar);
        webView = (WebView)findViewById(R.id.webview);
        // Only pull-advert pages track taps, to tell a click from a drag on the WebView.
        if (isFromPullAdvert) {
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isClick = false;
                            touchX = touchDownX = event.getX();
                            touchY = touchDownY = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            touchX = event.getX();
                            touchY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // touchX and touchY are set on ACTION_DOWN too, so a tap with no move
                            // gives distance 0 and counts as a click.
                            float delay = MathUtils.distance(touchDownX, touchDownY, touchX, touchY);
                            if (delay <= 20) {
                                isClick = true;
                            }
                            break;
                    }
                    // Returning false leaves the event to the WebView, so scrolling and links
                    // still work.
                    return false;
                }
            });
        }
        initShareButton();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }    private void initTitleBar() {
        // News pages hide an empty title and let a title tap close the screen; other pages widen
        // the back button layout params to 30 dp.
        titleView = (TextView) findViewById(R.id.main_title);
        subTitleView = (TextView) findViewById(R.id.sub_title);
        backButton = (ImageView) findViewById(R.id.titlebar_back);
        backButton.setOnClickListener(this);
        titleBar = findViewById(R.id.browser_titlebar);

        if (isNews) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            }
            titleView.setOnClickListener(this);
            subTitleView.setVisibility(View.GONE);

        } else {
            ViewGroup.LayoutParams params = backButton.getLayoutParams();
            params.width = ViewUtils.dpToPx(this, 30);
        }

        if (isSpecialTopic) {
            subTitleView.setVisibility(View.GONE);
        }

        if (hideTitleBar) {
        }
    }

    private void initShareButton() {
        shareView = findViewById(R.id.share_tv);
        shareView.setOnClickListener(this);
        // INVISIBLE keeps the share button's space on news pages, while GONE removes it from the
        // layout.
        if (hasShareData) {
            shareView.setVisibility(View.VISIBLE);
        } else if (isNews) {
            shareView.setVisibility(View.INVISIBLE);
        } else {
            shareView.setVisibility(View.GONE);
        }
    }

    /**
     * These two setters need API 16, so initWebView calls this only on Jelly Bean and later.
     */
    @TargetApi(16)
    private void applyFileAccessSettings() {
        webView.getSettings().setAllowFileAccessFromFileURLs(
                false);
        webView.getSettings()
                .setAllowUniversalAccessFromFileURLs(
                        false);

    }

    /**
     * Configures the WebView once per activity, then installs the chrome and view clients that
     * drive overlay, progress, titles and navigation rules.
     */
    @SuppressLint("NewApi")
    private void initWebView() {
        Log.d(TAG, "initWebView:");
        // Third-party cookies and mixed-content mode exist only from Lollipop, hence the version
        // checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        ViewUtils.configureWebView(webView);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setAllowContentAccess(true);
        }
        webView.getSettings().setAllowFileAccess(true);

        // File URLs may be loaded but may not read other file or cross-origin content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            applyFileAccessSettings();
        }

        // Every request bypasses the cache, so each load goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(new JsHandler(), "jshandler");// 添加js监听器
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // News pages ignore downloads; others hand the URL to any app that can view it.
                if (isNews) {
                    Log.i(TAG, "onDownloadStart interceptForNews " + url);
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        chromeClient = new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Returns the translucent drawable as the poster shown before a video plays.
                return BitmapFactory.decodeResource(SimpleBrowserActivity.this.getResources(), R.drawable
						.translucent);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // A console message containing "bdvideo_share_url" is treated as JSON carrying the
                // page's share link.
                if (consoleMessage != null && !TextUtils.isEmpty(consoleMessage
						.message())) {
                    String message = consoleMessage.message();
                    if (message.contains("bdvideo_share_url")) {
                        handleShareMessage(consoleMessage);
                    }
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i(TAG, "onProgressChanged : " + newProgress);
                super.onProgressChanged(view, newProgress);
                // The bar width tracks progress as a percentage of screen width.
                setProgressWidth(newProgress);
                // After the first load reaches 100, the foreground flag is set 5000 ms later
                // through MSG_CHECK_FOREGROUND.
                if (newProgress >= 100 && progressPending) {
                    progressPending = false;
                    handler.sendEmptyMessageDelayed(
                            MSG_CHECK_FOREGROUND, 5000);

                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.i(TAG, "onReceivedTitle " + title);

                super.onReceivedTitle(view, title);
                // The page title fills the title bar only when the intent gave none.
                if (TextUtils.isEmpty(SimpleBrowserActivity.this.title)) {
                    titleView.setText(title);
                }

                // shareData is never null here because parseIntentExtras substitutes
                // ShareData.EMPTY, and an empty share title is filled from the page title.
                if (TextUtils.isEmpty(shareData.getTitle())) {
                    shareData.setDescription(title);
                    shareData.setTitle(title);
                }
                subTitleView.setText(view.getUrl());
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,FileChooserParams fileChooserParams){
                // The callback is stored and true is returned, so the WebView treats the chooser
                // as handled by this activity.
                SimpleBrowserActivity.this.filePathCallback = filePathCallback;
                return true;
            }
        };

        webViewClient = new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                Log.e("KING", "doUpdateVisitedHistory  isNeedCearHistory  "+ needClearHistory);
                // Clearing runs after the history entry is recorded, so the entry being loaded is
                // the first remaining one.
                if(needClearHistory) {
                    view.clearHistory();
                    view.clearCache(true);
                    needClearHistory = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "onPageFinished@@" + url);
                loadingLayout.setVisibility(View.GONE);
                setProgressWidth(0);
                // Returning to IDLE lets the next onPageStarted show the loading overlay again.
                pageState = PageState.IDLE;
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(view.getTitle());
                }
                subTitleView.setText(view.getUrl());
                // Magnet pages report their title and body through jshandler; getTitle stores the
                // title in jsTitle.
                if (isMagnet) {
                    view.loadUrl("javascript:window.jshandler." +
							"getTitle(document.title);");
                    view.loadUrl("javascript:window.jshandler.getBody(" +
							"document.body.innerHTML);");
                }

                // Only after a back step does a page marked _forceRefresh=1 reload, and the flag
                // clears so it reloads once.
                if (needsRefresh && "1".equals(UrlUtils.getQueryParameter(webView.getUrl(), "_forceRefresh"))) {
                    webView.reload();
                    needsRefresh = false;
                }
            }

            @Override
            public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
                Log.i(TAG, "onPageStarted@@" + url);
                // Only the first start from IDLE shows the overlay, so redirects do not re-trigger
                // it.
                if (pageState == PageState.IDLE) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingLayout.bringToFront();
                    pageState = PageState.PAGESTARTED;
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
										   SslError sslError) {
                // Cancelling makes the WebView stop loading any page whose certificate fails.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Log.i(TAG, "shouldOverrideUrlLoading@@" + s);
                // The checks run in order: news interception, external apps, blank URLs, then
                // specific hosts.
                synchronized (SimpleBrowserActivity.this.webView) {

                    // Returning true stops the WebView from loading the URL at all.
                    if (shouldInterceptUrl(s)) {
                        Log.i(TAG, "interceptForNews " + s);
                        return true;
                    }
                    if (handleExternalUrl(s)) {
                        return true;
                    }

                    // Empty and about:blank URLs load normally without headers.
                    if (StringUtils.isEmpty(s) || s.equals("about:blank")) {
                        return false;
                    }

                    // Links on these hosts are reloaded with extraHeaders and consumed with true,
                    // so the WebView does not also load them; javascript: links are left to the
                    // WebView.
                    final String sHost = StringUtils.getHost(s);
                    if (sHost.contains("youku.com") || sHost.contains("iqiyi.com") || sHost
							.contains("baidu.com")) {
                        if (!s.toLowerCase().contains("javascript:")) {
                            webView.loadUrl(s, extraHeaders);
                            return true;
                        }

                        return false;
                    }

                }

                return false;
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
    }



    /**
     * Posted to the UI thread since the console callback that triggers it may not run there.
     */
    private void showShareButton() {
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                shareView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initFromIntent() {
        parseIntentExtras(getIntent());
    }

    /**
     * A data URI, as from a third-party VIEW intent, loads as given without extraHeaders;
     * otherwise EXTRA_URL goes through interception, external hand-off and token rules.
     */
    private void loadFromIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            StatsManager.getInstance(CoreContext.getContext()).onEvent(this, "third_browser_invoke", "");
            Log.d(TAG, "third invoke, url=" + uri.toString());
            webView.loadUrl(uri.toString());
            thirdPartyInvoked = true;
        } else {
            String url = intent.getStringExtra(EXTRA_URL);
            Log.d(TAG, "loadUrl=" + url);

            if (shouldInterceptUrl(url)) {
                Log.i(TAG, "loadUrl interceptForNews " + url);
                return;
            }

            // Cleared before the call so a stale value from an earlier launch cannot finish this
            // screen.
            finishAfterDeeplink = false;
            if (handleExternalUrl(url)) {
                Log.i(TAG, "startOtherBrowser " + url);
                if (finishAfterDeeplink) {
                	Log.d(TAG, "it's deeplink finish activity");
                	finish();
                }
                return;
            }

            // A "ch" value of "dati_index" turns on isFission even when the intent did not set it.
            String ch = UrlUtils.getQueryParameter(url, "ch");
            if(!TextUtils.isEmpty(ch) && "dati_index".equals(ch) && !isFission) {
              isFission = true;
            }

            // Any URL containing "beeplaying.com" gets beeplay tokens; otherwise ch=afander gets
            // afander tokens, and all others load plainly with headers.
            if(url.contains("beeplaying.com")) {
            	Log.d(TAG, "beeplaying");
            	pendingBeeplay = true;
            	loadBeeplayUrl(url,extraHeaders);
            } else {
            	if (!TextUtils.isEmpty(ch) && "afander".equals(ch)) {
                    pendingAfander = true;
                    loadUrlWithToken(url,extraHeaders);
                } else {
                    webView.loadUrl(url, extraHeaders);
                }
            }
        }
    }



    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DELAYED:
                handleDelayedMessage(msg.arg1);
                break;
            case MSG_REFRESH:
                handleRefreshMessage();
                break;
            // Only the foreground check changes state here; the delayed and refresh handlers have
            // empty bodies.
            case MSG_CHECK_FOREGROUND:
                isForeground = true;
                break;
        }
    }

    private void handleDelayedMessage(int msgCode) {

    }

    private void handleRefreshMessage() {

    }



    /**
     * Clears and rebuilds extraHeaders each call, so headers from an earlier intent do not carry
     * over.
     */
    private void parseIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        extraHeaders.clear();
        extraHeaders.put("x-requested-with", "");
        isChannelH5 = intent.getBooleanExtra(EXTRA_IS_CHANNEL_H5, false);
        isFromPullAdvert = intent.getBooleanExtra(EXTRA_IS_FROM_PULL_ADVERT, false);
        isMagnet = intent.getBooleanExtra(EXTRA_IS_MAGNET, false);
        title = intent.getStringExtra(EXTRA_TITLE);
        shareData = intent.getParcelableExtra(EXTRA_SHARE_DATA);
        isNews = intent.getBooleanExtra(EXTRA_IS_NEWS, false);
        isSpecialTopic = intent.getBooleanExtra(EXTRA_IS_SPECIAL_TOPIC, false);
        hideTitleBar = intent.getBooleanExtra(EXTRA_IS_HIDE_TITLEBAR, false);
        // Defaults to true when the extra is missing, unlike the other flags.
        addCuid = intent.getBooleanExtra(EXTRA_IS_ADD_CUID, true);
        isFission = intent.getBooleanExtra(EXTRAR_IS_FISSION, false);

        // Substitutes ShareData.EMPTY so later calls on shareData need no null checks.
        if (shareData == null) {
            shareData = ShareData.EMPTY;
        }

        // hasShareData is only ever set to true here, never reset by a later intent lacking a
        // share URL.
        if (!TextUtils.isEmpty(shareData.getShareUrl())) {
            hasShareData = true;
        }



    }

    /**
     * Calls the page function named by payCallbackName with '1' or '0'; for a name "onPay" and
     * success this loads "javascript:onPay('1')". Nothing runs while the name is empty.
     */
    private void notifyPayResult(boolean success) {
        if (webView != null && !TextUtils.isEmpty(payCallbackName)) {
            String func = success ? "('1')" : "('0')";
            String js = "javascript:" + payCallbackName + func;
            webView.loadUrl(js);
        }
    }

    /**
     * Hides the view and removes it from its parent before destroy; any exception is logged and
     * swallowed.
     */
    public synchronized void destroyWebView() {
        try {
            if (webView != null) {
                webView.setVisibility(View.GONE);
                ViewGroup vp = (ViewGroup) webView.getParent();
                vp.removeView(webView);
                webView.destroy();
            }
        } catch (Exception e) {
            Log.e(TAG, "destroyWebView catch error :" + (e != null ? e
					.getMessage() : "e=null"));
        }
    }

    /**
     * Empty by default, which keeps notifyPayResult from running any script.
     */
    private String payCallbackName = "";

    /**
     * Logged-in users get an afander token and signature appended; logged-out users, or a failed
     * or unreadable token reply, load the URL unchanged.
     */
    private void loadUrlWithToken(final String url,final Map headers) {
        if (LoginManager.isLoggedIn()) {
            TokenRequester.request("afander", new TokenRequester.Callback() {
                @Override
                public void onResult(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject jsonData = json.optJSONObject("data");
                        String token = jsonData.optString("token");
                        String sign = jsonData.optString("sign");
                        StringBuffer sb = new StringBuffer();
                        sb.append(url);
                        if (url.contains("?")) {
                            sb.append("&");
                        } else {
                            sb.append("?");
                        }
                        sb.append("token=");
                        sb.append(token);
                        sb.append("&sign=");
                        sb.append(sign);
                        webView.loadUrl(sb.toString(),headers);
                    } catch (Exception e) {
                        e.printStackTrace();
                        webView.loadUrl(url,headers);
                    }
                }
            });
        } else {
            webView.loadUrl(url,headers);
        }
    }

    /**
     * Integer division comes first, so on a 1080-pixel-wide screen each percent is 10 pixels and
     * progress 100 gives 1000.
     */
    private void setProgressWidth(int currentProgress){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        params.width = metrics.widthPixels / 100 * currentProgress;
        progressBar.setLayoutParams(params);
    }

    private boolean shouldInterceptUrl(String url) {
        if (isNews) {
            if (url.contains(".apk")) {
                return true;
            }

            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return true;
            }

        }

        return false;
    }

    /**
     * The console text must parse as a JSON object; if it does not, the exception is logged and
     * share state stays unchanged.
     */
    private void handleShareMessage(ConsoleMessage message) {
        if (message == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject(message.message());
            String shareUrl = json.optString("bdvideo_share_url");

            Log.d(TAG, "shareUrl= " + shareUrl);
            shareData.setShareUrl(shareUrl);
            hasShareData = true;
            showShareButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadUrlWithToken, but requests a "beeplay" token; login state decides whether
     * tokens are fetched.
     */
    private void loadBeeplayUrl(final String url,final Map headers){
        if (LoginManager.isLoggedIn()) {
            TokenRequester.request("beeplay", new TokenRequester.Callback() {
                @Override
                public void onResult(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject jsonData = json.optJSONObject("data");
                        String token = jsonData.optString("token");
                        String sign = jsonData.optString("sign");
                        StringBuffer sb = new StringBuffer();
                        sb.append(url);
                        if (url.contains("?")) {
                            sb.append("&");
                        } else {
                            sb.append("?");
                        }

                        sb.append("token=");
                        sb.append(token);
                        sb.append("&sign=");
                        sb.append(sign);
                        webView.loadUrl(sb.toString(),headers);
                    } catch (Exception e) {
                        e.printStackTrace();
                        webView.loadUrl(url,headers);
                    }
                }
            });
        } else {
            webView.loadUrl(url,headers);
        }
    }

    /**
     * Always reporting alive means WeakHandler delivers every message to this activity.
     */
    @Override
    public boolean isAlive() {
        return true;
    }

    /**
     * Returns true when the URL was handed to another app or cannot be loaded as a java.net.URL;
     * callers then skip loading it in the WebView.
     */
    public boolean handleExternalUrl(String url) {
        boolean isSchema = false;
        String urlPath = "";

        try {
            URL urlObj = new URL(url);
            urlPath = urlObj.getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            isSchema = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A path containing ".apk" is sent to a VIEW intent for any app that can take it.
        if (urlPath.contains(".apk")) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            return true;
        }

        if (isSchema) {
            // A scheme URL already on urlStack is launched again only on channel H5 pages.
            if (url != null && (isChannelH5 || !urlStack.contains(url))) {
                Uri uri = Uri.parse(url);
                Log.i(TAG, "unsupported url,post android.intent.action.VIEW intent!!");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addCategory("android.intent.category.BROWSABLE");
                // The intent is started only when some activity matches it, avoiding a failing
                // startActivity.
                if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        .size() > 0) {
                    startActivity(intent);
                    if (!urlStack.contains(url)) {
                        urlStack.addLast(url);
                    }
                    launchedExternal = true;
                    finishAfterDeeplink = true;
                    return true;
                } else {
                    Log.w(TAG, "no activity can handle the intent....");
                }
            }
        }
        // An unparseable URL still returns true when no app takes it, so the WebView never tries
        // to load it.
        return isSchema;
    }
}
