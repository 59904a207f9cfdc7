/*
 * Builds, in its constructor, the view tree for an ad landing page. A frame holds the WebView with
 * a bottom margin of barHeight, a full-size error overlay, and a navigation bar of height
 * barHeight along the bottom; a thin progress bar is added when progress is first reported. The
 * WebViewClient shows the error overlay on load errors, hides it when a page finishes without
 * error, and forwards page start and finish to the Listener. It routes URLs by scheme: dial and
 * SMS intents, in-view http(s) links, and deep links for any other scheme. Page downloads go
 * through AppDownloadManager, and downloadingUrls, shared with WebDownloadCallback, skips URLs
 * that are already downloading. The owner calls getView, loadUrl, goBack and destroy, and the nav
 * bar drives onClick.
 */
package com.briririx.ssp.base.core.overlay;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.briririx.ssp.base.utils.DrawableUtils;
import com.briririx.ssp.base.utils.KeyUtil;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;

import ad.sdk.core.common.AdUrls;
import ad.bid.request.TrackingRecord;
import app.download.AppDownloadManager;
import app.download.DownloadItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Web view with an error page, a progress bar and a bottom navigation bar.
 */
public final class AdWebView implements View.OnClickListener {


    private WebView webView;

    private Context context;

    /**
     * Full-size white overlay above the web view. onReceivedError shows it and onPageFinished
     * hides it.
     */
    private ViewGroup errorView;

    /**
     * Outer frame returned by getView(). It stays null when a nav bar asset cannot be opened,
     * because createNavBar throws before the assignment.
     */
    private ViewGroup rootView;

    /**
     * Created lazily by the chrome client on the first progress report below 100, then added to
     * rootView.
     */
    private ProgressBar progressBar;

    /**
     * Bar height is 14% of the first element returned by Utils.getScreenSize(context, true); for
     * example, 1080 gives 151. It also sizes the icons, the error image and the progress bar.
     */
    private int barHeight;  //View高度

    private Listener listener;

    private TrackingRecord record;

    // URLs whose download is currently running
    ArrayList<String> downloadingUrls;

    /**
     * Tags of the four nav cells in bar order, also used as asset names under hiliang_ad/. onClick
     * maps them in order to back, forward, reload and close.
     */
    private static final String[] NAV_TAGS = {"back", "forward", "refesh","close"};

