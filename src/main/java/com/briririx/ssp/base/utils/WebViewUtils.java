/*
 * Sets up a WebView for an ad page and sends the page's file downloads to AppDownloadManager.
 * initWebView must run first, because it stores the Context that the download listener uses later.
 * Each download request goes through the listener, which checks the shared dUrls set, builds a
 * DownloadItem with createDownloadItem and starts it. That item's listener takes the URL out of
 * dUrls again on error or completion. One instance's dUrls is shared by every WebView it sets up.
 */
package com.briririx.ssp.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ad.sdk.core.common.AdUrls;
import ad.click.AdStateListener;
import app.download.AppDownloadManager;
import app.download.DownloadItem;
import app.download.callback.AppDownloadListener;
import ad.bid.request.TrackingRecord;
import ad.cache.ErrorMsgCache;
import ad.track.TrackReporter;

import java.util.Arrays;
import java.util.HashSet;

public class WebViewUtils {
    /**
     * Each initWebView call sets this, so a later call on the same instance replaces the Context
     * that downloads use.
     */
    private Context mContext;
    /**
     * Holds the URLs whose download is in progress, so repeat requests for them are ignored.
     */
    private HashSet<String> dUrls = new HashSet<>();

    /**
     * Builds the download request for url and fills its tracker fields from the lists that
     * ad.buildTrackingUrls returns for fixed indices, each turned into one bracketed string by
     * Arrays.toString. ad must not be null, since its fields are read directly.
     */
    private DownloadItem createDownloadItem(String url, TrackingRecord ad) {
        DownloadItem downloadItem = new DownloadItem();
        // The file name is hashed from the untrimmed url while the download URL is trimmed, so
        // URLs that differ only in spaces at either end get different files.
        downloadItem.setFileName(KeyUtil.getMD5(url));
        downloadItem.setDownloadUrl(url.trim());
        if (ad.maxRetry == 4L) {
            downloadItem.setClickTracker(Arrays.toString(ad.buildTrackingUrls(1).toArray()));
        }
        downloadItem.setIconUrl(Arrays.toString(ad.buildTrackingUrls(4).toArray()));
        downloadItem.setDownloadedTracker(Arrays.toString(ad.buildTrackingUrls(5).toArray()));
        downloadItem.setTitle(Arrays.toString(ad.buildTrackingUrls(7).toArray()));
        downloadItem.setInstalledTracker(Arrays.toString(ad.buildTrackingUrls(6).toArray()));
        downloadItem.setOpenTracker(Arrays.toString(ad.buildTrackingUrls(8).toArray()));
        downloadItem.setListener(new AppDownloadListener() {
            @Override
            public final void onDownloadError(String s) {
                LogUtils.e("fzaonDownloadError:");
                // Taking the URL out of dUrls lets a later request for it be handled again instead
                // of being ignored.
                WebViewUtils.this.dUrls.remove(url);
                ErrorMsgCache.getInstance();
            }

            @Override
            public final void onInstalled(DownloadItem downloadItem, TrackingRecord registerInfo) {
                LogUtils.e("fzaonInstalled:" + url);
            }

            @Override
            public final void onDownloadStart(DownloadItem downloadItem, TrackingRecord registerInfo) {
                LogUtils.e("fzaonDownloadStart:");
            }

            @Override
            public final void onOpened() {
                LogUtils.e("fzaonOpened:" + url);
            }

            @Override
            public final void onDownloadComplete(DownloadItem downloadItem, TrackingRecord registerInfo) {
                LogUtils.e("fzaonDownloaded:" + url);
                WebViewUtils.this.dUrls.remove(url);
            }
        });
        return downloadItem;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(Context context, WebView webView, TrackingRecord ad) {
        mContext = context;
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setSupportZoom(true); // 支持缩放
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);              // html 加载出来超大，这个起作用相反的 画面缩小
        settings.setLoadWithOverviewMode(true);         // html 加载出来超大，这个起作用
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // WebView content debugging is turned on only when the host app is built debuggable.
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        settings.setDomStorageEnabled(true);
        // 20 * 1024 * 1024 = 20,971,520 bytes, the cap for the application cache kept in the app's
        // cache directory.
        settings.setAppCacheMaxSize(20 * 1024 * 1024);
        String appCachePath = context.getCacheDir().getAbsolutePath(); // 设置缓存路径
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true); // 设置能够解析本地文件
        settings.setAppCacheEnabled(true); // 开启应用缓存

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtils.e("fza RewardVideo: shouldOverrideUrlLoading" + url);

                // Applies only to a non-null ad with fitMode 1 that is not skippable. The list
                // from buildTrackingUrls(1), if it is not empty, is sent through TrackReporter
                // with an empty callback, and then entry 1 of ad.trackingUrls is removed.
                if (ad != null && ad.fitMode == 1) {
                    if (!ad.skippable) {
                        if (ad.buildTrackingUrls(1).size() > 0) {
                            TrackReporter.getInstance().sendWithCallback(1, new AdStateListener() {
                                @Override
                                public void onSuccess() {

                                }
                            }, ad.buildTrackingUrls(1));
                        }
                        ad.trackingUrls.remove(1);
                    }
                }

                // Returning the default result lets the WebView load the URL itself after the
                // tracking step.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }
        });

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setDownloadListener(new DownloadListener() {
            // Holds the URL and length of the last download this listener started. It is null
            // until then, so the first request always takes the last branch.
            private AdUrls adUrls;

            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtils.e("fzadownloadUrl:" + downloadUrl);
                // Empty URLs are ignored, and so are responses with no positive length, such as a
                // contentLength of -1.
                if (TextUtils.isEmpty(downloadUrl)) return;
                if (contentLength <= 0) return;
                // Trace: the first request for URL A takes the last branch and starts the
                // download. A repeat while A is still loading returns here. Once A completes or
                // fails it leaves dUrls, and the next request for A matches adUrls and takes the
                // middle branch.
                if (dUrls.contains(downloadUrl)) {
                    return;
                }else if (adUrls != null && downloadUrl.equals(adUrls.getUrl())) {
                    String packageName = adUrls.getPackageName();
                    // An installed package is launched instead of downloaded; if launchApp returns
                    // false, this request does nothing more.
                    if (AppDownloadManager.getInstance(mContext).isAppInstalled(packageName)) {
                        boolean start = AppDownloadManager.getInstance(mContext).launchApp(packageName, -1);
                        if (start) {
                            LogUtils.i("WebView 打开 已安装 app--->" + packageName);
                            return;
                        }
                    } else {
                        // Record the URL so repeats are ignored, then start its download.
                        dUrls.add(downloadUrl);
                        adUrls = new AdUrls(downloadUrl,contentLength);
                        AppDownloadManager.getInstance(mContext).download(createDownloadItem(downloadUrl, ad), ad);
                    }
                }else{
                    dUrls.add(downloadUrl);
                    adUrls = new AdUrls(downloadUrl,contentLength);
                    AppDownloadManager.getInstance(mContext).download(createDownloadItem(downloadUrl, ad), ad);
                }
            }
        });
    }
}
