/*
 * Shows a bottom popup holding a web page, dims the host activity while it is visible, and lets
 * the page call back through a JavaScript bridge registered as "android". The page drives the
 * login handshake: goLoggedIn answers by calling the page's loggedIn function with the current
 * user as JSON, notLoggedIn opens the login screen, and closeTurnTable closes the popup. show and
 * dismiss pair up to set the host window alpha to 0.5 and back to 1.
 */
package com.video.lizhi.utils.views.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.aldano.library.log.LogUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.server.entry.TVActorDetailBean;
import com.video.lizhi.utils.SpannableFoldTextView;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.LSWebView;
import com.video.lizhi.utils.views.SelectPicPop;

/**
 * 底部弹框
 */
public class MainTurnTablePop extends PopupWindow implements View.OnClickListener {

    /**
     * Must be an Activity: its window is dimmed and bridge calls are posted with its
     * runOnUiThread.
     */
    private Activity mContext;
    private View rootView;
    private SpannableFoldTextView txt_introduction;
    private TVActorDetailBean mTVParticularsBean;
    private LSWebView mWebView;

    public MainTurnTablePop(Activity mContext, TVActorDetailBean mTVParticularsBean) {
        this.mContext = mContext;
        this.mTVParticularsBean = mTVParticularsBean;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_turntable_layout, null);
        //设置弹窗宽度
        setWidth(AppUtils.getScreenWidth());
        setFocusable(false);
        //设备外部可以点击
        setOutsideTouchable(true);
        //设置可以弹窗
        setBackgroundDrawable(new ColorDrawable());
        setContentView(rootView);
        initview();


    }

    String web_url = "http://m-test.turntable.example/lottery/index.html";
    MyChromeWebView chromeWebView;
    private void initview() {
        // The page starts loading as soon as the popup is constructed, before show; the
        // transparent colour and zero background alpha let the dimmed screen show around the page.
        mWebView = rootView.findViewById(R.id.webview);
        mWebView.setInterceptBack(true);
        mWebView.setWebViewClient(new MainTurnTablePop.MyWebViewClient());
        chromeWebView = new MyChromeWebView();
        mWebView.setWebChromeClient(chromeWebView);
        // Exposes MyJavaH5 to page scripts under the name "android"; only its @JavascriptInterface
        // methods are callable from the page.
        mWebView.addJavascriptInterface(new MyJavaH5(), "android");
        mWebView.openUrl(web_url);
        mWebView.setBackgroundColor(0); // 设置背景色
        mWebView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
    }
    /**
     * Bridge methods are invoked off the UI thread, so work that touches the web view or the popup
     * is posted to the UI thread.
     */
    class MyJavaH5{
        private SelectPicPop selectPicPop;

        @JavascriptInterface
        public void goLoggedIn() {
            LogUtil.d("goLoggedIn111");
            Gson gson=new Gson();
            // The user is serialised on the calling thread and placed between single quotes in a
            // javascript: URL that calls the page's loggedIn function.
            String user=gson.toJson(UserManager.ins().getLoginUser());
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:loggedIn('" + user + "')");
                }
            });
        }
        @JavascriptInterface
        public void closeTurnTable() {
            LogUtil.d("goLoggedIn000");
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }
        @JavascriptInterface
        public void notLoggedIn() {
            LogUtil.d("goLoggedIn2222");
            // Opens the login screen and leaves the popup open.
            LoginActivity.start(mContext);
        }
    }
    protected class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }



        /**
         * URLs containing "informationwh" are swallowed, since returning true stops the load;
         * every other URL is loaded in this same view and false is returned.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // url = 所需加载的链接
            LogUtil.d(mWebView.canGoBack() + "url=" + url);
                if(!TextUtils.isEmpty(url)){
                    if(url.contains("informationwh")){
                        // true 浏览器不再加载此页url
                        return true;
                    }
                }

            view.loadUrl(url);
            return false;
        }
    }
    /**
     * 自定义 WebChromeClient，保存文件选择的回调
     */
    private class MyChromeWebView extends WebChromeClient {
        public ValueCallback<Uri> mFilePathCallback;
        public ValueCallback<Uri[]> mFilePathCallbacks;
        public static final int REQUEST_FILE_PICKER = 1;

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            mFilePathCallbacks = filePathCallback;

            return true;
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            mFilePathCallback = filePathCallback;

        }

        public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
            mFilePathCallback = filePathCallback;

        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            mFilePathCallback = filePathCallback;

        }

    }

    /**
     * Restores full window opacity after closing, undoing the 0.5 dim set by show.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1f);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void show(View parent) {
        setAnimationStyle(R.style.popwin_anim_style);
        // The popup height equals the parent's height, and the dim is applied only when the popup
        // was not already showing.
        setHeight(parent.getHeight());
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            backgroundAlpha((float) 0.5);
        }
    }

    /**
     * 设置屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = (mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    private SelectListener mSelectListener;

    public interface SelectListener {
        void onHit(int type);
    }

}
