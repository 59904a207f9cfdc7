/*
 * Shows an ad landing page in a full-screen WebView and turns APK links into background downloads.
 * onCreate reads the "url" extra and an optional package-name extra. It builds the WebView with
 * the two inner clients and this activity as download listener, overlays a spinner driven by page
 * progress, and starts low-profile system UI through HideUiTask and UiVisibilityListener. APKs
 * reach downloadApk either through their MIME type in onDownloadStart or as an http(s) link whose
 * path ends in ".apk". downloadApk saves a DownloadRecord and starts HadsdLoadService. The back
 * key walks WebView history before leaving.
 */
package com.zenretra.hads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenretra.R;
import com.zenretra.hads.device.DeviceInfo;
import com.zenretra.hads.download.HadsdLoadService;
import com.zenretra.hads.util.CommonUtils;
import com.zenretra.hads.util.parse.FieldKeys;
import com.zenretra.hads.util.db.DownloadRecord;
import com.zenretra.hads.util.db.RecordDao;
import com.zenretra.hads.widget.webview.SettingsWebView;
import com.zenretra.ui.util.ViewUtils;

public class HadsAdActivity extends Activity implements DownloadListener {
    /**
     * Static, so it is shared by every instance. It is cleared in onCreate and set when
     * shouldOverrideUrlLoading hands an .apk link to downloadApk.
     */
    private static volatile boolean __DO_apk = false;
    /**
     * Static and reset to 0 on each onCreate.
     */
    public static long startTime = 0;
    ProgressBar progressBar;
    String pkgName;
    private Activity activity = null;
    private WebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qa_hads_webview);
        // Kept so the inner clients and downloadApk can use this instance as the Context for
        // dialogs, intents and toasts.
        this.activity = this;
        // Any failure while building the page is printed and swallowed, so the activity still
        // opens, possibly without its WebView.
        try {
            __DO_apk = false;

            startTime = 0;

            // The extra key is built from the FieldKeys constant. When the extra is absent,
            // pkgName stays null and downloadApk leaves the record's package name unset.
            if (getIntent().hasExtra(new String(FieldKeys.KEY_PKG_NAME))) {

                this.pkgName = getIntent().getStringExtra(new String(
                        FieldKeys.KEY_PKG_NAME));
            }


            String url = getIntent().getStringExtra("url");
            progressBar = new ProgressBar(activity, null,
                    android.R.attr.progressBarStyleSmallInverse);
            FrameLayout viewGroup = (FrameLayout) findViewById(R.id.h_webview_container);
            webView = new SettingsWebView(this);
            // The byte argument only selects the package-visible constructors; its value is
            // ignored.
            this.webView.setWebViewClient(new AdWebViewClient((byte) 0));
            this.webView.setWebChromeClient(new AdChromeClient((byte) 0));
            // Registering this activity as the DownloadListener routes downloads started by the
            // page to onDownloadStart.
            this.webView.setDownloadListener(this);
            this.webView.loadUrl(url);
            this.webView.setBackgroundColor(Color.WHITE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The WebView is added first, so the 66 by 66 spinner, centred, is drawn on top of it.
            viewGroup.addView(this.webView, layoutParams);
            FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(66, 66, Gravity.CENTER);
            viewGroup.addView(progressBar, progressParams);

            ((ImageView) findViewById(R.id.h_ads_back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HadsAdActivity.this.finish();
                }
            });

            // System UI visibility calls need HONEYCOMB or later. The hide task is posted once
            // now. The listener reposts the same task on the same main-thread handler each time
            // the bars become visible again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable hideTask = new HideUiTask(this);
                handler.post(hideTask);
                getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this, handler, hideTask));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimeType, long contentLength) {
        // Only the Android package archive MIME type is handled; any other file the page offers is
        // ignored.
        if (mimeType.equals("application/vnd.android.package-archive")) {
            downloadApk(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back steps through WebView history when there is any. With no history, or when the
        // WebView was never created, the key falls through to the default Activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return false;
                }
                return super.onKeyDown(keyCode, keyEvent);
            }
            return super.onKeyDown(keyCode, keyEvent);
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its container before stopLoading and destroy. The field is
        // then nulled so later callbacks such as onKeyDown skip it.
        if (webView != null) {
            if (webView.getParent() instanceof FrameLayout) {
                ((FrameLayout) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Records the download for the URL, owned by this app's package and stamped with
     * DeviceInfo.getDateKey(), then tells the user and hands the URL to the download service.
     */
    private void downloadApk(String url) {
        Context context = activity;
        try {

            DownloadRecord record = new DownloadRecord();
            if (!TextUtils.isEmpty(this.pkgName)) {
                record.pkgName = this.pkgName;
            }

            record.url = url;
            record.owner = context.getPackageName();
            record.dayOfYear = DeviceInfo.getDateKey();

            // A failure while building or saving the record is swallowed, so the toast and the
            // download service still run.
            RecordDao.saveRecord(context, record);

        } catch (Exception ex) {
        }

        CommonUtils.showToast(activity, "软件正在下载");

        // The service is started with mode "b" and a bundle holding the URL and an empty
        // package-name value under the FieldKeys keys.
        Bundle bundle = new Bundle();
        bundle.putString(new String(FieldKeys.KEY_URL), url);
        bundle.putString(new String(FieldKeys.KEY_PKG_NAME), "");
        HadsdLoadService.start(activity, "b", bundle);
    }


    /**
     * Routes page events to native UI: geolocation requests and alerts become AlertDialogs, and
     * loading progress drives the spinner.
     */
    final class AdChromeClient extends WebChromeClient {
        private AdChromeClient() {
            // Do nothing
        }

        /**
         * Only delegates to the private no-arg constructor; the byte is unused.
         */
        AdChromeClient(byte ignored) {
            this();
        }

        @Override
        public final void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        // 地理位置请求需用户确认，不保留授权
        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin,
                                                             final GeolocationPermissions.Callback callback) {
            // Each of the three outcomes answers the callback once: allow, deny, or cancel by back
            // or outside tap. Each passes retain as false, so the same origin is asked again on
            // its next request.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            new AlertDialog.Builder(HadsAdActivity.this)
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
        public final boolean onJsAlert(WebView view, String url,
                                       String message, JsResult result) {
            new AlertDialog.Builder(HadsAdActivity.this)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // Do nothing
                        }
                    }).create().show();
            // The result is confirmed at once, while the dialog is still open, so page script
            // continues without waiting for the user. Returning true keeps WebView from showing
            // its own alert.
            result.confirm();
            return true;
        }

        @Override
        public final boolean onJsConfirm(WebView view, String url,
                                         String message, JsResult result) {
            // Confirm and prompt dialogs are only logged and left to the default WebChromeClient
            // handling.
            Log.e("onJsConfirm", "onJsConfirm:" + message);
            return super.onJsConfirm(view, url, message, result);

        }

        @Override
        public final boolean onJsPrompt(WebView view, String url,
                                        String message, String defaultValue, JsPromptResult result) {
            Log.e("onJsPrompt", "onJsPrompt:" + message);
            return super.onJsPrompt(view, url, message, defaultValue, result);

        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            HadsAdActivity.this.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
            // At 100 the spinner is hidden. Any lower value, such as 30 after a new navigation,
            // makes it visible again and passes the value on. The raw value is also given to
            // Activity.setProgress above.
            if (newProgress == 100) {
                progressBar.setVisibility(ProgressBar.GONE);
            } else {
                if (progressBar.getVisibility() == ProgressBar.GONE) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * 广告页面的WebViewClient，处理链接跳转与apk下载
     */
    final class AdWebViewClient extends WebViewClient {
        private AdWebViewClient() {
            // Do nothing
        }

        AdWebViewClient(byte ignored) {
            this();
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onReceivedSslError(
                final WebView view, final SslErrorHandler handler,
                SslError error) {
            // The user decides whether loading continues despite the certificate error: continue
            // calls proceed and cancel calls cancel on the handler.
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        HadsAdActivity.this);
                builder.setTitle(R.string.qa_ssl_dialog_title);
                builder.setMessage(R.string.qa_ssl_dialog_content);
                builder.setPositiveButton(
                        R.string.qa_ssl_dialog_continue,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public final void onClick(
                                    DialogInterface dialog, int which) {
                                handler.proceed();
                            }
                        });
                builder.setNegativeButton(R.string.qa_ssl_dialog_cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public final void onClick(
                                    DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            } catch (Throwable th) {

            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            try {
                // getScheme returns null for a URL without a scheme. The resulting exception is
                // caught below, and the URL is left to the default WebViewClient behaviour.
                Uri url = Uri.parse(urlString);
                String scheme = url.getScheme().toLowerCase();
                Intent intent = new Intent(Intent.ACTION_VIEW, url);

                // http and https links stay in this WebView unless their lowercased path ends in
                // ".apk". For example, a path such as /files/app.APK is downloaded instead of
                // loaded, and returning true stops WebView from loading it.
                if (scheme.equals("http") || scheme.equals("https")) {
                    // 判断是否需要下载和安装
                    String path = url.getPath().toLowerCase();
                    if (path.endsWith(".apk")) {
                        // 直接下载
                        downloadApk(urlString);
                        __DO_apk = true;
                        return true;

                    }
                    view.loadUrl(urlString);
                    return true;
                } else if (scheme.equals("tel")) {
                    // 跳转到系统拨号界面
                    Intent viewIntent = new Intent();
                    viewIntent.setAction(Intent.ACTION_VIEW);
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    viewIntent.setData(Uri.parse(urlString));
                    activity.startActivity(viewIntent);
                    return true;
                } else if (scheme.equals("sms")) {
                    // 跳转到系统短信界面
                    Intent viewIntent = new Intent();
                    viewIntent.setAction(Intent.ACTION_VIEW);
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    viewIntent.setData(Uri.parse(urlString));
                    activity.startActivity(viewIntent);
                    return true;
                } else if (ViewUtils.hasActivityForIntent(activity, intent)) {
                    intent.addFlags(32768);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return true;
                } else {
                    intent.addFlags(32768);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return super.shouldOverrideUrlLoading(view, urlString);
            }
        }


    }

}
