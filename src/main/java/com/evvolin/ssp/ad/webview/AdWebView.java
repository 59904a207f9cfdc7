/*
 * Hosts ad creative pages in a WebView with JavaScript, DOM storage, caching and cookies turned
 * on, and turns page-triggered downloads into ad app downloads. The view registers itself as its
 * own download listener, so every download the page starts arrives at onDownloadStart. Either
 * setMaterial overload records the creative and the time it was set, and that time decides the
 * path. Within five seconds the user is asked to confirm or the URL is handed to another app;
 * after that the creative is downloaded straight away. Touch coordinates are kept in protected
 * fields that subclasses can read.
 */
package com.evvolin.ssp.ad.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.evvolin.ssp.ad.codec.AdUtils;
import com.evvolin.ssp.ad.codec.Logger;
import com.evvolin.ssp.ad.codec.WebViewLauncher;
import com.evvolin.ssp.ad.download.DownloadController;
import com.evvolin.ssp.ad.download.DownloadManager;
import com.evvolin.ssp.ad.bid.AdBid;
import com.evvolin.ssp.ad.bid.AdBid.Creative;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.evvolin.ssp.ad.dialog.ConfirmDialog;

public class AdWebView extends WebView implements DownloadListener, View.OnTouchListener {
    private Context context;
    private Creative material;
    protected float touchDownX, touchDownY, touchUpX, touchUpY;
    private long materialTime = 0;

    /**
     * Every constructor assigns context before initWebSettings runs, because that method builds
     * the database path from context on releases before KitKat.
     */
    public AdWebView(Context context) {
        super(context);
        this.context = context;
        initWebSettings();
    }

    public AdWebView(Context context, AttributeSet attr){
        super(context, attr);
        this.context = context;
        initWebSettings();
    }

    public AdWebView(Context context, AttributeSet attr, int defStyle){
        super(context, attr, defStyle);
        this.context = context;
        initWebSettings();
    }

