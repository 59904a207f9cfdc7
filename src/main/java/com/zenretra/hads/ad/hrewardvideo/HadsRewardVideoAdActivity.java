/*
 * Plays a reward video full screen and, once playback ends, swaps to an end card shown in a
 * WebView. onCreate reads the video location, end card texts and many lists of tracking URLs from
 * the launching Intent. It builds the end card page, then starts the video from a cached file when
 * one exists, or else from the given URL or path. Player and lifecycle callbacks send a GET
 * request to each URL in the matching list and forward events to a static RewardVideoListener that
 * setCallback must install before launch. APK links from taps, page navigation or WebView
 * downloads are saved as a download record and handed to HadsdLoadService.
 */
package com.zenretra.hads.ad.hrewardvideo;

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
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.zenretra.R;
import com.zenretra.crypto.HashUtil;
import com.zenretra.common.net.HttpClient;
import com.zenretra.ui.util.ViewUtils;
import com.zenretra.hads.device.DeviceInfo;
import com.zenretra.hads.download.HadsdLoadService;
import com.zenretra.hads.util.CommonUtils;
import com.zenretra.hads.util.FileUris;
import com.zenretra.hads.util.parse.FieldKeys;
import com.zenretra.hads.util.parse.StringParser;
import com.zenretra.hads.util.db.DownloadRecord;
import com.zenretra.hads.util.db.RecordDao;
import com.zenretra.hads.widget.rewardvideo.VideoPlayerListener;
import com.zenretra.hads.widget.rewardvideo.VideoPlayerView;
import com.zenretra.hads.widget.webview.SettingsWebView;

import java.io.File;
import java.util.ArrayList;

public class HadsRewardVideoAdActivity extends Activity implements View.OnTouchListener, DownloadListener, VideoCacheListener, VideoPlayerListener {

