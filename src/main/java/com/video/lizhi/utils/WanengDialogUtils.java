/*
 * Shows a transparent dialog holding a WebView that loads a page with extra request headers,
 * injects a JavaScript string once the page finishes, and waits for the page to call back through
 * the jsandroid bridge. The inner MyJava class is that bridge: backData and error dismiss the
 * dialog on the UI thread and forward the result to the WannengDialogCall. Cancelling the dialog
 * reports an error instead, and dismissing by any route stops and destroys the WebView. The fields
 * hold the current dialog, WebView and callback, so each wannengCreak call replaces what the
 * bridge reports to.
 */
package com.video.lizhi.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;

import java.util.HashMap;

/**
 * 万能弹层
 */
public class WanengDialogUtils {

    private Context activity;
    private WannengDialogCall mWannengDialogCall;
    WebView mWebView;
    private AlertDialog dialog1;

    /**
     * Returns the dialog already shown. params is passed to loadUrl as additional HTTP headers,
     * and js is given without the "javascript:" prefix, which is added before injection.
     */
    public AlertDialog wannengCreak(Context context, String url, final String js, HashMap<String, String> params, WannengDialogCall mWannengDialogCall) {
        this.activity = context;
        this.mWannengDialogCall = mWannengDialogCall;
        dialog1 = new AlertDialog.Builder(context, R.style.CustomBgTransparentDialog).create();
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.show();
        Window window = dialog1.getWindow();

        View view = View.inflate(context, R.layout.wanneng_web_view, null);

        mWebView = view.findViewById(R.id.web_view);
        mWebView.clearView();

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);//允许JS执行
        mWebSettings.setSupportZoom(true); //支持缩放
        mWebSettings.setBuiltInZoomControls(true); //启用内置缩放控件
        //自适应屏幕
        mWebSettings.setUseWideViewPort(true); //大视图模式
        //调试模式下允许调试
        WebView.setWebContentsDebuggingEnabled(AppUtils.debugEnabled);
        // 关闭webview中缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启DOM存储
        mWebSettings.setDomStorageEnabled(true);
        // 设置布局方式,NORMAL:正常,SINGLE_COLUMN:单列
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置网页自适应屏幕大小：
        mWebSettings.setLoadWithOverviewMode(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // A cancel, by touching outside or by back, reports 取消操作 through the callback passed to
        // this call. Cancelling also dismisses, so the dismiss listener below still runs
        // afterwards.
        dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mWannengDialogCall != null) {
                    mWannengDialogCall.onError("取消操作");
                }
            }
        });
        // Any close, cancel or dismiss, tears down the WebView that this dialog hosts.
        final WebView shownWebView = mWebView;
        // Uses a captured local rather than the field, so this dialog destroys its own WebView
        // even if a later wannengCreak call has reassigned mWebView.
        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                shownWebView.stopLoading();
                shownWebView.destroy();
            }
        });
        // onPageFinished fires for each page the WebView finishes loading, so navigation inside
        // the dialog injects the script again, each time 500 ms after the page finishes.
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebView == null) {
                    return;
                }
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("打印页面注入：javascript:" + js);
                        mWebView.loadUrl("javascript:" + js);
                    }
                }, 500);

            }
        });
        //注册JS交互接口，页面中通过 jsandroid 调用
        mWebView.addJavascriptInterface(new MyJava(), "jsandroid");
        mWebView.loadUrl(url, params);
        window.setContentView(view);
        dialog1.show();
        return dialog1;
    }

    /**
     * 供JS调用的本地方法。
     */
    class MyJava {

        /**
         * WebView calls bridge methods off the UI thread, so dismissal and the callback are posted
         * to the WebView. With no callback or no WebView, the result is only logged.
         */
        @JavascriptInterface
        public void backData(final String data) {
            LogUtil.d("收到了JS回调" + data);
            if (mWannengDialogCall != null) {
                if (mWebView != null) {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog1 != null) {
                                dialog1.dismiss();
                            }
                            mWannengDialogCall.onSucceed(data);
                        }
                    });
                }
            }
        }

        /**
         * Same path as backData, but the page's string goes to onError.
         */
        @JavascriptInterface
        public void error(final String data) {
            LogUtil.d("收到了JS回调--log:" + data);
            if (mWannengDialogCall != null) {
                if (mWebView != null) {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog1 != null) {
                                dialog1.dismiss();
                            }
                            mWannengDialogCall.onError(data);
                        }
                    });
                }
            }
        }

        /**
         * Only logs; it neither dismisses the dialog nor calls the callback.
         */
        @JavascriptInterface
        public void log(String data) {
            LogUtil.d("收到了JS回调--log:" + data);
        }

    }


    /**
     * 万能弹层回调
     */
    public interface WannengDialogCall {
        //成功参数
        void onSucceed(String data);

        //异常参数
        void onError(String err);

    }
}