    public AdWebView(Activity context) {
        super(context);
        this.context = context;
        initWebSettings();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebSettings() {
    	// Runs once per instance from the constructors, so every setting here applies before any
    	// page is loaded.
    	this.setAnimationCacheEnabled(true);
        this.setDrawingCacheEnabled(true);
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.setHorizontalScrollBarEnabled(false);  // set false to remove horizontal scrollbar.
        this.setVerticalScrollBarEnabled(false);    // set false to remove vertical scrollbar.
        this.setVerticalScrollbarOverlay(false);

        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings settings = this.getSettings(); // 获取WebSettings对象
        settings.setJavaScriptEnabled(true); 	   // 在页面中使用JavaScript
		settings.setDefaultTextEncodingName("utf-8");// 可以设置text encoding
        settings.setJavaScriptCanOpenWindowsAutomatically(true);   // 使支持 Window-Open Tag
        settings.setGeolocationEnabled(true);// 添加地理定位，若无需要，可设置取消
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(true);
        settings.setAppCacheEnabled(true); // 可以读取缓存
        // The cache path is set only when a context is present; otherwise the default app cache
        // location is kept.
        if(getContext() != null){
            settings.setAppCachePath(getContext().getApplicationContext().getCacheDir().getAbsolutePath());
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setSupportZoom(true);

        // Built-in zoom controls are turned on only from Marshmallow up; older releases keep pinch
        // zoom through setSupportZoom but show no controls.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            settings.setBuiltInZoomControls(true);
        } else {
            settings.setBuiltInZoomControls(false);
        }

        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);   // 应用可以有缓存
        settings.setSaveFormData(true);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath("/data/data/" + context.getPackageName() + "/databases/");
        } // 添加数据库地址

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(0);   // 支持http和https混合加载
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this,true);
        }

        // 80 * 1024 * 1024 gives 83,886,080 bytes of app cache.
        settings.setAppCacheMaxSize(80 * 1024 * 1024);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // add for handle resource download.
        this.setDownloadListener(this);

    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Logger.dNoClassName("webview download url: " + url);
        try {
            // within 5 seconds of receiving the material, ask the user before downloading
            boolean isSkipToDialog = (System.currentTimeMillis() - materialTime) <= 5*1000;
            if (isSkipToDialog){
                Bundle bundle = new Bundle();
                // With no material the bundle carries only TYPE, so the dialog still shows, but
                // confirming it downloads nothing.
                bundle.putInt("TYPE", 2);

                if(material != null) {
                    boolean isAdDownload = AdUtils.notOneLess(material);
                    bundle.putBoolean("IS_DOWNLOAD", isAdDownload);
                    // App name, publisher, version and size are given to the dialog only when
                    // AdUtils.notOneLess returns true for the creative.
                    if (isAdDownload) {
                        bundle.putString("DOWNLOAD_APP_NAME", material.ubixAppName);
                        bundle.putString("DOWNLOAD_APP_PUBLISHER", material.ubixAppPublisher);
                        bundle.putString("DOWNLOAD_APP_VERSION", material.ubixDownAppVersion);
                        bundle.putLong("DOWNLOAD_APP_SIZE", material.ubixAppSize);
                    } else {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context
                        // is not an Activity. The return skips the confirm dialog entirely.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(i);
                        return;
                    }
                }
                AdUtils.showConfirmWindow(getContext(), bundle, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmed() {
                        // The listener reads the material field when the user taps, not when the
                        // dialog opens, so a setMaterial call in between changes what gets
                        // downloaded.
                        if(material != null) {
                            DownloadController controller = DownloadManager.getInstance();
                            // The URL is passed twice, and the download id is the string hash of
                            // the current time in milliseconds written in decimal.
                            controller.download(context, url, url, material, ("" + System.currentTimeMillis()).hashCode());
                            Toast.makeText(getContext(), "开始下载", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Cancelling does nothing, so a later download from the page can bring the
                    // dialog up again.
                    @Override
                    public void onCanceled() {
                    }

                    @Override
                    public void onPermissionClicked() {
                        if(material != null) {
                            WebViewLauncher.openWebView(getContext(), material.ubixPermissionLink, 0, "", null);
                        }
                    }

                    @Override
                    public void onPrivacyClicked() {
                        if(material != null) {
                            WebViewLauncher.openWebView(getContext(), material.ubixPrivacyLink, 0, "", null);
                        }
                    }

                    @Override
                    public void onIntroduceClicked() {
                        if(material != null) {
                            WebViewLauncher.openWebView(getContext(), material.ubixIntroduceLink, 0, "", null);
                        }
                    }
                });
            } else {
                // Once five seconds have passed the download starts with no prompt, but only when
                // a creative is set; with none, the request is dropped without any message.
                if(material != null) {
                    DownloadController controller = DownloadManager.getInstance();
                    controller.download(context, url, url, material, ("" + System.currentTimeMillis()).hashCode());
                    Toast.makeText(getContext(), "开始下载", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = motionEvent.getX();
                touchDownY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            // MOVE and UP share one branch, so touchUpX and touchUpY hold the latest pointer
            // position during a drag and the release point once it ends.
            case MotionEvent.ACTION_UP:
                touchUpX = motionEvent.getX();
                touchUpY = motionEvent.getY();
                break;
        }
        return false;
    }

    public void setMaterial(byte[] adBytes){
        try {
            // The timestamp is updated before parsing, so the five-second window starts even when
            // adBytes is null or fails to parse. In those cases the earlier material stays in
            // place.
            materialTime = System.currentTimeMillis();
            if(adBytes != null) {
                AdBid adBid = AdBid.parseFrom(adBytes);
                // Only the ubixCreative part of the parsed bid is kept; the rest of the AdBid is
                // discarded.
                this.material = adBid.ubixCreative;
            } else {
                Logger.dNoClassName("adBytes==null");
            }
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }
    }

    public void setMaterial(Creative creative){
        // Unlike the byte overload, a null creative is stored as given, which clears any earlier
        // material.
        materialTime = System.currentTimeMillis();
        this.material = creative;
    }
}
