/*
 * Hosts a web page in an in-app WebView that always starts at one fixed URL, and lets the page's
 * script call back into the app through a bridge registered as "android". Through the bridge the
 * page can close the screen, open feedback, start login, download or open a game, and read device
 * and login details as JSON. initView sets up the view, its clients and the bridge, loads the
 * start URL and subscribes to an event bus; an event with what 4097 reloads the page, and
 * onDestroy unsubscribes and tears the view down. File uploads go from a chooser callback through
 * a storage permission request into startActivityForResult, and onActivityResult hands a file URI
 * or null to whichever callback is pending. The URL recorded in onPageFinished decides whether
 * Back closes the screen or steps back through page history.
 */
package com.video.lizhi.future.user.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.google.gson.Gson;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.dialog.GameDownDialog;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.video.activity.FeedBackActivity;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.entry.H5Info;
import com.video.lizhi.server.net.HeaderUtils;
import com.video.lizhi.server.net.SignRequestParams;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.CommonUtils;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GameWallWebActivity extends BaseActivity {
    private WebView web_view;
    /**
     * Holds the pending upload callbacks; launchWithPermission and onActivityResult read and clear
     * them, so it must be set before any chooser can fire.
     */
    private FileChooserChromeClient chromeWebView;

    //初始化加载的链接不变
    private String web_url = AppUtils.keyword;
    //变化后加载的链接
    private String load_url = web_url;
    /**
     * Loading indicator shown while the web view is hidden during an event-driven reload;
     * onPageFinished swaps the two back.
     */
    private View pg_loding;
    /**
     * Storage permissions requested both before a game download and before the file chooser opens.
     */
    private String[] mStore = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * webSetting配置
     */
    private void setting(WebSettings webSettings) {
        // JavaScript must be enabled or the "android" bridge methods cannot be called from the
        // page.
        webSettings.setJavaScriptEnabled(true);
        // With multiple windows and script-opened windows both off, pages cannot spawn new
        // windows.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);

        // 设置允许访问文件数据
        webSettings.setAllowContentAccess(true);
        // Local file access is allowed, but the next two lines stop pages loaded from file URLs
        // from reading other files or crossing origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setDefaultFontSize(16);
        webSettings.setDefaultFixedFontSize(16);
        webSettings.setMinimumFontSize(8);
        webSettings.setMinimumLogicalFontSize(8);
        // Fixes text zoom at 100 percent, alongside the fixed default and minimum font sizes
        // above.
        webSettings.setTextZoom(100);

        //设置不使用缓存，只从网络获取数据。
        //LOAD_DEFAULT：默认的cache使用模式。在通常情况下，该模式会尽量使用cache， 当 cache中的资源不可用时再从网络加载数据。
        //LOAD_NO_CACHE：不使用cache，只从网络中获取数据。
        //LOAD_CACHE_ONLY：不使用网络，只从本地cache中获取数据。
        //LOAD_CACHE_ELSE_NETWORK：只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    /**
     * When bl is true the dialog cannot be dismissed by Back or an outside touch; the only caller
     * passes false. updata runs after show.
     */
    private void showGameDialog(boolean bl, String url) {
        GameDownDialog update = new GameDownDialog(this, url);
        if (bl) {
            update.setCanceledOnTouchOutside(false);
            update.setCancelable(false);
        } else {
            update.setCanceledOnTouchOutside(true);
            update.setCancelable(true);
        }
        update.getWindow().setWindowAnimations(R.style.mydialog);
        update.show();
        update.updata();
    }

    /**
     * Logs a "game_wall_click" event carrying source, then opens the screen; source reaches only
     * the log, since the page always loads the fixed start URL.
     */
    public static void statrt(Context context, String source) {
        HashMap<String, String> map = new HashMap<>();
        map.put("source", source);
        UMUpLog.upLog(context, "game_wall_click", map);
        context.startActivity(new Intent(context, GameWallWebActivity.class));

    }

    /**
     * Attaches channel and city to the feedback context before opening the feedback screen, then
     * logs device maker and model.
     */
    public void clickFeedBack() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The packaged channel is preferred; when it is empty, DeviceUtil supplies the channel
            // with "4" as its fallback argument.
            if (TextUtils.isEmpty(WalleChannelReader.getChannel(AppUtils.getApplication()))) {
                jsonObject.put("channel", DeviceUtil.getChannelName(AppUtils.getApplication(), "4"));
            } else {
                jsonObject.put("channel", WalleChannelReader.getChannel(AppUtils.getApplication()));
            }
            // City is "-1" when none has been stored under "city_sort".
            jsonObject.put("city", PreferenceHelper.ins().getStringShareData("city_sort", "-1"));
            FeedbackAPI.setAppExtInfo(jsonObject);
            FeedBackActivity.startActivity(this);
            HashMap<String, String> map = new HashMap<>();
            map.put("MANUFACTURER", Build.MANUFACTURER);
            map.put("MODEL", Build.MODEL);
            map.put("MANUFACTURER_MODEL", Build.MANUFACTURER + "_" + Build.MODEL);
            UMUpLog.upLog(this, "click_feedback", map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first Back key-down is handled; repeats and key-up events fall through to the
        // default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // A page at the start URL plus "#/" counts as the root, so Back closes the screen.
            // Example: web_url "X" with load_url "X#/" calls finish instead of goBack.
            if (!TextUtils.isEmpty(web_url) && !TextUtils.isEmpty(load_url) && load_url.equals(web_url + "#/")) {
                finish();
                return false;
            }
            // With no history left to pop, Back closes the screen rather than doing nothing.
            if (web_view != null && !web_view.canGoBack()) {
                finish();
                return false;
            }
            // Returning true consumes the key so the activity does not also handle Back.
            web_view.goBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void initView() {
        super.initView();
        web_view = (WebView) findViewById(R.id.web_view);
        pg_loding = findViewById(R.id.pg_loding);
        web_view.requestFocusFromTouch();
        // Settings, clients and the bridge are all attached before loadUrl, so the first page load
        // already sees them.
        WebSettings webSettings = web_view.getSettings();
        setting(webSettings);
        web_view.setWebViewClient(new WebPageClient());
        chromeWebView = new FileChooserChromeClient();
        web_view.setWebChromeClient(chromeWebView);
        //添加事件
        web_view.addJavascriptInterface(new JsBridge(), "android");
        web_view.loadUrl(this.web_url);

        // Registration is paired with the delect call in onDestroy.
        EvtRunManager.Companion.startEvent(eventListener);
    }

    /**
     * Only what 4097 is handled: the page reloads hidden behind the loading indicator until
     * onPageFinished shows it again; other codes are ignored.
     */
    private MessageListener eventListener = new MessageListener() {
        @Override
        public void handleMessage(int what, int messageCode, int arg2, Object obj) {
            // 收到该事件后重新加载页面
            if (what == 4097) {
                web_view.reload();
                web_view.setVisibility(View.GONE);
                pg_loding.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * JS调用桥接
     */
    class JsBridge {
        JsBridge() {
        }

        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void closeGame() {
            finish();
        }

        /**
         * 意见反馈
         */
        @JavascriptInterface
        public void feedBack() {
            clickFeedBack();
        }

        /**
         * 调用登录
         */
        @JavascriptInterface
        public void startLogin() {
            LoginActivity.start(GameWallWebActivity.this, 0);
        }

        /**
         * 下载游戏
         */
        @JavascriptInterface
        public void downLoadGame(final String url, final String packageName) {
            // Dialogs and the permission request must run on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An installed package is launched directly and no download is offered.
                    if (CommonUtils.checkAppInstalled(GameWallWebActivity.this, packageName)) {
                        CommonUtils.openApp(GameWallWebActivity.this, packageName);
                    } else {
                        // The explanation dialog stays up while the permission request is pending
                        // and is cancelled on either outcome.
                        Dialog baseDialog = DialogUtils.toastDialogMain(GameWallWebActivity.this, true, "存储权限说明",
                                "      " + AppUtils.getStringById(R.string.app_name) + "正在向您获取\"存储权限\",同意后将允许" + AppUtils.getStringById(R.string.app_name) + "下载的升级apk文件保存到本地，以供安装。如果您拒绝此权限，将会影响本次下载；");
                        PermissionUtil.requestPermission(GameWallWebActivity.this, mStore, new OnPermissionListener() {
                            @Override
                            public void onGranted() {//同意了权限
                                baseDialog.cancel();
                                // On grant, the non-modal download dialog handles the url.
                                GameWallWebActivity.this.showGameDialog(false, url);
                            }

                            @Override
                            public void onDenied() {//拒绝了权限
                                baseDialog.cancel();
                                // On denial, the url goes to whatever app handles ACTION_VIEW, so
                                // the download can still happen outside this screen.
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                GameWallWebActivity.this.startActivity(intent);
                            }
                        });
                    }
                }
            });
        }

        /**
         * Fills an H5Info with device, app, channel, signature and optional login fields, then
         * returns it to the page as a Gson JSON string.
         */
        @JavascriptInterface
        public String getLoginDetail() {
            H5Info info = new H5Info();
            info.setDeviceName(HeaderUtils.getDevicename());
            info.setDeviceos(Build.VERSION.RELEASE);
            info.setCarrierType(PhoneInfoUtil.getProvidersNameCode(AppUtils.getApplication()));
            info.setDeviceId(PhoneInfoUtil.getOneDeviceId(AppUtils.getApplication()));
            info.setBundleID("" + AppUtils.getPackageName3());
            info.setVersionName("" + DeviceUtil.getVersionName(AppUtils.getApplication()));
            // "100" is the fallback argument for the channel name here, unlike "4" in
            // clickFeedBack.
            String channelName = DeviceUtil.getChannelName(AppUtils.getApplication(), "100");
            info.setChid(channelName);
            info.setOs("1");
            info.setVersionCode("" + DeviceUtil.getVersionCode(AppUtils.getApplication()));
            // One timestamp feeds both the signature and retime, so the two values always match
            // each other.
            long timeSystem = AppUtils.getCurrentTime(AppUtils.getApplication());
            info.setNcode("" + SignRequestParams.initSign("SIGN_KEY_PLACEHOLDER", timeSystem));
            info.setRetime("" + timeSystem);
            info.setGid(AppUtils.dispatchInfo.getIs_show_game_score_gid());
            info.setType(0);
            info.setImei(PhoneInfoUtil.getOneImei(AppUtils.getApplication()));
            // A cached oaid is used when present; otherwise the helper call computes one from this
            // activity.
            String oaid = PreferenceHelper.ins().getStringShareData("oaid", "");
            if (TextUtils.isEmpty(oaid)) {
                oaid = com.github.gzuliyujiang.oaid.h_2.a(GameWallWebActivity.this);
            }
            info.setOaid(oaid);
            // Token, mobile and uid are set only for a logged-in user; otherwise those fields stay
            // unset.
            if (UserManager.ins().isLogin()) {
                info.setToken("" + UserManager.ins().getToken());
                info.setMobile("" + UserManager.ins().getMobile());
                info.setUid("" + UserManager.ins().getUid());
            }
            Gson gson = new Gson();
            String str = gson.toJson(info);
            return str;
        }
    }

    /**
     * Both file chooser entry points route through here, so uploads need the storage permissions
     * first.
     */
    private void launchWithPermission(final Intent chooser) {
        PermissionUtil.requestPermission(GameWallWebActivity.this, mStore, new OnPermissionListener() {
            @Override
            public void onGranted() {//同意了权限
                // The request code must equal the one onActivityResult checks, or the pending
                // callback is never answered.
                startActivityForResult(chooser, chromeWebView.REQUEST_CODE_FILE_CHOOSER);
            }

            @Override
            public void onDenied() {//拒绝了权限
                // On denial, each pending callback gets null and both are cleared, so the page is
                // told no file was picked and a later chooser starts clean.
                if (chromeWebView.uploadMessage != null) {
                    chromeWebView.uploadMessage.onReceiveValue(null);
                }
                if (chromeWebView.uploadMessageAboveL != null) {
                    chromeWebView.uploadMessageAboveL.onReceiveValue(null);
                }
                chromeWebView.uploadMessage = null;
                chromeWebView.uploadMessageAboveL = null;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signin_web_activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // One request code serves both callback styles; each non-null callback is answered below.
        if (requestCode == chromeWebView.REQUEST_CODE_FILE_CHOOSER) {
            if (null != chromeWebView.uploadMessage) {
                // A cancelled chooser or a result with no data yields null, which is delivered as
                // "no file".
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (result != null) {
                    // The picked content URI is resolved to a file path and re-wrapped as a file
                    // URI; if no path resolves, null is sent instead.
                    String path = GeneralWebActivity.FilePathResolver.getPath(this, result);
                    if (!TextUtils.isEmpty(path)) {
                        result = Uri.fromFile(new File(path));
                        chromeWebView.uploadMessage.onReceiveValue(result);
                    } else {
                        chromeWebView.uploadMessage.onReceiveValue(null);
                    }
                } else {
                    chromeWebView.uploadMessage.onReceiveValue(null);
                }
            }
            if (null != chromeWebView.uploadMessageAboveL) {
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (result != null) {
                    String path = GeneralWebActivity.FilePathResolver.getPath(this, result);
                    if (!TextUtils.isEmpty(path)) {
                        result = Uri.fromFile(new File(path));
                        // The newer callback takes an array, here always holding exactly one URI.
                        chromeWebView.uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    } else {
                        chromeWebView.uploadMessageAboveL.onReceiveValue(null);
                    }
                } else {
                    chromeWebView.uploadMessageAboveL.onReceiveValue(null);
                }
            }
            // Both callbacks are cleared after answering so a later result cannot reuse a consumed
            // callback.
            chromeWebView.uploadMessage = null;
            chromeWebView.uploadMessageAboveL = null;
        }
    }

    /**
     * uploadMessage serves the openFileChooser overloads and uploadMessageAboveL serves
     * onShowFileChooser; both are answered by onActivityResult or the denial path in
     * launchWithPermission.
     */
    private class FileChooserChromeClient extends WebChromeClient {
        public final static int REQUEST_CODE_FILE_CHOOSER = 1;
        public ValueCallback<Uri> uploadMessage;

        public ValueCallback<Uri[]> uploadMessageAboveL;

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // Accept types from fileChooserParams are ignored; the chooser always offers images
            // only.
            i.setType("image/*");
            launchWithPermission(Intent.createChooser(i, "File Chooser"));
            // Returning true claims the request, so the stored callback must later be answered
            // with a result or null.
            return true;
        }

        /**
         * Each overload stores the single-URI callback and opens the same image chooser behind the
         * permission request.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            launchWithPermission(Intent.createChooser(i, "File Chooser"));
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            launchWithPermission(Intent.createChooser(i, "File Chooser"));
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            launchWithPermission(Intent.createChooser(i, "File Chooser"));

        }
    }

    protected class WebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Records every finished URL; dispatchKeyEvent compares it against the start URL to
            // decide whether Back closes the screen.
            load_url = url;
            // Reverses the hide done by the 4097 event handler; on a normal load these calls
            // change nothing.
            pg_loding.setVisibility(View.GONE);
            web_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Any reported load error shows this toast; the page stays as it is.
            ToastUtil.showBottomToast("活动页网络异常，请稍候重试");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Empty URLs are swallowed; any other URL is loaded in this same view, so navigation
            // stays inside the screen.
            if (TextUtils.isEmpty(url)) {
                return true;
            } else {
                view.loadUrl(url);
                return false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the event bus from calling reload on a view that is about to be
        // destroyed.
        EvtRunManager.Companion.delect(eventListener);
        if (web_view != null) {
            web_view.stopLoading();
            // The bridge is removed and loading stopped before destroy, so a page being torn down
            // cannot call back into this finished activity.
            web_view.removeJavascriptInterface("android");
            web_view.destroy();
        }
    }
}