    AdWebView(Context context, Listener listener, TrackingRecord record) {
        barHeight = (int) (Utils.getScreenSize(context, true)[0] * 0.14);
        this.listener=listener;
        try {
            this.context = context;
            this.record=record;
            downloadingUrls=new ArrayList<>();
            FrameLayout frameLayout = new FrameLayout(this.context);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The bottom margin keeps web content above the nav bar, which is laid over the same
            // frame at Gravity.BOTTOM.
            flp.setMargins(0, 0, 0, barHeight);
            FrameLayout innerFrame = new FrameLayout(this.context);
            webView = new WebView(this.context);
            // A scale of 0 leaves the initial zoom to the WebView default, which then works with
            // the wide-viewport and overview settings below.
            webView.setInitialScale(0);
            WebView webView = this.webView;
            // owner lets the anonymous classes reach this instance's context and pass the instance
            // to WebDownloadCallback.
            AdWebView owner=this;
            WebViewClient webViewClient = new WebViewClient() {
                // Set to 200 at each page start and to the error code when a load fails. A failed
                // load therefore leaves it at that code, and the overlay stays visible after
                // onPageFinished.
                private int statusCode;

                @Override
                public void onPageFinished(WebView view, String url) {
                    LogUtils.d("onPageFinished     页面加载完成    ：   "+url);
                    if (statusCode == 200) {
                        errorView.setVisibility(View.INVISIBLE);
                    }
                    if (null != listener)
                        listener.onPageFinished();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    LogUtils.d("onPageStarted     页面开始加载    ：   "+url);
                    statusCode = 200;
                    if (null != listener)
                        listener.onPageStarted();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    statusCode = errorCode;
                    errorView.setVisibility(View.VISIBLE);
                    LogUtils.i("onReceivedError() \n errorCode:" + errorCode + "\n description" + description + "\n failingUrl" + failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the load rather than proceeding.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.i("shouldOverrideUrlLoading   :   "+url);
                    // Returning true tells the WebView the URL was handled here and must not be
                    // loaded in the page.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        // Without a context the link is still consumed; it just is not opened.
                        if (context != null)
                            context.startActivity(intent);
                        return true;
                    }
                    if (url.startsWith("smsto:") || url.startsWith("sms:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (context != null)
                            context.startActivity(intent);
                        return true;
                    }
                    // A tapped anchor is loaded explicitly in this view and consumed. Every other
                    // http(s) navigation, such as a redirect with UNKNOWN_TYPE, returns false so
                    // the WebView loads it itself.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        try {
                            WebView.HitTestResult hitTestResult = view.getHitTestResult();
                            int type=hitTestResult.getType();
                            if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                                LogUtils.d("shouldOverrideUrlLoading    超链     ：   "+url);
                                view.loadUrl(url);
                                return true;
                            } else if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                                LogUtils.d("shouldOverrideUrlLoading     302    ：   "+url);
                                return false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    } else {
                        // any other scheme is treated as a deep link into an installed app
                        try {
                            // intent: URIs are parsed into their encoded intent; a plain custom
                            // scheme becomes an ACTION_VIEW intent on that URI.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing the component and selector and adding BROWSABLE limits
                            // resolution to activities that accept browsable links.
                            intent.setComponent(null);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                intent.setSelector(null);
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The activity starts only if one resolves. When none does, the URL is
                            // still consumed and the page stays where it is.
                            if (owner.context.getPackageManager().resolveActivity(intent,
                                    PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                owner.context.startActivity(intent);
                            }
                        } catch (ActivityNotFoundException e) {
                            Log.w("DeepLink NotFound  :  ", url);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                            Log.w("DeepLink NotFound  :  ", url);
                        }
                        return true;
                    }
                }


            };
            WebChromeClient webChromeClient = new WebChromeClient() {

                // Last progress value shown. Updates are applied only when they exceed it by more
                // than 4.
                private int progress;

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    LogUtils.i("newProgress:" +newProgress);
                    // At 100 the bar is hidden and reset to 0, so the next page starts from empty.
                    if (newProgress > 99) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.INVISIBLE);
                            progressBar.setProgress(progress=0);
                        }
                    } else {
                        // The first report below 100 only creates the bar, with height barHeight /
                        // 15 (151 gives 10 pixels), and sets no progress yet.
                        if (progressBar == null) {
                            progressBar = new ProgressBar(owner.context, null, android.R.attr.progressBarStyleHorizontal);
                            rootView.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight / 15, Gravity.TOP));
                        } else if (newProgress - progress > 4) {
                            progressBar.setProgress(progress = newProgress);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }

            };

            WebSettings webSettings = webView.getSettings();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets https pages load http resources.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webSettings.setSupportZoom(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBlockNetworkImage(false);
            // Remote debugging of web contents follows the host app's debuggable flag.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
                WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            webSettings.setDomStorageEnabled(true);
            // The application cache holds up to 5 * 1024 * 1024 = 5,242,880 bytes in the app cache
            // directory.
            webSettings.setAppCacheMaxSize(5 * 1024 * 1024);
            webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
            webSettings.setAllowFileAccess(true);
            webSettings.setAppCacheEnabled(true);

            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) webView.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // Densities not listed here, such as 480, keep the default zoom.
            int dens = metrics.densityDpi;
            if (dens == 240) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (dens == 160) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (dens == 120) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (dens == 320) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (dens == 213) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            }

            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setDownloadListener(new DownloadListener() {
                // the previous download; a repeated request for it opens the app when it is installed
                private AdUrls pending;
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Only non-empty URLs with a positive content length are handled, and a URL
                    // whose download is still running is ignored.
                    if (!TextUtils.isEmpty(url) && contentLength > 0) {
                        if (downloadingUrls.contains(url))
                            return;
                        // A repeat request for the previous download's URL launches the app if it
                        // is installed, or else downloads again without replacing pending. If
                        // launchApp returns false, the request is dropped.
                        if(pending!=null&&url.equals(pending.getUrl())){
                            final String packageName=pending.getPackageName();
                            AppDownloadManager.getInstance(owner.context);
                            if(AppDownloadManager.isAppInstalled(packageName)){
                                AppDownloadManager.getInstance(owner.context);
                                if(AppDownloadManager.launchApp(packageName,-1)){
                                    LogUtils.i("WebView 打开 已安装 app--->"+packageName);
                                    return;
                                }
                            }else{
                                downloadingUrls.add(url);
                                DownloadItem downloadItem = new DownloadItem();
                                downloadItem.setFileName(KeyUtil.getMD5(url));
                                downloadItem.setDownloadUrl(url.trim());
                                // The callback removes the URL from downloadingUrls when the
                                // download errors or completes, so it can be requested again.
                                downloadItem.setListener(new WebDownloadCallback(owner,url));
                                AppDownloadManager.getInstance(owner.context).download(downloadItem,record);
                            }
                            return;
                        }
                        downloadingUrls.add(url);
                        DownloadItem downloadItem = new DownloadItem();
                        downloadItem.setFileName(KeyUtil.getMD5(url));
                        downloadItem.setDownloadUrl(url.trim());
                        downloadItem.setListener(new WebDownloadCallback(owner,url));
                        AppDownloadManager.getInstance(owner.context).download(downloadItem,record);
                        // Remembers only the most recent new download, built from its URL and
                        // content length.
                        pending=new AdUrls(url,contentLength);
                    }
                }
            });
            // Child order sets the stacking: web content at the bottom, the error overlay above it
            // and the nav bar on top. The progress bar, added later, sits above all three.
            innerFrame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.addView(innerFrame, flp);
            frameLayout.addView(createErrorView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.addView(createNavBar(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
            rootView = frameLayout;
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    public final View getView() {
        return rootView;
    }

    public final void loadUrl(String url) {
        // Ignores null or empty URLs and does nothing when the WebView was never created.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.clearHistory();
            webView.loadUrl(url);
        }
    }

    /**
     * Returns whether a back step was taken. AdDialog.onKey uses this to decide whether the back
     * key is consumed.
     */
    final boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Calls onClose first so the owning dialog can dismiss, and then destroys the WebView.
     */
    final void destroy() {
        if(listener!=null){
            listener.onClose();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Tags come from the nav bar cells and the error image. A view without a tag gives null,
        // which matches no branch.
        String tag = (String) v.getTag();
        if (NAV_TAGS[0].equals(tag)) {
            goBack();
        } else if(NAV_TAGS[1].equals(tag)){
            if (webView != null && webView.canGoForward())
                webView.goForward();
        } else if(NAV_TAGS[2].equals(tag) || "hj_error".equals(tag)){
            if (webView != null)
                webView.reload();
        } else if(NAV_TAGS[3].equals(tag)){
            // Close only notifies the listener. AdDialog then dismisses, and its dismiss handler
            // calls destroy().
            if(listener!=null)
                listener.onClose();
        }
    }

    /**
     * Builds the hidden white overlay with the hj_error image centered at barHeight << 2, four
     * times the bar height; for example, 151 gives 604 pixels. If the asset cannot be read, the
     * IOException is printed and the overlay is returned without the image.
     */
    @SuppressLint("NewApi")
    private View createErrorView() {
        try {
            errorView = new FrameLayout(context);
            errorView.setBackgroundColor(Color.parseColor("#ffffff"));
            errorView.setVisibility(View.INVISIBLE);
            ImageView errorImg = new ImageView(context);
            errorImg.setOnClickListener(this);
            errorImg.setTag("hj_error");
            InputStream inputStream = context.getAssets().open(String.format("hiliang_ad/%s.png", "hj_error"));
            Drawable d = Drawable.createFromStream(inputStream, "hj_error");
            inputStream.close();
            // API 16 and below use the older setBackgroundDrawable call; newer versions use
            // setBackground.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                errorImg.setBackgroundDrawable(d);
            } else {
                errorImg.setBackground(d);
            }
            int imgsize = barHeight << 2;
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(imgsize, imgsize, Gravity.CENTER);
            errorView.addView(errorImg, flp);
        }catch (IOException e){
            e.printStackTrace();
        }
        return errorView;
    }
    /**
     * Builds one cell per NAV_TAGS entry, each tagged for onClick and given a selector background
     * from DrawableUtils.createSelector with two grey shades. Each cell has an icon of half
     * barHeight and, except for the last, a 1-pixel divider at 80% of barHeight on its end edge.
     * With barHeight 151 that gives 75-pixel icons and 120-pixel dividers. Any asset read failure
     * is thrown to the constructor.
     */
    @SuppressLint("NewApi")
    private View createNavBar() throws IOException {
        InputStream inputStream;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 4; i++) {
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setTag(NAV_TAGS[i]);
            StateListDrawable stateListDrawable = DrawableUtils.createSelector(
                    Color.rgb(248, 247, 247),
                    Color.rgb(226, 226, 226));
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                frameLayout.setBackgroundDrawable(stateListDrawable);
            } else {
                frameLayout.setBackground(stateListDrawable);
            }
            frameLayout.setOnClickListener(this);
            // Width 0 with the same weight of 4 on each cell splits the bar into equal quarters.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4);
            linearLayout.addView(frameLayout, llp);
            ImageView imageView = new ImageView(context);
            inputStream = context.getAssets().open(String.format("hiliang_ad/%s.png", NAV_TAGS[i]));
            Drawable d = Drawable.createFromStream(inputStream, NAV_TAGS[i]);
            inputStream.close();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                imageView.setBackgroundDrawable(d);
            } else {
                imageView.setBackground(d);
            }
            int imgsize = (int) (0.5 * barHeight);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(imgsize, imgsize, Gravity.CENTER);
            frameLayout.addView(imageView, flp);
            if (i == 3) continue;
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#d5d4d4"));
            flp = new FrameLayout.LayoutParams(1, (int) (barHeight * 0.8), Gravity.CENTER_VERTICAL | Gravity.END);
            frameLayout.addView(divider, flp);
        }
        return linearLayout;
    }
    /**
     * Callbacks from the web view to its owner: page start and finish come from the WebViewClient,
     * and close comes from the nav bar or destroy().
     */
    public interface Listener {

        void onPageFinished();

        void onPageStarted();

        void onClose();

    }
}
