package com.zenretra.cpl.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenretra.hads.widget.webview.SettingsWebView;

/**
 * 网页页面：新闻详情与任务中心，地址在 "link" 中；返回键先在网页内后退
 */
public class MainWebViewActivity extends Activity {

    private WebView webView;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, MainWebViewActivity.class);
        intent.putExtra("link", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new SettingsWebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("link"));
        setResult(RESULT_OK, new Intent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
