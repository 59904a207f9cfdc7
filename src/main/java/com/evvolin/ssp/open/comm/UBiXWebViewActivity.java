package com.evvolin.ssp.open.comm;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.evvolin.ssp.ad.constant.SdkConfig;
import com.evvolin.ssp.ad.webview.AdWebView;

/**
 * Landing page: an AdWebView showing the intent's url, with the ad material it may download.
 */
public class UBiXWebViewActivity extends Activity {
    public static final String MATERIAL_EXTRA_KEY = "MATERIAL";

    private AdWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(SdkConfig.TITLE_EXTRA_KEY);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView = new AdWebView(this);
        setContentView(webView);
        webView.setMaterial(getIntent().getByteArrayExtra(MATERIAL_EXTRA_KEY));
        webView.loadUrl(getIntent().getDataString());
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