    /**
     * Shows the end card page and lives inside endCardContainer. onDestroy removes, destroys and
     * nulls it.
     */
    private WebView webView;
    private VideoPlayerView videoPlayer;
    /**
     * Starts GONE. showEndCard shows it and hides the player, and the close button in replay mode
     * reverses that swap.
     */
    private FrameLayout endCardContainer;
    private FrameLayout rootLayout;
    private Context context;
    /**
     * Set only by onVideoCompleted. onDestroy uses it to choose between onAdClose and an error
     * report, and onPause/onResume use it to stop touching playback once the video has ended.
     */
    private boolean videoCompleted = false;
    /**
     * Each list below is filled from the Intent extra of the same role and sent by reportUrls, one
     * GET per entry, when its event happens. A list whose extra is absent stays empty and sends
     * nothing.
     */
    private ArrayList<String> startUrls = new ArrayList<>();
    private ArrayList<String> downloadUrls = new ArrayList<>();
    private ArrayList<String> endCardUrls = new ArrayList<>();
    private ArrayList<String> completeUrls = new ArrayList<>();
    private ArrayList<String> clickUrls = new ArrayList<>();
    private ArrayList<String> endCardShowUrls = new ArrayList<>();
    private ArrayList<String> endCardClickUrls = new ArrayList<>();
    private ArrayList<String> downloadStartUrls = new ArrayList<>();
    private ArrayList<String> downloadFinishUrls = new ArrayList<>();
    private ArrayList<String> installUrls = new ArrayList<>();
    private ArrayList<String> errorUrls = new ArrayList<>();
    private ArrayList<String> resumeUrls = new ArrayList<>();
    private ArrayList<String> pauseUrls = new ArrayList<>();
    private String videoUrl, pageUrl, htmlData, appName;
    private String endCardImage, iconImage, endCardButtonText, endCardTitle, endCardContent;
    private boolean skipEnabled = false;
    private boolean delayedEndCard = false;
    private String extraInfo;
    private int sourceType;
    /**
     * Static, so every instance shares it and it must be set through setCallback before the
     * activity starts. It is nulled after an error and in onDestroy, so each later showing needs a
     * fresh setCallback.
     */
    private static RewardVideoListener callback;
    private ImageButton closeButton;
    /**
     * Set by onCached. While true, the close button returns to the video instead of finishing the
     * activity.
     */
    private boolean replayPending;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any Throwable during setup reports onVideoError, clears the callback and finishes, so a
        // broken Intent never leaves a half-built screen.
        try {
            context = this;
            getIntent().getExtras();
            // Window flags and requestFeature must come before setContentView further down, or
            // requestFeature throws.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            if (getIntent().hasExtra(new String(FieldKeys.VIDEO_URL))) {
                videoUrl = getIntent().getStringExtra(new String(FieldKeys.VIDEO_URL));
            }
            // finish() only schedules closing and this method keeps running. With a null URL, the
            // hash step below throws into the outer catch, which then reports the error.
            if (TextUtils.isEmpty(videoUrl)) {
                finish();
            }
            if (getIntent().hasExtra(new String(FieldKeys.START_URLS))) {
                startUrls.addAll(getIntent().getStringArrayListExtra(new String(FieldKeys.START_URLS)));
            }
            if (getIntent().hasExtra(new String(FieldKeys.DOWNLOAD_URLS))) {
                downloadUrls.addAll(getIntent().getStringArrayListExtra(new String(FieldKeys.DOWNLOAD_URLS)));
            }
            if (getIntent().hasExtra("video_complete")) {
                completeUrls.addAll(getIntent().getStringArrayListExtra("video_complete"));
            }
            if (getIntent().hasExtra("video_click")) {
                clickUrls.addAll(getIntent().getStringArrayListExtra("video_click"));
            }
            if (getIntent().hasExtra(new String(FieldKeys.END_CARD_URLS))) {
                endCardUrls.addAll(getIntent().getStringArrayListExtra(new String(FieldKeys.END_CARD_URLS)));
            }
            if (getIntent().hasExtra(new String(FieldKeys.END_CARD_SHOW_URLS))) {
                endCardShowUrls.addAll(getIntent().getStringArrayListExtra(new String(FieldKeys.END_CARD_SHOW_URLS)));
            }
            if (getIntent().hasExtra(new String(FieldKeys.END_CARD_CLICK_URLS))) {
                endCardClickUrls.addAll(getIntent().getStringArrayListExtra(new String(FieldKeys.END_CARD_CLICK_URLS)));
            }
            if (getIntent().hasExtra(new String(FieldKeys.INSTALL_URLS))) {
                installUrls.addAll(getIntent().getStringArrayListExtra(new String(FieldKeys.INSTALL_URLS)));
            }
            if (getIntent().hasExtra(new String(FieldKeys.DOWNLOAD_FINISH_URLS))) {
                downloadFinishUrls.addAll(getIntent().getStringArrayListExtra(new String(FieldKeys.DOWNLOAD_FINISH_URLS)));
            }
            if (getIntent().hasExtra(new String(FieldKeys.DOWNLOAD_START_URLS))) {
                downloadStartUrls.addAll(getIntent().getStringArrayListExtra(new String(FieldKeys.DOWNLOAD_START_URLS)));
            }
            if (getIntent().hasExtra(new String(FieldKeys.HTML_DATA))) {
                htmlData = getIntent().getStringExtra(new String(FieldKeys.HTML_DATA));
            }
            if (getIntent().hasExtra(new String(FieldKeys.PAGE_URL))) {
                pageUrl = getIntent().getStringExtra(new String(FieldKeys.PAGE_URL));
            }
            if (getIntent().hasExtra(new String(FieldKeys.SKIP_ENABLED))) {
                skipEnabled = getIntent().getBooleanExtra(new String(FieldKeys.SKIP_ENABLED), false);
            }
            if (getIntent().hasExtra(new String(FieldKeys.APP_NAME))) {
                appName = getIntent().getStringExtra(new String(FieldKeys.APP_NAME));
            }
            if (getIntent().hasExtra(new String(FieldKeys.EXTRA_INFO))) {
                extraInfo = getIntent().getStringExtra(new String(FieldKeys.EXTRA_INFO));
            }
            if (getIntent().hasExtra(new String(FieldKeys.ERROR_URLS))) {
                errorUrls.addAll(getIntent().getStringArrayListExtra(new String(FieldKeys.ERROR_URLS)));
            }
            if (getIntent().hasExtra(new String(FieldKeys.PAUSE_URLS))) {
                pauseUrls.addAll(getIntent().getStringArrayListExtra(new String(FieldKeys.PAUSE_URLS)));
            }
            if (getIntent().hasExtra(new String(FieldKeys.RESUME_URLS))) {
                resumeUrls.addAll(getIntent().getStringArrayListExtra(new String(FieldKeys.RESUME_URLS)));
            }
            if (getIntent().hasExtra(new String(FieldKeys.END_CARD_IMAGE))) {
                endCardImage = getIntent().getStringExtra(new String(FieldKeys.END_CARD_IMAGE));
            }
            // The "endcardhtml" extra becomes the end card button label, not page markup.
            if (getIntent().hasExtra("endcardhtml")) {
                endCardButtonText = getIntent().getStringExtra("endcardhtml");
            }
            if (getIntent().hasExtra(new String(FieldKeys.END_CARD_TITLE))) {
                endCardTitle = getIntent().getStringExtra(new String(FieldKeys.END_CARD_TITLE));
            }
            if (getIntent().hasExtra(new String(FieldKeys.END_CARD_CONTENT))) {
                endCardContent = getIntent().getStringExtra(new String(FieldKeys.END_CARD_CONTENT));
            }
            if (getIntent().hasExtra(new String(FieldKeys.ICON_IMAGE))) {
                iconImage = getIntent().getStringExtra(new String(FieldKeys.ICON_IMAGE));
            }
            // The end card is built first and kept hidden, so it is ready the moment the video
            // ends.
            rootLayout = new FrameLayout(this);
            rootLayout.setBackgroundColor(Color.BLACK);
            videoCompleted = false;
            endCardContainer = new FrameLayout(this);
            webView = new SettingsWebView(this);
            webView.setAnimationCacheEnabled(true);
            webView.setBackgroundColor(Color.WHITE);
            webView.setWebViewClient(new ViewClient());
            webView.setWebChromeClient(new ChromeClient());
            webView.setDownloadListener(this);
            FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            endCardContainer.addView(webView, webViewParams);
            endCardContainer.setVisibility(View.GONE);
            // A non-empty end card image selects the built-in template. Otherwise the WebView
            // shows the raw htmlData, or pageUrl when that is set.
            if (!TextUtils.isEmpty(endCardImage)) {
                // End card template; the image, title, content and button text are filled in below
                String html = "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "<head>\n" +
                        "<meta charset=\"utf-8\">\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "<div style=\"margin: 0;height: 40%; width: 100%;\">\n" +
                        "<img style=\"margin: 0;\" width=\"100%\" height=\"100%\"src='+loadImg+'/>\n" +
                        "<div style=\"float: left;clear: all;width: 100%;\">\n" +
                        "<div style=\"float: left;width:100%;\">\n" +
                        "\t<p style=\"margin-top:80px;margin-left:80px;margin-right:80px;text-align: left;color: dodgerblue;font-size: 45px\">标题</p >\n" +
                        "</div>\n" +
                        "</div>\n" +
                        "<p style=\"margin-top:80px;margin-left:80px;margin-right:80px;text-align: center;color: dodgerblue;font-size: 45px;clear: both;\">内容</p >\n" +
                        "<div style=\"text-align: center;\"><a href=\" \">\n" +
                        "<button style=\"margin-top:80px;border-radius:15px;padding-left:30px;padding-right:30px;padding-top:20px;padding-bottom:20px;color: white;font-size: 50px;background-color: deepskyblue;width: 80%;\">立即前往</button></ a></div></div></body><html>";
                // Each value is HTML-escaped before insertion, so an image URL containing a quote
                // cannot break out of the src attribute and a title like "A<B" shows as text.
                html = html.replace("+loadImg+", TextUtils.htmlEncode(endCardImage)).replace("+iocImg+", TextUtils.htmlEncode(iconImage == null ? "" : iconImage));
                // With no button text the template's default label stays. An empty title or
                // content instead removes its placeholder, leaving an empty paragraph; for
                // example, a title of "Win" with no content shows "Win" and a blank line.
                if (!TextUtils.isEmpty(endCardButtonText)) {
                    html = html.replace("立即前往", TextUtils.htmlEncode(endCardButtonText));
                }
                if (!TextUtils.isEmpty(endCardTitle)) {
                    html = html.replace("标题", TextUtils.htmlEncode(endCardTitle));
                } else {
                    html = html.replace("标题", "");
                }
                if (!TextUtils.isEmpty(endCardContent)) {
                    html = html.replace("内容", TextUtils.htmlEncode(endCardContent));
                } else {
                    html = html.replace("内容", "");
                }
                // With a null base URL the page has no origin to resolve relative links against,
                // so the image must be an absolute URL.
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            } else {
                if (TextUtils.isEmpty(pageUrl)) {
                    webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
                } else {
                    webView.loadUrl(pageUrl);
                }
            }
            // The end card is added before the player, and FrameLayout draws later children on
            // top, so the player covers the end card until showEndCard hides it.
            rootLayout.addView(endCardContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoPlayer = new VideoPlayerView(this);
            // The player gets the same title and content as the end card, and its views are set
            // only when the player created them.
            videoPlayer.title = endCardTitle;
            videoPlayer.content = endCardContent;
            if (videoPlayer.titleView != null && videoPlayer.contentView != null) {
                videoPlayer.titleView.setText(endCardTitle);
                videoPlayer.contentView.setText(endCardContent);
            }
            if (videoPlayer.actionView != null) {
                videoPlayer.actionView.setOnClickListener(new VideoPlayerView.ActionClickListener(videoPlayer, this));
            }
            rootLayout.addView(videoPlayer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // A cached copy of the video is named after the hash of its URL
            File file = new File(ViewUtils.getExternalCache(context), HashUtil.hash(videoUrl.getBytes()) + ".mp4");
            Uri uri = FileUris.getUri(context, file);
            // A cached file plays locally. Otherwise a value starting with "http", which also
            // matches "https", is played as a URI, and anything else is treated as a file path.
            // For example, "/sdcard/a.mp4" goes to setVideoPath.
            if (file.exists()) {
                videoPlayer.videoView.setVideoURI(uri);
                videoPlayer.videoView.requestFocus();
                videoPlayer.videoView.start();
            } else {
                if (videoUrl.startsWith("http")) {
                    videoPlayer.videoView.setVideoURI(Uri.parse(videoUrl));
                } else {
                    videoPlayer.videoView.setVideoPath(videoUrl);
                }
                videoPlayer.videoView.requestFocus();
                videoPlayer.videoView.start();
            }
            videoPlayer.videoView.setPlayerListener(this);
            // Attaching the root layout here comes after requestFeature, as the window requires.
            setContentView(rootLayout);
            try {
                // The button is created but not attached. uiHandler adds it to rootLayout when
                // showEndCard posts message 0.
                closeButton = new ImageButton(context);
                closeButton.setBackgroundResource(R.drawable.qa_comm_close);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // In replay mode, a tap brings the player back over the end card, resumes
                        // playback, hides the button and clears the flag. A later tap, once the
                        // end card shows again, finishes the activity.
                        if (replayPending) {
                            videoPlayer.setVisibility(View.VISIBLE);
                            endCardContainer.setVisibility(View.GONE);
                            videoPlayer.videoView.requestFocus();
                            videoPlayer.videoView.start();
                            closeButton.setVisibility(View.GONE);
                            replayPending = false;
                        } else {
                            finish();
                        }
                    }
                });
            } catch (Exception ignored) {
            }
            webView.setOnTouchListener(this);

            if (delayedEndCard) {
                uiHandler.sendEmptyMessageDelayed(0, 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onVideoError(e.getMessage());
                callback = null;
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        try {
            if (videoPlayer != null) {
                // Leaving before the video completes, including by closing early, is reported as
                // an error rather than a close.
                if (videoCompleted) {
                    if (callback != null) {
                        callback.onAdClose();
                    }
                } else {
                    if (callback != null) {
                        callback.onVideoError("Video play error");
                    }
                }
                videoPlayer.videoView.stopPlayback();
                videoPlayer = null;
            }
            if (webView != null) {
                // The WebView is detached from its parent before it is destroyed.
                endCardContainer.removeView(webView);
                webView.stopLoading();
                webView.destroy();
                webView = null;
            }
            if (callback != null) {
                callback = null;
            }
            System.gc();
        } catch (Throwable ignored) {
        }
        // super.onDestroy runs even when the cleanup above throws, because that Throwable is
        // swallowed.
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Only APK downloads are acted on. Any other MIME type offered by the page is ignored.
        if (mimeType.equals("application/vnd.android.package-archive")) {
            startApkDownload(url);
            reportUrls(downloadUrls);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips Activity's own back-key handling. Every
            // other key gets the default behaviour.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause URLs are sent on every activity pause, including after the video has finished.
        reportUrls(pauseUrls);

        if (videoPlayer != null && !videoCompleted) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        if (videoPlayer != null && !videoCompleted) {
            // VideoPlayerView.resumePosition is a static value where -1 means no saved position.
            // It is used once, then reset to -1, so a later resume does not seek again.
            int position = VideoPlayerView.resumePosition;
            if (position != -1) {
                videoPlayer.videoView.seekTo(position);
                VideoPlayerView.resumePosition = -1;
            }
            videoPlayer.videoView.resume();
            videoPlayer.videoView.start();
        }
        // Resume URLs are also sent on the first resume that follows onCreate.
        reportUrls(resumeUrls);
        super.onResume();
    }

    /**
     * Makes end card taps one-shot: after the first ACTION_UP on the WebView, every later tap is
     * ignored for the life of the activity.
     */
    boolean allowClick = true;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (v == webView) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (allowClick) {
                        allowClick = false;
                        String toPage = pageUrl;
                        if (toPage != null && toPage.endsWith(".apk")) {
                            reportUrls(downloadUrls);
                            startApkDownload(toPage);
                        } else {
                            if (!TextUtils.isEmpty(endCardImage)) {
                                if (TextUtils.isEmpty(pageUrl)) {
                                    webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
                                } else {
                                    webView.loadUrl(pageUrl);
                                }
                                reportUrls(downloadUrls);
                            }
                            if (callback != null) {
                                callback.onAdClick();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Saves the download record first so its tracking lists are stored, shows a toast, then passes
     * the URL and app name to HadsdLoadService under the FieldKeys names.
     */
    private void startApkDownload(String toPage) {
        reportDownload(context, toPage);
        CommonUtils.showToast(context, "软件正在下载");
        Bundle params = new Bundle();
        params.putString(new String(FieldKeys.KEY_URL), toPage);
        params.putString(new String(FieldKeys.APP_NAME), appName);
        HadsdLoadService.start(context, "b", params);
    }

    final class ChromeClient extends WebChromeClient {
        @Override
        public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            // No dialog can be shown for a finishing activity, so the alert is simply marked
            // handled.
            if (isFinishing()) {
                return true;
            }
            AlertDialog dialog = new AlertDialog.Builder(HadsRewardVideoAdActivity.this, 4)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                        }
                    }).create();
            dialog.show();
            // The result is confirmed right after the dialog appears, so the page's script
            // continues without waiting for the OK tap.
            jsResult.confirm();
            return true;
        }

        @Override
        public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            return super.onJsConfirm(webView, url, message, jsResult);
        }

        @Override
        public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }

        @Override
        public final void onReceivedTitle(WebView webView, String title) {
            HadsRewardVideoAdActivity.this.setTitle(title);
            super.onReceivedTitle(webView, title);
        }

        @Override
        public final void onProgressChanged(WebView webView, int newProgress) {
            HadsRewardVideoAdActivity.this.setProgress(newProgress);
            super.onProgressChanged(webView, newProgress);
        }

        ChromeClient() {
        }

        // 地理位置请求需用户确认，不保留授权
        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Cancelling the dialog also denies access, so the WebView's callback always gets an
            // answer for the origin.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            new AlertDialog.Builder(HadsRewardVideoAdActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialogInterface) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .create()
                    .show();
        }

        @Override
        public final void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    final class ViewClient extends WebViewClient {
        ViewClient() {
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            try {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme().toLowerCase();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (scheme.equals("http") || scheme.equals("https")) {
                    String path = uri.getPath().toLowerCase();
                    if (path.endsWith(".apk")) {
                        startApkDownload(url);
                        return true;
                    }
                    webView.loadUrl(url);
                    return true;
                } else if (scheme.equals("tel")) {
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_VIEW);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setData(Uri.parse(url));
                    context.startActivity(intent2);
                    return true;
                } else if (scheme.equals("sms")) {
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_VIEW);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setData(Uri.parse(url));
                    context.startActivity(intent2);
                    return true;
                } else {
                    if (ViewUtils.hasActivityForIntent(context, intent)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    return true;

                }
            } catch (Exception e) {
                e.printStackTrace();
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // After each page load on Jelly Bean or later, scrollbars are thinned to 2 px and the
            // WebView is given a hardware layer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                HadsRewardVideoAdActivity.this.webView.setScrollBarSize(2);
                HadsRewardVideoAdActivity.this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

        @Override
        public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public final void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError sslError) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(HadsRewardVideoAdActivity.this);
                builder.setTitle(R.string.qa_ssl_dialog_title);
                builder.setMessage(R.string.qa_ssl_dialog_content);
                builder.setPositiveButton(R.string.qa_ssl_dialog_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(R.string.qa_ssl_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        handler.cancel();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Runs when the video completes and when onCached fires. It swaps the views, posts message 0
     * so uiHandler attaches the close button, and sends the end card URLs.
     */
    private void showEndCard() {
        videoPlayer.setVisibility(View.GONE);
        endCardContainer.setVisibility(View.VISIBLE);
        uiHandler.sendEmptyMessageDelayed(0, 0);
        reportUrls(endCardUrls);
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onVideoStarted() {
        // The flag makes start URLs go out once per activity, even when playback restarts after a
        // replay or a resume.
        if (!endCardReported) {
            reportUrls(startUrls);
            endCardReported = true;
        }
    }

    @Override
    public final void onVideoCompleted() {
        try {
            if (callback != null) {
                callback.onVideoComplete();
            }
            videoCompleted = true;
            webView.requestFocus();
            webView.requestLayout();
            reportUrls(completeUrls);
        } catch (Exception ignored) {
        } finally {
            showEndCard();
        }
    }

    @Override
    public final void onVideoResumed() {
        reportUrls(resumeUrls);
    }

    // Adds the close button to the top-right corner of the root layout
    Handler uiHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                float density;
                try {
                    density = getResources().getDisplayMetrics().density;
                } catch (Exception e) {
                    return;
                }
                // Sizes are in dp scaled by density, so at density 3.0 the button is 87 px square.
                // The 13 px top and right margins are raw pixels and are not scaled.
                int pad = (int) (0.0 * density);
                int s = (int) (29.0 * density);
                try {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(s, s, Gravity.TOP | Gravity.RIGHT);
                    layoutParams.setMargins(pad, 13, 13, pad);
                    // On a second showEndCard, after a replay, the button already has a parent, so
                    // addView throws and the catch leaves the layout unchanged.
                    rootLayout.addView(closeButton, layoutParams);
                    rootLayout.requestLayout();
                } catch (Exception ignored) {
                }
            }
        }
    };

    @Override
    public final void onPlayerError() {
        if (callback != null) {
            callback.onVideoError("Video player error");
            callback = null;
        }
        reportUrls(errorUrls);
        finish();
    }

    /**
     * Must be called before the activity starts, because onCreate's error path and every later
     * event read this static field.
     */
    public static void setCallback(RewardVideoListener listener) {
    	HadsRewardVideoAdActivity.callback = listener;
    }

    @Override
    public final void onVideoPaused() {
        reportUrls(pauseUrls);
    }

    @Override
    public final void onPlayProgress(int progress, int duration) {
        // Forwards only the playback position to the listener. No URLs are sent for progress.
        if (callback != null) {
            callback.onVideoState(progress);
        }
    }

    @Override
    public final void onCached() {
        reportUrls(clickUrls);
        showEndCard();
        videoPlayer.pause();
        replayPending = true;
    }

    /**
     * Guards the start URLs in onVideoStarted so they are sent once.
     */
    boolean endCardReported = false;

    /**
     * Sends a GET for each URL in list order with braces removed. An exception is only logged and
     * also stops the loop, so URLs after a failing one are not sent.
     */
    private static void reportUrls(ArrayList<String> urls) {
        try {
            for (String url : urls) {
                HttpClient.get(stripBraces(url), 260, new StringParser(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every "{" and "}" but keeps the text between them. For example, ".../a?id={42}"
     * becomes ".../a?id=42".
     */
    private static String stripBraces(String u) {
        return u.replaceAll("\\{", "").replaceAll("\\}", "");
    }

    /**
     * Builds a record from the URL, the app name when one is set, the package that owns it, the
     * date key, and the install, download-start and download-finish URL lists joined by
     * CommonUtils.joinToString. RecordDao saves the record, and a failure is ignored so the
     * download still starts.
     */
    private void reportDownload(Context context, String url) {
        try {
            DownloadRecord record = new DownloadRecord();
            record.url = url;
            if (!TextUtils.isEmpty(appName)) {
                record.appName = appName;
            }
            record.installSucc = CommonUtils.joinToString(installUrls);
            record.owner = context.getPackageName();
            record.dayOfYear = DeviceInfo.getDateKey();
            record.downStart = CommonUtils.joinToString(downloadStartUrls);
            record.downSucc = CommonUtils.joinToString(downloadFinishUrls);
            RecordDao.saveRecord(context, record);
        } catch (Exception ignored) {
        }
    }

}
