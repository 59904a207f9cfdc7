/*
 * Hosts the sign-in web page and links it to native login, sharing, reward-ad and event-tracking
 * features. The activity only opens for a logged-in user with a bound mobile number; otherwise it
 * sends the user to login or phone binding and closes. The page calls the JsBridge methods exposed
 * under the name "android", and native code answers by running JavaScript through send. The shared
 * flag mPageStatus is set once the page asks for login details and is cleared on a load error; it
 * decides whether the back key goes to the page or to the activity. An event listener registered
 * in initView and removed in onDestroy reloads the page when code 4097 arrives.
 */
package com.video.lizhi.future.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.util.StringUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.server.entry.H5Info;
import com.video.lizhi.server.net.HeaderUtils;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.server.net.SignRequestParams;
import com.video.lizhi.usercenter.activity.BindPhoneActivity;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADJLVideoUtils;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.umeng.CustomShareUtils;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SignInWebActivity extends BaseActivity {
    private Context context;
    /**
     * Log tag passed to every LogUtil.d call that takes a tag.
     */
    private String TAG = "签到";
    /**
     * True once the page has called getLoginDetail, which shows its script is running; onKeyDown
     * uses it to hand back presses to the page.
     */
    private boolean mPageStatus = false;
    private final Gson gson = new Gson();
    private WebView web_view;
    /**
     * The first URL loaded into the WebView, read from AppUtils.userAvatar when the activity is
     * created.
     */
    private String web_url = AppUtils.userAvatar;
    private View pg_loading;
    @Override
    protected int getLayoutId() {
        return R.layout.signin_web_activity;
    }

    @Override
    public void initView() {
        super.initView();
        context = this;
        // Both gates call finish and return before any view is looked up, so web_view stays null
        // on these paths; onDestroy checks for that.
        if(!UserManager.ins().isLogin()){
            LoginActivity.start(context,10004);
            finish();
            return;
        }else if(TextUtils.isEmpty(UserManager.ins().getMobile())){
            BindPhoneActivity.start(context,false);
            finish();
            return;
        }

        web_view = findViewById(R.id.web_view);
        pg_loading = findViewById(R.id.pg_loding);
        web_view.requestFocusFromTouch();
        WebSettings webSetting = web_view.getSettings();
        setting(webSetting);
        web_view.setWebViewClient(new SignInWebViewClient());
        // The bridge name "android" is the object the page's script calls, and onDestroy removes
        // it under the same name.
        web_view.addJavascriptInterface(new JsBridge(), "android");
        web_view.loadUrl(web_url);
        // Registered here and removed in onDestroy, so reload requests only reach a live activity.
        EvtRunManager.Companion.startEvent(eventListener);
        UMUpLog.upLog(this,"vip_sign_in_browse",null);
        // doShare uses shareUtils, and shareListener passes each share result back to the page.
        shareUtils = new CustomShareUtils(this, "", "", "", AppUtils.shareLink);
        shareUtils.setShareListener(shareListener);

        if(!AppUtils.isNightMode(this)){
            StatusBarUtils.setLightMode(this,true);
            AppUtils.setStatusBarWhite(this);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setting(WebSettings webSetting) {
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setBlockNetworkLoads(false);
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);
        // The page may read local files, but scripts in file URLs cannot reach other files or
        // other origins.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDefaultFontSize(16);
        webSetting.setDefaultFixedFontSize(16);
        webSetting.setMinimumFontSize(8);
        webSetting.setMinimumLogicalFontSize(8);
        webSetting.setTextZoom(100);
        // With LOAD_NO_CACHE, every load, including the reload triggered by event 4097, fetches
        // fresh content.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上以兼容模式加载混合内容
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
    protected class SignInWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Makes the WebView visible again after the 4097 handler hides it for a reload.
            pg_loading.setVisibility(View.GONE);
            web_view.setVisibility(View.VISIBLE);
            LogUtil.d(TAG,"WebViewClient-------------onPageFinished");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            pg_loading.setVisibility(View.GONE);
            ToastUtil.showBottomToast("活动页网络异常，请稍候重试");
            // Clearing the flag lets the back key fall back to normal handling, because the page's
            // onClickLeft may no longer exist.
            mPageStatus = false;
            LogUtil.d(TAG,"WebViewClient-------------onReceivedError");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for an empty URL cancels navigation. Any other URL is loaded in this
            // same WebView, so no external browser opens.
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            view.loadUrl(url);
            return false;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the share SDK so that share flows started by shareUtils
        // can report to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EvtRunManager.Companion.delect(eventListener);
        // web_view is null when initView ended early at the login or phone gate.
        if (web_view != null) {
            web_view.stopLoading();
            web_view.removeJavascriptInterface("android");
            web_view.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the page is live, the back press is consumed and handed to the page's
            // onClickLeft, so the page decides whether to close.
            if (mPageStatus) {
                send("javascript:onClickLeft()");
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * js 交互
     */
    class JsBridge {
        @JavascriptInterface
        public void notLoggedIn() {
            LogUtil.d(TAG,"js--goLoggedIn");
            // Opens login with request code 0 and leaves this activity running underneath.
            LoginActivity.start(context,0);
        }
        @JavascriptInterface
        public void jumpWeChat(String content) {
            try {
                ToastUtil.showBottomToast("公众号已复制到您的剪贴板");
                StringUtil.copyToClipboard(context,content);
                // getLaunchIntentForPackage returns null when that package is not installed. The
                // exception from startActivity is then caught, so the user keeps only the copied
                // text and the toast.
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void bindPhone(){
            LogUtil.d(TAG,"js--bindPhone");
            BindPhoneActivity.start(context,false,0,2);
        }

        @JavascriptInterface
        public String getLoginDetail() {
            // The page calls this first, so the flag also marks that the page is ready to handle
            // back presses.
            mPageStatus = true;
            H5Info h5Info = new H5Info();
            if(ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME.startsWith("https")){
                h5Info.setBaseURL(ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME.replace("https:",""));
            }else {
                h5Info.setBaseURL(ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME.replace("http:", ""));
            }
            h5Info.setDeviceName(HeaderUtils.getDevicename());
            h5Info.setDeviceos(Build.VERSION.RELEASE);
            h5Info.setCarrierType(PhoneInfoUtil.getProvidersNameCode(AppUtils.getApplication()));
            h5Info.setDeviceId(PhoneInfoUtil.getOneDeviceId(AppUtils.getApplication()));
            h5Info.setBundleID("" + AppUtils.getPackageName3());
            h5Info.setVersionName("" + DeviceUtil.getVersionName(AppUtils.getApplication()));
            h5Info.setChid(DeviceUtil.getChannelName(AppUtils.getApplication(), "100"));
            h5Info.setOs("1");
            h5Info.setVersionCode("" + DeviceUtil.getVersionCode(AppUtils.getApplication()));
            // The same timestamp feeds both the signature and retime, so the server can recompute
            // ncode from the pair.
            long currtime = AppUtils.getCurrentTime(AppUtils.getApplication());
            h5Info.setNcode("" + SignRequestParams.initSign("YOUR_SIGN_KEY", currtime));
            h5Info.setRetime("" + currtime);
            // Token, mobile and uid are set only for a logged-in user; otherwise these fields are
            // left as H5Info's defaults.
            if (UserManager.ins().isLogin()) {
                h5Info.setToken("" + UserManager.ins().getToken());
                h5Info.setMobile("" + UserManager.ins().getMobile());
                h5Info.setUid("" + UserManager.ins().getUid());
            }
            String data = gson.toJson(h5Info);
            LogUtil.d(TAG,"js--getLoginDetail");
            return data;
        }

        @JavascriptInterface
        public void trackEvent(String eventName,String json) {
            try {
                Type type = new TypeToken<HashMap<String, String>>(){}.getType();
                // Gson returns null for a null json string, so the event is then logged without
                // parameters. Malformed JSON throws, and the exception is caught, so the event is
                // dropped.
                Map<String,String> map = gson.fromJson(json,type);
                UMUpLog.upLog(context,eventName,map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * 分享
         */

        @JavascriptInterface
        public void doShare(String channel) {
            try {
                // A null channel throws inside the try and is caught. Unknown channel strings fall
                // through, and nothing is shared.
                switch (channel) {
                    case "WX":
                        shareUtils.shares(MySuperPlayerView.shareType.WX);
                        break;
                    case "QQ":
                        shareUtils.shares(MySuperPlayerView.shareType.QQ);
                        break;
                    case "COPY":
                        shareUtils.shares(MySuperPlayerView.shareType.FZ);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void closeTurnTable(){
            LogUtil.d(TAG,"js--closeTurnTable--activity");
            finish();
        }

        @JavascriptInterface
        public void loadADVideo(){
            try {
                loadJLADVideo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void goBack(){
            // The isFinishing check avoids a second finish if the page calls goBack again while
            // the activity is closing.
            if(!isFinishing()){
                finish();
            }
        }
        @JavascriptInterface
        public void goMain(){
            // Code 21760 is posted on the EventBus before this activity closes, so listeners
            // elsewhere can react to the page's request.
            EventBus.getInstance().post(21760,0,0,null);
            finish();
        }

    }
    public void send(String method){
        LogUtil.d("调用js方法--"+method);
        // Off the main thread the call is silently dropped, so callers outside the UI thread must
        // post to it first, as shareListener does.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            web_view.loadUrl(method);
        }
    }
    private CustomShareUtils shareUtils;

    /**
     * Reports each share to the page as a JSON string passed to shortMessage, for example
     * {"channel":"<platform>","result":false,"message":"<msg>"}. A failed share also shows a
     * toast.
     */
    CustomShareUtils.ShareListener shareListener = new CustomShareUtils.ShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform, boolean isSuccess, String msg) {
            LogUtil.d(platform+"--"+isSuccess+"--"+msg);
            try{
                if(!isSuccess){
                    ToastUtil.showCenterToast("分享失败~");
                }
                JsonObject json = new JsonObject();
                json.addProperty("channel", platform.toString());
                json.addProperty("result",isSuccess);
                json.addProperty("message",msg);
                // The share callback may arrive off the main thread, where send would do nothing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        send("javascript:shortMessage('" + json.toString() + "')");
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    //加载激励广告
    private void loadJLADVideo(){
        // Each of the three callbacks hides this dialog, so it is dismissed on error, success and
        // timeout alike.
        showLoadingDialog();
        ADJLVideoUtils.ins().loadJLADVideo((Activity) context, 37, null, new ADShowChanger() {
            @Override
            public void showError(String message) {
                hideLoadingDialog();
                ToastUtil.showBottomToast("广告加载失败");
                LogUtil.d(TAG,"广告：showError");
            }

            @Override
            public void succeed(String adId, String exId,boolean isPlayOver) {
                hideLoadingDialog();
                // Only a fully watched ad tells the page, through adPlayOver, to grant the reward.
                // A partial view only shows a toast, and the page is not told.
                if(isPlayOver){
                    send("javascript:adPlayOver()");
                    LogUtil.d(TAG,"广告：succeed");
                }else {
                    ToastUtil.showBottomToast("未观看完广告，奖励未发放");
                }
            }

            @Override
            public void timerOut() {
                hideLoadingDialog();
                LogUtil.d(TAG,"广告：timerOut");
            }
        });
    }

    private final MessageListener eventListener = new MessageListener() {
        @Override
        public void handleMessage(int code, int arg1, int arg2, Object obj) {
            // Only code 4097 is handled. The page reloads with its view hidden behind the loading
            // indicator until onPageFinished shows it again.
            switch (code) {
                case 4097:
                    web_view.reload();
                    web_view.setVisibility(View.GONE);
                    pg_loading.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
}
