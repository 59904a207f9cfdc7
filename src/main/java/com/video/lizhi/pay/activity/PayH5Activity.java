/*
 * Loads the payment page passed as pay_h5_url into a WebView, plainly for pay_type 12 or with a
 * Referer header for 21. initView reads pay_type and sets up pay_webview, and initData needs both
 * before it loads the page. MyWebViewClent keeps web links inside the WebView and hands app
 * schemes to other apps through ACTION_VIEW intents. The activity finishes as soon as it is
 * restarted after being stopped, and onDestroy posts message 4370, the type PayActionActivity's
 * listener answers with a status query.
 */
package com.video.lizhi.pay.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.aldano.library.c.c.EventBus;
import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class PayH5Activity extends BaseActivity {

    boolean isNoCallBackPay = false;
    private WebView pay_webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payh5;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initData() {
        String pay_h5_url = getIntent().getStringExtra("pay_h5_url");
        // With a missing or empty address the toast is the only outcome; the WebView stays blank
        // and the activity stays open.
        if(TextUtils.isEmpty(pay_h5_url)){
            ToastUtil.showCenterToast("支付参数错误");
            return;
        }
        H5Pay(pay_h5_url, pay_type);
    }

    int pay_type;

    @Override
    public void initView() {
        // Defaults to 12 when the extra is absent; values other than 12 and 21 load nothing in
        // H5Pay.
        pay_type = getIntent().getIntExtra("pay_type", 12);
        initWebView();
    }

    //切换支付方式
    private void H5Pay(String url, int pay_type) {
        if (pay_type == 12) {
            /**
             * 支付宝H5支付
             */
            pay_webview.loadUrl(url);
        } else if (pay_type == 21) {
            /**
             * 微信H5支付
             */
            Map<String, String> extraHeaders = new HashMap<String, String>();
            // The header goes with this first load only; later pages loaded from
            // shouldOverrideUrlLoading carry no extra headers.
            extraHeaders.put("Referer", "http://paycenter-test.example");
            pay_webview.loadUrl(url,extraHeaders);
            pay_webview.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v,int keyCode,KeyEvent event)
                {
                    return false;
                }
            });


        }
    }

    private void initWebView() {
        pay_webview = (WebView) findViewById(R.id.wv_pay);
        pay_webview.getSettings().setJavaScriptEnabled(true);
        pay_webview.getSettings().setSupportZoom(true);
        pay_webview.getSettings().setBuiltInZoomControls(true);
        pay_webview.getSettings().setUseWideViewPort(true);
        pay_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        pay_webview.getSettings().setLoadWithOverviewMode(true);
        // Uses a hardware layer on API 19 and later and a software layer on API 11 to 18; older
        // versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pay_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            pay_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pay_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            pay_webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Runs after the mixed-content call above on the same API levels, so the mode set here is
        // the one that stays.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            pay_webview.getSettings().setMixedContentMode(pay_webview.getSettings().LOAD_NORMAL);
        }

        pay_webview.setWebViewClient(new MyWebViewClent());
        pay_webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v,int keyCode,KeyEvent event)
            {
                return false;
            }
        });
    }
    public class MyWebViewClent extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(getApplicationContext(), "Failed loading app!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error ends that load, and nothing is shown to the user.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Non-http URLs with an app scheme start an ACTION_VIEW intent, ignoring any failure,
            // and returning null still lets the WebView handle the request itself.
            if (url.startsWith("http") || url.startsWith("https")) {
                return super.shouldInterceptRequest(view, url);
            }else {
                try {
                    //不是http请求跳到这里处理
                    if(isAppUrl(url)){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        PayH5Activity.this.startActivity(intent);
                    }
                } catch (Exception e){

                }
                return null;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // App-scheme links open another app, with a toast if none can handle them; other URLs
            // load into this same WebView, and true skips the default handling either way.
            if (isAppUrl(url)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    PayH5Activity.this.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showCenterToast("没有安装该应用");
                }
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        private boolean isAppUrl(String url) {
            return url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel://");
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning here after being stopped, for example after an external payment app was
        // opened, closes the page; onDestroy then posts the status check.
        PayH5Activity.this.finish();

    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy, including after the empty-address toast, so the status-check
        // event goes out even when no page was loaded.
        super.onDestroy();
        // trigger the order status check
        EventBus.getInstance().post(4370, 0, 0, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
